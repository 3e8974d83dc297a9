/*
 * Creates the encrypted identifiers store. SQLiteOpenHelper runs onCreate the first time the
 * database file is opened, and that builds the one table. The identifiers DAO reads and writes
 * that table through the package-visible table and column names kept here.
 */
package co.tallato.sdk.data.identifiers.local;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Encrypted database ".a" with one key/value table of identifiers. The key is UNIQUE with ON
 * CONFLICT REPLACE, so an insert replaces an earlier value.
 */
@Singleton
public class IdentifiersDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = ".a";

    /**
     * Passed to the helper as the schema version; a higher number than the one stored in an
     * existing file makes the helper call onUpgrade on it.
     */
    private static final int DATABASE_VERSION = 1;

    static final String IDENTIFIERS_TABLE = "IDENTIFIERS";

    static final String COLUMN_KEY = "key";

    static final String COLUMN_VALUE = "value";

    /**
     * IF NOT EXISTS lets the statement run on a file that already has the table without failing.
     * The id column is only a row id, and lookups go by key.
     */
    private static final String CREATE_IDENTIFIERS_TABLE = "CREATE TABLE IF NOT EXISTS " + IDENTIFIERS_TABLE
            + " (id INTEGER PRIMARY KEY, " + COLUMN_KEY + " TEXT NOT NULL, " + COLUMN_VALUE + " TEXT NOT NULL, "
            + "UNIQUE (" + COLUMN_KEY + ") ON CONFLICT REPLACE);";

    @Inject
    public IdentifiersDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_IDENTIFIERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
