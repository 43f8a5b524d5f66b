/*
 * Scrollable list of ModListEntry rows drawn in a clipped panel, with a 6-pixel scrollbar along
 * the right edge. Rows are placed every ENTRY_HEIGHT pixels starting at the panel top minus
 * scrollOffset, and the same walk is used for drawing and for click hit-testing. A click selects a
 * row, opens a config screen through the gear or a quick second click on the same row, or starts a
 * scrollbar drag that later drag and release events continue and end. Selection changes are
 * reported through the onSelectionChanged callback.
 */
package com.norsafen.menu.screen;

import com.norsafen.lib.render.RenderBridge;
import com.norsafen.lib.widget.StarWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;

public class ModListWidget extends StarWidget {
   private static final int SCROLL_SPEED = 10;
   private final Consumer<ModListEntry> onSelectionChanged;
   private final Consumer<ModListEntry> onConfigClicked;
   /**
    * Owned list; setEntries copies the given entries into it instead of keeping the caller's list.
    */
   private final List<ModListEntry> entries;
   private static final long DOUBLE_CLICK_MS = 400L;
   private ModListEntry selectedEntry;
   /**
    * Pixels scrolled down from the top, kept between 0 and getMaxScroll by clampScroll.
    */
   private double scrollOffset;
   private boolean scrollbarDragging;
   /**
    * The mouse y and offset at the start of a drag; each drag event works out the new offset from
    * these rather than adding up small steps.
    */
   private double scrollbarDragStartY;
   private double scrollbarDragStartOffset;
   /**
    * Time and row of the last selecting click, used to spot a second click within DOUBLE_CLICK_MS.
    */
   private long lastClickTime;
   private ModListEntry lastClickedEntry;

   public ModListWidget(int x, int y, int width, int height, Consumer<ModListEntry> onSelectionChanged, Consumer<ModListEntry> onConfigClicked) {
      super(x, y, width, height, class_2561.method_43470("Mod List"));
      this.onSelectionChanged = onSelectionChanged;
      this.onConfigClicked = onConfigClicked;
      this.entries = new ArrayList<>();
   }

   /**
    * Resets the scroll and keeps the selection, matched by mod id, if it is still in the new list;
    * otherwise selects the first row. The callback then fires for the selection. If the list is
    * empty and nothing survives, selectedEntry ends up null and no callback fires.
    */
   public void setEntries(List<ModListEntry> newEntries) {
      this.entries.clear();
      this.entries.addAll(newEntries);
      this.scrollOffset = 0.0;
      if (this.selectedEntry != null) {
         String selectedId = this.selectedEntry.getModInfo().getId();
         // Matches by id rather than by identity, because the same mod can be wrapped in a
         // different entry object.
         this.selectedEntry = this.entries.stream().filter((e) -> e.getModInfo().getId().equals(selectedId)).findFirst().orElse(null);
      }

      if (this.selectedEntry == null && !this.entries.isEmpty()) {
         this.setSelected(this.entries.get(0));
      } else if (this.selectedEntry != null) {
         this.onSelectionChanged.accept(this.selectedEntry);
      }

   }

   public ModListEntry getSelectedEntry() {
      return this.selectedEntry;
   }

   public void setSelected(ModListEntry entry) {
      this.selectedEntry = entry;
      if (this.onSelectionChanged != null) {
         this.onSelectionChanged.accept(entry);
      }

   }

   public int getEntryCount() {
      return this.entries.size();
   }

   protected void renderStarWidget(class_332 context, int mouseX, int mouseY, float delta) {
      int panelX = this.method_46426();
      int panelY = this.method_46427();
      int panelW = this.method_25368();
      int panelH = this.method_25364();
      RenderBridge.fill(context, panelX, panelY, panelX + panelW, panelY + panelH, 0xC0101010);
      // The last 6 pixels are kept for the scrollbar and left out of the clipped content area.
      int contentRight = panelX + panelW - 6;
      RenderBridge.enableScissor(context, panelX, panelY, contentRight, panelY + panelH);
      int contentWidth = panelW - 6;
      // The first row starts above the panel top by the scroll offset, with any fraction dropped.
      int entryY = panelY - (int)this.scrollOffset;

      for(ModListEntry entry : this.entries) {
         // Only rows that overlap the panel are drawn. Example: panelY 50, height 150, offset 40:
         // row 0 spans 10 to 42 and is skipped; row 1 spans 42 to 74 and is drawn, clipped at the
         // top.
         if (entryY + ModListEntry.ENTRY_HEIGHT > panelY && entryY < panelY + panelH) {
            boolean isSelected = entry == this.selectedEntry;
            entry.render(context, panelX, entryY, contentWidth, mouseX, mouseY, isSelected);
         }

         entryY += ModListEntry.ENTRY_HEIGHT;
      }

      RenderBridge.disableScissor(context);
      this.renderScrollbar(context, mouseX, mouseY);
   }

   public boolean method_25401(double mouseX, double mouseY, double amount) {
      if (this.method_25405(mouseX, mouseY)) {
         // A positive amount scrolls toward the top; one step of 1.0 moves 10 pixels before
         // clamping.
         this.scrollOffset = this.clampScroll(this.scrollOffset - amount * SCROLL_SPEED);
         return true;
      } else {
         return false;
      }
   }

   public void method_25348(double mouseX, double mouseY) {
      // A press on the scrollbar strip starts a drag. Otherwise the row under the cursor is found
      // with the same walk used for rendering, and the method returns after the first hit; rows
      // are never reached through the strip, because contentWidth ends before it.
      if (this.isMouseOverScrollbar(mouseX, mouseY)) {
         this.scrollbarDragging = true;
         this.scrollbarDragStartY = mouseY;
         this.scrollbarDragStartOffset = this.scrollOffset;
      } else {
         int panelY = this.method_46427();
         int contentWidth = this.method_25368() - 6;
         int entryY = panelY - (int)this.scrollOffset;

         for(ModListEntry entry : this.entries) {
            if (mouseY >= entryY && mouseY < entryY + ModListEntry.ENTRY_HEIGHT && mouseX >= this.method_46426() && mouseX < this.method_46426() + contentWidth) {
               if (entry.isGearClicked(this.method_46426(), entryY, contentWidth, mouseX, mouseY)) {
                  if (this.onConfigClicked != null) {
                     this.onConfigClicked.accept(entry);
                  }
               } else {
                  long now = System.currentTimeMillis();
                  // A second click on the same entry within the window opens its config screen
                  if (entry == this.lastClickedEntry && now - this.lastClickTime < DOUBLE_CLICK_MS) {
                     if (entry.hasConfigScreen() && this.onConfigClicked != null) {
                        this.onConfigClicked.accept(entry);
                     }

                     // Cleared so that a third quick click counts as a new first click rather than
                     // another double click.
                     this.lastClickedEntry = null;
                     this.lastClickTime = 0L;
                  } else {
                     // A first click, a slow click or a click on a different row selects the row
                     // and starts the double-click window.
                     this.setSelected(entry);
                     this.lastClickedEntry = entry;
                     this.lastClickTime = now;
                  }
               }

               return;
            }

            entryY += ModListEntry.ENTRY_HEIGHT;
         }

      }
   }

   public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
      if (this.scrollbarDragging) {
         double trackHeight = this.method_25364();
         double thumbHeight = this.getScrollbarThumbHeight();
         double availableTrack = trackHeight - thumbHeight;
         // No free track means the thumb fills the whole strip, so there is nothing to move.
         if (availableTrack > 0.0) {
            // Maps cursor movement along the track to scroll movement. With height 150, content
            // 300, thumb 75, free track 75 and max scroll 150, dragging 10 pixels scrolls 20.
            double deltaScroll = (mouseY - this.scrollbarDragStartY) / availableTrack * this.getMaxScroll();
            this.scrollOffset = this.clampScroll(this.scrollbarDragStartOffset + deltaScroll);
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean method_25406(double mouseX, double mouseY, int button) {
      if (this.scrollbarDragging) {
         // Ends the drag and consumes the release; otherwise the release goes to the base class.
         this.scrollbarDragging = false;
         return true;
      } else {
         return super.method_25406(mouseX, mouseY, button);
      }
   }

   private int getTotalContentHeight() {
      return this.entries.size() * ModListEntry.ENTRY_HEIGHT;
   }

   /**
    * Zero when all rows fit, so clamping keeps the offset at 0.
    */
   private double getMaxScroll() {
      return Math.max(0, this.getTotalContentHeight() - this.method_25364());
   }

   private double clampScroll(double offset) {
      return class_3532.method_15350(offset, 0.0, this.getMaxScroll());
   }

   private void renderScrollbar(class_332 context, int mouseX, int mouseY) {
      int totalHeight = this.getTotalContentHeight();
      // The scrollbar is drawn only when the rows are taller than the panel.
      if (totalHeight > this.method_25364()) {
         int sbX = this.method_46426() + this.method_25368() - 6;
         int sbY = this.method_46427();
         int sbW = 6;
         int sbH = this.method_25364();
         RenderBridge.fill(context, sbX, sbY, sbX + sbW, sbY + sbH, 0xFF222222);
         double thumbHeight = this.getScrollbarThumbHeight();
         double maxScroll = this.getMaxScroll();
         double thumbY = sbY;
         if (maxScroll > 0.0) {
            // Places the thumb at the same fraction of the free track as the offset is of the
            // maximum scroll.
            thumbY = sbY + this.scrollOffset / maxScroll * (sbH - thumbHeight);
         }

         boolean hoverThumb = this.isMouseOverScrollbar(mouseX, mouseY);
         int thumbColor = !hoverThumb && !this.scrollbarDragging ? 0xFF666666 : 0xFF888888;
         RenderBridge.fill(context, sbX, (int)thumbY, sbX + sbW, (int)(thumbY + thumbHeight), thumbColor);
      }
   }

   /**
    * Thumb length is the visible share of the content applied to the track height, with a minimum
    * of 16 pixels. For example, height 150 with 40 rows (1280 pixels) gives about 17.6. An empty
    * list returns the full height.
    */
   private double getScrollbarThumbHeight() {
      int totalHeight = this.getTotalContentHeight();
      if (totalHeight <= 0) {
         return this.method_25364();
      } else {
         double ratio = (double)this.method_25364() / totalHeight;
         return Math.max(16.0, ratio * this.method_25364());
      }
   }

   private boolean isMouseOverScrollbar(double mouseX, double mouseY) {
      int sbX = this.method_46426() + this.method_25368() - 6;
      return mouseX >= sbX && mouseX < sbX + 6 && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.method_25364();
   }
}
