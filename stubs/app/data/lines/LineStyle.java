package app.data.lines;

/**
 * Stand-in for the trip-planner library's line style (outside code, not served): text and
 * background colour of a line sign (-1 for the product's own) and an optional icon.
 */
public class LineStyle {
    public final int textColor;
    public final int backgroundColor;
    public final Object icon;

    public LineStyle(int textColor, int backgroundColor, Object icon) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
    }
}
