package app.data;

/**
 * Stand-in for the trip-planner library's tariff content types (outside code, not served): a fare
 * that can be bought in the host app's ticket store, a plain fare, and a link to outside content.
 */
public enum ContentType {
    TARIFF, TARIFF_WITH_TALLATO, EXTERNAL_LINK
}
