/*
 * Drives the test game with TestGame's helpers: each test starts on the title screen, clicks or
 * types through Main.command, and then reads back what was drawn and where. It checks where the
 * Mods button is placed, and how the mod list screen lists, sorts, scrolls and filters the test
 * mods. It also checks the details pane, how config screens are opened, and which mods
 * ModInfoProvider reports. Positions come from find, which gives the {x, y} of the first matching
 * drawn text.
 */
package com.norsafen.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norsafen.config.annotation.AnnotatedConfigScreen;
import com.norsafen.menu.data.ModInfo;
import com.norsafen.menu.data.ModInfoProvider;
import com.norsafen.menu.screen.ModListScreen;
import com.norsafen.menu.util.ButtonInjector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ModListTest extends TestGame {
    /**
     * The test mods' names plus the built-in entries. Fabric XYZ and Fabric Loader are included so
     * that any wrong appearance of them would show up in listedNames.
     */
    private static final Set<String> NAMES = Set.of("Alpha Tools", "beta lib", "Both Ways", "Fabric API", "Norsafen Menu",
            "Fabric XYZ", "Fabric Loader", "Minecraft", "Java");

    /**
     * Keeps drawn texts that are mod names, in the order first drawn, and counts each once, so a
     * selected mod drawn in both the list and the details pane appears once.
     */
    private static List<String> listedNames() {
        return texts().stream().filter(NAMES::contains).distinct().toList();
    }

    @Test
    void modsButtonGoesUnderRealmsOrUnderThePauseMenuButtonsAndNotBesideModMenu() throws Exception {
        // Mods sits one 24-pixel row under Realms, and Options... 36 below Mods.
        int realms = find("Minecraft Realms")[1];
        assertEquals(realms + 24, find("Mods")[1]);
        assertEquals(realms + 60, find("Options...")[1]);

        // On the pause screen, Mods goes one row (24) under Save and Quit to Title.
        Main.command("pause");
        assertEquals(find("Save and Quit to Title")[1] + 24, find("Mods")[1]);

        // A game folder holding a mod with id modmenu; with it loaded, the title screen must get
        // no Mods button of its own.
        Path withModMenu = Files.createTempDirectory("game");
        mod(withModMenu, "modmenu", "{'id':'modmenu','version':'7.2.2'}");
        FabricLoader.load(withModMenu);
        try {
            reset();
            assertFalse(texts().contains("Mods"));
        } finally {
            // Reloads the shared test folder so later tests see the usual mods again.
            FabricLoader.load(dir);
        }
    }

    @Test
    void modsButtonFallsBackBelowTheMiddleOnAScreenWithoutButtons() {
        // A screen with no widgets, sized 427x240: the button lands at y 132, 12 below the
        // vertical middle 120, and x 164, which is 49 left of the horizontal middle 213.
        class_437 empty = new class_437(class_2561.method_43470("empty")) { };
        empty.method_25423(class_310.method_1551(), 427, 240);
        class_4185 button = ButtonInjector.injectModsButton(empty, b -> { }, true);
        assertEquals(132, button.method_46427());
        assertEquals(164, button.method_46426());
    }

    @Test
    void modListShowsTheVisibleModsSortedScrollsAndGoesBack() {
        click("Mods");
        List<String> texts = texts();
        // Five mods are shown: the four test mods with visible names plus Norsafen Menu.
        // fabric-xyz-v1 is absent, and Minecraft and Java are off by default.
        assertTrue(texts.contains("Mods (5)"));
        // The order is case-insensitive: "beta lib" comes before "Both Ways". A case-sensitive
        // sort would put every capitalised name first.
        assertEquals(List.of("Alpha Tools", "beta lib", "Both Ways", "Fabric API", "Norsafen Menu"), listedNames());
        assertFalse(texts.contains("A"), "Alpha Tools has an icon");
        assertTrue(texts.contains("B"));
        // One gear for each listed mod with a config screen: Alpha Tools, beta lib, Both Ways and
        // Norsafen Menu, but not Fabric API.
        assertEquals(4, Collections.frequency(texts, "⚙"));

        int top = find("Alpha Tools")[1];
        // A wheel scroll of -3 at (80, 100) and dragging from (168, 60) to (168, 100) after
        // scrolling back both leave the list 10 pixels up.
        Main.command("scroll 80 100 -3");
        assertEquals(top - 10, find("Alpha Tools")[1]);
        Main.command("scroll 80 100 3");
        Main.command("click 168 60");
        Main.command("drag 168 100");
        Main.command("release 168 100");
        assertEquals(top - 10, find("Alpha Tools")[1]);

        // Done and Esc both return to the title screen the list was opened from.
        click("Done");
        assertInstanceOf(class_442.class, screen());
        click("Mods");
        Main.command("key esc");
        assertInstanceOf(class_442.class, screen());
    }

    @Test
    void searchFiltersByNameOrIdAndKeepsTheSelectionWhileListed() {
        click("Mods");
        click("beta lib");
        // Focuses the search field. "ZETA" matches the id zeta of "beta lib" regardless of case.
        Main.command("click 20 35");
        Main.command("type ZETA");
        assertTrue(texts().contains("Mods (1)"));
        assertEquals(2, Collections.frequency(texts(), "beta lib"), "listed and still selected");
        // Four backspaces clear "ZETA". "Both" then drops beta lib, so the selection moves to the
        // first listed mod.
        for (int i = 0; i < 4; i++) {
            Main.command("key backspace");
        }
        Main.command("type Both");
        assertEquals(List.of("Both Ways"), listedNames());
        assertEquals(2, Collections.frequency(texts(), "Both Ways"), "the first is selected");
    }

    @Test
    void detailsShowTheSelectedModWithItsLinks() {
        click("Mods");
        List<String> texts = texts();
        // Alpha Tools is selected on opening, so its version, its authors joined by ", ", its
        // license and its four buttons are shown.
        assertTrue(texts.containsAll(List.of("v2.3.1 by Ann, Bob", "License: MIT", "Website", "Source", "Issues", "Config")));
        // The 30 repeated "words " wrap into more than one drawn line.
        assertTrue(texts.stream().filter(line -> line.startsWith("words")).count() > 1, "the description is wrapped");

        // System.out is captured because the game's URL opener prints the URL it opens. The
        // finally block restores it even if the click fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            click("Source");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("https://a.example/src"));

        click("Fabric API");
        // Fabric API has no contacts and no config screen, so none of the four buttons are drawn.
        assertFalse(texts().stream().anyMatch(List.of("Website", "Source", "Issues", "Config")::contains));
    }

    @Test
    void gearDoubleClickAndConfigButtonOpenTheConfigScreenOverTheList() {
        click("Mods");
        // x 150 on Alpha Tools' row hits its gear. The config screen keeps the list as its parent.
        Main.command("click 150 " + (find("Alpha Tools")[1] + 3));
        assertInstanceOf(ModListScreen.class, assertInstanceOf(ConfigScreen.class, screen()).parent);

        reset();
        click("Mods");
        // beta lib has only a modmenu entrypoint, so a double-click opens the screen from that
        // API.
        click("beta lib");
        click("beta lib");
        assertEquals("modmenu", assertInstanceOf(ConfigScreen.class, screen()).api);

        reset();
        click("Mods");
        click("Norsafen Menu");
        click("Config");
        assertInstanceOf(AnnotatedConfigScreen.class, screen());
    }

    @Test
    void clicksFurtherApartThanTheDoubleClickWindowOnlySelect() throws Exception {
        click("Mods");
        click("beta lib");
        // 450 ms lies outside the double-click window, so the second click only selects and the
        // list stays open.
        Thread.sleep(450);
        click("beta lib");
        assertInstanceOf(ModListScreen.class, screen());
    }

    @Test
    void builtinEntriesShowOnlyWhenAskedAndInternalFabricModsNever() {
        // The expected id order follows the mods' names, case-insensitive. Built-ins Java and
        // Minecraft are added only when asked for, and fabric-xyz-v1 never appears.
        assertEquals(List.of("alpha-tools", "zeta", "both", "fabric-api", "norsafen-menu"),
                ModInfoProvider.loadAllMods(false).stream().map(ModInfo::getId).toList());
        assertEquals(List.of("alpha-tools", "zeta", "both", "fabric-api", "java", "minecraft", "norsafen-menu"),
                ModInfoProvider.loadAllMods(true).stream().map(ModInfo::getId).toList());
    }
}
