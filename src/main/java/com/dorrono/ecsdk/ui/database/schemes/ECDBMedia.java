/*
 * Stores and reads the media of events in the media table, one row per uuid. getDataForDB and
 * convertCursorToMedia carry the same fields, except gpsKey, which neither of them writes or
 * reads. Because uuid is unique, a second row with a uuid already present is rejected unless the
 * insert uses another conflict rule.
 */
package com.dorrono.ecsdk.ui.database.schemes;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorrono.ecsdk.api.model.event.ECMediaData;

/**
 * Table "media": the media files of events, one row per media uuid, with their upload state.
 */
public class ECDBMedia extends ECDBScheme {

    @Override
    protected String getTableName() {
        return "media";
    }

    @Override
    protected String[][] getColumns() {
        return new String[][]{
                {"uuid", "TEXT UNIQUE"},
                {"id", "INTEGER"},
                {"eventId", "INTEGER"},
                {"eventEchoId", "TEXT"},
                {"type", "TEXT"},
                {"localUrl", "TEXT"},
                {"url", "TEXT"},
                {"sendingStatus", "INTEGER"},
                {"retryCount", "INTEGER"},
                {"library", "INTEGER"},
                {"gpsKey", "INTEGER"},
        };
    }

    public static ECMediaData convertCursorToMedia(Cursor cursor) {
        ECMediaData media = new ECMediaData();
        media.uuid = getString(cursor, "uuid");
        // Absent or NULL numbers read as 0, and absent or NULL text as null.
        media.id = getInt(cursor, "id");
        media.eventId = getInt(cursor, "eventId");
        media.eventEchoId = getString(cursor, "eventEchoId");
        media.type = getString(cursor, "type");
        media.localUrl = getString(cursor, "localUrl");
        media.url = getString(cursor, "url");
        media.sendingStatus = getInt(cursor, "sendingStatus");
        media.retryCount = getInt(cursor, "retryCount");
        media.library = getBoolean(cursor, "library");
        return media;
    }

    public static ContentValues getDataForDB(ECMediaData media) {
        ContentValues values = new ContentValues();
        values.put("uuid", media.uuid);
        values.put("id", media.id);
        values.put("eventId", media.eventId);
        values.put("eventEchoId", media.eventEchoId);
        values.put("type", media.type);
        values.put("localUrl", media.localUrl);
        values.put("url", media.url);
        values.put("sendingStatus", media.sendingStatus);
        values.put("retryCount", media.retryCount);
        values.put("library", media.library ? 1 : 0);
        return values;
    }
}
