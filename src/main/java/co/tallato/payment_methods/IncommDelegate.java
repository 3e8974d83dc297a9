/*
 * Fills a payment list row for an InComm cash method, using the shared single-method delegate with
 * Incomm.class. The row gets the InComm logo and the display name, or the localized InComm label
 * when the name is null.
 */
package co.tallato.payment_methods;

import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.payment_methods.Incomm;

/** Paying in cash at a retailer (InComm), with a barcode. */
public class IncommDelegate extends SinglePaymentMethodDelegate<Incomm> {

    public IncommDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback) {
        super(confHelper, callback, Incomm.class);
    }

    @Override
    protected void bind(Holder holder, Incomm incomm) {
        holder.logo.setImageResource(R.drawable.ic_incomm);
        holder.name.setText(incomm.getDisplayName() != null ? incomm.getDisplayName()
                : holder.itemView.getContext().getString(R.string.payment_incomm));
    }
}
