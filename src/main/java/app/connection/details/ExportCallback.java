/*
 * Receives the outcome of one connection export and forwards each case to a task run on the UI
 * thread, holding the screen, progress dialog and subscription those tasks need; a success also
 * logs usage with the subscription's key.
 */
package app.connection.details;

import android.app.ProgressDialog;

import app.data.Subscription2;
import app.format.Formatter;
import app.push.export.ExportListener;
import app.util.AppUtils;

/**
 * Callback for the export of a connection.
 */
public class ExportCallback implements ExportListener {

    public final ConnectionDetailsScreen screen;
    public final ProgressDialog dialog;
    public final Subscription2 subscription;

    public ExportCallback(
            ConnectionDetailsScreen screen,
             ProgressDialog dlg, Subscription2 pc) {
        this.screen = screen;
        this.dialog = dlg;
        this.subscription = pc;
    }

    @Override
    public void onError(CharSequence message) {
        AppUtils.runOnUiThread(new ExportErrorTask(this, message));
    }

    @Override
    public void onCancelled() {
        AppUtils.runOnUiThread(new ExportCancelledTask(this));
    }

    @Override
    public void onSuccess() {
        AppUtils.runOnUiThread(new ExportSuccessTask(this));
        // Usage is logged on the calling thread after the success task has been handed over.
        Formatter.logUsage(1, subscription.getKey());
    }
}
