package co.tallato.gtfs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The GTFS schedule databases on the device: GTFS.db (the app's schedules, one feed) and, for the
 * multi-agency updater, one database per agency (&lt;agency&gt;.GTFS.db). A database's version is
 * the feed_version of its feed_info table; no database (or no version) is version 0.
 */
public class GtfsDb {

  /** The app's schedule database, which the schedules screen reads. */
  public static final String DATABASE_NAME = "GTFS.db";

  /** The installed feed versions by agency, until a database is replaced. */
  public static final LruCache<String, Double> mCache = new LruCache<>(16);

  private final Context context;
  private SQLiteDatabase database;

  public GtfsDb(Context context) {
    this.context = context;
  }

  /** The feed version of GTFS.db. */
  public double getVersion() {
    File file = context.getDatabasePath(DATABASE_NAME);
    if (!file.exists()) {
      return 0;
    }
    if (database == null || !database.isOpen()) {
      database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
    return feedVersion(database);
  }

  /** The feed version of an agency's database. */
  public double getFeedVersion(String agencyId) {
    Double cached = mCache.get(agencyId);
    if (cached != null) {
      return cached;
    }
    File file = agencyDatabase(agencyId);
    if (!file.exists()) {
      return 0;
    }
    SQLiteDatabase agencyDb = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    try {
      double version = feedVersion(agencyDb);
      mCache.put(agencyId, version);
      return version;
    } finally {
      agencyDb.close();
    }
  }

  /** Installs the database downloaded to path as the agency's database. */
  public void updateDatabase(String path, String agencyId) {
    File target = agencyDatabase(agencyId);
    try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) > 0) {
        out.write(buffer, 0, read);
      }
    } catch (IOException e) {
      throw new SQLiteException("The database of " + agencyId + " cannot be installed", e);
    }
    mCache.remove(agencyId);
  }

  public void close() {
    if (database != null && database.isOpen()) {
      database.close();
    }
    database = null;
  }

  private File agencyDatabase(String agencyId) {
    return context.getDatabasePath(agencyId + "." + DATABASE_NAME);
  }

  private static double feedVersion(SQLiteDatabase db) {
    try (Cursor cursor = db.rawQuery("SELECT feed_version FROM feed_info", null)) {
      return cursor.moveToFirst() ? AgencyFeedObject.parseVersion(cursor.getString(0)) : 0;
    } catch (SQLiteException noFeedInfo) {
      return 0;
    }
  }
}
