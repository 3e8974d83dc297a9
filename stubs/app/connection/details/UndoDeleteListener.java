package app.connection.details;

import android.view.View;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * "Undo" after deleting a saved trip saves it again.
 */
public class UndoDeleteListener implements View.OnClickListener {
    private final ConnectionDetailsScreen.SaveClickListener listener;

    public UndoDeleteListener(ConnectionDetailsScreen.SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.saveConnection();
    }
}
