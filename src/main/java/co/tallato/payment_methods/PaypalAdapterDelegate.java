/*
 * Row delegate for stored PayPal accounts in the payment methods list. The base class picks out
 * BraintreePaypalPaymentMethod items, resets the reused row and then calls bind. bind fills in the
 * row and wires its delete icon. A tap on the row goes to the PayPal-specific callback instead of
 * the base class's generic selection.
 */
package co.tallato.payment_methods;

import android.view.View;

import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;

/** A stored PayPal account: its e-mail; it can be chosen or deleted. */
public class PaypalAdapterDelegate extends SinglePaymentMethodDelegate<BraintreePaypalPaymentMethod> {

    public PaypalAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        super(confHelper, callback, BraintreePaypalPaymentMethod.class);
    }

    @Override
    protected void bind(Holder holder, BraintreePaypalPaymentMethod payPal) {
        holder.logo.setImageResource(R.drawable.ic_paypal);
        holder.name.setText(R.string.payment_paypal);
        holder.detail.setText(payPal.getEmail());
        holder.delete.setVisibility(View.VISIBLE);
        // The delete icon has to be shown here because the base class hides it before every bind.
        holder.delete.setOnClickListener(v -> callback.onDeletePaypal(payPal));
    }

    @Override
    protected void onSelect(BraintreePaypalPaymentMethod payPal) {
        // Replaces the base class's one-element list with the dedicated PayPal callback.
        callback.onSelectPaypal(payPal);
    }
}
