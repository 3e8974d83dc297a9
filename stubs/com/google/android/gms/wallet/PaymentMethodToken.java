// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentMethodToken (not served): the gateway token.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {

    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
