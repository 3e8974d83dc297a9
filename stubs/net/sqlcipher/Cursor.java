// Stand-in for SQLCipher's net.sqlcipher.Cursor (the native library cannot load on the JVM):
// the cursor type the stand-in SQLiteDatabase returns; a plain android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
