package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** What using a pass does (e.g. "Board bus"), and how its ticket screen looks. */
public class Event {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("name")
    private String name;

    @SerializedName("v3")
    private ArrayList<V3> v3 = new ArrayList<>();

    /** "V3 Screen", "QR Code", "Photo ID" or "Data Screen": the page the native ticket opens on; null for the configured one. */
    @SerializedName("default_active_ticket_screen")
    private String defaultActiveTicketScreen;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public ArrayList<V3> getV3() {
        return v3;
    }

    public String getDefaultActiveTicketScreen() {
        return defaultActiveTicketScreen;
    }
}
