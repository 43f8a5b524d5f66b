package com.norsafen.lib.render;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Static drawing helpers that hand on to the game's DrawContext.
 */
public final class RenderBridge {

    private RenderBridge() {
    }

    /**
     * Fills the rectangle from (x1, y1) to (x2, y2) with an ARGB colour.
     */
    public static void fill(class_332 context, int x1, int y1, int x2, int y2, int color) {
        context.method_25294(x1, y1, x2, y2, color);
    }

    /**
     * Draws text with a shadow, centred on centerX.
     */
    public static void drawCenteredText(class_332 context, class_327 textRenderer, String text, int centerX, int y, int color) {
        context.method_25300(textRenderer, text, centerX, y, color);
    }

    /**
     * Draws text with a shadow from (x, y).
     */
    public static void drawTextWithShadow(class_332 context, class_327 textRenderer, String text, int x, int y, int color) {
        context.method_25303(textRenderer, text, x, y, color);
    }

    /**
     * Draws a one-pixel border around the given box.
     */
    public static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_49601(x, y, width, height, color);
    }

    /**
     * Clips all drawing to the rectangle from (x1, y1) to (x2, y2) until {@link #disableScissor}.
     */
    public static void enableScissor(class_332 context, int x1, int y1, int x2, int y2) {
        context.method_44379(x1, y1, x2, y2);
    }

    /**
     * Ends the clipping started by {@link #enableScissor}.
     */
    public static void disableScissor(class_332 context) {
        context.method_44380();
    }
}
