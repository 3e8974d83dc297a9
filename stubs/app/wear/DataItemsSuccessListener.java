package app.wear;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;

/**
 * Stand-in for the trip-planner library's watch data listener (outside code, not served): finds
 * the trip the watch shows (the item at the path) and runs the sync with it.
 */
public class DataItemsSuccessListener implements OnSuccessListener<DataItemBuffer> {
    private final WearConnection wear;
    private final String path;
    private final ConnectionSyncTask task;

    public DataItemsSuccessListener(WearConnection wear, String path, ConnectionSyncTask task) {
        this.wear = wear;
        this.path = path;
        this.task = task;
    }

    @Override
    public void onSuccess(DataItemBuffer items) {
        String shown = null;
        for (DataItem item : items) {
            if (path.equals(item.getUri().getPath())) shown = DataMapItem.fromDataItem(item).getDataMap().getString("key");
        }
        items.release();
        task.run(shown);
    }
}
