// Stand-in for Firebase auth's com.google.firebase.auth.OAuthProvider (not served): provider id, scopes
// and custom parameters of a sign-in.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only records the provider id, scopes and custom parameters; build copies the builder's list and
 * map, so later builder calls never change a provider already built.
 */
public final class OAuthProvider {

    final String providerId;
    final List<String> scopes;
    final Map<String, String> customParameters;

    private OAuthProvider(Builder builder) {
        providerId = builder.providerId;
        scopes = new ArrayList<>(builder.scopes);
        customParameters = new HashMap<>(builder.customParameters);
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static final class Builder {
        private final String providerId;
        private final List<String> scopes = new ArrayList<>();
        private final Map<String, String> customParameters = new HashMap<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public Builder addCustomParameter(String name, String value) {
            customParameters.put(name, value);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(this);
        }
    }
}
