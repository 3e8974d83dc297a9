package app.core.data;

/**
 * Stand-in for the trip-planner library's core walk leg type (outside code, not served): marks a
 * part that is walked.
 */
public interface WalkLeg {
}
