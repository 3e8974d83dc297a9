/*
 * Shows a Google Pay entry in the payment methods list and reports it as the chosen method when
 * tapped. isForViewType claims GooglePay items, onCreateViewHolder inflates google_pay_item, and
 * onBindViewHolder sets the themed background and the click listener. The selection list belongs
 * to this delegate, not to the caller or to the other delegates, and it holds at most the one
 * tapped item.
 */
package co.tallato.payment_methods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.GooglePay;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

class GooglePayAdapterDelegate extends AdapterDelegate<List<PaymentMethod>> {

    private ConfHelper confHelper;
    private PaymentsAdapter.Callback callback;
    /**
     * Created empty in the constructor and reused for every click, so the callback receives the
     * same list object each time.
     */
    private ArrayList<PaymentMethod> selectedPaymentMethods;


    public GooglePayAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        selectedPaymentMethods = new ArrayList<>();
        this.confHelper = confHelper;
        this.callback = callback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PaymentMethod> items, int position) {
        // Returns true only for a GooglePay item at this position.
        return items.get(position) instanceof GooglePay;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GooglePayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.google_pay_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<PaymentMethod> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        GooglePayViewHolder gvh = (GooglePayViewHolder) holder;
        GooglePay pay = (GooglePay) items.get(position);

        // Only the background is set; the bound image and text views keep what the layout
        // inflated.
        gvh.linearLayoutForeground.setBackgroundColor(confHelper.getDataThemeBackgroundColor());

        // Each click replaces the delegate's list with this item and passes the whole list to the
        // callback.
        gvh.linearLayoutForeground.setOnClickListener(view -> {
            selectedPaymentMethods.clear();
            selectedPaymentMethods.add(pay);
            // The list is passed by reference, so if the callback keeps it, a later tap changes
            // what it holds.
            callback.onSelectPaymentMethods(selectedPaymentMethods);
        });

    }

    static class GooglePayViewHolder extends RecyclerView.ViewHolder {
        @BindView(co.tallato.cmta.R.id.imageViewCard)
        ImageView imageViewCard;
        @BindView(co.tallato.cmta.R.id.textViewLastFour)
        TextView textViewLastFour;
        @BindView(co.tallato.cmta.R.id.linearLayoutForeground)
        LinearLayout linearLayoutForeground;

        GooglePayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
