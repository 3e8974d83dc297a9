package com.dorrono.ecsdk.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonParser;

import java.util.Date;

/**
 * An event as the screens use it: who sent it, which organization and thread it belongs to and
 * when it was first viewed. Parcelable so screens can pass it on ("item_message"); the parcel
 * keeps the concrete class, so a report comes back as a report.
 */
public class ECEventData extends ECEventBaseData implements Parcelable {
    public Date viewedTimestamp;
    public boolean incoming;
    public boolean escanner;
    public int organizationId;
    public int threadId;

    public ECEventData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(ECUtils.getAsJSONString(this));
    }

    public static final Creator<ECEventData> CREATOR = new Creator<ECEventData>() {
        @Override
        public ECEventData createFromParcel(Parcel source) {
            String className = source.readString();
            String json = source.readString();
            Class<?> type;
            try {
                type = Class.forName(className, true, ECEventData.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                type = ECEventData.class;
            }
            return (ECEventData) ECUtils.getFromJSON(JsonParser.parseString(json), type);
        }

        @Override
        public ECEventData[] newArray(int size) {
            return new ECEventData[size];
        }
    };
}
