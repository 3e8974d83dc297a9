// Stand-in for Firebase auth's com.google.firebase.auth.AuthCredential (not served).
package com.google.firebase.auth;

public abstract class AuthCredential {
}
