package app.wear;

import android.content.Context;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.Wearable;

/**
 * Stand-in for the trip-planner library's watch connection (outside code, not served): the
 * Wearable data layer (Google Play services) of the phone.
 */
public class WearConnection {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(int code);
    }

    private static WearConnection instance;
    public final DataClient dataClient;
    private final Context context;

    private WearConnection(Context context) {
        this.context = context.getApplicationContext();
        dataClient = Wearable.getDataClient(this.context);
    }

    public static synchronized WearConnection get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new WearConnection(context);
        return instance;
    }

    /** Asks which reachable watches offer the capability. */
    public void findCapability(String capability, CapabilityListener listener) {
        Wearable.getCapabilityClient(context).getCapability(capability, CapabilityClient.FILTER_REACHABLE)
                .addOnSuccessListener(listener::onResult)
                .addOnFailureListener(e -> listener.onResult(null));
    }
}
