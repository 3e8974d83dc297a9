/*
 * Names the report events table and converts its rows into report events, reading the shared
 * columns through ECDBEvents before the report's own type and type name.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.List;

/**
 * Table "report_events": incident reports, the ones this device made included. Same columns as {@link ECDBEvents}.
 */
public class ECDBReportEvents extends ECDBEvents {

    @Override
    protected String getTableName() {
        return "report_events";
    }

    public static ECEventBaseData convertCursorToEvent(Cursor cursor, List<ECMediaData> media, ECGPSData gps, List<ECLocationData> locations, ECReportEventData event) {
        ECEventBaseData converted = ECDBEvents.convertCursorToEvent(cursor, media, gps, locations, event);
        int typeIndex = cursor.getColumnIndex("type");
        // Read by hand instead of with getInt, so an absent or NULL type gives -1 rather than 0,
        // while a stored 0 stays 0. Example: a row written from a non-report event leaves type
        // NULL, which reads here as -1.
        event.type = typeIndex < 0 || cursor.isNull(typeIndex) ? -1 : cursor.getInt(typeIndex);
        // typeName is the same column that trigger events use.
        event.typeName = getString(cursor, "typeName");
        return converted;
    }
}
