/*
 * Keeps remote configuration entries in one SQLite table keyed by key, reached through a single
 * process-wide helper from getInstance and the ConfigDao it owns. insertConfig writes a list in
 * one transaction and replaces rows with the same key; truncate empties the table; query reads one
 * value. Since insertConfig only adds or replaces, a caller that wants exactly the new set calls
 * truncate first.
 */
package co.tallato.sdk.remote_config.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import co.tallato.sdk.remote_config.ConfigEntry

/**
 * The last remote configuration fetched: database "remote_config.db", table CONFIG (key, value).
 * The values are not secret, so the database is a plain one.
 */
class RemoteConfigDatabase private constructor(context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val configDao = ConfigDao(this)

    fun configDao(): ConfigDao = configDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $CONFIG_TABLE (key TEXT PRIMARY KEY NOT NULL, value TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    class ConfigDao internal constructor(private val helper: SQLiteOpenHelper) {

        /** Removes every stored entry. */
        fun truncate() {
            helper.writableDatabase.delete(CONFIG_TABLE, null, null)
        }

        /** Stores the entries; an entry replaces a stored one with the same key. */
        fun insertConfig(entries: List<ConfigEntry>?) {
            val db = helper.writableDatabase
            // If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
            // back every row of the list, so none of it is kept.
            db.beginTransaction()
            try {
                // A null list commits nothing and leaves the stored rows as they are.
                entries?.forEach {
                    val values = ContentValues()
                    values.put("key", it.key)
                    values.put("value", it.value)
                    db.insertWithOnConflict(CONFIG_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        /** The stored value of key, or null. */
        fun query(key: String): String? {
            helper.readableDatabase.query(CONFIG_TABLE, arrayOf("value"), "key=?", arrayOf(key),
                    null, null, null).use { cursor ->
                return if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }
    }

    companion object {
        private const val DATABASE_NAME = "remote_config.db"
        private const val DATABASE_VERSION = 1
        private const val CONFIG_TABLE = "CONFIG"

        @Volatile
        private var instance: RemoteConfigDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): RemoteConfigDatabase =
                instance ?: synchronized(this) {
                    // The second null check under the lock stops two threads from each building a
                    // helper, and the application context keeps the singleton from holding an
                    // activity.
                    instance ?: RemoteConfigDatabase(context.applicationContext).also { instance = it }
                }
    }
}
