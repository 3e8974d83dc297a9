package app.wear;

import android.content.Context;

import com.google.android.gms.wearable.DataItem;

import app.data.Connection;
import de.talnolor.app.TalnolorApplication;

/**
 * Stand-in for the trip-planner library's watch client (outside code, not served): pins a trip to
 * the paired watch through the Wearable data layer.
 */
public class WearClient {
    public static final WearClient instance = new WearClient();
    public final Context context = TalnolorApplication.getContext();

    private WearClient() {
    }

    public void pinConnection(Connection connection, WearConnection.Callback<DataItem> callback) {
        new ConnectionSyncTask(this, connection, WearConnection.get(context), callback).run(null);
    }
}
