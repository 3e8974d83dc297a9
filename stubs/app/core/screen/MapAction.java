package app.core.screen;

import de.talnolor.app.menu.actions.SimpleMenuAction;

/**
 * Stand-in for the trip-planner library's map screen action (outside code, not served).
 */
public class MapAction extends SimpleMenuAction {

    public MapAction(int title, int icon, int order, Runnable action) {
        super(title, icon, order, action);
    }

    @Override
    public MapAction setVisible(boolean visible) {
        super.setVisible(visible);
        return this;
    }
}
