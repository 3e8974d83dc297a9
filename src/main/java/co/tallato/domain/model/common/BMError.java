/*
 * Error model shared by server replies and local failures. Gson fills code, message and
 * description from JSON, fromError copies the SDK's error, and fromThrowable maps exceptions to
 * numeric codes. It is Parcelable so it can travel inside a Parcel, including inside a response's
 * error list. The parcel constructor reads fields in the order writeToParcel writes them.
 */
package co.tallato.domain.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import co.tallato.domain.error.TallatoException;
import co.tallato.sdk.TallatoSDK;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.internal.http2.StreamResetException;

import retrofit2.HttpException;

public class BMError implements Parcelable {
    @Expose
    @SerializedName(value = "code")
    private Integer code;

    @Expose
    @SerializedName(value = "message")
    private String message;

    @Expose
    @SerializedName(value = "description")
    private String description;

    /**
     * Message defaults to an empty string here, while description stays null for both of these
     * constructors.
     */
    public BMError(Integer code) {
        this.code = code;
        message = "";
    }

    public BMError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    // Converts the SDK's error type into the domain error model
    public static BMError fromError(co.tallato.sdk.BMError error) {
        return new BMError(error.getCode(), error.getMessage());
    }

    /**
     * readValue restores a possibly null Integer; the read order of code, message and description
     * must stay in step with writeToParcel.
     */
    protected BMError(Parcel in) {
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        message = in.readString();
        description = in.readString();
    }

    public static final Creator<BMError> CREATOR = new Creator<BMError>() {
        @Override
        public BMError createFromParcel(Parcel in) {
            return new BMError(in);
        }

        @Override
        public BMError[] newArray(int size) {
            return new BMError[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Checks run in order and the first match wins. The SDK's special exception gives 10000, an
     * HTTP error gives its status code (a 404 response gives 404), and a TallatoException gives
     * its status code. An unknown host, a stream reset or a connect failure gives 107, and
     * anything else, including null, gives 102.
     */
    public static BMError fromThrowable(Throwable error) {
        if (error instanceof TallatoSDK.SpecialException) {
            return new BMError(10000);
        } else if (error instanceof HttpException) {
            return new BMError(((HttpException) error).code());
        } else if (error instanceof TallatoException) {
            return new BMError(((TallatoException) error).getStatusCode());
        } else if ((error instanceof UnknownHostException) || (error instanceof StreamResetException) || (error instanceof ConnectException)) {
            return new BMError(107);
        } else {
            return new BMError(102);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue is used rather than writeInt so that a null code survives the round trip.
        parcel.writeValue(code);
        parcel.writeString(message);
        parcel.writeString(description);
    }
}
