package app.screen;

/**
 * Part of the trip-planner library stand-in: how a screen is shown; an embedded screen lives
 * inside another screen (a map inside the trip details) rather than on the stack.
 */
public class ScreenOptions {
    public boolean embedded;
}
