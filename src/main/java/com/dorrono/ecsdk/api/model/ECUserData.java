package com.dorrono.ecsdk.api.model;

/**
 * The user behind a client, as /client.update sends and returns it.
 */
public class ECUserData {
    public String deviceId;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String badge;
    public String groupCode;
    public String pushToken;

    public ECUserData() {
    }
}
