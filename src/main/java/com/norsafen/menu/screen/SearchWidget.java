/*
 * Search field whose change listener, onChanged, is registered in the constructor; it trims and
 * lowercases each new text before passing it to the callback, and getQuery normalises the current
 * text the same way.
 */
package com.norsafen.menu.screen;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

public class SearchWidget extends class_342 {
   private final Consumer<String> onTextChanged;

   public SearchWidget(class_327 textRenderer, int x, int y, int width, int height, Consumer<String> onTextChanged) {
      super(textRenderer, x, y, width, height, class_2561.method_43471("norsafen.menu.search"));
      this.onTextChanged = onTextChanged;
      this.method_1863(this::onChanged);
      this.method_1880(128);
   }

   public String getQuery() {
      return this.method_1882().trim().toLowerCase();
   }

   private void onChanged(String text) {
      if (this.onTextChanged != null) {
         // Normalising here lets the screen compare the query directly against lowercased mod
         // names and ids.
         this.onTextChanged.accept(text.trim().toLowerCase());
      }

   }
}
