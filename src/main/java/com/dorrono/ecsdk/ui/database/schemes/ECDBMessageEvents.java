/*
 * Names the message events table and gives it a converter typed for message events; the columns
 * come from ECDBEvents.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.List;

/**
 * Table "message_events": messages and chat entries. Same columns as {@link ECDBEvents}.
 */
public class ECDBMessageEvents extends ECDBEvents {

    @Override
    protected String getTableName() {
        return "message_events";
    }

    public static ECEventBaseData convertCursorToEvent(Cursor cursor, List<ECMediaData> media, ECGPSData gps, List<ECLocationData> locations, ECMessageEventData event) {
        // The base method already reads anonymous and replyId for message events, so nothing is
        // added here; the ECDBEvents qualifier keeps this overload from calling itself.
        return ECDBEvents.convertCursorToEvent(cursor, media, gps, locations, event);
    }
}
