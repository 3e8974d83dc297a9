package app.wear;

import com.google.android.gms.wearable.CapabilityInfo;

/**
 * Stand-in for the trip-planner library's watch capability listener (outside code, not served):
 * records whether a reachable watch offers the capability and tells the callback.
 */
public class CapabilityListener {

    public interface Callback {
        void onCapability(boolean available);
    }

    private final Callback callback;

    public CapabilityListener(Callback callback) {
        this.callback = callback;
    }

    void onResult(CapabilityInfo info) {
        boolean available = info != null && !info.getNodes().isEmpty();
        WearState.watchAvailable = available;
        callback.onCapability(available);
    }
}
