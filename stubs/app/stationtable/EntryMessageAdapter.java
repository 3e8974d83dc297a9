package app.stationtable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.data.Message;

/**
 * Part of the trip-planner library stand-in: the messages of a departure-board entry, with a text
 * that reads them all out.
 */
public class EntryMessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<Message> messages;

    public EntryMessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    public String getDescription() {
        StringBuilder b = new StringBuilder();
        for (Message m : messages) {
            if (b.length() > 0) b.append("; ");
            b.append(m.getHead());
        }
        return b.toString();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView t = new TextView(context);
        t.setText(getItem(position).getHead());
        return t;
    }
}
