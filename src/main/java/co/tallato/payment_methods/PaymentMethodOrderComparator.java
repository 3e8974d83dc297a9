/*
 * Sorts payment methods by the position their kind holds in PaymentOrderIds. nameOf maps a
 * method's class to its PaymentsOrderName, position looks that name up, and compare orders the
 * resulting integers. Kinds without a position sort last.
 */
package co.tallato.payment_methods;

import java.util.Comparator;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.config.PaymentOrderIds;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.PaymentsOrderName;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.PayNearMe;

/**
 * Orders payment methods as the payment options are listed (PaymentOrderIds): wallets, Google
 * Pay, cards, PayPal, iDEAL, DotPay, PayNearMe, cash (InComm). The sort is stable, so methods of
 * one kind keep their order.
 */
public class PaymentMethodOrderComparator implements Comparator<PaymentMethod> {

    @Inject
    ConfHelper confHelper;

    private final PaymentOrderIds orderIds = new PaymentOrderIds();

    public PaymentMethodOrderComparator() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public int compare(PaymentMethod first, PaymentMethod second) {
        // Integer.compare is used instead of subtraction, so Integer.MAX_VALUE for an unlisted
        // kind cannot overflow into the wrong sign. Methods of the same kind compare as 0, so a
        // stable sort such as List.sort keeps them in their input order.
        return Integer.compare(position(first), position(second));
    }

    private int position(PaymentMethod method) {
        // The key is the enum constant's name, such as "card" for PaymentsOrderName.card. With
        // wallet at 0 and card at 2, compare(wallet, card) is negative. A kind with no entry gets
        // Integer.MAX_VALUE and sorts after every listed kind.
        Integer position = orderIds.get(nameOf(method).name());
        return position == null ? Integer.MAX_VALUE : position;
    }

    /**
     * The checks run in this order, so a class that matches two of them takes the first match. Any
     * other class throws IllegalArgumentException, which aborts the whole sort.
     */
    static PaymentsOrderName nameOf(PaymentMethod method) {
        if (method instanceof Wallet) return PaymentsOrderName.wallet;
        if (method instanceof GooglePay) return PaymentsOrderName.googlepay;
        if (method instanceof Card) return PaymentsOrderName.card;
        if (method instanceof BraintreePaypalPaymentMethod) return PaymentsOrderName.paypal;
        if (method instanceof Ideal) return PaymentsOrderName.ideal;
        if (method instanceof DotPay) return PaymentsOrderName.dotpay;
        if (method instanceof PayNearMe) return PaymentsOrderName.paynearme;
        if (method instanceof Incomm) return PaymentsOrderName.incomm;
        throw new IllegalArgumentException("Unknown payment method " + method);
    }
}
