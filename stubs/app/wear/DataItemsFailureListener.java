package app.wear;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Stand-in for the trip-planner library's watch data failure listener (outside code, not served):
 * without knowing what the watch shows, the trip is put on it anyway.
 */
public class DataItemsFailureListener implements OnFailureListener {
    private final WearConnection wear;
    private final ConnectionSyncTask task;

    public DataItemsFailureListener(WearConnection wear, ConnectionSyncTask task) {
        this.wear = wear;
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        task.run(null);
    }
}
