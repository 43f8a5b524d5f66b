package com.norsafen.lib.widget;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * Base of the maker's widgets: a clickable widget whose drawing is left to {@link #renderStarWidget}.
 */
public abstract class StarWidget extends class_339 {

    public StarWidget(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        renderStarWidget(context, mouseX, mouseY, delta);
    }

    /**
     * Draws the widget.
     */
    protected abstract void renderStarWidget(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * Returns the game's text renderer.
     */
    protected class_327 getTextRenderer() {
        return class_310.method_1551().field_1772;
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
