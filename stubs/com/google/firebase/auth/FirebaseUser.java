// Stand-in for Firebase auth's com.google.firebase.auth.FirebaseUser (not served): e-mail and the
// per-provider user infos.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {

    private final String email;
    private final List<UserInfo> providerData;

    public FirebaseUser(String email, List<UserInfo> providerData) {
        this.email = email;
        this.providerData = new ArrayList<>(providerData);
    }

    public String getEmail() {
        return email;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }
}
