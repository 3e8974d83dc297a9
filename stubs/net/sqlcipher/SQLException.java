// Stand-in for SQLCipher's net.sqlcipher.SQLException: what the stand-in SQLiteDatabase throws when a
// statement fails.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

    public SQLException(String message) {
        super(message);
    }
}
