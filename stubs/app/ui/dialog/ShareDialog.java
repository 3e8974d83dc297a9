package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.UiHelper;
import app.calendar.CalendarEntry;
import app.config.Settings2;
import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionPart;
import app.data.WalkLeg;
import app.format.Formatter;
import app.util.AppUtils;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's share dialog (outside code, not served): sends the trip
 * as text by e-mail or SMS, or puts it in the calendar, as the EXPORT_DIALOG_* settings allow.
 */
public class ShareDialog {
    public final AlertDialog shareDialog;

    public ShareDialog(Context context, Connection connection) {
        List<CharSequence> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        String text = describe(context, connection);
        if (Settings2.instance.properties.getBoolean("EXPORT_DIALOG_EMAIL", true)) {
            labels.add(context.getString(R.string.haf_share_email));
            actions.add(() -> context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, connection.toString()).putExtra(Intent.EXTRA_TEXT, text), null)));
        }
        if (Settings2.instance.properties.getBoolean("EXPORT_DIALOG_SMS", true) && AppUtils.canSendSms(context)) {
            labels.add(context.getString(R.string.haf_share_sms));
            actions.add(() -> context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text)));
        }
        if (Settings2.instance.properties.getBoolean("EXPORT_DIALOG_CALENDAR", true)) {
            labels.add(context.getString(R.string.haf_share_calendar));
            actions.add(() -> UiHelper.addToCalendar(context, new CalendarEntry(connection)));
        }
        shareDialog = new AlertDialog.Builder(context).setTitle(R.string.haf_details_export)
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> actions.get(which).run())
                .create();
    }

    /** The trip as text: day, then one line per ride or walk. */
    static String describe(Context context, Connection connection) {
        StringBuilder b = new StringBuilder(connection.toString());
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConnectionPart p = connection.getPart(i);
            b.append('\n').append(Formatter.formatTime(p.getDeparture().getCurrentDepartureTime())).append(' ')
                    .append(p.getDeparture().getLocation().getName()).append(" - ")
                    .append(Formatter.formatTime(p.getArrival().getCurrentArrivalTime())).append(' ')
                    .append(p.getArrival().getLocation().getName());
            if (p instanceof ConnectionLeg) b.append(" (").append(p.getName()).append(')');
            else if (p instanceof WalkLeg) b.append(" (").append(context.getString(R.string.haf_walk)).append(')');
        }
        return b.toString();
    }
}
