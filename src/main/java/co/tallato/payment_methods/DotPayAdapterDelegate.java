/*
 * Fills a payment list row for a DotPay method, using the shared single-method delegate with
 * DotPay.class. The row gets the DotPay logo and the method's display name, or the localized
 * DotPay label when that name is null.
 */
package co.tallato.payment_methods;

import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.payment_methods.DotPay;

/** Paying on DotPay's web page. */
public class DotPayAdapterDelegate extends SinglePaymentMethodDelegate<DotPay> {

    public DotPayAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        super(confHelper, callback, DotPay.class);
    }

    @Override
    protected void bind(Holder holder, DotPay dotPay) {
        holder.logo.setImageResource(R.drawable.ic_dot_pay);
        holder.name.setText(dotPay.getDisplayName() != null ? dotPay.getDisplayName()
                : holder.itemView.getContext().getString(R.string.payment_dotpay));
    }
}
