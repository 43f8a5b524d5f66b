/*
 * Mod list screen that splits the space into a search box and a scrolling list on the left (40% of
 * the width) and a detail panel on the right, with a Done button in a footer. Each init reloads
 * the mods and wraps each one in an entry. Search text goes through onSearchChanged to
 * applyFilter, which passes the matching entries to the list widget. The list reports selection to
 * onModSelected, which rebuilds the detail panel's link buttons, and config requests to
 * onConfigClicked, which opens the factory's screen with this screen as its parent.
 */
package com.norsafen.menu.screen;

import com.norsafen.lib.render.RenderBridge;
import com.norsafen.menu.api.ConfigScreenFactory;
import com.norsafen.menu.config.MenuConfig;
import com.norsafen.menu.data.ModInfo;
import com.norsafen.menu.data.ModInfoProvider;
import com.norsafen.menu.discovery.ConfigScreenRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModListScreen extends class_437 {
   private static final int TITLE_HEIGHT = 20;
   private static final int FOOTER_HEIGHT = 30;
   private static final int FOOTER_PADDING = 6;
   private static final int SEARCH_HEIGHT = 20;
   private static final int SEARCH_GAP = 4;
   private static final int BUTTON_WIDTH = 100;
   private static final int BUTTON_HEIGHT = 20;
   private static final double LEFT_PANEL_RATIO = 0.4;
   private final class_437 parent;
   /**
    * Rebuilt on every init, so whether built-in mods appear follows the config value at that
    * moment.
    */
   private List<ModInfo> allMods;
   private List<ModListEntry> allEntries;
   /**
    * Holds text already trimmed and lowercased by SearchWidget, which matches the lowercased name
    * and id it is compared with in applyFilter.
    */
   private String currentFilter = "";
   private SearchWidget searchWidget;
   private ModListWidget modListWidget;
   private ModDetailPanel detailPanel;
   private class_4185 doneButton;
   /**
    * Link buttons currently added for the selected mod, kept so the next selection can remove
    * them.
    */
   private final List<class_4185> activeLinkButtons = new ArrayList<>();

   public ModListScreen(class_437 parent) {
      super(class_2561.method_43471("norsafen.menu.title"));
      this.parent = parent;
   }

   protected void method_25426() {
      super.method_25426();
      this.allMods = ModInfoProvider.loadAllMods(MenuConfig.get().isShowBuiltinMods());
      this.allEntries = this.allMods.stream().map(ModListEntry::new).collect(Collectors.toList());
      int screenX = 8;
      int screenY = 28;
      int screenW = this.field_22789 - 16;
      int contentH = this.field_22790 - TITLE_HEIGHT - FOOTER_HEIGHT - 16;
      // Layout example for a 400x240 screen: screenW is 384, contentH is 240 - 20 - 30 - 16 = 174,
      // leftW is 153, and the right panel starts at 8 + 153 + 4 = 165 with a width of 384 - 153 -
      // 4 = 227.
      int leftW = (int)(screenW * LEFT_PANEL_RATIO);
      int rightW = screenW - leftW - 4;
      int rightX = screenX + leftW + 4;
      this.searchWidget = new SearchWidget(this.field_22793, screenX, screenY, leftW, SEARCH_HEIGHT, this::onSearchChanged);
      this.method_37063(this.searchWidget);
      int listY = screenY + SEARCH_HEIGHT + SEARCH_GAP;
      // Leaves room for the search box and its gap: 174 - 20 - 4 = 150 in the example above.
      int listH = contentH - SEARCH_HEIGHT - SEARCH_GAP;
      this.modListWidget = new ModListWidget(screenX, listY, leftW, listH, this::onModSelected, this::onConfigClicked);
      this.method_37063(this.modListWidget);
      this.detailPanel = new ModDetailPanel(rightX, screenY, rightW, contentH, this);
      this.method_37063(this.detailPanel);
      // The footer starts 8 + FOOTER_HEIGHT above the bottom edge, and the button sits
      // FOOTER_PADDING below that top.
      int footerY = this.field_22790 - 8 - FOOTER_HEIGHT + FOOTER_PADDING;
      int doneX = (this.field_22789 - BUTTON_WIDTH) / 2;
      this.doneButton = class_4185.method_46430(class_2561.method_43471("norsafen.menu.done"), (b) -> this.method_25419()).method_46433(doneX, footerY).method_46437(BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
      this.method_37063(this.doneButton);
      // Runs last because setEntries selects an entry, which calls onModSelected, and that needs
      // detailPanel to exist already.
      this.applyFilter();
   }

   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      this.method_25420(context);
      // The count shown is the number of entries that pass the current filter, not the number of
      // loaded mods.
      String titleText = class_2561.method_43469("norsafen.menu.title.count", this.modListWidget.getEntryCount()).getString();
      RenderBridge.drawCenteredText(context, this.field_22793, titleText, this.field_22789 / 2, 14, 0xFFFFFFFF);
      int footerTop = this.field_22790 - 8 - FOOTER_HEIGHT;
      RenderBridge.fill(context, 8, footerTop, this.field_22789 - 8, this.field_22790 - 8, 0xC0101010);
      // super draws the added widgets after the background, title and footer fill, so the widgets
      // appear on top.
      super.method_25394(context, mouseX, mouseY, delta);
   }

   /**
    * Goes back to the parent screen; if no client is set, closing does nothing.
    */
   public void method_25419() {
      if (this.field_22787 != null) {
         this.field_22787.method_1507(this.parent);
      }

   }

   public static void open(class_437 parent) {
      class_310.method_1551().method_1507(new ModListScreen(parent));
   }

   private void onSearchChanged(String query) {
      this.currentFilter = query;
      this.applyFilter();
   }

   /**
    * An empty filter keeps every entry. Otherwise an entry stays if its lowercased name or id
    * contains the filter, so "core" matches an id such as "my-core-mod".
    */
   private void applyFilter() {
      List<ModListEntry> filtered;
      if (this.currentFilter.isEmpty()) {
         filtered = new ArrayList<>(this.allEntries);
      } else {
         filtered = this.allEntries.stream().filter((e) -> e.getModInfo().getName().toLowerCase().contains(this.currentFilter) || e.getModInfo().getId().toLowerCase().contains(this.currentFilter)).collect(Collectors.toList());
      }

      this.modListWidget.setEntries(filtered);
   }

   private void onModSelected(ModListEntry entry) {
      // Old link buttons are removed first, so buttons from earlier selections do not pile up.
      for(class_4185 btn : this.activeLinkButtons) {
         this.method_37066(btn);
      }

      this.activeLinkButtons.clear();
      this.detailPanel.setMod(entry);
      if (entry != null) {
         // New link buttons are placed 50 pixels above the top of the footer.
         int buttonY = this.field_22790 - 8 - FOOTER_HEIGHT - 50;
         List<class_4185> newButtons = this.detailPanel.createLinkButtons(buttonY);

         for(class_4185 btn : newButtons) {
            this.method_37063(btn);
            this.activeLinkButtons.add(btn);
         }
      }

   }

   /**
    * Does nothing when there is no entry, no factory is registered for its id, or the factory
    * returns null.
    */
   private void onConfigClicked(ModListEntry entry) {
      if (entry != null) {
         ConfigScreenFactory factory = ConfigScreenRegistry.getFactory(entry.getModInfo().getId());
         if (factory != null) {
            class_437 configScreen = factory.create(this);
            if (configScreen != null && this.field_22787 != null) {
               this.field_22787.method_1507(configScreen);
            }
         }

      }
   }
}
