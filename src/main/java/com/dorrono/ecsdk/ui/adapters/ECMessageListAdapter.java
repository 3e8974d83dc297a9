/*
 * Adapter over a caller-owned event list, held without a copy, so deletions change the caller's
 * list too. Selection is stored by row position, and edit mode only decides whether check boxes
 * show. Leaving edit mode or deleting clears the selection. Each row's MessageHolder, kept as the
 * row tag, builds the title by event kind and marks unread incoming events. In thread mode it also
 * aligns and colours the bubble by direction. updateDate can be called again on a holder to
 * refresh the relative time without rebinding.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list and of a thread: title, text, how long ago, whether it is unread. In
 * edit mode rows get a check box for deleting several at once. In a thread (mIsThread) the user's
 * own messages sit on the right and others' on the left, with the sender named.
 */
public class ECMessageListAdapter extends BaseAdapter {
    /**
     * Read on every bind, so a change takes effect once rows are redrawn.
     */
    public boolean mIsThread;

    private final Context mContext;
    private final List<ECEventBaseData> mMessages;
    /**
     * Keys are row positions, not event ids, so the selection is dropped whenever rows can shift.
     */
    private final SparseBooleanArray mSelected = new SparseBooleanArray();
    private boolean mEditing;

    public ECMessageListAdapter(Context context, List<ECEventBaseData> messages, boolean isThread) {
        mContext = context;
        mMessages = messages;
        mIsThread = isThread;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here; the other accessors read the list directly.
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public ECEventBaseData getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The event id doubles as row id. Unsent reports carry id 0, so several rows can share it.
        return mMessages.get(position).id;
    }

    public void setEditing(boolean editing) {
        // Turning edit mode off drops the selection; turning it on keeps whatever was selected.
        mEditing = editing;
        if (!editing) {
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    public void clearSelectedItems() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the stored state changes; no redraw is requested. The visible box updates on the next
     * bind or through MessageHolder.setChecked.
     */
    public void selectItem(int position, boolean selected) {
        if (selected) {
            mSelected.put(position, true);
        } else {
            mSelected.delete(position);
        }
    }

    /**
     * Removes the events from the list and from the database.
     */
    public void deleteItems(List<ECEventBaseData> items) {
        // The items are copied first, so the database call still gets the full set even if the
        // passed list changes as mMessages shrinks.
        List<ECEventBaseData> removed = new ArrayList<>(items);
        mMessages.removeAll(removed);
        // The database copy is deleted only while the loader service exists; otherwise just the
        // in-memory list changes.
        if (ECDBLoaderService.isInstanceCreated()) {
            ECDBLoaderService.getInstance().deleteMessages(removed);
        }
        // Positions shift after removal, so the old selection would point at the wrong rows and is
        // cleared.
        mSelected.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ecmessage_list_item, parent, false);
            // A new row builds its holder once; recycled rows reuse it from the tag and are
            // rebound below.
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    /**
     * The views of one row and the event it shows.
     */
    public class MessageHolder {
        final LinearLayout bubble;
        final TextView title;
        final TextView message;
        final TextView date;
        final View unread;
        final CheckBox check;
        ECEventBaseData event;

        MessageHolder(View row) {
            bubble = row.findViewById(R.id.message_item_bubble);
            title = row.findViewById(R.id.message_item_title);
            message = row.findViewById(R.id.message_item_message);
            date = row.findViewById(R.id.message_item_date);
            unread = row.findViewById(R.id.message_item_unread);
            check = row.findViewById(R.id.message_item_check);
        }

        void bind(ECEventBaseData data, int position) {
            event = data;
            title.setText(titleOf(data));
            message.setText(data.message != null ? data.message : "");
            // Anything that is not an ECEventData counts as incoming, so it sits on the start side
            // and uses the incoming colour.
            boolean incoming = !(data instanceof ECEventData) || ((ECEventData) data).incoming;
            // Only an incoming ECEventData with no viewed timestamp is unread. Outgoing events and
            // plain base data never show the marker.
            boolean isUnread = data instanceof ECEventData && incoming && ((ECEventData) data).viewedTimestamp == null;
            unread.setVisibility(isUnread ? View.VISIBLE : View.GONE);
            check.setVisibility(mEditing ? View.VISIBLE : View.GONE);
            // The check state comes from the position map, because a recycled row's box may still
            // hold another position's state.
            check.setChecked(mSelected.get(position, false));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubble.getLayoutParams();
            // Only in a thread do outgoing messages move to the end side with the outgoing colour.
            // In the plain list every bubble starts at the start side with the incoming colour.
            params.gravity = mIsThread && !incoming ? Gravity.END : Gravity.START;
            bubble.setLayoutParams(params);
            bubble.setBackgroundResource(mIsThread && !incoming ? R.color.message_outgoing_bg : R.color.message_incoming_bg);
            updateDate();
        }

        /**
         * Shows how long ago the event happened ("5 minutes ago").
         */
        public void updateDate() {
            // A missing event or timestamp clears the text, so a recycled row never shows a stale
            // date.
            if (event == null || event.timestamp == null) {
                date.setText("");
                return;
            }
            // Minute resolution means times under a minute are not given in seconds.
            date.setText(DateUtils.getRelativeTimeSpanString(event.timestamp.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        }

        /**
         * Changes the visible box only, not the adapter's selection, so it pairs with selectItem.
         */
        public void setChecked(boolean checked) {
            check.setChecked(checked);
        }

        private String titleOf(ECEventBaseData data) {
            // An alert with no title falls through to the author-based title at the end.
            if (data instanceof ECAlertEventData && ((ECAlertEventData) data).title != null) {
                return ((ECAlertEventData) data).title;
            }
            if (data instanceof ECReportEventData) {
                String name = ((ECReportEventData) data).typeName;
                String title = mContext.getString(R.string.event_my_report_title);
                // Id 0 marks an unsent report. For a report typed Fire, the title is the not-sent
                // string, a space, the report title, then ": Fire".
                if (data.id == 0) {
                    title = mContext.getString(R.string.event_not_sent) + " " + title;
                }
                return name != null ? title + ": " + name : title;
            }
            if (data instanceof ECTriggerEventData) {
                ECTriggerEventData trigger = (ECTriggerEventData) data;
                // A trigger without a type name gets one looked up from its type id.
                return trigger.typeName != null ? trigger.typeName : ECUIUtils.getTriggerName(mContext, trigger.typeId);
            }
            if (data instanceof ECMessageEventData && ((ECMessageEventData) data).anonymous) {
                return mContext.getString(R.string.event_author_anonymous);
            }
            // Other events show the author, or the unknown-author text when none is set.
            return data.authorName != null ? data.authorName : mContext.getString(R.string.author_unknown);
        }
    }
}
