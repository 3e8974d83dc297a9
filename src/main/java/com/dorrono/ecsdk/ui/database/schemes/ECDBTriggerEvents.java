/*
 * Names the trigger events table and converts its rows into trigger events, reading the shared
 * columns through ECDBEvents and then the trigger's type name and type id.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.List;

/**
 * Table "trigger_events": events raised by triggers. Same columns as {@link ECDBEvents}.
 */
public class ECDBTriggerEvents extends ECDBEvents {

    @Override
    protected String getTableName() {
        // create and upgrade build and extend the table under this name.
        return "trigger_events";
    }

    public static ECEventBaseData convertCursorToEvent(Cursor cursor, List<ECMediaData> media, ECGPSData gps, List<ECLocationData> locations, ECTriggerEventData event) {
        ECEventBaseData converted = ECDBEvents.convertCursorToEvent(cursor, media, gps, locations, event);
        event.typeName = getString(cursor, "typeName");
        // typeId goes through getInt, so an absent or NULL value reads as 0, unlike the report's
        // type, which reads as -1.
        event.typeId = getInt(cursor, "typeId");
        return converted;
    }
}
