package com.dorrono.ecsdk.ui.database.schemes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A table of the SDK database: its name, columns and constraints. Creating makes the table;
 * upgrading keeps the rows and adds the columns an older version lacked.
 */
public abstract class ECDBScheme {

    protected abstract String getTableName();

    /** Pairs of column name and type. */
    protected abstract String[][] getColumns();

    /** Table constraints (UNIQUE ...), or null. */
    protected String getConstraints() {
        return null;
    }

    /** Creates the scheme's table (the database helper's onCreate, one call per scheme). */
    public static void onCreate(SQLiteDatabase db, ECDBScheme scheme) {
        scheme.create(db);
    }

    /** Adds the scheme's missing columns (the database helper's onUpgrade, one call per scheme). */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, ECDBScheme scheme) {
        scheme.upgrade(db, oldVersion, newVersion);
    }

    protected void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        String[][] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i][0]).append(' ').append(columns[i][1]);
        }
        if (getConstraints() != null) {
            sql.append(", ").append(getConstraints());
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    protected void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Set<String> existing = new HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + getTableName() + ")", null);
        try {
            while (info.moveToNext()) {
                existing.add(info.getString(info.getColumnIndex("name")));
            }
        } finally {
            info.close();
        }
        if (existing.isEmpty()) {
            create(db);
            return;
        }
        for (String[] column : getColumns()) {
            if (!existing.contains(column[0])) {
                // added columns take the type only: SQLite cannot add key or unique columns
                String type = column[1].split(" ")[0];
                db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN " + column[0] + " " + type);
            }
        }
    }

    static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    static double getDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getDouble(index);
    }

    static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }

    /** Dates are stored as milliseconds since the epoch (UTC); NULL or 0 is no date. */
    static Date getDate(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        long millis = cursor.getLong(index);
        return millis == 0 ? null : new Date(millis);
    }

    static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }
}
