package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/** Text colours ("#RRGGBB") of the V3 ticket's header, center and footer. */
public class V3TextColor {

    @SerializedName("header")
    private String header;

    @SerializedName("center")
    private String center;

    @SerializedName("footer")
    private String footer;

    public String getHeader() {
        return header;
    }

    public String getCenter() {
        return center;
    }

    public String getFooter() {
        return footer;
    }
}
