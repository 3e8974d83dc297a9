// Stand-in for SQLCipher's net.sqlcipher.MatrixCursor: android.database.MatrixCursor as a net.sqlcipher.Cursor.
package net.sqlcipher;

public class MatrixCursor extends android.database.MatrixCursor implements Cursor {

    public MatrixCursor(String[] columnNames) {
        super(columnNames);
    }
}
