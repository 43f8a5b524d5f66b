/*
 * Draws a detail panel for the selected mod entry: a background, the icon or a lettered
 * placeholder, the name, the version and author line, a word-wrapped description and the license.
 * setMod stores the entry and its ModInfo, and renderStarWidget reads them again on every frame.
 * Link and config buttons are built separately by createLinkButtons at a y position the screen
 * chooses, and the screen has to render them itself. The panel's own click handler declines every
 * click. All buttons share one grid layout in which a button's index in linkButtons decides its
 * row and column.
 */
package com.norsafen.menu.screen;

import com.norsafen.lib.render.RenderBridge;
import com.norsafen.lib.widget.StarWidget;
import com.norsafen.menu.api.ConfigScreenFactory;
import com.norsafen.menu.data.ModInfo;
import com.norsafen.menu.discovery.ConfigScreenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Panel showing detailed information about a selected mod.
 */
public class ModDetailPanel extends StarWidget {
    private static final int ICON_SIZE = 48;
    private static final int PADDING = 10;
    private static final int LINK_BUTTON_HEIGHT = 20;
    private static final int LINK_BUTTON_WIDTH = 90;
    private static final int BUTTON_GAP = 4;

    private ModInfo currentMod;
    private ModListEntry currentEntry;
    private final class_437 parentScreen;
    /**
     * A single reused list: getLinkButtons returns this same object, and the next
     * createLinkButtons call clears and refills it.
     */
    private final List<class_4185> linkButtons;

    public ModDetailPanel(int x, int y, int width, int height, class_437 parentScreen) {
        super(x, y, width, height, class_2561.method_43470("Mod Details"));
        this.parentScreen = parentScreen;
        this.linkButtons = new ArrayList<>();
    }

    /**
     * Sets the mod to display.
     */
    public void setMod(ModListEntry entry) {
        this.currentEntry = entry;
        // A null entry clears both fields, so the next render shows the placeholder text.
        this.currentMod = entry != null ? entry.getModInfo() : null;
    }

    /**
     * Gets the currently displayed mod info.
     */
    public ModInfo getCurrentMod() {
        return currentMod;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Declining the click lets it reach the buttons that the screen registered.
        return false; // Link buttons handle their own clicks
    }

    @Override
    protected void renderStarWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int panelX = method_46426();
        int panelY = method_46427();
        int panelW = method_25368();
        int panelH = method_25364();

        // Background
        RenderBridge.fill(context, panelX, panelY, panelX + panelW, panelY + panelH, 0xC0101010);

        if (currentMod == null) {
            // Show placeholder
            class_327 textRenderer = getTextRenderer();
            String placeholder = class_2561.method_43471("norsafen.menu.detail.none").getString();
            RenderBridge.drawCenteredText(context, textRenderer, placeholder, panelX + panelW / 2, panelY + panelH / 2 - 4, 0xFF555555);
            return;
        }

        class_327 textRenderer = getTextRenderer();
        int contentX = panelX + PADDING;
        int contentWidth = panelW - PADDING * 2;
        int y = panelY + PADDING;

        // Icon
        class_2960 iconId = currentEntry != null ? currentEntry.getIconTextureId() : null;
        // Centres the 48px icon horizontally, e.g. panelW 300 gives iconX = panelX + 126.
        int iconX = panelX + (panelW - ICON_SIZE) / 2;

        if (iconId != null) {
            // The full texture region (0,0 to 48,48, texture size 48) is drawn into the 48px
            // square.
            context.method_25290(iconId, iconX, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        } else {
            // Placeholder icon
            RenderBridge.fill(context, iconX, y, iconX + ICON_SIZE, y + ICON_SIZE, 0xFF2B2B2B);
            RenderBridge.drawBorder(context, iconX, y, ICON_SIZE, ICON_SIZE, 0xFF555555);
            // Draw first letter of mod name
            String initial = currentMod.getName().isEmpty() ? "?" : currentMod.getName().substring(0, 1).toUpperCase();
            int textWidth = textRenderer.method_1727(initial);
            RenderBridge.drawTextWithShadow(context, textRenderer, initial,
                iconX + (ICON_SIZE - textWidth) / 2, y + 20, 0xFFAAAAAA);
        }

        // The layout flows downward from here with fixed advances: 10px below the icon, 12 after
        // the name, 16 after the version line, 11 per description line plus 6, and 16 after the
        // license.
        y += ICON_SIZE + 10;

        // Name (centered, white)
        RenderBridge.drawCenteredText(context, textRenderer, currentMod.getName(), panelX + panelW / 2, y, 0xFFFFFFFF);
        y += 12;

        // Version and author (centered, gray)
        String versionAuthor = "v" + currentMod.getVersion() + " by " + currentMod.getAuthorString();
        RenderBridge.drawCenteredText(context, textRenderer, versionAuthor, panelX + panelW / 2, y, 0xFFAAAAAA);
        y += 16;

        // Description (word-wrapped)
        String desc = currentMod.getDescription();
        // A null or empty description skips the whole block, including its trailing 6px gap.
        if (desc != null && !desc.isEmpty()) {
            List<String> lines = wrapText(textRenderer, desc, contentWidth);
            for (String line : lines) {
                RenderBridge.drawTextWithShadow(context, textRenderer, line, contentX, y, 0xFFFFFFFF);
                y += 11;
            }
            y += 6;
        }

        // License
        String license = currentMod.getLicense();
        if (license != null && !license.isEmpty()) {
            String licenseText = class_2561.method_43471("norsafen.menu.detail.license").getString() + ": " + license;
            RenderBridge.drawTextWithShadow(context, textRenderer, licenseText, contentX, y, 0xFFAAAAAA);
            y += 16;
        }

        // Link buttons are rendered separately by the screen
    }

    /**
     * Creates link buttons for the current mod. Returns the buttons so the screen can render them.
     * Includes a "Config" button if the mod has a config screen registered.
     */
    public List<class_4185> createLinkButtons(int buttonY) {
        // The list is cleared first because each button's grid slot comes from linkButtons.size(),
        // so indices have to start again at 0.
        linkButtons.clear();

        if (currentMod == null) {
            return linkButtons;
        }

        int panelX = method_46426();
        int panelW = method_25368();
        int startX = panelX + PADDING;
        // Adding one gap to the numerator allows for the missing gap after the last button, e.g.
        // panelW 300: (300-20+4)/94 = 3, and 3*90+2*4 = 278 fits in 280. max(1, …) keeps the
        // divisor used in the row and column math from being zero on narrow panels.
        int maxButtonsPerRow = Math.max(1, (panelW - PADDING * 2 + BUTTON_GAP) / (LINK_BUTTON_WIDTH + BUTTON_GAP));

        int btnIndex = 0;

        // Website button
        currentMod.getHomepage().ifPresent(url -> {
            class_4185 btn = createLinkButton("norsafen.menu.detail.website", url, startX, buttonY, maxButtonsPerRow);
            if (btn != null) {
                linkButtons.add(btn);
            }
        });

        // Source button
        currentMod.getSources().ifPresent(url -> {
            class_4185 btn = createLinkButton("norsafen.menu.detail.source", url, startX, buttonY, maxButtonsPerRow);
            if (btn != null) {
                linkButtons.add(btn);
            }
        });

        // Issues button
        currentMod.getIssues().ifPresent(url -> {
            class_4185 btn = createLinkButton("norsafen.menu.detail.issues", url, startX, buttonY, maxButtonsPerRow);
            if (btn != null) {
                linkButtons.add(btn);
            }
        });

        // Config button (if mod has a config screen)
        if (ConfigScreenRegistry.hasConfigScreen(currentMod.getId())) {
            // Uses the same slot math as createLinkButton, e.g. with 3 per row and 3 links, idx 3
            // gives row 1, col 0, at buttonY + 24.
            int idx = linkButtons.size();
            int row = idx / maxButtonsPerRow;
            int col = idx % maxButtonsPerRow;
            int bx = startX + col * (LINK_BUTTON_WIDTH + BUTTON_GAP);
            int by = buttonY + row * (LINK_BUTTON_HEIGHT + BUTTON_GAP);

            String modId = currentMod.getId();
            class_4185 configBtn = class_4185.method_46430(
                class_2561.method_43471("norsafen.menu.detail.config"),
                b -> {
                    // The factory is looked up again when the button is clicked, with parentScreen
                    // passed as the parent.
                    ConfigScreenFactory factory = ConfigScreenRegistry.getFactory(modId);
                    if (factory != null) {
                        class_437 configScreen = factory.create(parentScreen);
                        // A factory may return null, and in that case nothing is passed on and the
                        // current screen stays.
                        if (configScreen != null) {
                            class_310.method_1551().method_1507(configScreen);
                        }
                    }
                }
            ).method_46433(bx, by)
             .method_46437(LINK_BUTTON_WIDTH, LINK_BUTTON_HEIGHT)
             .method_46431();

            linkButtons.add(configBtn);
        }

        return linkButtons;
    }

    /**
     * Gets the current link buttons.
     */
    public List<class_4185> getLinkButtons() {
        return linkButtons;
    }

    private class_4185 createLinkButton(String translationKey, String url, int startX, int buttonY, int maxPerRow) {
        // The slot comes from the current list size, so each returned button has to be added
        // before the next one is created.
        int idx = linkButtons.size();
        int row = idx / maxPerRow;
        int col = idx % maxPerRow;

        int bx = startX + col * (LINK_BUTTON_WIDTH + BUTTON_GAP);
        int by = buttonY + row * (LINK_BUTTON_HEIGHT + BUTTON_GAP);

        // A click hands the stored url to class_156.method_668().method_670.
        return class_4185.method_46430(
            class_2561.method_43471(translationKey),
            b -> class_156.method_668().method_670(url)
        ).method_46433(bx, by)
         .method_46437(LINK_BUTTON_WIDTH, LINK_BUTTON_HEIGHT)
         .method_46431();
    }

    /**
     * Simple word-wrap for text.
     */
    private static List<String> wrapText(class_327 textRenderer, String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        // Splits on single spaces. A word wider than maxWidth is never broken and ends up on its
        // own line that overflows the width.
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            if (currentLine.length() > 0) {
                String test = currentLine + " " + word;
                // If adding the next word would go past maxWidth, the current line is stored and
                // the word starts a new line, e.g. "aa bb" with room for only one word gives
                // ["aa", "bb"].
                if (textRenderer.method_1727(test) > maxWidth) {
                    lines.add(currentLine.toString());
                    currentLine = new StringBuilder(word);
                } else {
                    currentLine.append(" ").append(word);
                }
            } else {
                currentLine = new StringBuilder(word);
            }
        }

        // Adds the last partly filled line, which the loop never stores.
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }

        return lines;
    }
}
