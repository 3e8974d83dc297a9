/*
 * List adapter over a caller-owned list of ECGenericData that shows each item's name, plus a
 * chevron when its nested list has entries.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrono.ecsdk.api.model.ECGenericData;
import com.dorrono.ecsdk.ui.R;

import java.util.List;

/**
 * The choices of a report option, one row each; a choice with sub-choices shows a chevron.
 */
public class ECGenericDataAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ECGenericData> mItems;

    public ECGenericDataAdapter(Context context, List<ECGenericData> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ECGenericData getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the item's own id, not from its position.
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is kept: a reused row has its two views looked up again and is fully
        // rebound on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.adapter_ecgeneric_data_item, parent, false);
        ECGenericData item = getItem(position);
        ((TextView) row.findViewById(R.id.generic_item_name)).setText(item.name);
        // A null or empty sub-list hides the chevron with GONE, so it takes no space in the row.
        row.findViewById(R.id.generic_item_chevron).setVisibility(item.list != null && !item.list.isEmpty() ? View.VISIBLE : View.GONE);
        return row;
    }
}
