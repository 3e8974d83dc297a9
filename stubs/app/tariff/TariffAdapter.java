package app.tariff;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.ContentType;
import app.format.Formatter;
import de.talnolor.android.R;
import de.talnolor.app.MainConfig;

/**
 * Stand-in for the trip-planner library's fare list adapter (outside code, not served): a message
 * row when there is one, then the fares that pass the chosen filters, under their group names when
 * grouped. Tapping a fare tells the listener.
 */
public class TariffAdapter extends RecyclerView.Adapter<TariffAdapter.Row> {

    static class Row extends RecyclerView.ViewHolder {
        Row(TextView view) {
            super(view);
        }
    }

    protected final Context context;
    protected final TariffBuilder.TariffOverview overview;
    /** Whether load errors are shown as toasts too. */
    public final boolean notifyErrors;
    private final FilterSelections selections;
    private final TariffListListener listener;
    private final MainConfig.TariffListMode mode;
    /** A message shown above the fares (a load error), or null. */
    public String message;
    private final List<Object> rows = new ArrayList<>();

    public TariffAdapter(Context context, TariffBuilder.TariffOverview overview, TariffBuilder.TariffOverview messages,
            boolean notifyErrors, FilterSelections selections, TariffListListener listener, MainConfig.TariffListMode mode) {
        this.context = context;
        this.overview = overview;
        this.notifyErrors = notifyErrors;
        this.selections = selections;
        this.listener = listener;
        this.mode = mode;
        build();
    }

    private void build() {
        rows.clear();
        if (message != null && !message.isEmpty()) rows.add(message);
        if (overview == null) return;
        for (TariffBuilder.Group g : overview.groups) {
            List<TariffBuilder.Option> shown = new ArrayList<>();
            for (TariffBuilder.Option o : g.options) if (selections == null || selections.accepts(o)) shown.add(o);
            if (shown.isEmpty()) continue;
            if (mode == MainConfig.TariffListMode.GROUPED) rows.add(new StringBuilder(g.name));
            rows.addAll(shown);
        }
    }

    /** Shows the fares again (after a filter or the message changed). */
    public void refresh() {
        build();
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView t = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(t);
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        TextView t = (TextView) holder.itemView;
        Object row = rows.get(position);
        t.setOnClickListener(null);
        t.setTag(row);
        if (row instanceof TariffBuilder.Option) {
            TariffBuilder.Option o = (TariffBuilder.Option) row;
            String text = o.content.title + "  " + Formatter.formatPrice(o.content.price, overview.currency);
            if (o.content.type == ContentType.TARIFF_WITH_TALLATO) text += "  " + context.getString(R.string.haf_fare_in_app);
            t.setText(text);
            t.setTypeface(null, Typeface.NORMAL);
            t.setOnClickListener(v -> listener.onTariffSelected(o, overview.currency));
        } else {
            t.setText(row.toString());
            t.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
