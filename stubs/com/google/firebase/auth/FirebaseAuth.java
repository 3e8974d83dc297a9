// Stand-in for Firebase auth's com.google.firebase.auth.FirebaseAuth (not served; there is no sign-in
// service or browser here). Sign-in with a provider ends as cancelled by the user and yields no
// account, unless a test supplied one with setSignInResult.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static volatile AuthResult signInResult;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** For tests only: the account the next provider sign-ins return (null: the user cancels). */
    public static void setSignInResult(AuthResult result) {
        signInResult = result;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        AuthResult result = signInResult;
        if (result == null) {
            return Tasks.forException(new FirebaseAuthWebException("ERROR_WEB_CONTEXT_CANCELED",
                    "The sign-in with " + provider.providerId + " was cancelled."));
        }
        return Tasks.forResult(result);
    }

    /** The stand-in keeps no signed-in session: nothing to end. */
    public void signOut() {
    }
}
