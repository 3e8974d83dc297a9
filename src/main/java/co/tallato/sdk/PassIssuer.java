package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/** The (child) organization that issued a pass, named by its user uuid. */
public class PassIssuer {

    @SerializedName("user_uuid")
    private String userUuid;

    public String getUserUuid() {
        return userUuid;
    }
}
