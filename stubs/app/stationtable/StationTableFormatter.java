package app.stationtable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.data.DepartureEntry;
import app.data.LegStop;
import app.data.Message;
import app.format.Formatter;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's station board formatter (outside code, not served): the
 * texts of a departure-board row. Disruptions show with an icon; other messages as text.
 */
public class StationTableFormatter {
    public final Context context;

    public StationTableFormatter(Context context) {
        this.context = context;
    }

    /** The entry's messages that are not disruptions; null without any. */
    public EntryMessageAdapter createMessageAdapter(DepartureEntry entry) {
        List<Message> out = new ArrayList<>();
        for (Message m : entry.getMessages()) if (!"disruption".equals(m.getCategory())) out.add(m);
        return out.isEmpty() ? null : new EntryMessageAdapter(context, out);
    }

    /** The entry's disruptions (shown as icons); null without any. */
    public EntryMessageAdapter createMessageIconAdapter(DepartureEntry entry) {
        List<Message> out = new ArrayList<>();
        for (Message m : entry.getMessages()) if ("disruption".equals(m.getCategory())) out.add(m);
        return out.isEmpty() ? null : new EntryMessageAdapter(context, out);
    }

    public String createStopName(LegStop stop, boolean departure) {
        return stop.getLocation().getName();
    }

    public String createPlatformText(LegStop stop, boolean departure) {
        String platform = stop.getPlatform(departure);
        return platform == null ? null : context.getString(R.string.haf_platform, platform);
    }

    public CharSequence createMessageText(DepartureEntry entry, boolean departure) {
        EntryMessageAdapter a = createMessageAdapter(entry);
        return a == null ? null : a.getDescription();
    }

    public Drawable createMessageIcon(DepartureEntry entry) {
        return createMessageIconAdapter(entry) == null ? null
                : context.getResources().getDrawable(R.drawable.haf_push_info_icon, context.getTheme());
    }

    public String createTimeText(LegStop stop, boolean departure) {
        int planned = departure ? stop.getDepartureTime() : stop.getArrivalTime();
        int real = departure ? stop.getRealDepartureTime() : stop.getRealArrivalTime();
        return Formatter.formatTime(planned) + (real >= 0 && real != planned ? " (" + Formatter.formatTime(real) + ")" : "");
    }
}
