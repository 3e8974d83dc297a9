package app.stationtable;

/**
 * Stand-in for the trip-planner library's station board row type (outside code, not served).
 */
public interface TableRow {
}
