package co.tallato.sdk.data.identifiers.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Reads and writes the IDENTIFIERS table. This database holds the key of the SDK's other
 * databases, so its own key comes from the device: the package name and the Android id.
 */
@Singleton
public class IdentifiersDaoImpl {

    private final IdentifiersDbHelper dbHelper;

    private final String password;

    @Inject
    public IdentifiersDaoImpl(IdentifiersDbHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.password = context.getPackageName() + (androidId == null ? "" : androidId);
    }

    /**
     * The value stored under key, or null.
     */
    public String getAttribute(String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(password);
        Cursor cursor = db.query(IdentifiersDbHelper.IDENTIFIERS_TABLE,
                new String[] {IdentifiersDbHelper.COLUMN_VALUE},
                IdentifiersDbHelper.COLUMN_KEY + "=?", new String[] {key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores value under key, replacing any earlier value.
     */
    public void insertAttribute(String key, String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(password);
        ContentValues values = new ContentValues();
        values.put(IdentifiersDbHelper.COLUMN_KEY, key);
        values.put(IdentifiersDbHelper.COLUMN_VALUE, value);
        db.insert(IdentifiersDbHelper.IDENTIFIERS_TABLE, null, values);
    }
}
