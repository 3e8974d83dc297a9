/*
 * Shows the topics it is given, one row each, with a switch bound to the topic's subscribed flag.
 * The adapter keeps the list reference passed to the constructor and changes the topic objects in
 * that list. Flipping a switch sends a subscribe or unsubscribe request for that single topic in
 * the active organization. The API result then writes the flag. On failure the row is rebound,
 * which returns the switch to its old position.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import java.util.Collections;
import java.util.List;

/**
 * The alert topics of the active organization with a switch each; flipping one subscribes or
 * unsubscribes at once, and a failed request flips it back.
 */
public class ECTopicDataRecyclerViewAdapter extends RecyclerView.Adapter<ECTopicDataRecyclerViewAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; positions and getItemCount follow it.
     */
    private final List<ECTopicData> mValues;

    public ECTopicDataRecyclerViewAdapter(List<ECTopicData> items) {
        mValues = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ectopic_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // holder.mItem is replaced on every bind, and the listener below reads it when it fires,
        // so a recycled row acts on the topic it currently shows.
        holder.mItem = mValues.get(position);
        holder.mName.setText(holder.mItem.name);
        // The listener is removed before setChecked so that restoring the bound state does not
        // fire change() and send a request.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setChecked(holder.mItem.subscribed);
        holder.mSwitch.setContentDescription(holder.mItem.name);
        holder.mSwitch.setOnCheckedChangeListener((button, checked) -> change(button, holder.mItem, checked));
    }

    /**
     * Without an active organization no request is sent.
     */
    private void change(CompoundButton button, ECTopicData topic, boolean subscribe) {
        Context context = button.getContext();
        ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(context);
        if (organization == null) {
            return;
        }
        ECAPIListener listener = new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                // Stores the new state so later binds show it.
                topic.subscribed = subscribe;
            }

            @Override
            public void onAPIProgress(long progress, long max) {
            }

            @Override
            public void onAPIError(ECError error) {
                // Stores the opposite of the requested state and rebinds the row, whose switch
                // then follows the flag. For example, the user turns a topic on, the request
                // fails, subscribed becomes false and the switch shows off again.
                topic.subscribed = !subscribe;
                notifyItemChanged(mValues.indexOf(topic));
                Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
            }
        };
        // Each flip sends a request for exactly one topic.
        if (subscribe) {
            ECSDK.subscribeToTopics(context, listener, new ECUIClientData(context), organization, Collections.singletonList(topic));
        } else {
            ECSDK.unsubscribeToTopics(context, listener, new ECUIClientData(context), organization, Collections.singletonList(topic));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * mItem is the topic last bound to this row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final SwitchCompat mSwitch;
        ECTopicData mItem;

        ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.topic_item_name);
            mSwitch = view.findViewById(R.id.topic_item_switch);
        }
    }
}
