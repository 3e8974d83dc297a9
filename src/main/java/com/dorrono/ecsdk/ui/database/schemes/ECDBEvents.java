/*
 * Describes the shared event table and converts events to and from its rows. getColumns lists one
 * column for each field of each event type, so every table built from a subclass has the same
 * layout. getDataForDB writes the fields that belong to the event's runtime types.
 * convertCursorToEvent reads back the shared, base-event and message fields, and the report, alert
 * and trigger subclasses call it first before reading their own fields. Dates pass through
 * toMillis and getDate, so they are stored as epoch milliseconds.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;

import java.util.List;

/**
 * Table "events" (events of a type the SDK does not know) and the columns every event table has:
 * the alert, message, report and trigger tables share them, so one row format serves all types.
 * An event is one row per echo id; the server id is 0 until the event is sent. Media, locations
 * and the GPS fix live in their own tables.
 */
public class ECDBEvents extends ECDBScheme {

    @Override
    protected String getTableName() {
        return "events";
    }

    @Override
    protected String[][] getColumns() {
        // On existing tables, upgrade adds a new column with only the first word of its type, so a
        // UNIQUE written here holds only in tables created fresh.
        return new String[][]{
                {"id", "INTEGER"},
                {"echoId", "TEXT UNIQUE"},
                {"eventType", "TEXT"},
                {"message", "TEXT"},
                {"authorName", "TEXT"},
                {"timestamp", "INTEGER"},
                {"status", "INTEGER"},
                {"sendingStatus", "INTEGER"},
                {"retryCount", "INTEGER"},
                {"gpsKey", "INTEGER"},
                {"viewedTimestamp", "INTEGER"},
                {"incoming", "INTEGER"},
                {"escanner", "INTEGER"},
                {"organizationId", "INTEGER"},
                {"threadId", "INTEGER"},
                {"anonymous", "INTEGER"},
                {"replyId", "INTEGER"},
                {"type", "INTEGER"},
                {"typeName", "TEXT"},
                {"typeId", "INTEGER"},
                {"title", "TEXT"},
                {"expiresTimestamp", "INTEGER"},
        };
    }

    /**
     * The row for an event, the fields of its own type included; gpsKey is set by the caller.
     */
    public static ContentValues getDataForDB(ECEventBaseData event) {
        ContentValues values = new ContentValues();
        values.put("id", event.id);
        values.put("echoId", event.echoId);
        values.put("eventType", event.eventType);
        values.put("message", event.message);
        values.put("authorName", event.authorName);
        // toMillis gives null for a null date, which is stored as NULL and read back as null; a
        // date at the epoch itself also reads back as null, since getDate treats 0 as no date.
        values.put("timestamp", toMillis(event.timestamp));
        values.put("status", event.status);
        values.put("sendingStatus", event.sendingStatus);
        values.put("retryCount", event.retryCount);
        // The type checks are separate ifs, not else-if, so an event whose class extends several
        // of these types gets the columns of each; columns of types it is not are left out, and an
        // insert leaves them NULL.
        if (event instanceof ECEventData) {
            ECEventData data = (ECEventData) event;
            values.put("viewedTimestamp", toMillis(data.viewedTimestamp));
            // Booleans are stored as 1 and 0; getBoolean reads any nonzero value as true.
            values.put("incoming", data.incoming ? 1 : 0);
            values.put("escanner", data.escanner ? 1 : 0);
            values.put("organizationId", data.organizationId);
            values.put("threadId", data.threadId);
        }
        if (event instanceof ECMessageEventData) {
            values.put("anonymous", ((ECMessageEventData) event).anonymous ? 1 : 0);
            values.put("replyId", ((ECMessageEventData) event).replyId);
        }
        if (event instanceof ECReportEventData) {
            values.put("type", ((ECReportEventData) event).type);
            // Reports and triggers share the typeName column; the report's numeric type goes to
            // "type" and the trigger's goes to "typeId".
            values.put("typeName", ((ECReportEventData) event).typeName);
        }
        if (event instanceof ECAlertEventData) {
            values.put("title", ((ECAlertEventData) event).title);
            values.put("expiresTimestamp", toMillis(((ECAlertEventData) event).expiresTimestamp));
        }
        if (event instanceof ECTriggerEventData) {
            values.put("typeName", ((ECTriggerEventData) event).typeName);
            values.put("typeId", ((ECTriggerEventData) event).typeId);
        }
        return values;
    }

    /**
     * Fills the shared fields of event from the row and attaches media, GPS and locations.
     */
    public static ECEventBaseData convertCursorToEvent(Cursor cursor, List<ECMediaData> media, ECGPSData gps, List<ECLocationData> locations, ECEventBaseData event) {
        // Absent or NULL columns read as 0 for numbers and as null for text and dates, so rows
        // from tables that lacked a column still convert.
        event.id = getInt(cursor, "id");
        event.echoId = getString(cursor, "echoId");
        event.eventType = getString(cursor, "eventType");
        event.message = getString(cursor, "message");
        event.authorName = getString(cursor, "authorName");
        event.timestamp = getDate(cursor, "timestamp");
        event.status = getInt(cursor, "status");
        event.sendingStatus = getInt(cursor, "sendingStatus");
        event.retryCount = getInt(cursor, "retryCount");
        // The media, GPS fix and locations are attached exactly as passed; this method runs no
        // query for them.
        event.media = media;
        event.gps = gps;
        event.locations = locations;
        // Report, alert and trigger fields are not read here; the subclass converters fill them
        // after this call.
        if (event instanceof ECEventData) {
            ECEventData data = (ECEventData) event;
            data.viewedTimestamp = getDate(cursor, "viewedTimestamp");
            data.incoming = getBoolean(cursor, "incoming");
            data.escanner = getBoolean(cursor, "escanner");
            data.organizationId = getInt(cursor, "organizationId");
            data.threadId = getInt(cursor, "threadId");
        }
        if (event instanceof ECMessageEventData) {
            ((ECMessageEventData) event).anonymous = getBoolean(cursor, "anonymous");
            ((ECMessageEventData) event).replyId = getInt(cursor, "replyId");
        }
        // Returns the same object that was passed in, now filled.
        return event;
    }
}
