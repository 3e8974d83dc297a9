package com.dorrono.ecsdk.api.model.organization;

/**
 * An alert topic of an organization and whether this client is subscribed to it.
 */
public class ECTopicData {
    public int id;
    public String name;
    public boolean subscribed;

    public ECTopicData() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ECTopicData && ((ECTopicData) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
