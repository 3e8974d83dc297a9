package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.data.Message;

/**
 * Stand-in for the trip-planner library's message list adapter (outside code, not served): the
 * messages of an item, one row each (head in bold, then the text); {@link #rebuild} collects them
 * again from {@link #connection}. Callers change the item and rebuild under this adapter's lock.
 */
public abstract class MessageListAdapter<T> extends ListAdapter2<T> {
    protected final Context context;
    public T connection;
    public final List<Message> messages = new ArrayList<>();

    protected MessageListAdapter(Context context, T connection) {
        this.context = context;
        this.connection = connection;
    }

    public abstract void rebuild();

    @Override
    public synchronized int getCount() {
        return messages.size();
    }

    @Override
    public synchronized Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message m = getItem(position);
        TextView row = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        SpannableStringBuilder text = new SpannableStringBuilder(m.getHead());
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append('\n').append(m.getText());
        row.setText(text);
        row.setTag(m);
        return row;
    }
}
