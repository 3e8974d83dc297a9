package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.Product;
import app.data.lines.LineItem;
import app.data.lines.LineSelection;

/**
 * Stand-in for the trip-planner library's legend adapter (outside code, not served): one row per
 * product, in its colour.
 */
public class LegendAdapter extends BaseAdapter {
    private final Context context;
    private final LineSelection<Product> selection;

    public LegendAdapter(Context context, LineSelection<Product> selection, Object listener) {
        this.context = context;
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return selection.items.size();
    }

    @Override
    public Object getItem(int position) {
        return selection.items.get(position).item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineItem<Product> item = selection.items.get(position);
        TextView row = new TextView(context);
        row.setText("\u25A0 " + item.item.getName());
        row.setTextColor(item.style.textColor != -1 ? item.style.textColor : item.item.getColor());
        return row;
    }
}
