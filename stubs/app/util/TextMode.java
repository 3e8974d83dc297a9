package app.util;

/**
 * Stand-in for the trip-planner library's text modes (outside code, not served): text to show, or
 * text to read out (accessibility).
 */
public enum TextMode {
    NORMAL, DESCRIPTION
}
