package de.talnolor.app.menu.actions;

/**
 * Stand-in for the trip-planner library's simple menu action (outside code, not served).
 */
public class SimpleMenuAction extends MenuAction {

    public SimpleMenuAction(int title, int icon, int order, Runnable action) {
        super(title, icon, order, action);
    }

    public SimpleMenuAction setVisible(boolean visible) {
        this.visible = visible;
        changed();
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        changed();
    }
}
