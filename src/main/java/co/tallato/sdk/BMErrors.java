package co.tallato.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import co.tallato.sdk.Api.JsonResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The errors of one failed request, in the order the server listed them. */
public class BMErrors implements Parcelable {

    private final List<BMError> errors = new ArrayList<>();

    public BMErrors() {
    }

    /**
     * The errors of a JSON reply: each entry of its "errors" array, {"code": int, "message": str}.
     * An entry without a code gets 0.
     */
    public BMErrors(JsonResponse response) {
        JSONArray array = response != null ? response.getErrors() : null;
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject error = array.optJSONObject(i);
            if (error != null) {
                errors.add(new BMError(error.optInt("code"), error.optString("message", null)));
            }
        }
    }

    protected BMErrors(Parcel in) {
        in.readTypedList(errors, BMError.CREATOR);
    }

    public void add(BMError error) {
        errors.add(error);
    }

    public List<BMError> getErrors() {
        return errors;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(errors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BMErrors> CREATOR = new Creator<BMErrors>() {
        @Override
        public BMErrors createFromParcel(Parcel in) {
            return new BMErrors(in);
        }

        @Override
        public BMErrors[] newArray(int size) {
            return new BMErrors[size];
        }
    };
}
