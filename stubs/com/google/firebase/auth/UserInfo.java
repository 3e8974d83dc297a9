// Stand-in for Firebase auth's com.google.firebase.auth.UserInfo (not served): a provider's user profile.
package com.google.firebase.auth;

public interface UserInfo {

    String getDisplayName();
}
