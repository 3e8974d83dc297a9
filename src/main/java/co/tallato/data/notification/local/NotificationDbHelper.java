package co.tallato.data.notification.local;

import android.app.Application;
import android.content.Context;

import co.tallato.sdk.TallatoSDK;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import timber.log.Timber;

/**
 * The notification cache, an SQLCipher database keyed with the signed-in user's auth token.
 */
@Singleton
public class NotificationDbHelper extends SQLiteOpenHelper {

  static final String DATABASE_NAME = "notifications.db";

  private static final int DATABASE_VERSION = 1;

  /**
   * id is not a key: a reply holding one id twice keeps both rows.
   */
  private static final String CREATE_CACHED_NOTIFICATIONS_TABLE =
      "CREATE TABLE IF NOT EXISTS CachedNotifications ("
          + "id TEXT,"
          + "type TEXT,"
          + "title TEXT,"
          + "teaser TEXT,"
          + "link TEXT,"
          + "body TEXT,"
          + "show_in_tiles INTEGER,"
          + "sender_uuid TEXT,"
          + "recipient_uuid TEXT,"
          + "time_created TEXT,"
          + "time_modified TEXT,"
          + "start_date TEXT,"
          + "end_date TEXT,"
          + "read INTEGER DEFAULT 0"
          + ");";

  private final Context context;

  @Inject
  public NotificationDbHelper(Application application) {
    super(application.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    this.context = application.getApplicationContext();
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL(CREATE_CACHED_NOTIFICATIONS_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }

  /**
   * Opens the cache with the current auth token. A file that will not open with it (written under
   * another sign-in, or damaged) is deleted and created again, so its rows are lost.
   */
  public synchronized SQLiteDatabase getSafeDb(boolean writable) {
    String token = TallatoSDK.SDKUtility.getAuthToken();
    // Signed out there is no token; the cache is then opened with an empty key.
    String key = token != null ? token : "";
    try {
      return writable ? getWritableDatabase(key) : getReadableDatabase(key);
    } catch (Exception e) {
      Timber.d("Notification cache not readable, deleted %b and recreating",
          context.deleteDatabase(DATABASE_NAME));
      return writable ? getWritableDatabase(key) : getReadableDatabase(key);
    }
  }
}
