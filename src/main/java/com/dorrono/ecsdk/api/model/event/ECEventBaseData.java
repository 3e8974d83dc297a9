package com.dorrono.ecsdk.api.model.event;

import com.dorrono.ecsdk.api.model.ECLocationData;

import java.util.Date;
import java.util.List;

/**
 * Fields every event shares, whether created on the device or received from the server.
 * <p>
 * status: 1 new, 3 and 4 updated, 6 closed, 7 deleted. sendingStatus: 0 unsent or failed, 1
 * queued, 2 sent, 3 sending. Two events are the same event when their echo ids match (the id the
 * device gives an event before the server numbers it); without echo ids, type and id decide.
 */
public class ECEventBaseData {
    public int id;
    public int status;
    public int sendingStatus;
    public int retryCount;
    public String eventType;
    public String message;
    public String echoId;
    public String authorName;
    public Date timestamp;
    public List<ECMediaData> media;
    public ECGPSData gps;
    public List<ECLocationData> locations;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ECEventBaseData)) {
            return false;
        }
        ECEventBaseData other = (ECEventBaseData) o;
        if (echoId != null && other.echoId != null) {
            return echoId.equals(other.echoId);
        }
        if (echoId != null || other.echoId != null) {
            return false;
        }
        return id == other.id && (eventType == null ? other.eventType == null : eventType.equals(other.eventType));
    }

    @Override
    public int hashCode() {
        return echoId != null ? echoId.hashCode() : 31 * id + (eventType != null ? eventType.hashCode() : 0);
    }
}
