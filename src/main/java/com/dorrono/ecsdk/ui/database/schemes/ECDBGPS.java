/*
 * Stores and reads GPS fixes in the gps table; getDataForDB leaves out id so SQLite assigns it,
 * and convertCursorToGPSData does not read it back.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrono.ecsdk.api.model.event.ECGPSData;

/**
 * Table "gps": location fixes of events and media, referred to by their row id (gpsKey).
 */
public class ECDBGPS extends ECDBScheme {

    @Override
    protected String getTableName() {
        return "gps";
    }

    @Override
    protected String[][] getColumns() {
        return new String[][]{
                {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
                {"lat", "REAL"},
                {"lon", "REAL"},
                {"accuracy", "REAL"},
                {"timestamp", "INTEGER"},
        };
    }

    public static ECGPSData convertCursorToGPSData(Cursor cursor) {
        ECGPSData gps = new ECGPSData();
        gps.lat = getDouble(cursor, "lat");
        gps.lon = getDouble(cursor, "lon");
        // accuracy is stored as REAL and narrowed back to float when read.
        gps.accuracy = (float) getDouble(cursor, "accuracy");
        // A NULL or 0 timestamp reads back as null.
        gps.timestamp = getDate(cursor, "timestamp");
        return gps;
    }

    public static ContentValues getDataForDB(ECGPSData gps) {
        ContentValues values = new ContentValues();
        values.put("lat", gps.lat);
        values.put("lon", gps.lon);
        values.put("accuracy", gps.accuracy);
        values.put("timestamp", toMillis(gps.timestamp));
        return values;
    }
}
