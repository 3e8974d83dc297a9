/*
 * Shows the passes in use as full pass cards in a RecyclerView. The caller supplies the list
 * through setPasses, and every row is redrawn. Each row holder is built by the injected
 * PassViewFactory and then bound to the pass at its position, together with that pass's
 * unavailable flag.
 */
package co.tallato.use_tickets.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Pass;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.RowViewHolder;

/**
 * The passes in use drawn as full pass cards, with the rows the organisation configures.
 */
public class UseTicketsActiveTicketsAdapter extends RecyclerView.Adapter<RowViewHolder> {

    @Inject
    PassViewFactory passViewFactory;
    @Inject
    ConfHelper confHelper;

    /**
     * Starts empty, so getItemCount returns 0 until setPasses is first called.
     */
    private List<Pass> passes = new ArrayList<>();

    public UseTicketsActiveTicketsAdapter(Context context) {
        // Injection runs here, so the factory is set before the RecyclerView first calls
        // onCreateViewHolder.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    public void setPasses(List<Pass> passes) {
        // Keeps the caller's list rather than a copy, so it must not be null. Later changes to
        // that list show only after another notify call.
        this.passes = passes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return passViewFactory.createPassViewHolderConfigs(parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        Pass pass = passes.get(position);
        holder.bindPass(pass, pass.isUnavailable());
    }

    @Override
    public int getItemCount() {
        return passes.size();
    }
}
