package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/** A named value a pass carries, such as its serial number, origin or zones. */
public class Attribute {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public Attribute() {
    }

    public Attribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
