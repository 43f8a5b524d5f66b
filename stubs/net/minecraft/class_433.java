// Stand-in for Minecraft 1.20.1's GameMenuScreen (class_433), the pause menu: Back to Game, Options... and Save and Quit to Title.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
        int left = field_22789 / 2 - 102;
        int top = field_22790 / 4 + 8;
        class_442.button(this, "menu.returnToGame", left, top, 204, b -> method_25419());
        class_442.button(this, "menu.options", left, top + 24, 204, b -> { });
        class_442.button(this, "menu.returnToMenu", left, top + 48, 204, b -> field_22787.method_1507(new class_442()));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 40, -1);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
