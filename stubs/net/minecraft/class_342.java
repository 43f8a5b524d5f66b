// Stand-in for Minecraft 1.20.1's TextFieldWidget (class_342): once focused, it takes typed characters and backspace.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1880(int maxLength) {
        // Unlike Minecraft, this stub does not shorten text that is already longer than the new
        // limit.
        this.maxLength = maxLength;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370()) {
            return false;
        }
        // Unlike Minecraft, this stub always appends at the end and takes any character, with no
        // cursor, selection or character check.
        if (text.length() < maxLength) {
            setText(text + chr);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace at the end of the text is handled here, while Minecraft also handles
        // cursor keys, delete, selection and clipboard keys.
        if (!method_25370() || keyCode != 259 || text.isEmpty()) {
            return false;
        }
        setText(text.substring(0, text.length() - 1));
        return true;
    }

    private void setText(String text) {
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        context.method_49601(x, y, field_22758, field_22759, method_25370() ? -1 : 0xFFA0A0A0);
        context.method_25303(textRenderer, text + (method_25370() ? "_" : ""), x + 4, y + (field_22759 - 8) / 2, 0xFFE0E0E0);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
