// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the current screen, inited at 427x240 (854x480 at GUI scale 2).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1060 textureManager = new class_1060();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }

    public class_1060 method_1531() {
        return textureManager;
    }
}
