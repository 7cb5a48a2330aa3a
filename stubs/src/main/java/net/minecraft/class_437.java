// Stand-in for Minecraft's Screen (intermediary class_437): size, children, the focused child that
// keys and typed characters go to, and the Fabric API screen events raised around init and render.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /**
     * Raises only Fabric's after-init event; with Fabric API the real screen also raises
     * before-init ahead of the init call.
     */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** renderWithTooltip: the frame the game draws, with Fabric's before and after events. */
    public final void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        ScreenEvents.beforeRender(this).invoker().beforeRender(this, context, mouseX, mouseY, delta);
        method_25394(context, mouseX, mouseY, delta);
        ScreenEvents.afterRender(this).invoker().afterRender(this, context, mouseX, mouseY, delta);
    }

    /** setFocused: the new child takes the focus flag from the old one. */
    public void method_25395(class_339 focused) {
        if (this.focused != null) {
            this.focused.method_25365(false);
        }
        if (focused != null) {
            focused.method_25365(true);
        }
        this.focused = focused;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        // Clicks are never passed to children here, unlike the real screen, which hands them to
        // the child under the mouse.
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        // Escape and Tab get no handling of their own here; the real screen closes on Escape and
        // moves focus on Tab before asking the focused child.
        return focused != null && focused.method_25404(input);
    }

    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25432() {
    }
}
