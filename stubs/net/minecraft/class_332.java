// Stand-in for Minecraft 1.20.1's DrawContext (class_332): draws with Java2D into an image at GUI scale 2 and keeps each text drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Each text drawn where it can be seen, as "x y text" in GUI coordinates. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.scale(2, 2);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        int width = textRenderer.method_1727(text);
        if (!text.isEmpty() && graphics.hitClip(x, y, width, 9)) {
            texts.add(x + " " + y + " " + text);
        }
        graphics.setFont(textRenderer.font);
        graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
        graphics.drawString(text, x + 1, y + 8);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
        return x + width + 1;
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        graphics.setClip(null);
    }

    /**
     * u, v, textureWidth and textureHeight are ignored here, so the whole image is scaled into the
     * box; the game's DrawContext draws only the region at u, v of a texture of that size.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (class_310.method_1551().method_1531().method_4619(texture) instanceof class_1043 image) {
            graphics.drawImage(image.image.image, x, y, width, height, null);
        }
    }
}
