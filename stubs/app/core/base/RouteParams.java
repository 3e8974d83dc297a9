package app.core.base;

/**
 * Stand-in for the trip-planner library's route parameters (outside code, not served): the screen
 * a navigation was started from, which the navigation returns to.
 */
public interface RouteParams {
}
