package app.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's save options dialog (outside code, not served): save the
 * trip, save it with an alert, or save it with change reminders, as offered.
 */
public class SaveOptionsDialog {

    public interface Listener {
        void onOptionChosen(boolean withAlert, boolean withReminder);
    }

    public final AlertDialog optionsDialog;

    public SaveOptionsDialog(Activity activity, Context context, int title, boolean offerAlert, boolean offerReminder,
            Listener listener) {
        List<CharSequence> labels = new ArrayList<>();
        List<boolean[]> choices = new ArrayList<>();
        labels.add(context.getString(R.string.haf_save_only));
        choices.add(new boolean[]{false, false});
        if (offerAlert) {
            labels.add(context.getString(R.string.haf_save_with_alert));
            choices.add(new boolean[]{true, false});
        }
        if (offerReminder) {
            labels.add(context.getString(R.string.haf_save_with_reminder));
            choices.add(new boolean[]{false, true});
        }
        optionsDialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels.toArray(new CharSequence[0]),
                        (d, which) -> listener.onOptionChosen(choices.get(which)[0], choices.get(which)[1]))
                .create();
    }
}
