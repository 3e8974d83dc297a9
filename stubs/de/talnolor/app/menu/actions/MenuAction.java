package de.talnolor.app.menu.actions;

/**
 * Stand-in for the trip-planner library's screen menu action (outside code, not served): an entry
 * of the action bar with its title, icon and order; the host shows the top screen's actions.
 */
public abstract class MenuAction {
    public final int title;
    public final int icon;
    public final int order;
    protected final Runnable action;
    protected boolean visible = true;
    protected boolean enabled = true;
    /** Told when the action changes, so the menu is drawn again. */
    public Runnable onChanged;

    protected MenuAction(int title, int icon, int order, Runnable action) {
        this.title = title;
        this.icon = icon;
        this.order = order;
        this.action = action;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void run() {
        if (enabled && action != null) action.run();
    }

    protected void changed() {
        if (onChanged != null) onChanged.run();
    }
}
