/*
 * Holds one error code and its message. Gson reads the fields from "code" and "message", and
 * Android passes the error between components as a Parcelable. The parcel layout is the int code
 * followed by the string message, written by writeToParcel and read back by the protected
 * constructor.
 */
package co.tallato.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An error of the SDK or its server: a code (server codes such as 50011, or the SDK's own result
 * codes, see TallatoSDK.ResponseCode) and its message.
 */
public class BMError implements Parcelable {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Must read in the same order writeToParcel writes (int, then string); changing one side
     * without the other corrupts both fields.
     */
    protected BMError(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers such as readTypedList in BMErrors to rebuild each error.
     */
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

    @Override
    public String toString() {
        return "BMError{code=" + code + ", message='" + message + "'}";
    }
}
