package app.tracking;

import de.talnolor.trm.TrmLocationType;

/**
 * Stand-in for the trip-planner library's screen tracking information (outside code, not served).
 */
public class TrackingInfo {
    public final ScreenType screenType;
    public final TrmLocationType locationType;
    public final Object extra;

    public TrackingInfo(ScreenType screenType, TrmLocationType locationType, Object extra) {
        this.screenType = screenType;
        this.locationType = locationType;
        this.extra = extra;
    }
}
