package com.dorrono.ecsdk.api.model;

/**
 * A report location chosen from the organization's list, tied to its event by echo id.
 */
public class ECLocationData {
    public int id;
    public String name;
    public String eventEchoId;

    public ECLocationData() {
    }

    public ECLocationData(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
