// Stand-in for Minecraft 1.20.1's TitleScreen (class_442): its buttons at the game's places, none of them doing anything.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        int top = field_22790 / 4 + 48;
        int left = field_22789 / 2 - 100;
        button(this, "menu.singleplayer", left, top, 200, b -> { });
        button(this, "menu.multiplayer", left, top + 24, 200, b -> { });
        button(this, "menu.online", left, top + 48, 200, b -> { });
        button(this, "menu.options", left, top + 84, 98, b -> { });
        button(this, "menu.quit", left + 102, top + 84, 98, b -> { });
    }

    static void button(class_437 screen, String key, int x, int y, int width, class_4185.class_4241 onPress) {
        screen.method_37063(class_4185.method_46430(class_2561.method_43471(key), onPress)
                .method_46433(x, y).method_46437(width, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        // Draws the title as plain text where the game draws its logo texture, panorama and splash
        // text.
        context.method_25300(field_22793, "MINECRAFT", field_22789 / 2, 40, -1);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
