package com.dorrono.ecsdk.api.model.event;

import java.util.Date;

/**
 * A location fix: degrees, accuracy in metres and when it was taken.
 */
public class ECGPSData {
    public double lat;
    public double lon;
    public float accuracy;
    public Date timestamp;

    public ECGPSData() {
    }

    public ECGPSData(double lat, double lon, float accuracy, Date timestamp) {
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }
}
