/*
 * Creates and upgrades the SQLite file dorrono.db by delegating table work to eight scheme
 * classes, and shares one helper across the process through getHelper. SQLiteOpenHelper calls
 * onCreate when the file is new and onUpgrade when the stored version is below dbVer. Both run on
 * the first getReadableDatabase or getWritableDatabase call.
 */
package com.dorrono.ecsdk.ui.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrono.ecsdk.ui.database.schemes.ECDBAlertEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBGPS;
import com.dorrono.ecsdk.ui.database.schemes.ECDBLocation;
import com.dorrono.ecsdk.ui.database.schemes.ECDBMedia;
import com.dorrono.ecsdk.ui.database.schemes.ECDBMessageEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBReportEvents;
import com.dorrono.ecsdk.ui.database.schemes.ECDBTriggerEvents;

import timber.log.Timber;

public class ECDatabaseHelper extends SQLiteOpenHelper {
    static final String dbName = "dorrono.db";
    /**
     * Raising this value makes existing installs run onUpgrade with the old and new numbers, for
     * example 13 and 14.
     */
    static final int dbVer = 13;

    private static ECDatabaseHelper instance;

    public ECDatabaseHelper(Context context) {
        super(context, dbName, null, dbVer);
    }

    /**
     * synchronized so that two concurrent first calls cannot build two helpers. Only the first
     * caller's context is kept; later contexts are ignored.
     */
    public static synchronized ECDatabaseHelper getHelper(Context context) {
        if (instance == null)
            instance = new ECDatabaseHelper(context);

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each scheme creates its own tables on the given db, in the order listed here.
        ECDBGPS.onCreate(db, new ECDBGPS());
        ECDBLocation.onCreate(db, new ECDBLocation());

        ECDBMedia.onCreate(db, new ECDBMedia());
        ECDBEvents.onCreate(db, new ECDBEvents());

        ECDBMessageEvents.onCreate(db, new ECDBMessageEvents());
        ECDBAlertEvents.onCreate(db, new ECDBAlertEvents());
        ECDBReportEvents.onCreate(db, new ECDBReportEvents());
        ECDBTriggerEvents.onCreate(db, new ECDBTriggerEvents());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Each scheme receives both version numbers and applies its own migration.
        ECDBGPS.onUpgrade(db, oldVer, newVer, new ECDBGPS());
        ECDBLocation.onUpgrade(db, oldVer, newVer, new ECDBLocation());

        ECDBMedia.onUpgrade(db, oldVer, newVer, new ECDBMedia());
        ECDBEvents.onUpgrade(db, oldVer, newVer, new ECDBEvents());

        ECDBMessageEvents.onUpgrade(db, oldVer, newVer, new ECDBMessageEvents());
        ECDBAlertEvents.onUpgrade(db, oldVer, newVer, new ECDBAlertEvents());
        ECDBReportEvents.onUpgrade(db, oldVer, newVer, new ECDBReportEvents());
        ECDBTriggerEvents.onUpgrade(db, oldVer, newVer, new ECDBTriggerEvents());

    }
    @Override
    public synchronized void close() {
        // super.close() closes any open database. getHelper keeps returning this same object
        // afterwards.
        Timber.d("Closed Database helper");
        super.close();
    }
}
