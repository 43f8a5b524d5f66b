/*
 * Turns the boolean fields of a config object into a tabbed screen of ON/OFF buttons. The
 * constructor walks the declared fields once, keeping tab ids in first-seen order and, for each
 * shown boolean, an Option holding the tab and section last seen at or above it. Each init lays
 * out the tab buttons, then the current tab's headers and toggles, and stores the header heights
 * in headers for render to draw. A click on a tab or toggle changes state and re-runs init;
 * closing calls onSave, then opens parent.
 */
package com.norsafen.config.annotation;

import com.norsafen.lib.render.RenderBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * A config screen built from a config class's annotations: a button for each {@link Tab} and, in the chosen tab,
 * each {@link Section}'s header and an ON/OFF button for each boolean field that is not {@link Hidden}.
 * Its texts come from the {@code <modId>.config.*} translation keys.
 */
public final class AnnotatedConfigScreen extends class_437 {
    private final Object instance;
    private final class_437 parent;
    private final Runnable onSave;
    private final String keyPrefix;
    private final List<String> tabs = new ArrayList<>();
    private final List<Option> options = new ArrayList<>();
    /**
     * Header text keyed by the y it is drawn at, rebuilt on every init; insertion order is draw
     * order.
     */
    private final Map<Integer, String> headers = new LinkedHashMap<>();
    private String tab = "";

    private record Option(Field field, String tab, String section) {
    }

    private AnnotatedConfigScreen(Class<?> type, Object instance, class_437 parent, Runnable onSave) {
        // The type must carry StarConfig: without it getAnnotation gives null and this throws
        // NullPointerException.
        super(class_2561.method_43471(type.getAnnotation(StarConfig.class).modId() + ".config.title"));
        this.instance = instance;
        this.parent = parent;
        this.onSave = onSave;
        this.keyPrefix = type.getAnnotation(StarConfig.class).modId() + ".config.";
        String fieldTab = "";
        String section = "";
        for (Field field : type.getDeclaredFields()) {
            // The skip comes before the Tab and Section checks, so a Hidden field's tab or section
            // annotation has no effect.
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Hidden.class)) {
                continue;
            }
            // Tab and section carry over to later fields, non-boolean ones included; options
            // declared before the first Tab keep the empty tab id, so they are listed only when
            // the class has no Tab at all.
            if (field.isAnnotationPresent(Tab.class)) {
                fieldTab = field.getAnnotation(Tab.class).id();
                if (!tabs.contains(fieldTab)) {
                    tabs.add(fieldTab);
                }
            }
            if (field.isAnnotationPresent(Section.class)) {
                section = field.getAnnotation(Section.class).value();
            }
            if (field.getType() == boolean.class) {
                field.setAccessible(true);
                options.add(new Option(field, fieldTab, section));
            }
        }
        if (!tabs.isEmpty()) {
            tab = tabs.get(0);
        }
    }

    /**
     * Creates the config screen of the given instance of an {@link StarConfig} class.
     * Done and Esc keep the values, run onSave and go back to the parent screen.
     */
    public static <T> class_437 create(Class<T> type, T instance, class_437 parent, Runnable onSave) {
        return new AnnotatedConfigScreen(type, instance, parent, onSave);
    }

    @Override
    protected void method_25426() {
        int left = field_22789 / 2 - 100;
        // Splits 204 pixels across the tabs with 4-pixel gaps: 3 tabs give 204/3 - 4 = 64 wide at
        // left, left+68 and left+136, the last ending at left+200 like the option buttons.
        int tabWidth = 204 / Math.max(1, tabs.size()) - 4;
        for (int i = 0; i < tabs.size(); i++) {
            String id = tabs.get(i);
            addButton(class_2561.method_43471(keyPrefix + "tab." + id), left + i * (tabWidth + 4), 28, tabWidth, b -> {
                tab = id;
                method_25423(field_22787, field_22789, field_22790);
            });
        }
        // Cleared because init runs again on each tab switch and toggle; otherwise headers of the
        // previous tab would still be drawn.
        headers.clear();
        int y = 56;
        // Starting at null gives the first option a header even when its section is empty;
        // sections a, a, b give a header at 56, buttons at 70 and 94, a header at 118 and a button
        // at 132.
        String section = null;
        for (Option option : options) {
            if (!option.tab().equals(tab)) {
                continue;
            }
            if (!option.section().equals(section)) {
                section = option.section();
                headers.put(y, class_2561.method_43471(keyPrefix + "section." + section).getString());
                y += 14;
            }
            String label = class_2561.method_43471(keyPrefix + option.field().getName()).getString() + ": "
                    + class_2561.method_43471(getValue(option) ? "options.on" : "options.off").getString();
            addButton(class_2561.method_43470(label), left, y, 200, b -> toggle(option));
            y += 24;
        }
        // Done takes the same close path as Esc, so it also runs onSave.
        addButton(class_2561.method_43471("gui.done"), left, field_22790 - 28, 200, b -> method_25419());
    }

    private void addButton(class_2561 message, int x, int y, int width, class_4185.class_4241 onPress) {
        method_37063(class_4185.method_46430(message, onPress).method_46433(x, y).method_46437(width, 20).method_46431());
    }

    private boolean getValue(Option option) {
        try {
            return option.field().getBoolean(instance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void toggle(Option option) {
        try {
            // The value changes on instance at once and is stored only when onSave runs;
            // re-running init rebuilds the button with its new ON/OFF label.
            option.field().setBoolean(instance, !getValue(option));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        method_25423(field_22787, field_22789, field_22790);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        RenderBridge.drawCenteredText(context, field_22793, field_22785.getString(), field_22789 / 2, 10, -1);
        // Each header sits 3 pixels into its 14-pixel row in opaque yellow, drawn before super so
        // the buttons are drawn after it.
        headers.forEach((y, header) -> RenderBridge.drawCenteredText(context, field_22793, header, field_22789 / 2, y + 3, 0xFFFFFF55));
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        onSave.run();
        field_22787.method_1507(parent);
    }
}
