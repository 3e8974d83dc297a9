package co.tallato.sdk.model.config

import co.tallato.sdk.model.payment_methods.PaymentsOrderName

// Maps each payment method name to its position in the payment options order.
class PaymentOrderIds : HashMap<String, Int>() {
    /**
     * Keys are the enum constants' names, so lookups must use exactly those spellings. Positions
     * start at 1 and are unique.
     */
    init {
        put(PaymentsOrderName.wallet.name, 1)
        put(PaymentsOrderName.googlepay.name, 2)
        put(PaymentsOrderName.card.name, 3)
        put(PaymentsOrderName.paypal.name, 4)
        put(PaymentsOrderName.ideal.name, 5)
        put(PaymentsOrderName.dotpay.name, 6)
        put(PaymentsOrderName.paynearme.name, 7)
        put(PaymentsOrderName.incomm.name, 8)
    }
}
