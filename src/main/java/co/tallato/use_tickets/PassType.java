package co.tallato.use_tickets;

/**
 * Which of the user's passes a list shows: in use (and unlimited passes already activated),
 * ready to be activated, or past.
 */
public enum PassType {
    ACTIVE,
    AVAILABLE,
    EXPIRED
}
