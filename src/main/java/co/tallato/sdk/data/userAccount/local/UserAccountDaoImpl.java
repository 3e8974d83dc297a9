/*
 * Opens the user account database on each read or write, using the value of identifier "aii" from
 * the identifiers repository as its password. It then reads or writes a single key/value row of
 * the USER_ACCOUNT table.
 */
package co.tallato.sdk.data.userAccount.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Reads and writes the USER_ACCOUNT key/value table. The database key is the app installation id.
 */
@Singleton
public class UserAccountDaoImpl {

    private final UserAccountDbHelper dbHelper;

    private final IdentifiersRepository identifiersRepository;

    @Inject
    public UserAccountDaoImpl(UserAccountDbHelper dbHelper, Context context,
                              IdentifiersRepository identifiersRepository) {
        this.dbHelper = dbHelper;
        this.identifiersRepository = identifiersRepository;
    }

    /**
     * Asks the identifiers repository again on every call rather than keeping the value in a
     * field.
     */
    private String password() {
        return identifiersRepository.getAttribute("aii");
    }

    /**
     * The value stored under key, or null.
     */
    public String getValue(String key) {
        SQLiteDatabase db = dbHelper.getReadableDatabase(password());
        Cursor cursor = db.query(UserAccountDbHelper.USER_ACCOUNT_TABLE,
                new String[] {UserAccountDbHelper.COLUMN_VALUE},
                UserAccountDbHelper.COLUMN_KEY + "=?", new String[] {key}, null, null, null);
        try {
            // moveToFirst returns false when no row matches, which gives null; the UNIQUE key
            // means at most one row can match.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closing in finally releases the cursor even when getString throws.
            cursor.close();
        }
    }

    /**
     * Stores value under key, replacing any earlier value.
     */
    public void insertOrUpdate(String key, String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(password());
        ContentValues values = new ContentValues();
        values.put(UserAccountDbHelper.COLUMN_KEY, key);
        values.put(UserAccountDbHelper.COLUMN_VALUE, value);
        // A plain insert also serves as the update, because the table's ON CONFLICT REPLACE clause
        // first removes the row that holds the same key.
        db.insert(UserAccountDbHelper.USER_ACCOUNT_TABLE, null, values);
    }
}
