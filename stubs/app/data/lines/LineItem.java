package app.data.lines;

/**
 * Stand-in for the trip-planner library's line item (outside code, not served): an item with the
 * style it is drawn in.
 */
public class LineItem<T> {
    public final T item;
    public final LineStyle style;

    public LineItem(T item, LineStyle style) {
        this.item = item;
        this.style = style;
    }
}
