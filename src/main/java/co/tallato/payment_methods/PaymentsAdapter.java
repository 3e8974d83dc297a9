/*
 * Displays a mixed list of PaymentMethod items in a RecyclerView by handing each per-position call
 * to an AdapterDelegatesManager. The constructor fills the manager with one delegate per payment
 * kind, and every delegate reports user actions through the shared Callback. The adapter owns its
 * own copy of the list: setPaymentMethods replaces it, while removeItem and restoreItem edit it in
 * place and send matching change notifications.
 */
package co.tallato.payment_methods;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.post_body.Ideal;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter {

    /**
     * Implemented by the host of the list; delegates call these methods when a row is selected or
     * deleted, or when a wallet row asks to load money.
     */
    public interface Callback {
        void onDeleteCard(Card c);
        void onDeletePaypal(BraintreePaypalPaymentMethod paypalPaymentMethod);
        void onSelectPaypal(BraintreePaypalPaymentMethod paypalPaymentMethod);
        void onSelectCard(Card card);
        void onSelectIdeal(Ideal ideal);
        void onSelectGooglePay(GooglePay googlePay);
        void onSelectPaymentMethods(ArrayList<PaymentMethod> paymentMethods);
        void onClickLoadMoney(Wallet wallet);
    }

    /**
     * Passed to the card delegate at construction; the adapter does not read it again.
     */
    private boolean isSplitPaymentSelected;
    private final AdapterDelegatesManager<List<PaymentMethod>> delegatesManager;

    /**
     * Internal copy. setPaymentMethods copies the elements in, so later edits to the caller's list
     * do not change what is shown until it is set again.
     */
    private final List<PaymentMethod> paymentMethods = new ArrayList<>();

    PaymentsAdapter(ConfHelper confHelper, Callback callback, boolean isSplitPaymentSelected, Context context, ArrayList<PaymentMethod> paymentMethods1, boolean isSelectable) {
        // Stable ids depend on getItemId returning the same id for the same item across data
        // changes.
        setHasStableIds(true);
        this.isSplitPaymentSelected = isSplitPaymentSelected;
        delegatesManager = new AdapterDelegatesManager<>();
        // The card delegate also receives paymentMethods1 and isSelectable. That list is separate
        // from the adapter's own list and is not updated by setPaymentMethods.
        delegatesManager.addDelegate(new CardAdapterDelegate(confHelper, callback, context, this.isSplitPaymentSelected, paymentMethods1, isSelectable));
        delegatesManager.addDelegate(new PaypalAdapterDelegate(confHelper, callback));
        delegatesManager.addDelegate(new IdealAdapterDelegate(confHelper, callback));
        delegatesManager.addDelegate(new GooglePayAdapterDelegate(confHelper, callback));
        delegatesManager.addDelegate(new PayNearMeAdapterDelegate(confHelper, callback));
        delegatesManager.addDelegate(new DotPayAdapterDelegate(confHelper, callback));
        delegatesManager.addDelegate(new WalletAdapterDelegate(confHelper, callback));
        delegatesManager.addDelegate(new IncommDelegate(confHelper, callback));
    }

    @Override
    public int getItemViewType(int position) {
        // The manager asks the delegates, in the order they were added, whether each one handles
        // the item, and it throws if none matches.
        return delegatesManager.getItemViewType(paymentMethods, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(paymentMethods, position, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position, @NonNull List payloads) {
        delegatesManager.onBindViewHolder(paymentMethods, position, holder, payloads);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so two items with equal hash codes share an id, and an
        // item's id changes if its hash changes.
        return paymentMethods.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods.clear();
        this.paymentMethods.addAll(paymentMethods);
        // Replaces the whole list with one full refresh, so no per-item animations run.
        notifyDataSetChanged();
    }

    void removeItem(int position) {
        // position must be in 0 to size-1, or List.remove throws IndexOutOfBoundsException.
        paymentMethods.remove(position);
        notifyItemRemoved(position);
    }

    void restoreItem(@NonNull PaymentMethod item, int position) {
        // A position equal to the current size appends. For example, after position 2 is removed
        // from a three-item list, restoreItem(item, 2) puts the item back at the end.
        paymentMethods.add(position, item);
        notifyItemInserted(position);
    }
}
