package com.dorrono.ecsdk.api.model;

/**
 * The registered client: the token every request carries, as /client.register returns it.
 */
public class ECClientData {
    public String token;

    public ECClientData() {
    }

    public ECClientData(String token) {
        this.token = token;
    }
}
