// Stand-in for Firebase auth's com.google.firebase.auth.AuthResult (not served): the signed-in user
// and the provider's credential.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();

    AuthCredential getCredential();
}
