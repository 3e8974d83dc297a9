// Stand-in for Firebase auth's com.google.firebase.auth.FirebaseAuthWebException (not served): a web
// sign-in flow that failed or was cancelled, with its error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthWebException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthWebException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
