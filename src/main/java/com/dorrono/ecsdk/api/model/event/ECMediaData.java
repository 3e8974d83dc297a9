package com.dorrono.ecsdk.api.model.event;

import java.util.UUID;

/**
 * A photo, video or audio file of an event. localUrl is the file on the device, url where the
 * server keeps the upload. The uuid names one media item for its whole life (local row, upload,
 * server reply).
 */
public class ECMediaData {
    public int id;
    public int eventId;
    public int sendingStatus;
    public int retryCount;
    public String type;
    public String localUrl;
    public String url;
    public String uuid;
    public String eventEchoId;
    public boolean library;
    public ECGPSData gps;

    public ECMediaData() {
    }

    /**
     * @param created true for media made on this device, which gets its uuid now
     */
    public ECMediaData(boolean created) {
        if (created) {
            uuid = UUID.randomUUID().toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ECMediaData)) {
            return false;
        }
        ECMediaData other = (ECMediaData) o;
        if (uuid != null || other.uuid != null) {
            return uuid != null && uuid.equals(other.uuid);
        }
        return id == other.id && (localUrl == null ? other.localUrl == null : localUrl.equals(other.localUrl));
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : id;
    }
}
