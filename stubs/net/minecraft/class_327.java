// Stand-in for Minecraft 1.20.1's TextRenderer (class_327): widths measured with the Java2D font that DrawContext draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    final FontRenderContext context = new FontRenderContext(AffineTransform.getScaleInstance(2, 2), true, true);

    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, context).getWidth());
    }

    public String method_27523(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && method_1727(text.substring(0, end)) > maxWidth) {
            end--;
        }
        return text.substring(0, end);
    }
}
