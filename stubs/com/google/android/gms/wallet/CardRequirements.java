// Stand-in for Google Pay's com.google.android.gms.wallet.CardRequirements (not served): allowed card networks.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CardRequirements {

    /**
     * Never read by the stub PaymentsClient, so networks change no result.
     */
    final List<Integer> allowedCardNetworks = new ArrayList<>();

    private CardRequirements() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final CardRequirements requirements = new CardRequirements();

        public Builder addAllowedCardNetworks(Collection<Integer> cardNetworks) {
            requirements.allowedCardNetworks.addAll(cardNetworks);
            return this;
        }

        public CardRequirements build() {
            return requirements;
        }
    }
}
