/*
 * Stores and loads events of four kinds (alert, message, report, trigger), each in its own SQLite
 * table, together with the gps, locations and media rows tied to them. Readers query one or more
 * of the four tables and turn each row into an object through loadMessageFromCursor. That method
 * adds the GPS row found by gpsKey and the location and media rows found by echoId, and
 * multi-table readers then merge and sort the results by timestamp. Writers go through
 * saveMessageToDb inside a transaction, inserting gps, media and locations before the event row,
 * all with replace-on-conflict. Deletion groups ids by type and removes each event's dependent
 * rows before the event rows themselves.
 */
package com.dorrono.ecsdk.ui.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.ui.database.schemes.ECDBAlertEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBGPS;
import com.dorrono.ecsdk.ui.database.schemes.ECDBLocation;
import com.dorrono.ecsdk.ui.database.schemes.ECDBMedia;
import com.dorrono.ecsdk.ui.database.schemes.ECDBMessageEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBReportEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBTriggerEvents;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import timber.log.Timber;

/**
 * Holds only static helpers; each public entry point gets the writable database from
 * ECDatabaseHelper.getHelper(context), so callers keep no instance and need no setup call first.
 */
public class ECDatabase {

    /**
     * Passes uniqueEvents and ascending as false; the next overload turns this into inbound value
     * 2, whose query reads every row of each table with no WHERE clause, newest first.
     */
    public static List<ECEventBaseData> getMessages(Context context, int escanner) {
        return getMessages(context, escanner, false, false);
    }

    /**
     * The value 2 sends each per-table query down its unfiltered branch, so escanner and
     * uniqueEvents do not narrow the rows on this path.
     */
    public static List<ECEventBaseData> getMessages(Context context, int escanner, boolean uniqueEvents, boolean ascending) {
        // 2 = incoming and outgoing
        return getMessages(context, escanner, uniqueEvents, ascending, 2);
    }

    /**
     * Turns the flag into the inbound code, true to 1 and false to 0, so this overload never
     * reaches the unfiltered value 2.
     */
    public static List<ECEventBaseData> getMessages(Context context, int escanner, boolean uniqueEvents, boolean ascending, boolean inboundOnly) {
        return getMessages(context, escanner, uniqueEvents, ascending, inboundOnly ? 1 : 0);
    }

    /**
     * Reads the inbound 0 rows and keeps those whose id is 0 and whose sendingStatus is neither 2
     * nor 3. Example: a row with id 0 and status 1 is kept, a row with id 0 and status 3 is
     * dropped, and a row with id 42 is dropped whatever its status.
     */
    public static List<ECEventBaseData> getUnsentMessages(Context context) {
        List<ECEventBaseData> sendingMessages = getMessages(context, 0, false, false, 0);

        List<ECEventBaseData> unsentMessages = new ArrayList<>();
        for (ECEventBaseData message : sendingMessages) {
            if (message.id == 0 && message.sendingStatus != 2 && message.sendingStatus != 3) {
                unsentMessages.add(message);
            }
        }
        return unsentMessages;
    }

    /**
     * Uses the same selection as getUnsentMessages except that only status 2 is excluded, so
     * status 3 rows are also set back to 1. The matching events are rewritten through
     * saveMessages, whose replace-on-conflict insert overwrites the stored rows.
     */
    public static void resetUnsentMessages(Context context) {
        List<ECEventBaseData> sendingMessages = getMessages(context, 0, false, false, 0);

        List<ECEventBaseData> unsentMessages = new ArrayList<>();
        for (ECEventBaseData message : sendingMessages) {
            if (message.id == 0 && message.sendingStatus != 2) {
                message.sendingStatus = 1;
                unsentMessages.add(message);
            }
        }
        // Skips opening an empty transaction when nothing qualified.
        if(!unsentMessages.isEmpty()) {
            saveMessages(context, unsentMessages);
        }
    }

    /**
     * Queries the four tables in the order alert, message, report, trigger and concatenates the
     * results. SQL orders each table only on its own, so the merged list is sorted again here.
     */
    public static List<ECEventBaseData> getMessages(Context context, int escanner, boolean uniqueEvents, boolean ascending, int inbound) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();

        List<ECEventBaseData> allMessages = new ArrayList<>();
        allMessages.addAll(getMessages(db, escanner, uniqueEvents, ascending, "alert", inbound));
        allMessages.addAll(getMessages(db, escanner, uniqueEvents, ascending, "message", inbound));
        allMessages.addAll(getMessages(db, escanner, uniqueEvents, ascending, "report", inbound));
        allMessages.addAll(getMessages(db, escanner, uniqueEvents, ascending, "trigger", inbound));

        // A sort failure is logged and the list is returned in whatever order it had reached, so
        // the caller still gets every loaded event.
        try {
            if(ascending) {
                Collections.sort(allMessages, (m1, m2) -> compare(m1, m2));
            } else {
                // Swapping the arguments reverses the order, so events without a timestamp sort
                // first when ascending and last when descending.
                Collections.sort(allMessages, (m1, m2) -> compare(m2, m1));
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return allMessages;
    }

    /**
     * Orders by timestamp and treats a null event or a null timestamp as smaller than any real
     * timestamp; two such entries compare equal. Example: m1 has a timestamp and m2 has none, so
     * the result is 1 and an ascending sort puts m2 first.
     */
    private static int compare(ECEventBaseData m1, ECEventBaseData m2) {
        if(m1 != null && m1.timestamp != null) {
            if(m2 != null && m2.timestamp != null) {
                return m1.timestamp.compareTo(m2.timestamp);
            }
            return 1;
        }
        if(m2 != null && m2.timestamp != null) {
            return -1;
        }
        return 0;
    }

    /**
     * Builds the query for one table. Inbound 2 reads all rows. Any other value filters on the
     * escanner column against a bound argument and on the incoming column against that inbound
     * value.
     */
    public static List<ECEventBaseData> getMessages(final SQLiteDatabase db, int escanner, boolean uniqueEvents, boolean ascending, String type, int inbound) {

        Timber.d("Load Messages:" + type);
        final String TABLE_NAME = tableNameForType(type);

        Cursor messageCursor = null;

        // The single placeholder for a.escanner is bound to "1" when uniqueEvents is true and to
        // "0" otherwise.
        String[] escannerArgs = {Integer.toString(uniqueEvents ? 1 : 0)};
        final String direction = ascending ? "ASC" : "DESC";
        // The inbound number and the ASC or DESC word are written straight into the SQL, because
        // ORDER BY keywords cannot be bound as arguments.
        if(inbound == 2) {
            messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                    + " ORDER BY timestamp " + direction, new String[]{});
        } else {
            messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                    + " a WHERE a.escanner= ? AND a.incoming=" + inbound
                    + " ORDER BY a.timestamp " + direction, escannerArgs);
        }

        // Rows the converter returns as null are left out, and the cursor is closed once iteration
        // ends.
        List<ECEventBaseData> events = new ArrayList<>();
        if (messageCursor != null) {
            while (messageCursor.moveToNext()) {
                ECEventBaseData message = loadMessageFromCursor(messageCursor, db, type);
                if (message != null) {
                    events.add(message);
                }
            }
            messageCursor.close();
        }

        return events;
    }

    /**
     * Gathers rows with status 4 or 3 from all four tables, newest first. The sort reads timestamp
     * directly, so every loaded event is expected to have one, which saveMessageToDb also requires
     * before it writes.
     */
    public static List<ECEventBaseData> getUpdatedMessages(Context context) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();

        List<ECEventBaseData> allMessages = new ArrayList<>();
        allMessages.addAll(getUpdatedMessages(db, "alert"));
        allMessages.addAll(getUpdatedMessages(db, "message"));
        allMessages.addAll(getUpdatedMessages(db, "report"));
        allMessages.addAll(getUpdatedMessages(db, "trigger"));

        Collections.sort(allMessages, (m1, m2) -> m2.timestamp.compareTo(m1.timestamp));
        return allMessages;
    }

    /**
     * Binds the status values 4 and 3 as arguments, with no escanner or direction filter, so rows
     * come back in SQLite's own order until the caller sorts them.
     */
    public static List<ECEventBaseData> getUpdatedMessages(final SQLiteDatabase db, String type) {
        Timber.d("Load Updated Messages: " + type);
        final String TABLE_NAME = tableNameForType(type);

        Cursor messageCursor = null;

        messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                + " WHERE status IN (?,?) ", new String[]{ Integer.toString(4), Integer.toString(3)});

        List<ECEventBaseData> events = new ArrayList<>();
        if (messageCursor != null) {
            while (messageCursor.moveToNext()) {
                ECEventBaseData message = loadMessageFromCursor(messageCursor, db, type);
                if (message != null) {
                    events.add(message);
                }
            }

            messageCursor.close();
        }

        return events;
    }


    /**
     * Defaults to unique false and oldest first.
     */
    public static List<ECEventBaseData> getThreadMessages(Context context, int escanner, int threadId) {
        return getThreadMessages(context, escanner, threadId, false, true);
    }

    /**
     * Only the date order is chosen here; unique stays false.
     */
    public static List<ECEventBaseData> getThreadMessages(Context context, int escanner, int threadId, boolean datesAcending) {
        return getThreadMessages(context, escanner, threadId, false, datesAcending);
    }

    /**
     * Merges the thread rows from the four tables and sorts the combined list by timestamp,
     * expecting each loaded event to carry a non-null timestamp.
     */
    public static List<ECEventBaseData> getThreadMessages(Context context, int escanner, int threadId, boolean unique, boolean datesAcending) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();

        List<ECEventBaseData> allMessages = new ArrayList<>();
        allMessages.addAll(getThreadMessages(db, escanner, threadId, unique, datesAcending, "alert"));
        allMessages.addAll(getThreadMessages(db, escanner, threadId, unique, datesAcending, "message"));
        allMessages.addAll(getThreadMessages(db, escanner, threadId, unique, datesAcending, "report"));
        allMessages.addAll(getThreadMessages(db, escanner, threadId, unique, datesAcending, "trigger"));

        if (datesAcending) {
            Collections.sort(allMessages, (m1, m2) -> m1.timestamp.compareTo(m2.timestamp));
        } else {
            Collections.sort(allMessages, (m1, m2) -> m2.timestamp.compareTo(m1.timestamp));
        }
        return allMessages;
    }

    /**
     * Subquery b counts rows per threadId among rows whose escanner matches the first argument,
     * and is joined without an ON clause. The outer WHERE fixes both a.threadId and b.threadId to
     * threadId, so each kept row pairs with that thread's single group and gains a thread_count
     * column. Rows with status 4, 7 or 6 are excluded, and if the thread has no rows with that
     * escanner value the join returns nothing.
     */
    public static List<ECEventBaseData> getThreadMessages(final SQLiteDatabase db, int escanner, int threadId, boolean unique, boolean datesAcending, String type) {
        final String TABLE_NAME = tableNameForType(type);
        Timber.d("Load Theaded Messages: " + type);
        Cursor messageCursor = null;

        // The order must match the placeholders: subquery escanner, the three excluded statuses,
        // a.threadId, b.threadId, then outer escanner. Both escanner values come from unique, as 1
        // or 0.
        String[] escannerArgs = {
                Integer.toString(unique ? 1 : 0),
                Integer.toString(4),
                Integer.toString(7),
                Integer.toString(6),
                Integer.toString(threadId),
                Integer.toString(threadId),
                Integer.toString(unique ? 1 : 0)

        };
        messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " a JOIN " +
                "(SELECT threadId, COUNT(id) AS thread_count FROM " + TABLE_NAME + " WHERE escanner=? GROUP BY threadId) b " +
                "WHERE a.status NOT IN (?,?,?)  AND a.threadId=? AND b.threadId=? AND a.escanner= ? ORDER BY a.timestamp " + (datesAcending ? " ASC" : " DESC"),
                escannerArgs);


        List<ECEventBaseData> threadMessages = new ArrayList<>();
        if (messageCursor != null) {
            while (messageCursor.moveToNext()) {
                ECEventBaseData mutableMessage = loadMessageFromCursor(messageCursor, db, type);
                if (mutableMessage != null) {
                    threadMessages.add(mutableMessage);
                }
            }
            messageCursor.close();
        }

        return threadMessages;
    }

    /**
     * Loads one event by id from the table for the given type. The LEFT JOIN keeps the row even
     * when no thread group matches and adds thread_count for its thread, counted across all
     * escanner values.
     */
    public static ECEventBaseData getMessage(Context context, int messageId, String type) {
        Timber.d("Load Message: " + type);
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();


        ECEventBaseData message = null;

        String[] messageArgs = {Integer.toString(messageId)};
        final String TABLE_NAME = tableNameForType(type);
        Cursor messageCursor = null;
        messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " a LEFT JOIN " +
                "(SELECT threadId, COUNT(id) AS thread_count FROM " + TABLE_NAME + " GROUP BY threadId) b ON a.threadId = b.threadId " +
                "WHERE a.id=? LIMIT 1", messageArgs);

        if (messageCursor != null) {
            // moveToFirst returns false when no row has this id, and message then stays null.
            if (messageCursor.moveToFirst()) {
                Timber.d("Cursor is not null: " + messageId);
                message = loadMessageFromCursor(messageCursor, db, type);
            }
            messageCursor.close();
        } else {
            Timber.d("Cursor is null: " + messageId);
        }

        if (message != null) {
            Timber.d("Load Message: " + message.id);
        } else {
            Timber.d("Message is null: " + messageId);
        }
        // Returns null when the id is absent or the converter produced nothing.
        return message;
    }

    /**
     * Adds up the counts from the four tables.
     */
    public static int getUnreadMessageCount(Context context, int escanner, boolean uniqueOnly) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();
        int unreadMessageCount = 0;

        unreadMessageCount = unreadMessageCount + getUnreadMessageCount(db, escanner, uniqueOnly, "alert");
        unreadMessageCount = unreadMessageCount + getUnreadMessageCount(db, escanner, uniqueOnly, "message");
        unreadMessageCount = unreadMessageCount + getUnreadMessageCount(db, escanner, uniqueOnly, "report");
        unreadMessageCount = unreadMessageCount + getUnreadMessageCount(db, escanner, uniqueOnly, "trigger");

        return unreadMessageCount;
    }

    /**
     * Counts rows in one table whose viewedTimestamp is NULL or 0. The query has no placeholders,
     * so it is given an empty argument array.
     */
    private static int getUnreadMessageCount(final SQLiteDatabase db, int escanner, boolean uniqueOnly, String type) {
        Timber.d("Load Unread MessageCount for: " + type);
        final String TABLE_NAME = tableNameForType(type);
        int unreadMessagesCount = 0;
        Cursor messageCursor;

        String[] unreadMessagesArgs = new String[]{
        };
        messageCursor = db.rawQuery("SELECT COUNT(id) AS count FROM " + TABLE_NAME + " WHERE viewedTimestamp IS NULL OR viewedTimestamp = 0",
                unreadMessagesArgs);

        if (messageCursor != null) {
            // With no first row the count stays 0.
            if (messageCursor != null && messageCursor.moveToFirst()) {
                unreadMessagesCount = messageCursor.getInt(messageCursor
                        .getColumnIndex("count"));
            }
            messageCursor.close();
        }

        return unreadMessagesCount;
    }


    /**
     * Builds one event from the row under the cursor without moving that cursor. A non-zero gpsKey
     * loads the GPS row, and a non-null echoId loads the location and media rows keyed by
     * eventEchoId. The type-specific converter then fills a new object. A type other than the four
     * matches no case, so null is returned and callers skip it.
     */
    private static ECEventBaseData loadMessageFromCursor(Cursor messageCursor, SQLiteDatabase db, String type) {
        List<ECLocationData> locations = new ArrayList<ECLocationData>();
        List<ECMediaData> media = new ArrayList<ECMediaData>();

        ECGPSData gpsData = null;

        Cursor privationCursor = null;

        // gpsKey 0 means no GPS, which is the value saveMessageToDb writes when the event has no
        // gps.
        final int gpsId = messageCursor.getInt(messageCursor.getColumnIndex("gpsKey"));
        if (gpsId != 0) {
            Cursor gpsCursor = db.rawQuery("SELECT * FROM gps WHERE id="
                    + gpsId + " LIMIT 1", null);

            if (gpsCursor != null && gpsCursor.moveToFirst()) {
                gpsData = ECDBGPS.convertCursorToGPSData(gpsCursor);
            }
            if (gpsCursor != null) {
                gpsCursor.close();
            }

        }

        // Locations are linked by the event's echoId column rather than by its numeric id.
        String echoId = messageCursor.getString(messageCursor.getColumnIndex("echoId"));
        if (echoId != null) {
            privationCursor = db.rawQuery("SELECT * FROM locations WHERE eventEchoId=?", new String[]{echoId});
            while (privationCursor.moveToNext()) {
                ECLocationData locationData = ECDBLocation.convertCursorToLocation(privationCursor);
                if (locationData != null) {
                    locations.add(locationData);
                }
            }

            if (privationCursor != null) {
                privationCursor.close();
            }
        }


        // loadMedia also attaches each media item's own GPS row, found through that media row's
        // gpsKey.
        echoId = messageCursor.getString(messageCursor.getColumnIndex("echoId"));
        if (echoId != null) {
            media = loadMedia(echoId, db);
        }

        // Stays null for a type outside the switch.
        ECEventBaseData eventBaseData = null;
        switch (type) {
            case "alert":
                Timber.d("Convert Cursor to alert: ");
                eventBaseData = ECDBAlertEvents.convertCursorToEvent(messageCursor, media, gpsData, locations, new ECAlertEventData());
                break;
            case "message":
                Timber.d("Convert Cursor to message: ");
                eventBaseData = ECDBMessageEvents.convertCursorToEvent(messageCursor, media, gpsData, locations, new ECMessageEventData());
                break;
            case "report":
                Timber.d("Convert Cursor to report: ");
                eventBaseData = ECDBReportEvents.convertCursorToEvent(messageCursor, media, gpsData, locations, new ECReportEventData());
                break;
            case "trigger":
                Timber.d("Convert Cursor to trigger: ");
                eventBaseData = ECDBTriggerEvents.convertCursorToEvent(messageCursor, media, gpsData, locations, new ECTriggerEventData());
                break;
        }
        return eventBaseData;
    }


    /**
     * Only the log line is posted to the main looper; the saving runs on the calling thread. All
     * messages share one transaction. The count rises only for a positive result, and a deletion
     * returns 1, so it is counted too. A rejected message returns -1 and is skipped without
     * stopping the batch.
     */
    public static int saveMessages(Context context, List<ECEventBaseData> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Timber.d("Save Messages");
            }
        });
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context).getWritableDatabase();

        db.beginTransaction();
        int saveCount = 0;
        try {
            for (ECEventBaseData message : messages) {
                // The table is chosen per message, so one list may mix types; an unrecognised type
                // maps to "events".
                String TABLE_NAME = tableNameForType(message.eventType);
                long messageId = saveMessageToDb(message, db, TABLE_NAME);
                if (messageId > 0) {
                    Timber.d("Message Saved: " + message.id + " For Type: " + message.eventType);
                    saveCount++;
                }
            }
            // Reached only when the loop completes; endTransaction without this mark rolls the
            // whole batch back.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Timber.e("Error saving Messages: " + ex.getLocalizedMessage());
            ex.printStackTrace();
            // Any exception rolls back every write in the batch, so 0 is returned to match what
            // was stored.
            saveCount = 0;
        } finally {
            db.endTransaction();
        }
        Timber.d("Messages Saved");
        return saveCount;
    }


    /**
     * Same write path for one message. There is no catch: an exception propagates after finally
     * has rolled back. Returns the inserted row id, 1 for a deletion, or -1 for a rejection.
     */
    public static long saveMessage(Context context, ECEventBaseData message) {
        Timber.d("Save Message");
        String TABLE_NAME = tableNameForType(message.eventType);
        long messageId = 0;
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context).getWritableDatabase();
        db.beginTransaction();
        try {
            messageId = saveMessageToDb(message, db, TABLE_NAME);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Timber.d("Message Saved: " + messageId + " ID: " + message.id);
        return messageId;
    }

    /**
     * Checks run in this order: null returns -1, status 7 deletes by id and type and returns 1,
     * and a missing timestamp or empty text with no media returns -1 with a logged stack trace.
     * Example: text "" with no media is rejected, while text "" with one media item is saved.
     */
    private static long saveMessageToDb(ECEventBaseData message, SQLiteDatabase db, String tableName) {
        // status 7 marks a deleted message
        if (message == null || (message.status == 7)) {
            if(message != null && (message.status == 7)) {
                List<ECEventBaseData> messages = new ArrayList<>();
                messages.add(message);
                deleteMessages(db, messages);
                return 1;
            }
            return -1;
        } else if (message.timestamp == null || ((message.message == null || message.message.isEmpty()) && (message.media == null || message.media.isEmpty()))) {
            Timber.e("Message time stamp or message and media is null");
            Timber.e(Log.getStackTraceString(new Exception()));
            return -1;
        }

        // The UUID is written back to the object, so saving the same object again reuses it and
        // its media and location rows keep the same link.
        if (message.echoId == null) {
            message.echoId = UUID.randomUUID().toString();
        }

        // Stays 0 without GPS, the value readers treat as none.
        long gpsId = 0;
        if (message.gps != null) {
            // The GPS row is inserted first because the row id it returns becomes the event's
            // gpsKey.
            gpsId = db.insertWithOnConflict("gps", null, ECDBGPS.getDataForDB(message.gps), SQLiteDatabase.CONFLICT_REPLACE);
        }


        // Each media item is stamped with the event's echoId before saving so loadMedia can find
        // it by that key.
        if (message.media != null) {
            for (ECMediaData mediaData : message.media) {
                mediaData.eventEchoId = message.echoId;
                saveMedia(mediaData, db);
            }
        }

        if (message.locations != null) {
            for (ECLocationData location : message.locations) {
                location.eventEchoId = message.echoId;
                db.insertWithOnConflict("locations", null, ECDBLocation.getDataForDB(location), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        // ECDBEvents supplies the common columns; gpsKey is added here because it only exists
        // after the gps insert.
        ContentValues data = ECDBEvents.getDataForDB(message);
        data.put("gpsKey", gpsId);

        // CONFLICT_REPLACE removes any row that clashes on a unique key and inserts the new one,
        // so saving an existing event overwrites it; the return is the new row id.
        return db.insertWithOnConflict(tableName, null, data, SQLiteDatabase.CONFLICT_REPLACE);
    }


    /**
     * Selects media rows with a non-zero eventId, a sendingStatus other than 2 or 3, and a
     * retryCount below 3. Example: retryCount 2 is included and 3 is excluded.
     */
    public static List<ECMediaData> getUnsentMedia(Context context) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();
        Cursor mediaCursor = null;
        mediaCursor = db.rawQuery("SELECT * FROM media " +
                "WHERE eventId!=0 AND sendingStatus!=3 AND sendingStatus!=2 AND retryCount< 3", null);

        List<ECMediaData> unsentMedia = new ArrayList<>();
        if (mediaCursor != null) {
            while (mediaCursor.moveToNext()) {
                ECMediaData mediaData = ECDBMedia.convertCursorToMedia(mediaCursor);
                if (mediaData != null) {
                    unsentMedia.add(mediaData);
                }
            }
            mediaCursor.close();
        }

        return unsentMedia;
    }

    /**
     * Resets media rows with sendingStatus 3 to 1 and writes each back one at a time, with no
     * transaction, while the cursor is still open.
     */
    public static void resetUnsentMedia(Context context) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();
        Cursor mediaCursor = null;
        mediaCursor = db.rawQuery("SELECT * FROM media " +
                "WHERE eventId!=0 AND sendingStatus==3", null);

        if (mediaCursor != null) {
            while (mediaCursor.moveToNext()) {
                ECMediaData mediaData = ECDBMedia.convertCursorToMedia(mediaCursor);
                if (mediaData != null) {
                    // The GPS row is put back on the object because saveMedia derives gpsKey from
                    // media.gps and writes 0 when it is null.
                    final int gpsId = mediaCursor.getInt(mediaCursor.getColumnIndex("gpsKey"));
                    if (gpsId != 0) {
                        Cursor gpsCursor = db.rawQuery("SELECT * FROM gps WHERE id=? LIMIT 1",
                                new String[]{String.valueOf(gpsId)});
                        if (gpsCursor != null && gpsCursor.moveToFirst()) {
                            mediaData.gps = ECDBGPS.convertCursorToGPSData(gpsCursor);
                        }
                        if (gpsCursor != null) {
                            gpsCursor.close();
                        }
                    }
                    mediaData.sendingStatus = 1;
                    saveMedia(context, mediaData);
                }
            }
            mediaCursor.close();
        }
    }

    /**
     * Writes one media row with no transaction of its own.
     */
    public static void saveMedia(Context context, ECMediaData media) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context).getWritableDatabase();
        saveMedia(media, db);

    }

    /**
     * A missing uuid is filled in and kept on the object. The GPS row, when present, is inserted
     * with replace and its row id stored as gpsKey, otherwise 0, and then the media row is
     * inserted with replace.
     */
    private static void saveMedia(ECMediaData media, SQLiteDatabase db) {
        if(media.uuid == null) {
            media.uuid = UUID.randomUUID().toString();
        }

        long gpsId = 0;

        if (media != null) {

            ContentValues mediaValues = ECDBMedia.getDataForDB(media);

            gpsId = media.gps != null ? db.insertWithOnConflict("gps", null, ECDBGPS.getDataForDB(media.gps), SQLiteDatabase.CONFLICT_REPLACE) : gpsId;
            mediaValues.put("gpsKey", gpsId);

            db.insertWithOnConflict("media", null, mediaValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * A null echoId returns every media row in the table.
     */
    public static List<ECMediaData> loadMedia(Context context, String echoId) {
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context)
                .getWritableDatabase();
        return loadMedia(echoId, db);
    }

    /**
     * For each media row, the GPS row is loaded through its gpsKey and attached only when found.
     */
    private static List<ECMediaData> loadMedia(String echoId, SQLiteDatabase db) {
        List<ECMediaData> media = new ArrayList<ECMediaData>();
        Cursor mediaCursor = null;

        if (echoId != null) {
            mediaCursor = db.rawQuery("SELECT * FROM media WHERE eventEchoId=?", new String[]{echoId});

        } else {
            mediaCursor = db.rawQuery("SELECT * FROM media", null);
        }

        while (mediaCursor.moveToNext()) {

            ECMediaData mutableMedia = ECDBMedia.convertCursorToMedia(mediaCursor);

            if (mutableMedia != null) {

                ECGPSData gps = null;
                final int gpsId = mediaCursor.getInt(mediaCursor.getColumnIndex("gpsKey"));
                if (gpsId != 0) {

                    Cursor gpsCursor = db.rawQuery("SELECT * FROM gps WHERE id="
                            + gpsId + " LIMIT 1", null);

                    if (gpsCursor != null && gpsCursor.moveToFirst()) {
                        gps = ECDBGPS.convertCursorToGPSData(gpsCursor);
                    }
                    if (gpsCursor != null) {
                        gpsCursor.close();
                    }
                }

                // When the GPS lookup finds nothing, the object keeps whatever gps the converter
                // set.
                if (gps != null) {
                    mutableMedia.gps = gps;
                }
                media.add(mutableMedia);
            }
        }
        if (mediaCursor != null) {
            mediaCursor.close();
        }
        return media;
    }


    /**
     * Checks only the alert table. Rows whose expiresTimestamp is at or before the current epoch
     * milliseconds are deleted; rows where it is NULL never match, because a comparison with NULL
     * is not true in SQL.
     */
    public static void deleteExpiredMessages(Context context, int keepLimit) {
        String TABLE_NAME = tableNameForType("alert");
        final SQLiteDatabase db = ECDatabaseHelper.getHelper(context).getWritableDatabase();
        Cursor messageCursor = null;

        // getTimeInMillis gives epoch milliseconds whatever the calendar's zone, and the number is
        // inlined into the SQL.
        messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE expiresTimestamp"
                        + " <= " + Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis()
                        + " ORDER BY timestamp DESC",
                new String[]{});

        List<ECEventBaseData> messages = new ArrayList<>();


        if (messageCursor != null) {
            while (messageCursor.moveToNext()) {
                ECEventBaseData mutableMessage = loadMessageFromCursor(messageCursor, db, "alert");
                if (mutableMessage != null) {
                    messages.add(mutableMessage);
                }
            }
            messageCursor.close();
        }

        // Rows are loaded as full events because deleteMessages groups them by eventType; an empty
        // list deletes nothing.
        deleteMessages(context, messages);
    }


    public static void deleteMessages(Context context, List<ECEventBaseData> events) {
        Timber.d("Deleting Items: " + events.size());
        SQLiteDatabase db = ECDatabaseHelper.getHelper(context).getWritableDatabase();
        deleteMessages(db, events);
    }

    /**
     * Builds a comma-terminated id list for each type and ignores unknown types. Example: alerts
     * with ids 5 and 9 give "5,9,", which deleteMessagesForType trims to "5,9". A type with no ids
     * is never queried.
     */
    public static void deleteMessages(SQLiteDatabase db, List<ECEventBaseData> events) {
        String inAlerts = "";
        String inReports = "";
        String inMessages = "";
        String inTriggers = "";
        // Switching on a null eventType throws NullPointerException, so each event needs its type
        // set.
        for (ECEventBaseData event : events) {
            switch (event.eventType) {
                case "alert":
                    inAlerts += Integer.toString(event.id) + ",";
                    break;
                case "message":
                    inMessages += Integer.toString(event.id) + ",";
                    break;
                case "report":
                    inReports += Integer.toString(event.id) + ",";
                    break;
                case "trigger":
                    inTriggers += Integer.toString(event.id) + ",";
                    break;
            }
        }

        if (!inAlerts.isEmpty()) {
            Timber.d("Deleting Alerts");
            deleteMessagesForType(inAlerts, "alert", db);
        }
        if (!inReports.isEmpty()) {
            Timber.d("Deleting Reports");
            deleteMessagesForType(inReports, "report", db);
        }

        if (!inMessages.isEmpty()) {
            Timber.d("Deleting Messages");
            deleteMessagesForType(inMessages, "message", db);
        }

        if (!inTriggers.isEmpty()) {
            Timber.d("Deleting Triggers");
            deleteMessagesForType(inTriggers, "trigger", db);
        }
    }

    /**
     * Expects a non-empty list, which the caller guarantees, and drops the trailing comma. Each
     * row's dependents are removed while the row still exists to supply gpsKey and echoId, and
     * then all the listed rows go in one delete.
     */
    private static void deleteMessagesForType(String inQuery, String type, SQLiteDatabase db) {
        final String TABLE_NAME = tableNameForType(type);

        inQuery = inQuery.substring(0, inQuery.length() - 1);
        Cursor messageCursor = null;

        messageCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                + " WHERE id IN (" + inQuery + ")", null);
        if (messageCursor != null) {
            while (messageCursor.moveToNext()) {
                deleteMessageFromCursor(messageCursor, db, TABLE_NAME);
            }
            messageCursor.close();
        }

        db.delete(TABLE_NAME, "id IN (" + inQuery + ")", null);
    }

    /**
     * Removes the GPS, location and media rows of the event under the cursor; the event row itself
     * is still present while this runs.
     */
    private static void deleteMessageFromCursor(Cursor messageCursor, SQLiteDatabase db, String tableName) {
        final int gpsId = messageCursor.getInt(messageCursor.getColumnIndex("gpsKey"));
        if (gpsId != 0) {
            // The GPS row is removed only if no other event in this table still references it
            Cursor gpsCursor = db.rawQuery("SELECT id FROM " + tableName + " WHERE gpsKey="
                    + gpsId, null);
            // A count of 1 or less means this still-present event is the only reference in its
            // table.
            if (gpsCursor != null && gpsCursor.getCount() <= 1) {
                db.delete("gps", "id = " + gpsId, null);
            }
            if (gpsCursor != null) {
                gpsCursor.close();
            }

        }

        // Locations and media are removed by the event's echoId, the same key used to load them.
        String echoId = messageCursor.getString(messageCursor.getColumnIndex("echoId"));
        if (echoId != null) {
            db.delete("locations", "eventEchoId = ?", new String[]{echoId});
        }

        echoId = messageCursor.getString(messageCursor.getColumnIndex("echoId"));
        if (echoId != null) {
            db.delete("media", "eventEchoId = ?", new String[]{echoId});
        }

    }


    /**
     * Loads every row of all four tables through the unfiltered inbound 2 path and deletes them
     * along with their dependent rows.
     */
    public static void deleteAllMessages(Context context) {
        Timber.d("Deleting ALL Messages");
        deleteMessages(context, getMessages(context, 0, false, false));
    }

    /**
     * Maps the four known types to their tables; any other string gives "events", and a null type
     * throws NullPointerException in the switch.
     */
    private static String tableNameForType(String messageType) {

        String tableName = "events";
        switch (messageType) {
            case "alert":
                tableName = "alert_events";
                break;
            case "message":
                tableName = "message_events";
                break;
            case "report":
                tableName = "report_events";
                break;
            case "trigger":
                tableName = "trigger_events";
                break;
        }

        return tableName;
    }



}
