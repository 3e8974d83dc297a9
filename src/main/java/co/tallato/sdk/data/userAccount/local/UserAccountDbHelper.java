/*
 * Owns the schema of the encrypted user account file. The helper runs onCreate when the database
 * is first opened, which creates the single table. The user account DAO uses the package-visible
 * table and column names for its queries and inserts.
 */
package co.tallato.sdk.data.userAccount.local;

import android.content.Context;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Encrypted database ".u" with one key/value table. The key is UNIQUE with ON CONFLICT REPLACE,
 * so an insert replaces an earlier value.
 */
public class UserAccountDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = ".u";

    private static final int DATABASE_VERSION = 1;

    static final String USER_ACCOUNT_TABLE = "USER_ACCOUNT";

    static final String COLUMN_KEY = "key";

    static final String COLUMN_VALUE = "value";

    /**
     * The id column is only a row id, and lookups go by key. IF NOT EXISTS keeps the statement
     * from failing on a file that already has the table.
     */
    private static final String CREATE_USER_ACCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS " + USER_ACCOUNT_TABLE
            + " (id INTEGER PRIMARY KEY, " + COLUMN_KEY + " TEXT NOT NULL, " + COLUMN_VALUE + " TEXT NOT NULL, "
            + "UNIQUE (" + COLUMN_KEY + ") ON CONFLICT REPLACE);";

    @Inject
    public UserAccountDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER_ACCOUNT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
