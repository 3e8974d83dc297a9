package app.core.navigation.pages;

import androidx.lifecycle.LiveData;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's navigation page (outside code, not served): a card of
 * the navigation pager covering a range of the trip's stops (stop i is where part i starts, the
 * last one the destination). {@link #stopIndex} is the part the map shows for the page, -1 for
 * the trip's start.
 */
public abstract class Page {
    public final Connection connection;
    public final LiveData<PageState> state;
    public final int stopIndex;
    private final int startIndex;
    private final int endIndex;

    protected Page(Connection connection, LiveData<PageState> state, int startIndex, int endIndex, int stopIndex) {
        this.connection = connection;
        this.state = state;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stopIndex = stopIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /** Whether the navigation is at a stop of this page now. */
    public boolean isCurrent(PageState s) {
        return s != null && s.navigating && s.stopIndex >= startIndex && s.stopIndex <= endIndex;
    }
}
