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
   public static final int ENTRY_HEIGHT = 32;
   private static final int ICON_SIZE = 24;
   private static final int PADDING = 4;
   private static final int GEAR_SIZE = 20;
   private static final int SELECTED_BG = -12810969;
   private static final int HOVER_BG = -13421773;
   private static final String GEAR_GLYPH = "⚙";
   private final ModInfo mod;
   private final boolean hasConfigScreen;
   private class_2960 iconTextureId;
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

   public void render(class_332 context, int x, int y, int width, int mouseX, int mouseY, boolean isSelected) {
      class_327 textRenderer = class_310.method_1551().field_1772;
      boolean hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + 32;
      if (isSelected) {
         RenderBridge.fill(context, x, y, x + width, y + 32, -12810969);
      } else if (hovered) {
         RenderBridge.fill(context, x, y, x + width, y + 32, -13421773);
      }

      int iconX = x + 4;
      int iconY = y + 4;
      this.renderIcon(context, iconX, iconY);
      int textX = iconX + 24 + 4;
      int nameY = y + 4;
      int maxTextWidth = width - 24 - 12;
      if (this.hasConfigScreen) {
         maxTextWidth -= 24;
      }

      String name = this.mod.getName();
      if (textRenderer.method_1727(name) > maxTextWidth) {
         name = textRenderer.method_27523(name, maxTextWidth - textRenderer.method_1727("...")) + "...";
      }

      RenderBridge.drawTextWithShadow(context, textRenderer, name, textX, nameY, -1);
      int versionY = y + 4 + 12;
      String version = "v" + this.mod.getVersion();
      RenderBridge.drawTextWithShadow(context, textRenderer, version, textX, versionY, -5592406);
      if (this.hasConfigScreen) {
         int gearX = x + width - 20 - 4;
         int gearY = y + 11;
         boolean gearHovered = mouseX >= gearX && mouseX < gearX + 20 && mouseY >= y && mouseY < y + 32;
         int gearColor = gearHovered ? -1 : -5592406;
         RenderBridge.drawTextWithShadow(context, textRenderer, "⚙", gearX, gearY, gearColor);
      }

   }

   public boolean isGearClicked(int x, int y, int width, double mouseX, double mouseY) {
      if (!this.hasConfigScreen) {
         return false;
      } else {
         int gearX = x + width - 20 - 4;
         return mouseX >= gearX && mouseX < gearX + 20 && mouseY >= y && mouseY < y + 32;
      }
   }

   public class_2960 getIconTextureId() {
      this.ensureIconLoaded();
      return this.iconTextureId;
   }

   private void renderIcon(class_332 context, int x, int y) {
      this.ensureIconLoaded();
      if (this.iconTextureId != null) {
         context.method_25290(this.iconTextureId, x, y, 0.0F, 0.0F, 24, 24, 24, 24);
      } else {
         // Placeholder box showing the first letter of the mod name
         RenderBridge.fill(context, x, y, x + 24, y + 24, -13948117);
         RenderBridge.drawBorder(context, x, y, 24, 24, -11184811);
         class_327 textRenderer = class_310.method_1551().field_1772;
         String initial = this.mod.getName().isEmpty() ? "?" : this.mod.getName().substring(0, 1).toUpperCase();
         int textWidth = textRenderer.method_1727(initial);
         RenderBridge.drawTextWithShadow(context, textRenderer, initial, x + (24 - textWidth) / 2, y + 8, -5592406);
      }

   }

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

   private void loadIconTexture(Path path) throws Exception {
      if (Files.exists(path)) {
         try (InputStream stream = Files.newInputStream(path)) {
            class_1011 image = class_1011.method_4309(stream);
            class_1043 texture = new class_1043(image);
            this.iconTextureId = new class_2960("norsafen", "mod_icon/" + this.mod.getId().replace('-', '_'));
            class_310.method_1551().method_1531().method_4616(this.iconTextureId, texture);
         }

      }
   }
}
