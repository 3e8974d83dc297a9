/*
 * RecyclerView adapter over a caller-owned list of organizations waiting for activation. Each row
 * binds its two buttons to resend or remove for the organization it shows. Both calls show a modal
 * spinner and pass a fresh ECUIClientData. On error they dismiss the spinner and toast the
 * server's message. A successful removal removes the entry from a copy of the stored list and
 * saves that copy through ECOrganizationHelper. mValues itself is not changed here, so the rows
 * update only when the owner supplies new data.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Private organizations waiting for activation: each row can send the activation again or give up
 * the request (the organization then leaves the list).
 */
public class ECOrganizationNotActivatedRecyclerViewAdapter extends RecyclerView.Adapter<ECOrganizationNotActivatedRecyclerViewAdapter.ViewHolder> {
    private final List<ECOrganizationData> mValues;
    private final Context mContext;

    public ECOrganizationNotActivatedRecyclerViewAdapter(List<ECOrganizationData> items, Context context) {
        mValues = items;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ecorganization_not_activated_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners read holder.mItem at click time, so a recycled holder always acts on the
        // organization it currently shows.
        holder.mItem = mValues.get(position);
        holder.mName.setText(holder.mItem.name);
        holder.mResend.setOnClickListener(v -> resend(holder.mItem));
        holder.mRemove.setOnClickListener(v -> remove(holder.mItem));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    private void resend(ECOrganizationData organization) {
        // A single-space message makes the spinner show without text.
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
        dialog.show();
        ECSDK.resendActivation(mContext, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                dialog.dismiss();
                // The list stays as it is; only a toast confirms that the activation was sent.
                Toast.makeText(mContext, R.string.activation_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAPIProgress(long progress, long max) {
            }

            @Override
            public void onAPIError(ECError error) {
                dialog.dismiss();
                Toast.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }, new ECUIClientData(mContext), organization);
    }

    private void remove(ECOrganizationData organization) {
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
        dialog.show();
        ECSDK.removeActivation(mContext, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                dialog.dismiss();
                // The stored list is copied, so the helper's own list is not changed before the
                // reduced one is saved.
                List<ECOrganizationData> remaining = new ArrayList<>(ECOrganizationHelper.getNotActiveOrgs(mContext));
                // remove matches by ECOrganizationData's equals. When no entry matches, the list
                // is saved unchanged.
                remaining.remove(organization);
                ECOrganizationHelper.setNotActivatedOrgs(mContext, remaining);
            }

            @Override
            public void onAPIProgress(long progress, long max) {
            }

            @Override
            public void onAPIError(ECError error) {
                // The spinner is dismissed on both paths, so it never stays on screen after a
                // reply.
                dialog.dismiss();
                Toast.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }, new ECUIClientData(mContext), organization);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final View mResend;
        final View mRemove;
        ECOrganizationData mItem;

        ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.org_not_activated_name);
            mResend = view.findViewById(R.id.org_not_activated_resend_btn);
            mRemove = view.findViewById(R.id.org_not_activated_remove_btn);
        }
    }
}
