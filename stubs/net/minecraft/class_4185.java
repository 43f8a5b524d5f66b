// Stand-in for Minecraft 1.20.1's ButtonWidget (class_4185) and its builder: a press runs its action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.method_25952(this);
    }

    /**
     * Draws a flat grey box with a black border that lightens on hover, where the game's button
     * draws its texture.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, method_25405(mouseX, mouseY) ? 0xFF6A6A6A : 0xFF474747);
        context.method_49601(x, y, field_22758, field_22759, 0xFF000000);
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_25300(textRenderer, method_25369().getString(), x + field_22758 / 2, y + (field_22759 - 8) / 2, -1);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public interface class_4241 {
        void method_25952(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
