/*
 * Fills a payment list row for a PayNearMe method, using the shared single-method delegate with
 * the PayNearMe post-body class. The row gets the PayNearMe logo and the display name, or the
 * localized PayNearMe label if the name is null.
 */
package co.tallato.payment_methods;

import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.post_body.PayNearMe;

/** Paying in cash through PayNearMe. */
public class PayNearMeAdapterDelegate extends SinglePaymentMethodDelegate<PayNearMe> {

    public PayNearMeAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        super(confHelper, callback, PayNearMe.class);
    }

    @Override
    protected void bind(Holder holder, PayNearMe payNearMe) {
        holder.logo.setImageResource(R.drawable.pay_near_me_logo);
        holder.name.setText(payNearMe.getDisplayName() != null ? payNearMe.getDisplayName()
                : holder.itemView.getContext().getString(R.string.payment_pay_near_me));
    }
}
