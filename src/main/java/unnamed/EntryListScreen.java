/*
 * Shows a caller-supplied list of name/address pairs in a centred panel, lets the user add pairs
 * through a two-input form and remove them with a per-row button, then hands control back to
 * parentScreen. The list is held by reference, so every add, sort and remove changes the caller's
 * list directly. Render, scroll and click handling each recompute the same layout from the screen
 * size and the editing flag, so any geometry change must be made in all three. The editing flag
 * switches between list mode, with the add button shown, and form mode, where the list loses 48 px
 * at the bottom for the inputs and the confirm and cancel buttons.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class EntryListScreen extends class_437 {

    // Layout constants
    private static final int PANEL_WIDTH = 320;
    private static final int FIELD_HEIGHT = 14;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Vertical distance between rows; each row's background is drawn 2 px shorter, which leaves a
     * gap.
     */
    private static final int ROW_PITCH = 22;
    private static final int ICON_SIZE = 14;
    private static final int PADDING = 4;
    private static final int MARGIN = 6;
    private static final int BUTTON_WIDTH = 56;
    private static final int FOOTER_HEIGHT = 18;

    /**
     * Each array holds the name at index 0 and the address at index 1; the list must accept add,
     * remove and sort.
     */
    private final List<String[]> entries;
    private final class_437 parentScreen;
    /**
     * Pixels the list is shifted up, kept between 0 and the maxScroll computed from the current
     * entry count and list height.
     */
    private int scrollOffset = 0;
    private boolean editing = false;
    /**
     * Drawn below the form while editing, but only when non-empty; confirmEntry sets it when a
     * check fails.
     */
    private String statusMessage = StringLookup.d(20);
    private class_342 nameField;
    private class_342 addressField;

    public EntryListScreen(List<String[]> entries, class_437 parentScreen) {
        super(class_2561.method_43470(StringLookup.d(850)));
        this.entries = entries;
        this.parentScreen = parentScreen;
    }

    @Override
    protected void method_25426() {
        int panelLeft = (this.field_22789 - PANEL_WIDTH) / 2;
        int fieldWidth = 150;
        // Initial row for both inputs: with a height of 240 this is 240-18-14-4-14-4 = 186; while
        // editing, render passes formY to both inputs every frame.
        int fieldY = this.field_22790 - FOOTER_HEIGHT - FIELD_HEIGHT - PADDING - FIELD_HEIGHT - PADDING;

        this.nameField = new class_342(this.field_22793, panelLeft + PADDING + PADDING, fieldY, fieldWidth, FIELD_HEIGHT, class_2561.method_43473());
        this.nameField.method_1880(64);
        // This flag is set true by startEditing and false by cancelEditing, so the inputs follow
        // the editing state.
        this.nameField.method_1862(false);
        this.method_37063(this.nameField);

        // The address input starts 150 + 4 px right of the name input (panel x 162) and ends at
        // panel x 312, inside the 320 px panel.
        this.addressField = new class_342(this.field_22793, panelLeft + PADDING + PADDING + fieldWidth + PADDING, fieldY, fieldWidth, FIELD_HEIGHT, class_2561.method_43473());
        this.addressField.method_1880(64);
        this.addressField.method_1862(false);
        this.method_37063(this.addressField);
    }

    private void close() {
        field_22787.method_1507(parentScreen);
    }

    /**
     * Resets the status and both inputs to the same lookup value, then makes nameField the focused
     * element so typing starts there.
     */
    private void startEditing() {
        this.editing = true;
        this.statusMessage = StringLookup.d(20);
        this.nameField.method_1852(StringLookup.d(20));
        this.addressField.method_1852(StringLookup.d(20));
        this.method_25395(this.nameField);
        this.nameField.method_1862(true);
        this.addressField.method_1862(true);
    }

    /**
     * Leaves the typed text in place; startEditing resets it next time. Also runs after a
     * successful confirm.
     */
    private void cancelEditing() {
        this.editing = false;
        this.statusMessage = StringLookup.d(20);
        this.nameField.method_1862(false);
        this.addressField.method_1862(false);
    }

    /**
     * Both values are trimmed, so whitespace-only input counts as empty. Each failed check sets
     * its own status and keeps the form open.
     */
    private void confirmEntry() {
        String name = this.nameField.method_1882().trim();
        String address = this.addressField.method_1882().trim();
        if (name.isEmpty()) {
            this.statusMessage = StringLookup.d(851);
            return;
        }
        if (address.isEmpty()) {
            this.statusMessage = StringLookup.d(852);
            return;
        }
        // The duplicate check compares names only, with exact case-sensitive equals; the same
        // address under different names is allowed.
        for (String[] e : this.entries) {
            if (e[0].equals(name)) {
                this.statusMessage = StringLookup.d(853);
                return;
            }
        }

        this.entries.add(new String[]{name, address});
		// Sorted by String natural order, which is case-sensitive: adding "C" to "a","b" gives
		// "C","a","b". Row index i in render and click is the sorted index.
		this.entries.sort(Comparator.comparing(e -> e[0]));
        cancelEditing();
    }

    /**
     * Out-of-range indexes are ignored. The scroll offset isn't adjusted here; the next render
     * clamps it.
     */
    private void removeEntry(int index) {
        if (index >= 0 && index < this.entries.size()) {
            this.entries.remove(index);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);

        int panelLeft = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelTop = 10;
        // The panel runs from y = 10 to 10 px above the bottom.
        int panelHeight = this.field_22790 - 20;

        context.method_25294(panelLeft, panelTop, panelLeft + PANEL_WIDTH, panelTop + panelHeight, 0xEE111111);
        context.method_25294(panelLeft, panelTop, panelLeft + 2, panelTop + panelHeight, 0xFF2244AA);

        int contentX = panelLeft + PADDING + PADDING;
        // 320 minus 8 px of inset on each side gives 304.
        int contentWidth = PANEL_WIDTH - (PADDING + PADDING) * 2;

        // Title
        context.method_25300(this.field_22793, StringLookup.d(854), panelLeft + PANEL_WIDTH / 2, panelTop + PADDING + 1, 0xFFFFFFFF);

        // Close button
        int closeX = panelLeft + PANEL_WIDTH - PADDING - PADDING - BUTTON_WIDTH;
        // The close button sits 18 px above the panel's bottom edge; with a height of 240 that is
        // y = 212.
        int closeY = panelTop + panelHeight - FOOTER_HEIGHT;
        boolean closeHov = isMouseOver(mouseX, mouseY, closeX, closeY, BUTTON_WIDTH, FIELD_HEIGHT);
        renderButton(context, closeX, closeY, BUTTON_WIDTH, FIELD_HEIGHT, StringLookup.d(855), closeHov);

        // Header row with add button (hidden in edit mode)
        int addY = panelTop + PADDING + ICON_SIZE + 2;
        // With a height of 240 the list ends at 206, or at 158 while editing, leaving 48 px for
        // the form.
        int listAreaBottom = closeY - MARGIN - (this.editing ? 48 : 0);

        if (!this.editing) {
            boolean addHov = isMouseOver(mouseX, mouseY, contentX, addY, contentWidth, FIELD_HEIGHT);
            renderButton(context, contentX, addY, contentWidth, FIELD_HEIGHT, StringLookup.d(856), addHov);
        }
        int headerHeight = this.editing ? 0 : (FIELD_HEIGHT + PADDING);
        // The list starts at 48 in list mode (30 + 18) and moves up to 30 while editing, taking
        // the add button's space.
        int listAreaTop = addY + headerHeight;
        int listAreaHeight = listAreaBottom - listAreaTop;

        // Clamp scroll
        int totalContentHeight = this.entries.size() * ROW_PITCH;
        // The clamp matters after removals or a resize shrink the content: 10 rows are 220 px, so
        // over a 158 px list maxScroll is 62.
        int maxScroll = Math.max(0, totalContentHeight - listAreaHeight);
        if (this.scrollOffset > maxScroll) this.scrollOffset = maxScroll;

        // Scroll bar
        if (maxScroll > 0) {
            int trackX = panelLeft + PANEL_WIDTH - PADDING - 1;
            int trackH = listAreaHeight;
            // The bar is scaled to the visible share of the content: 158*158/(158+62) = 113 px
            // with integer division, never below 12.
            int barH = Math.max(12, trackH * trackH / (trackH + maxScroll));
            // At scrollOffset 31 of 62 the bar sits (158-113)*0.5 = 22.5, truncated to 22 px below
            // the track top.
            int barY = listAreaTop + (int) ((float) (trackH - barH) * ((float) this.scrollOffset / maxScroll));
            context.method_25294(trackX, listAreaTop, trackX + 2, listAreaBottom, 0x33FFFFFF);
            context.method_25294(trackX, barY, trackX + 2, barY + barH, 0xAAAABBCC);
        }

        // Entry list (clipped)
        context.method_44379(panelLeft + PADDING, listAreaTop, panelLeft + PANEL_WIDTH - PADDING, listAreaBottom);
        for (int i = 0; i < this.entries.size(); i++) {
            int rowY = listAreaTop + i * ROW_PITCH - this.scrollOffset;
            // Skips rows wholly above or below the list area; partly visible rows are drawn and
            // cut by the clip.
            if (rowY + ROW_PITCH <= listAreaTop || rowY >= listAreaBottom) continue;
            renderEntry(context, panelLeft, contentX, rowY, i, mouseX, mouseY);
        }
        // Closes the clip opened above; it must come before the form so the form isn't cut off.
        context.method_44380();

        // Edit mode overlay
        if (this.editing) {
            // Form layout from formY: label at -10, inputs at 0, buttons at +18, status at +36.
            // With a height of 240 these fall between 152 and 198, above the close button at 212.
            int formY = listAreaBottom + PADDING;
            if (!this.statusMessage.isEmpty()) {
                // The § prefix is a Minecraft formatting code applied to the status text.
                context.method_25303(this.field_22793, "\u00a7c" + this.statusMessage, contentX, formY + (FIELD_HEIGHT + PADDING) * 2, 0xFFFFFFFF);
            }
            context.method_25303(this.field_22793, StringLookup.d(857), contentX, formY - 10, 0xFFCCCCCC);
            this.nameField.method_46419(formY);
            this.nameField.method_1862(true);
            this.addressField.method_46419(formY);
            this.addressField.method_1862(true);

            int btnY = formY + FIELD_HEIGHT + PADDING;
            // Two buttons with a 4 px gap share the content width: (304-4)/2 = 150 each.
            int btnW = (contentWidth - PADDING) / 2;
            boolean confirmHov = isMouseOver(mouseX, mouseY, contentX, btnY, btnW, FIELD_HEIGHT);
            renderButton(context, contentX, btnY, btnW, FIELD_HEIGHT, StringLookup.d(858), confirmHov);
            boolean cancelHov = isMouseOver(mouseX, mouseY, contentX + btnW + PADDING, btnY, btnW, FIELD_HEIGHT);
            renderButton(context, contentX + btnW + PADDING, btnY, btnW, FIELD_HEIGHT, StringLookup.d(859), cancelHov);
        }

        // Called after the panel is filled, so whatever the base class draws lands on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * The hover test spans the full row width, the same band the row background uses.
     */
    private void renderEntry(class_332 context, int panelLeft, int contentX, int rowY, int index, int mouseX, int mouseY) {
        String[] entry = this.entries.get(index);
        boolean hov = mouseX >= panelLeft + PADDING && mouseX < panelLeft + PANEL_WIDTH - PADDING && mouseY >= rowY && mouseY < rowY + ROW_PITCH;
        context.method_25294(panelLeft + PADDING, rowY, panelLeft + PANEL_WIDTH - PADDING, rowY + ROW_PITCH - 2,
                hov ? 0x55FFFFFF : 0x22FFFFFF);

        // Each side is capped at 14 characters, so a long name can't push the address off the row.
        String label = "\u00a7b" + truncate(entry[0], 14) + " \u00a77\u2192 \u00a7e" + truncate(entry[1], 14);
        context.method_25303(this.field_22793, label, contentX, rowY + 7, 0xFFCCCCCC);

        // The remove square starts 300 px into the panel, spans x+0..14 and rowY+3..17, and
        // matches the hit box in the click handler.
        int removeX = panelLeft + PANEL_WIDTH - PADDING - 16;
        context.method_25294(removeX, rowY + 3, removeX + ICON_SIZE, rowY + ROW_PITCH - 5, 0xFF4A1F1F);
        context.method_25300(this.field_22793, StringLookup.d(860), removeX + ICON_SIZE / 2, rowY + 5, 0xFFFFFFFF);
    }

    /**
     * Half-open test: a 14 px box at y = 30 covers 30 to 43, not 44.
     */
    private static boolean isMouseOver(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /**
     * Requires max of at least 2 when s is longer. "abcdefghijklmnop" with 14 becomes
     * "abcdefghijkl..", still 14 characters.
     */
    private static String truncate(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max - 2) + "..";
    }

    /**
     * Draws a 1 px border inside the given rectangle. The label offset assumes 8 px text, so a 14
     * px button puts it at y+3.
     */
    private void renderButton(class_332 context, int x, int y, int w, int h, String label, boolean hovered) {
        int bg = hovered ? 0xCC223355 : 0x88182840;
        int border = hovered ? 0xFF5577CC : 0xFF334477;
        context.method_25294(x, y, x + w, y + h, bg);
        context.method_25294(x, y, x + w, y + 1, border);
        context.method_25294(x, y + h - 1, x + w, y + h, border);
        context.method_25294(x, y + 1, x + 1, y + h - 1, border);
        context.method_25294(x + w - 1, y + 1, x + w, y + h - 1, border);
        context.method_25300(this.field_22793, label, x + w / 2, y + (h - 8) / 2, 0xFFCCDDFF);
    }

    /**
     * Repeats render's list geometry, so it must change with it. A vertical amount of 1 moves the
     * list up one 22 px row; 0.5 gives 11 px. The result is clamped to 0..maxScroll, and the event
     * is always consumed.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelTop = 10;
        int panelHeight = this.field_22790 - 20;
        int closeY = panelTop + panelHeight - FOOTER_HEIGHT;
        int addY = panelTop + PADDING + ICON_SIZE + 2;
        int listAreaBottom = closeY - MARGIN - (this.editing ? 48 : 0);
        int listAreaTop = addY + (this.editing ? 0 : (FIELD_HEIGHT + PADDING));
        int listAreaHeight = listAreaBottom - listAreaTop;
        int maxScroll = Math.max(0, this.entries.size() * ROW_PITCH - listAreaHeight);
        this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset - (int) (verticalAmount * ROW_PITCH)));
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int panelLeft = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelTop = 10;
        int panelHeight = this.field_22790 - 20;
        int contentX = panelLeft + PADDING + PADDING;
        int contentWidth = PANEL_WIDTH - (PADDING + PADDING) * 2;
        int closeX = panelLeft + PANEL_WIDTH - PADDING - PADDING - BUTTON_WIDTH;
        int closeY = panelTop + panelHeight - FOOTER_HEIGHT;

        if (isMouseOver(mouseX, mouseY, closeX, closeY, BUTTON_WIDTH, FIELD_HEIGHT)) {
            close();
            return true;
        }

        int addY = panelTop + PADDING + ICON_SIZE + 2;
        int listAreaBottom = closeY - MARGIN - (this.editing ? 48 : 0);

        if (this.editing) {
            int formY = listAreaBottom + PADDING;
            int btnW = (contentWidth - PADDING) / 2;
            int btnY = formY + FIELD_HEIGHT + PADDING;

            if (isMouseOver(mouseX, mouseY, contentX, btnY, btnW, FIELD_HEIGHT)) {
                confirmEntry();
                return true;
            }
            if (isMouseOver(mouseX, mouseY, contentX + btnW + PADDING, btnY, btnW, FIELD_HEIGHT)) {
                cancelEditing();
                return true;
            }
        }

        if (!this.editing && isMouseOver(mouseX, mouseY, contentX, addY, contentWidth, FIELD_HEIGHT)) {
            startEditing();
            return true;
        }

        int headerHeight = this.editing ? 0 : (FIELD_HEIGHT + PADDING);
        int listAreaTop = addY + headerHeight;
        for (int i = 0; i < this.entries.size(); i++) {
            int rowY = listAreaTop + i * ROW_PITCH - this.scrollOffset;
            // Same culling as render, so only rows that are at least partly shown can be removed.
            // The hit box is the 14 px square drawn by renderEntry, cut to the list area as the
            // drawing is.
            if (rowY + ROW_PITCH <= listAreaTop || rowY >= listAreaBottom) continue;
            int removeX = panelLeft + PANEL_WIDTH - PADDING - 16;
            if (mouseY >= listAreaTop && mouseY < listAreaBottom
                    && isMouseOver(mouseX, mouseY, removeX, rowY + 3, ICON_SIZE, ICON_SIZE)) {
                removeEntry(i);
                return true;
            }
        }

        // Clicks that hit none of the drawn buttons go to the base class, which is how the inputs
        // can receive them.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        if (this.editing) {
            if (keyInput.comp_4795() == 257) {
                confirmEntry();
                return true;
            }
            if (keyInput.comp_4795() == 256) {
                cancelEditing();
                return true;
            }
            if (keyInput.comp_4795() == 258) {
                if (this.nameField.method_25370()) {
                    this.method_25395(this.addressField);
                } else {
                    this.method_25395(this.nameField);
                }
                return true;
            }
        }
        if (keyInput.comp_4795() == 256) {
            close();
            return true;
        }
        return super.method_25404(keyInput);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
