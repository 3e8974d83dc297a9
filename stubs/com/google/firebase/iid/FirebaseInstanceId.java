// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (the served firebase-iid needs a
// FirebaseApp set up with the project's Firebase values and Firebase's servers, neither of which is
// here): this installation's push token. The token is made here as the push service makes one (a
// random id) and kept until the push service issues a new one: a test calls newToken(), then hands
// the new token to the messaging service's onNewToken.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This installation's current token (made on first use). */
    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return token;
        }
    }

    /** For tests: the push service replaces the token; returns the new one. */
    public static String newToken() {
        synchronized (FirebaseInstanceId.class) {
            token = UUID.randomUUID().toString();
            return token;
        }
    }
}
