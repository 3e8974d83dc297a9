package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/** The user's account photo: the image as base64 and its review status (ACCEPTED, PENDING, REJECTED). */
public class UserPhoto {

    @SerializedName("data")
    private String data;

    @SerializedName("status")
    private String status;

    public UserPhoto() {
    }

    public UserPhoto(String data, String status) {
        this.data = data;
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
