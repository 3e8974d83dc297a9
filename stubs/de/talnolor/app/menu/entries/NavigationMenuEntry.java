package de.talnolor.app.menu.entries;

/**
 * Stand-in for the trip-planner library's drawer entry (outside code, not served).
 */
public class NavigationMenuEntry {
    public final String id;
    public final String title;

    public NavigationMenuEntry(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
