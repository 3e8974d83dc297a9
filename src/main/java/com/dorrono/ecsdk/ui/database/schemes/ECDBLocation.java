/*
 * Stores and reads the report locations of events in the locations table, keyed by the location's
 * own id together with the event's echo id.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;

/**
 * Table "locations": the report locations chosen for an event, by the event's echo id; an event
 * holds each location once.
 */
public class ECDBLocation extends ECDBScheme {

    @Override
    protected String getTableName() {
        return "locations";
    }

    @Override
    protected String[][] getColumns() {
        return new String[][]{
                {"id", "INTEGER"},
                {"name", "TEXT"},
                {"eventEchoId", "TEXT"},
        };
    }

    @Override
    protected String getConstraints() {
        // Adding the same location to an event a second time breaks this constraint, so SQLite
        // rejects that row unless the insert uses another conflict rule.
        return "UNIQUE (eventEchoId, id)";
    }

    public static ECLocationData convertCursorToLocation(Cursor cursor) {
        // An absent or NULL id reads as 0, and an absent or NULL name as null.
        ECLocationData location = new ECLocationData(getInt(cursor, "id"), getString(cursor, "name"));
        location.eventEchoId = getString(cursor, "eventEchoId");
        return location;
    }

    public static ContentValues getDataForDB(ECLocationData location) {
        ContentValues values = new ContentValues();
        values.put("id", location.id);
        values.put("name", location.name);
        values.put("eventEchoId", location.eventEchoId);
        return values;
    }
}
