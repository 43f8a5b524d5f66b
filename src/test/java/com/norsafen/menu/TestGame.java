package com.norsafen.menu;

import com.norsafen.menu.api.NorsafenMenuApi;
import com.norsafen.menu.config.MenuConfig;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests: starts the stand-in game once, on a game folder with test mods, opens the title screen before
 * each test and drives the game as the launcher's input does.
 */
public class TestGame {
    /**
     * Static and shared by all test classes; start() sets it once per JVM.
     */
    static Path dir;
    static String configAtStart;

    /**
     * Starts the game, once for the whole test run.
     */
    @BeforeAll
    static synchronized void start() throws Exception {
        if (dir != null) {
            return;
        }
        dir = Files.createTempDirectory("game");
        String norsafen = "com.norsafen.menu.TestGame$NorsafenEntrypoint";
        String modMenu = "com.norsafen.menu.TestGame$ModMenuEntrypoint";
        // Thirty repeated words force the description to wrap.
        mod(dir, "alpha", "{'id':'alpha-tools','version':'2.3.1','name':'Alpha Tools','description':'" + "words ".repeat(30)
                + "','authors':['Ann','Bob'],'license':'MIT','icon':'icon.png','contact':{'homepage':'https://a.example/home',"
                + "'sources':'https://a.example/src','issues':'https://a.example/issues'},'entrypoints':{'norsafen-menu':['" + norsafen + "']}}");
        // A 4x4 PNG gives Alpha Tools an icon.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("mods/alpha/icon.png").toFile());
        // The id zeta differs from the name "beta lib", so the tests can tell a search by id from
        // one by name.
        mod(dir, "zeta", "{'id':'zeta','version':'0.1','name':'beta lib','entrypoints':{'modmenu':['" + modMenu + "']}}");
        mod(dir, "both", "{'id':'both','version':'1','name':'Both Ways','entrypoints':{'norsafen-menu':['" + norsafen
                + "'],'modmenu':['" + modMenu + "']}}");
        mod(dir, "api", "{'id':'fabric-api','version':'0.92','name':'Fabric API'}");
        // An internal Fabric mod, which the tests expect never to be listed.
        mod(dir, "xyz", "{'id':'fabric-xyz-v1','version':'1','name':'Fabric XYZ'}");
        Main.start(dir);
        // Read right after start, before any test changes a setting.
        configAtStart = Files.readString(dir.resolve("config/norsafen-menu.json"));
    }

    /**
     * Writes a mod folder holding the given fabric.mod.json (single quotes for double ones).
     */
    static void mod(Path gameDir, String folder, String json) throws Exception {
        Path modDir = Files.createDirectories(gameDir.resolve("mods").resolve(folder));
        // Every apostrophe becomes a quote, so JSON values here cannot hold an apostrophe.
        Files.writeString(modDir.resolve("fabric.mod.json"), json.replace('\'', '"'));
    }

    /**
     * Sets the settings back to their defaults and opens the title screen.
     */
    static void reset() {
        // Only showBuiltinMods is reset; debugLogging is left as it is.
        MenuConfig.get().setShowBuiltinMods(false);
        class_310.method_1551().method_1507(new class_442());
    }

    @BeforeEach
    void openTitleScreen() {
        reset();
    }

    static class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    /**
     * Draws the current screen and returns each text drawn, as "x y text".
     */
    static List<String> drawn() {
        // 854x480 is twice the 427x240 GUI size the screens are inited at.
        return Main.draw(new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB));
    }

    static List<String> texts() {
        // The limit of 3 keeps spaces inside the drawn text.
        return drawn().stream().map(text -> text.split(" ", 3)[2]).toList();
    }

    /**
     * Returns where the given text is drawn, as {x, y}.
     */
    static int[] find(String text) {
        // The first match in draw order wins when a text is drawn more than once.
        for (String drawn : drawn()) {
            String[] parts = drawn.split(" ", 3);
            if (parts[2].equals(text)) {
                return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
            }
        }
        throw new AssertionError("Not drawn: " + text);
    }

    static void click(String text) {
        int[] at = find(text);
        // Clicks 1 right of and 3 below the text's point, inside the widget that holds it.
        Main.command("click " + (at[0] + 1) + " " + (at[1] + 3));
    }

    /** A config screen that a test mod hands out, with the API it came through. */
    static class ConfigScreen extends class_437 {
        final class_437 parent;
        final String api;

        ConfigScreen(class_437 parent, String api) {
            super(class_2561.method_43470(api));
            this.parent = parent;
            this.api = api;
        }
    }

    /** A test mod's norsafen-menu entrypoint. */
    public static class NorsafenEntrypoint implements NorsafenMenuApi {
        @Override
        public com.norsafen.menu.api.ConfigScreenFactory getConfigScreenFactory() {
            return parent -> new ConfigScreen(parent, "norsafen-menu");
        }
    }

    /** A test mod's modmenu entrypoint. */
    public static class ModMenuEntrypoint implements ModMenuApi {
        @Override
        public com.terraformersmc.modmenu.api.ConfigScreenFactory<?> getModConfigScreenFactory() {
            return parent -> new ConfigScreen(parent, "modmenu");
        }
    }
}
