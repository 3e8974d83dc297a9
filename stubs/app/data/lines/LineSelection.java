package app.data.lines;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the trip-planner library's line selection (outside code, not served): an ordered
 * list of styled items.
 */
public class LineSelection<T> {
    public final List<LineItem<T>> items = new ArrayList<>();
}
