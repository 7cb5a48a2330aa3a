/*
 * Lets the user drag the element from a HudManager to a new position and toggle which named items
 * it shows, then stores the position as fractions of method_4486 and method_4502. elementX and
 * elementY hold the pixel position while the screen is open; they are read once on the first init
 * and written back only by saveLayout. Both the Done button and ESC call saveLayout before
 * returning to parentScreen. Item toggles are saved immediately and separately. manager.measure
 * supplies the element's hit box.
 */
package unnamed;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HudEditScreen extends class_437 {

    private static final int BUTTON_WIDTH = 56;
    private static final int BUTTON_HEIGHT = 14;
    private static final int ROW_HEIGHT = 14;
    private static final int MARGIN = 6;

    private final HudManager manager;
    private final HudElement element;
    private final class_437 parentScreen;
    /**
     * Set by a press on the element and cleared when button 0 is released.
     */
    private boolean dragging = false;
    /**
     * Distance from the element's corner to the grab point, so the element doesn't jump to the
     * cursor.
     */
    private double dragOffsetX;
    private double dragOffsetY;
    private int elementX;
    private int elementY;
    private boolean positioned = false;

    public HudEditScreen(HudManager manager, class_437 parentScreen) {
        super(class_2561.method_43470(StringLookup.d(861)));
        this.manager = manager;
        this.element = manager.getElement();
        this.parentScreen = parentScreen;
    }

    @Override
    protected void method_25426() {
        // Init runs again on a resize; only the first run reads the saved fractions, so an
        // unsaved move is kept.
        if (positioned) return;
        positioned = true;
        class_310 mc = class_310.method_1551();
        // For example, a relativeX of 0.25 with a width of 400 places the element at x = 100.
        this.elementX = Math.round(element.relativeX * mc.method_22683().method_4486());
        this.elementY = Math.round(element.relativeY * mc.method_22683().method_4502());
    }

    /**
     * Two sample items are used when the manager has none, so the preview and its hit box still
     * have content. The item panel and toggling read manager.getItems directly, so the samples
     * can't be toggled.
     */
    private List<HudItem> getItems() {
        List<HudItem> loaded = manager.getItems();
        if (!loaded.isEmpty()) return loaded;
        return List.of(
                new HudItem(StringLookup.d(862), StringLookup.d(863)),
                new HudItem(StringLookup.d(864), StringLookup.d(865))
        );
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        class_327 tr = this.field_22787.field_1772;

        List<HudItem> items = getItems();
        manager.render(context, tr, elementX, elementY, items, true);

        // Hint
        context.method_25303(tr, StringLookup.d(866), elementX, elementY - 12,
                0xFFCCCCCC);

        // Item list panel (right side)
        renderItemList(context, tr, mouseX, mouseY);

        // Done button
        int doneX = (this.field_22789 - BUTTON_WIDTH) / 2;
        int doneY = this.field_22790 - BUTTON_HEIGHT - 10;
        boolean hov = isMouseOver(mouseX, mouseY, doneX, doneY, BUTTON_WIDTH, BUTTON_HEIGHT);
        renderButton(context, doneX, doneY, BUTTON_WIDTH, BUTTON_HEIGHT, StringLookup.d(855), hov);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderItemList(class_332 context, class_327 tr, int mouseX, int mouseY) {
        List<HudItem> items = manager.getItems();
        if (items.isEmpty()) return;

        int panelWidth = 160;
        int panelX = this.field_22789 - panelWidth - 8;
        int panelY = 8;
        // 6 + 10 + 6 of header and padding plus 14 per row: three items give 64 px.
        int panelHeight = MARGIN + 10 + MARGIN + ROW_HEIGHT * items.size();

        // Background
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xBB111111);
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + 1, 0xFF334477);
        context.method_25294(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, 0xFF334477);
        context.method_25294(panelX, panelY, panelX + 1, panelY + panelHeight, 0xFF334477);
        context.method_25294(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF334477);

        context.method_25303(tr, StringLookup.d(867), panelX + MARGIN, panelY + 2, 0xFFFFFFFF);

        for (int i = 0; i < items.size(); i++) {
            HudItem item = items.get(i);
            int y = panelY + MARGIN + 10 + i * ROW_HEIGHT;
            boolean enabled = element.isEnabled(item.getName());
            // This hover area is the same rectangle the click handler tests, 1 px shorter than the
            // row pitch.
            context.method_25294(panelX + MARGIN, y, panelX + panelWidth - MARGIN, y + ROW_HEIGHT - 1,
                    isMouseOver(mouseX, mouseY, panelX + MARGIN, y, panelWidth - MARGIN * 2, ROW_HEIGHT - 1)
                            ? 0x33FFFFFF : 0x1AFFFFFF);
            String prefix = enabled ? StringLookup.d(868) : StringLookup.d(869);
            context.method_25303(tr, prefix + item.getName(), panelX + MARGIN + 3, y + 2, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // Done button
        int doneX = (this.field_22789 - BUTTON_WIDTH) / 2;
        int doneY = this.field_22790 - BUTTON_HEIGHT - 10;
        if (isMouseOver(mouseX, mouseY, doneX, doneY, BUTTON_WIDTH, BUTTON_HEIGHT)) {
            saveLayout();
            return true;
        }

        // Item list clicks (toggle items)
        List<HudItem> items = manager.getItems();
        if (!items.isEmpty()) {
            int panelWidth = 160;
            int panelX = this.field_22789 - panelWidth - 8;
            int panelY = 8;
            for (int i = 0; i < items.size(); i++) {
                int y = panelY + MARGIN + 10 + i * ROW_HEIGHT;
                if (isMouseOver(mouseX, mouseY, panelX + MARGIN, y, panelWidth - MARGIN * 2, ROW_HEIGHT - 1)) {
                    HudItem item = items.get(i);
                    element.toggle(item.getName());
                    element.save();
                    return true;
                }
            }
        }

        // Check if clicking the element for dragging
        class_327 tr = this.field_22787.field_1772;
        int[] dims = manager.measure(tr, getItems());
        if (isMouseOver(mouseX, mouseY, elementX, elementY, dims[0], dims[1])) {
            dragging = true;
            // With the element at (100,50) and a click at (110,55), the offset is (10,5); dragging
            // to (200,80) moves the element to (190,75).
            dragOffsetX = mouseX - elementX;
            dragOffsetY = mouseY - elementY;
            return true;
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // Only moves while dragging and method_74245() is 0, the same check the release handler
        // uses.
        if (dragging && click.method_74245() == 0) {
            elementX = (int) Math.round(click.comp_4798() - dragOffsetX);
            elementY = (int) Math.round(click.comp_4799() - dragOffsetY);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) dragging = false;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        if (keyInput.comp_4795() == 256) { // ESC
            saveLayout();
            return true;
        }
        return super.method_25404(keyInput);
    }

    private void saveLayout() {
        // The float cast avoids integer division, which would give 0. 100 px of 400 saves 0.25;
        // the current size is used, so a resize while open is reflected.
        element.relativeX = (float) elementX / this.field_22787.method_22683().method_4486();
        element.relativeY = (float) elementY / this.field_22787.method_22683().method_4502();
        element.save();
        this.field_22787.method_1507(parentScreen);
    }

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

    private static boolean isMouseOver(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
