/*
 * Maps rows of the alert events table to alert objects, reusing the shared event columns of
 * ECDBEvents and adding the alert's title and expiry.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.List;

/**
 * Table "alert_events": alerts organizations sent; they may expire. Same columns as {@link ECDBEvents}.
 */
public class ECDBAlertEvents extends ECDBEvents {

    @Override
    protected String getTableName() {
        // create and upgrade use this name; with a changed name, upgrade would find no columns and
        // build a new empty table.
        return "alert_events";
    }

    public static ECEventBaseData convertCursorToEvent(Cursor cursor, List<ECMediaData> media, ECGPSData gps, List<ECLocationData> locations, ECAlertEventData event) {
        // The explicit ECDBEvents qualifier calls the base method; an unqualified call would
        // choose this more specific overload again.
        ECEventBaseData converted = ECDBEvents.convertCursorToEvent(cursor, media, gps, locations, event);
        event.title = getString(cursor, "title");
        // A NULL or 0 stored expiry reads back as null.
        event.expiresTimestamp = getDate(cursor, "expiresTimestamp");
        return converted;
    }
}
