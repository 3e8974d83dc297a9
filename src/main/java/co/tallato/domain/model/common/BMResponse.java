/*
 * Envelope for server replies: Gson fills the error list, the server time and the data payload,
 * and the object can be written to and rebuilt from a Parcel. equals, hashCode and toString all
 * cover the same three fields and tolerate null in each.
 */
package co.tallato.domain.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BMResponse implements Parcelable {
    @Expose
    @SerializedName(value = "errors")
    private List<BMError> errors = new ArrayList<>();

    @Expose
    @SerializedName(value = "server_time")
    private String serverTime;

    @Expose
    @SerializedName(value = "data")
    private Data data;

    public BMResponse() {
    }

    /**
     * Reads errors, server time and data in the same order writeToParcel writes them; errors are
     * rebuilt through BMError's CREATOR.
     */
    protected BMResponse(Parcel in) {
        errors = in.createTypedArrayList(BMError.CREATOR);
        serverTime = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(errors);
        parcel.writeString(serverTime);
        // The flags argument is passed on to the nested data object.
        parcel.writeParcelable(data, i);
    }

    public static final Creator<BMResponse> CREATOR = new Creator<BMResponse>() {
        @Override
        public BMResponse createFromParcel(Parcel in) {
            return new BMResponse(in);
        }

        @Override
        public BMResponse[] newArray(int size) {
            return new BMResponse[size];
        }
    };

    public List<BMError> getErrors() {
        return errors;
    }

    public void setErrors(List<BMError> errors) {
        this.errors = errors;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BMResponse that = (BMResponse) o;

        // List equality is element by element, so the order of errors matters.
        if (errors != null ? !errors.equals(that.errors) : that.errors != null) return false;
        if (serverTime != null ? !serverTime.equals(that.serverTime) : that.serverTime != null)
            return false;
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        // With an empty error list and a null serverTime and data, the result is (1 * 31 + 0) * 31
        // + 0 = 961, since an empty list hashes to 1.
        int result = errors != null ? errors.hashCode() : 0;
        result = 31 * result + (serverTime != null ? serverTime.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BMResponse{" +
                "errors=" + errors +
                ", serverTime='" + serverTime + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
