package app.wear;

import com.google.android.gms.wearable.PutDataMapRequest;

import app.data.Connection;

/**
 * Stand-in for the trip-planner library's watch sync task (outside code, not served): puts the
 * trip on the watch's dashboard unless the watch already shows it.
 */
public class ConnectionSyncTask {
    static final String PATH = "/talnolor/dashboard/connection_phone";
    private final WearClient client;
    private final Connection connection;
    private final WearConnection wear;
    private final WearConnection.Callback<com.google.android.gms.wearable.DataItem> callback;

    public ConnectionSyncTask(WearClient client, Connection connection, WearConnection wear,
            WearConnection.Callback<com.google.android.gms.wearable.DataItem> callback) {
        this.client = client;
        this.connection = connection;
        this.wear = wear;
        this.callback = callback;
    }

    /** @param shownKey the key of the trip the watch shows now, or null */
    public void run(String shownKey) {
        if (connection.getReconstructionKey().equals(shownKey)) return;
        PutDataMapRequest put = PutDataMapRequest.create(PATH);
        put.getDataMap().putString("key", connection.getReconstructionKey());
        put.getDataMap().putString("trip", connection.getJson());
        wear.dataClient.putDataItem(put.asPutDataRequest().setUrgent())
                .addOnSuccessListener(item -> {
                    if (callback != null) callback.onSuccess(item);
                })
                .addOnFailureListener(e -> {
                    if (callback != null) callback.onFailure(-1);
                });
    }
}
