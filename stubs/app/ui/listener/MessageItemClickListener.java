package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.data.Message;
import de.talnolor.android.R;
import de.talnolor.ui.view.CustomListView;

/**
 * Stand-in for the trip-planner library's message tap listener (outside code, not served): shows
 * the tapped message in full.
 */
public class MessageItemClickListener implements CustomListView.OnItemClickListener {
    private final Context context;

    public MessageItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Object tag = view == null ? null : view.getTag();
        if (!(tag instanceof Message)) return;
        Message m = (Message) tag;
        new AlertDialog.Builder(parent.getContext()).setTitle(m.getHead()).setMessage(m.getText())
                .setPositiveButton(R.string.haf_ok, null).show();
    }
}
