/*
 * Shows an iDEAL entry in the payment methods list and reports it as selected when tapped.
 * isForViewType claims items of the Ideal type from co.tallato.sdk.post_body, onCreateViewHolder
 * inflates ideal_item, and onBindViewHolder sets the themed background and the click listener. The
 * delegate keeps its own selection list, apart from the caller's, and never clears it, so it
 * builds up distinct Ideal items over taps.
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
import co.tallato.sdk.post_body.Ideal;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class IdealAdapterDelegate extends AdapterDelegate<List<PaymentMethod>> {

    private ConfHelper confHelper;
    private PaymentsAdapter.Callback callback;
    /**
     * Created empty in the constructor and only ever grows, because nothing in this class removes
     * from it.
     */
    private ArrayList<PaymentMethod> selectedPaymentMethods;


    IdealAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        selectedPaymentMethods = new ArrayList<>();
        this.confHelper = confHelper;
        this.callback = callback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PaymentMethod> items, int position) {
        // Returns true only for an Ideal item at this position.
        return items.get(position) instanceof Ideal;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new IdealViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ideal_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<PaymentMethod> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        IdealViewHolder gvh = (IdealViewHolder) holder;
        Ideal ideal = (Ideal) items.get(position);

        // Only the background is set; the bound image and text views keep what the layout
        // inflated.
        gvh.linearLayoutForeground.setBackgroundColor(confHelper.getDataThemeBackgroundColor());

        // Each click appends this item to the delegate's list if it is not already there and
        // reports the whole list to the callback.
        gvh.linearLayoutForeground.setOnClickListener(view -> {
            // contains relies on Ideal's equals. Tapping the same row twice leaves one element in
            // the list but calls the callback twice.
            if (!selectedPaymentMethods.contains(ideal)) {
                selectedPaymentMethods.add(ideal);
            }
            callback.onSelectPaymentMethods(selectedPaymentMethods);
        });

    }

    static class IdealViewHolder extends RecyclerView.ViewHolder {
        @BindView(co.tallato.cmta.R.id.imageViewCard)
        ImageView imageViewCard;
        @BindView(co.tallato.cmta.R.id.textViewLastFour)
        TextView textViewLastFour;
        @BindView(co.tallato.cmta.R.id.linearLayoutForeground)
        LinearLayout linearLayoutForeground;

        IdealViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
