package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import app.config.AppContext;
import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionPart;
import app.data.EntryDate;
import app.data.LegStop;
import app.data.LineEntry;
import app.data.WalkLeg;
import app.format.Formatter;
import de.talnolor.android.R;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ProductLineView;

/**
 * Stand-in for the trip-planner library's trip legs adapter (outside code, not served): the rows
 * of a trip, top down: a countdown to departure, then per ride its boarding stop (tagged with the
 * {@link LegStop}), the ride (an {@link ExpandView} with the line, tagged with the
 * {@link ConnectionLeg}, showing the stops passed once known) and its alighting stop, per walk one
 * row (tagged with the {@link WalkLeg}), and, with a refresh action, a row that loads the trip
 * again. {@link #ticker} keeps the countdown current.
 */
public class ExpandableConnectionAdapter extends ConnectionAdapter {

    /** Updates the countdown row every minute while started. */
    public class Ticker implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;

        public void setConnection(Connection connection) {
            ExpandableConnectionAdapter.this.connection = connection;
            run();
        }

        public void start() {
            if (running) return;
            running = true;
            handler.postDelayed(this, 60_000L);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (countdown != null) countdown.setText(countdownText());
            if (running) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, 60_000L);
            }
        }
    }

    private final Context context;
    public Connection connection;
    public final List<View> views = new ArrayList<>();
    public final Ticker ticker = new Ticker();
    public boolean tickerEnabled = true;
    private Consumer<Connection> refreshAction;
    private TextView countdown;

    public ExpandableConnectionAdapter(AppContext host, Connection connection) {
        this.context = host.getContext();
        this.connection = connection;
        buildViews(views);
    }

    public void setRefreshAction(Consumer<Connection> refreshAction) {
        this.refreshAction = refreshAction;
        views.clear();
        buildViews(views);
    }

    public void buildViews(List<View> out) {
        countdown = text(countdownText(), 14);
        out.add(countdown);
        for (int i = 0; i < connection.getPartCount(); i++) {
            ConnectionPart part = connection.getPart(i);
            if (part instanceof ConnectionLeg) {
                ConnectionLeg leg = (ConnectionLeg) part;
                out.add(stopRow(leg.getDeparture(), true));
                TextView header = text(context.getString(R.string.haf_leg_title, leg.getName(), leg.getDirection())
                        + (Formatter.isCancelled(leg) ? " - " + context.getString(R.string.haf_ov_rt_cancelled) : ""), 16);
                ProductLineView line = new ProductLineView(context,
                        Collections.singletonList(new LineEntry(leg.getName(), leg.getProduct())));
                if (leg.hasJourneyDetails()) {
                    for (LegStop s : leg.getStops()) line.addView(text("  " + Formatter.formatTime(s.getDepartureTime())
                            + " " + s.getLocation().getName(), 12));
                    line.setOrientation(LinearLayout.VERTICAL);
                }
                ExpandView ride = new ExpandView(context, header, line);
                ride.setTag(leg);
                out.add(ride);
                out.add(stopRow(leg.getArrival(), false));
            } else if (part instanceof WalkLeg) {
                WalkLeg walk = (WalkLeg) part;
                TextView row = text(context.getString(R.string.haf_walk_row, walk.getMinutes(), walk.getMeters(),
                        walk.getArrival().getLocation().getName()), 14);
                row.setTag(walk);
                out.add(row);
            }
        }
        if (refreshAction != null) {
            TextView refresh = text(context.getString(R.string.haf_refresh), 14);
            refresh.setId(R.id.haf_connection_refresh);
            refresh.setOnClickListener(v -> refreshAction.accept(connection));
            out.add(refresh);
        }
    }

    private String countdownText() {
        long dep = EntryDate.combine(connection.getDate().getDay(), connection.getDeparture().getCurrentDepartureTime());
        long minutes = dep - new EntryDate().toMinutes();
        return minutes >= 0 ? context.getString(R.string.haf_departs_in, Formatter.formatDuration(context, (int) minutes))
                : context.getString(R.string.haf_departed);
    }

    private TextView stopRow(LegStop stop, boolean departure) {
        int planned = departure ? stop.getDepartureTime() : stop.getArrivalTime();
        int real = departure ? stop.getRealDepartureTime() : stop.getRealArrivalTime();
        StringBuilder b = new StringBuilder(Formatter.formatTime(planned));
        if (real >= 0 && real != planned) b.append(" (").append(Formatter.formatTime(real)).append(')');
        b.append("  ").append(stop.getLocation().getName());
        String platform = Formatter.getPlatformDescription(context, stop, departure);
        if (platform != null) b.append(", ").append(platform);
        if (departure ? stop.isDeparturePlatformChanged() : stop.isArrivalPlatformChanged()) {
            b.append(" (").append(context.getString(R.string.haf_descr_conn_connection_platform_changed)).append(')');
        }
        if (departure ? stop.isDepartureCancelled() : stop.isArrivalCancelled()) {
            b.append(" - ").append(context.getString(R.string.haf_ov_rt_cancelled));
        }
        TextView row = text(b.toString(), 14);
        row.setTag(stop);
        return row;
    }

    private TextView text(String s, int sp) {
        TextView t = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        t.setTextSize(sp);
        t.setText(s);
        return t;
    }

    /** Shows the rows again. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position).getTag();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return views.get(position).getTag() != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return views.get(position);
    }
}
