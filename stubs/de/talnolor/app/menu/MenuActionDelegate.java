package de.talnolor.app.menu;

/**
 * Stand-in for the trip-planner library's drawer delegate type (outside code, not served): the
 * host activity a drawer menu is built for.
 */
public interface MenuActionDelegate {
}
