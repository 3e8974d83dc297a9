/*
 * Base delegate for payment-method rows of one runtime class M. It matches list items with
 * Class.isInstance. On each bind it first puts the recycled row back to a neutral state: delete
 * and action hidden, detail emptied. It then lets the subclass fill the row and hides the detail
 * line if it is still empty. Last, it points a tap on the row's foreground at onSelect, which by
 * default reports a list holding just this method.
 */
package co.tallato.payment_methods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;

/**
 * A row (layout payment_method_item) for one payment method of kind M: its logo, its name and a
 * detail line. A tap chooses it alone, as the Google Pay and iDEAL rows do.
 */
abstract class SinglePaymentMethodDelegate<M extends PaymentMethod> extends AdapterDelegate<List<PaymentMethod>> {

    protected final ConfHelper confHelper;
    protected final PaymentsAdapter.Callback callback;
    /**
     * Runtime class token, since M is erased. It serves both the type check in isForViewType and
     * the cast in onBindViewHolder.
     */
    private final Class<M> kind;

    SinglePaymentMethodDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback, Class<M> kind) {
        this.confHelper = confHelper;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PaymentMethod> items, int position) {
        // isInstance is false for a null item and true for subclasses of M, so a subclass item
        // also matches this delegate.
        return kind.isInstance(items.get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<PaymentMethod> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        Holder holder = (Holder) viewHolder;
        M method = kind.cast(items.get(position));
        // Holders are recycled across method kinds, so each bind resets what a subclass may have
        // changed. For example, a wallet row's visible action button would otherwise stay visible
        // when the holder is reused for a PayPal row.
        holder.foreground.setBackgroundColor(confHelper.getDataThemeBackgroundColor());
        holder.delete.setVisibility(View.GONE);
        holder.action.setVisibility(View.GONE);
        holder.detail.setText("");
        bind(holder, method);
        // Checked after bind: a PayPal account with an empty e-mail gives length 0, so the detail
        // line is GONE.
        holder.detail.setVisibility(holder.detail.length() == 0 ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a reused row always selects the method it
        // currently shows.
        holder.foreground.setOnClickListener(v -> onSelect(method));
    }

    /** Fills the row: logo, name, detail, and the delete or action button when the kind has one. */
    protected abstract void bind(Holder holder, M method);

    /**
     * Default selection: a one-element list with this method. Subclasses may override it.
     */
    protected void onSelect(M method) {
        ArrayList<PaymentMethod> selected = new ArrayList<>();
        selected.add(method);
        callback.onSelectPaymentMethods(selected);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout foreground;
        final ImageView logo;
        final TextView name;
        final TextView detail;
        final ImageView delete;
        final Button action;
        final Button autoload;

        Holder(View itemView) {
            super(itemView);
            // These three ids come from a different R class than the layout's. findViewById
            // returns null for an id the inflated layout lacks.
            foreground = itemView.findViewById(co.tallato.cmta.R.id.linearLayoutForeground);
            logo = itemView.findViewById(co.tallato.cmta.R.id.imageViewCard);
            name = itemView.findViewById(co.tallato.cmta.R.id.textViewLastFour);
            detail = itemView.findViewById(R.id.textViewPaymentDetail);
            delete = itemView.findViewById(R.id.imageViewDelete);
            action = itemView.findViewById(R.id.buttonPaymentAction);
            autoload = itemView.findViewById(R.id.buttonPaymentAutoload);
        }
    }
}
