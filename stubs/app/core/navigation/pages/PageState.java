package app.core.navigation.pages;

/**
 * Stand-in for the trip-planner library's navigation page state (outside code, not served):
 * whether navigation runs, and its current stop and section.
 */
public class PageState {
    public final boolean navigating;
    public final int stopIndex;
    public final int sectionIndex;

    public PageState(boolean navigating, int stopIndex, int sectionIndex) {
        this.navigating = navigating;
        this.stopIndex = stopIndex;
        this.sectionIndex = sectionIndex;
    }
}
