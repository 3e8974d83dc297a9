package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/** Names the visual (HTML) pass template an event is shown with. */
public class V3Template {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("event_uuid")
    private String eventUuid;

    public V3Template() {
    }

    public V3Template(String uuid, String eventUuid) {
        this.uuid = uuid;
        this.eventUuid = eventUuid;
    }

    public String getUuid() {
        return uuid;
    }
}
