// Stand-in for Firebase auth's com.google.firebase.auth.OAuthCredential (not served): the provider's ID token.
package com.google.firebase.auth;

public class OAuthCredential extends AuthCredential {

    private final String idToken;

    public OAuthCredential(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
