// Stand-in for Minecraft's launcher: loads the mods of a game folder, calls their client entrypoints, opens the
// title screen, then passes the commands read from standard input to the current screen, one a line.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public final class Main {
    private static final TypeToken<Map<String, String>> LANGUAGE_FILE = new TypeToken<>() { };
    private static double mouseX;
    private static double mouseY;

    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        // Takes the game folder as the first bare argument, or the working folder without one,
        // where the game's launcher reads it from a --gameDir option.
        start(Path.of(args.length > 0 ? args[0] : "."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.startsWith("shot ")) {
                BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
                draw(image).forEach(System.out::println);
                ImageIO.write(image, "png", Path.of(line.substring(5)).toFile());
            } else {
                command(line);
            }
        }
    }

    /** Loads the mods and their languages, calls every client entrypoint and opens the title screen. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.load(gameDir);
        // Only English is loaded: the bundled file first, then each mod's en_us files over it. The
        // game instead loads the selected language, with English as its fallback.
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"))) {
            class_2561.LANGUAGE.putAll(new Gson().fromJson(reader, LANGUAGE_FILE));
        }
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            Path assets = mod.findPath("assets").orElse(null);
            try (Stream<Path> namespaces = assets == null ? Stream.empty() : Files.list(assets)) {
                for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                    class_2561.LANGUAGE.putAll(new Gson().fromJson(Files.readString(file), LANGUAGE_FILE));
                }
            }
        }
        for (EntrypointContainer<ClientModInitializer> entrypoint
                : FabricLoader.getInstance().getEntrypointContainers("client", ClientModInitializer.class)) {
            entrypoint.getEntrypoint().onInitializeClient();
        }
        class_310.method_1551().method_1507(new class_442());
    }

    /** Passes one command (click, drag, release, scroll, type, key, pause) to the current screen. */
    public static void command(String line) {
        String[] words = line.trim().split(" ");
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        if (words[0].equals("pause")) {
            client.method_1507(new class_433(true));
        } else if (screen == null) {
            System.out.println("No screen is open");
        } else if (words[0].equals("type")) {
            line.trim().substring(5).chars().forEach(c -> screen.method_25400((char) c, 0));
        } else if (words[0].equals("key")) {
            screen.method_25404(words[1].equals("esc") ? 256 : 259, 0, 0);
        } else {
            double x = Double.parseDouble(words[1]);
            double y = Double.parseDouble(words[2]);
            switch (words[0]) {
                case "click" -> screen.method_25402(x, y, 0);
                case "drag" -> screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
                case "release" -> screen.method_25406(x, y, 0);
                case "scroll" -> screen.method_25401(x, y, Double.parseDouble(words[3]));
                default -> System.out.println("Unknown command: " + line);
            }
            mouseX = x;
            mouseY = y;
        }
    }

    /** Draws the current screen into an 854x480 image and returns each text drawn, with its position. */
    public static List<String> draw(BufferedImage image) {
        class_332 context = new class_332(image);
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) {
            screen.method_25394(context, (int) mouseX, (int) mouseY, 0);
        }
        return context.texts;
    }
}
