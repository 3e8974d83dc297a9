// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentMethodTokenizationParameters (not
// served): tokenization type and gateway parameters.
package com.google.android.gms.wallet;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentMethodTokenizationParameters {

    int tokenizationType;
    /**
     * Each parameter becomes a field of the token JSON; ones named environment, totalPrice,
     * currencyCode or token are overwritten.
     */
    final Map<String, String> parameters = new LinkedHashMap<>();

    private PaymentMethodTokenizationParameters() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final PaymentMethodTokenizationParameters tokenization = new PaymentMethodTokenizationParameters();

        public Builder setPaymentMethodTokenizationType(int tokenizationType) {
            tokenization.tokenizationType = tokenizationType;
            return this;
        }

        public Builder addParameter(String name, String value) {
            tokenization.parameters.put(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return tokenization;
        }
    }
}
