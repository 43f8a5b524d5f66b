/*
 * Draws one row of the mod list: a selected or hovered background, a 24-pixel icon, the mod name
 * trimmed to fit, a grey version line, and a gear glyph when a config screen is registered for the
 * mod's id. The icon is loaded lazily on the first render or getIconTextureId call. If loading
 * fails, a placeholder with the name's first letter is drawn instead. isGearClicked uses the same
 * gear position and bounds as render, so what is drawn and what is clickable stay in line.
 */
package com.norsafen.menu.screen;

import com.norsafen.lib.render.RenderBridge;
import com.norsafen.menu.data.ModInfo;
import com.norsafen.menu.discovery.ConfigScreenRegistry;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModListEntry {
   private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");
   /**
    * Row height in pixels; the list widget uses this value to step between rows both when drawing
    * and when hit-testing clicks.
    */
   public static final int ENTRY_HEIGHT = 32;
   private static final int ICON_SIZE = 24;
   private static final int PADDING = 4;
   private static final int GEAR_SIZE = 20;
   private static final int SELECTED_BG = 0xFF3C8527;
   private static final int HOVER_BG = 0xFF333333;
   private static final String GEAR_GLYPH = "⚙";
   private final ModInfo mod;
   /**
    * Looked up once at construction, so a factory registered after this entry is built is not seen
    * by it.
    */
   private final boolean hasConfigScreen;
   private class_2960 iconTextureId;
   /**
    * Set before the load attempt, so a missing or broken icon is tried only once and iconTextureId
    * stays null.
    */
   private boolean iconLoaded;

   public ModListEntry(ModInfo mod) {
      this.mod = mod;
      this.hasConfigScreen = ConfigScreenRegistry.hasConfigScreen(mod.getId());
   }

   public ModInfo getModInfo() {
      return this.mod;
   }

   public boolean hasConfigScreen() {
      return this.hasConfigScreen;
   }

   /**
    * x and y are the row's top-left corner and width is its usable width; the selected background
    * takes priority over the hover one.
    */
   public void render(class_332 context, int x, int y, int width, int mouseX, int mouseY, boolean isSelected) {
      class_327 textRenderer = class_310.method_1551().field_1772;
      boolean hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + ENTRY_HEIGHT;
      if (isSelected) {
         RenderBridge.fill(context, x, y, x + width, y + ENTRY_HEIGHT, SELECTED_BG);
      } else if (hovered) {
         RenderBridge.fill(context, x, y, x + width, y + ENTRY_HEIGHT, HOVER_BG);
      }

      int iconX = x + PADDING;
      int iconY = y + PADDING;
      this.renderIcon(context, iconX, iconY);
      int textX = iconX + ICON_SIZE + PADDING;
      int nameY = y + PADDING;
      // With width 200 the name gets 200 - 24 - 12 = 164 pixels, or 140 when the gear reserves
      // GEAR_SIZE + PADDING = 24 more.
      int maxTextWidth = width - ICON_SIZE - 12;
      if (this.hasConfigScreen) {
         maxTextWidth -= GEAR_SIZE + PADDING;
      }

      String name = this.mod.getName();
      if (textRenderer.method_1727(name) > maxTextWidth) {
         // Cuts the name to the room left after reserving the width of "...", then appends it, so
         // the result stays within maxTextWidth.
         name = textRenderer.method_27523(name, maxTextWidth - textRenderer.method_1727("...")) + "...";
      }

      RenderBridge.drawTextWithShadow(context, textRenderer, name, textX, nameY, 0xFFFFFFFF);
      // The version line sits 12 pixels below the name line.
      int versionY = y + PADDING + 12;
      String version = "v" + this.mod.getVersion();
      RenderBridge.drawTextWithShadow(context, textRenderer, version, textX, versionY, 0xFFAAAAAA);
      if (this.hasConfigScreen) {
         // The gear sits PADDING in from the right edge; with x 0 and width 200 it covers x from
         // 176 up to but not including 196.
         int gearX = x + width - GEAR_SIZE - PADDING;
         int gearY = y + 11;
         // The hover test spans the full row height, not just the glyph, matching the bounds in
         // isGearClicked.
         boolean gearHovered = mouseX >= gearX && mouseX < gearX + GEAR_SIZE && mouseY >= y && mouseY < y + ENTRY_HEIGHT;
         int gearColor = gearHovered ? 0xFFFFFFFF : 0xFFAAAAAA;
         RenderBridge.drawTextWithShadow(context, textRenderer, GEAR_GLYPH, gearX, gearY, gearColor);
      }

   }

   /**
    * Takes the same row geometry as render; returns false for entries without a config screen, so
    * a click on their right edge counts as a normal row click.
    */
   public boolean isGearClicked(int x, int y, int width, double mouseX, double mouseY) {
      if (!this.hasConfigScreen) {
         return false;
      } else {
         int gearX = x + width - GEAR_SIZE - PADDING;
         return mouseX >= gearX && mouseX < gearX + GEAR_SIZE && mouseY >= y && mouseY < y + ENTRY_HEIGHT;
      }
   }

   /**
    * May trigger the icon load; returns null when the mod has no icon path or loading did not set
    * a texture.
    */
   public class_2960 getIconTextureId() {
      this.ensureIconLoaded();
      return this.iconTextureId;
   }

   private void renderIcon(class_332 context, int x, int y) {
      this.ensureIconLoaded();
      if (this.iconTextureId != null) {
         context.method_25290(this.iconTextureId, x, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
      } else {
         // Placeholder box showing the first letter of the mod name
         RenderBridge.fill(context, x, y, x + ICON_SIZE, y + ICON_SIZE, 0xFF2B2B2B);
         RenderBridge.drawBorder(context, x, y, ICON_SIZE, ICON_SIZE, 0xFF555555);
         class_327 textRenderer = class_310.method_1551().field_1772;
         // An empty name shows "?", so substring(0, 1) is only called on a name that has at least
         // one character.
         String initial = this.mod.getName().isEmpty() ? "?" : this.mod.getName().substring(0, 1).toUpperCase();
         int textWidth = textRenderer.method_1727(initial);
         // Centres the letter horizontally in the 24-pixel box, with y + 8 setting its vertical
         // position.
         RenderBridge.drawTextWithShadow(context, textRenderer, initial, x + (ICON_SIZE - textWidth) / 2, y + 8, 0xFFAAAAAA);
      }

   }

   /**
    * Runs the load at most once per entry; any exception from reading or registering is logged at
    * debug level and swallowed, so render falls back to the placeholder.
    */
   private void ensureIconLoaded() {
      if (!this.iconLoaded) {
         this.iconLoaded = true;
         this.mod.getIconPath().ifPresent((path) -> {
            try {
               this.loadIconTexture(path);
            } catch (Exception e) {
               LOGGER.debug("Failed to load icon for mod {}: {}", this.mod.getId(), e.getMessage());
            }

         });
      }
   }

   /**
    * Does nothing when the file does not exist. The texture id is built from the mod id with
    * hyphens turned into underscores, so "my-mod" becomes mod_icon/my_mod under the norsafen
    * namespace.
    */
   private void loadIconTexture(Path path) throws Exception {
      if (Files.exists(path)) {
         // try-with-resources closes the stream after the image has been read from it.
         try (InputStream stream = Files.newInputStream(path)) {
            class_1011 image = class_1011.method_4309(stream);
            class_1043 texture = new class_1043(image);
            this.iconTextureId = new class_2960("norsafen", "mod_icon/" + this.mod.getId().replace('-', '_'));
            class_310.method_1551().method_1531().method_4616(this.iconTextureId, texture);
         }

      }
   }
}
