package co.tallato.data.userphoto.local;

import android.app.Application;
import android.content.Context;

import co.tallato.sdk.TallatoSDK;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import timber.log.Timber;

/**
 * The user photo cache, an SQLCipher database keyed with the signed-in user's auth token. It
 * holds one row: the server's last photo reply as JSON.
 */
@Singleton
public class UserPhotoDbHelper extends SQLiteOpenHelper {

  static final String DATABASE_NAME = "user_photo.db";

  private static final int DATABASE_VERSION = 1;

  private static final String CREATE_CACHED_USER_PHOTO_TABLE =
      "CREATE TABLE IF NOT EXISTS CachedUserPhoto ("
          + "id INTEGER PRIMARY KEY NOT NULL,"
          + "user_photo TEXT,"
          + "download_time INTEGER DEFAULT 0"
          + ");";

  private final Context context;

  @Inject
  public UserPhotoDbHelper(Application application) {
    super(application.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    this.context = application.getApplicationContext();
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL(CREATE_CACHED_USER_PHOTO_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }

  /**
   * Opens the cache with the current auth token. A file that will not open with it (written under
   * another sign-in, or damaged) is deleted and created again.
   */
  public synchronized SQLiteDatabase getSafeDb(boolean writable) {
    String token = TallatoSDK.SDKUtility.getAuthToken();
    // Signed out there is no token; the cache is then opened with an empty key.
    String key = token != null ? token : "";
    try {
      return writable ? getWritableDatabase(key) : getReadableDatabase(key);
    } catch (Exception e) {
      Timber.d("User photo cache not readable, deleted %b and recreating",
          context.deleteDatabase(DATABASE_NAME));
      return writable ? getWritableDatabase(key) : getReadableDatabase(key);
    }
  }
}
