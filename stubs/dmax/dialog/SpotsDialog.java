// Stand-in for SpotsDialog 1.x, dmax.dialog.SpotsDialog with its Builder (only 0.7 is served, and a
// Builder cannot be added to its class from outside): an AlertDialog showing a spinning progress
// indicator and the message.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {

    private SpotsDialog(Context context, CharSequence message, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // This stub shows a platform ProgressBar beside the message, whereas the SpotsDialog
        // library draws its own animated row of moving spots.
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        setView(content);
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context, message, cancelable);
        }
    }
}
