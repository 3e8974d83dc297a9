package co.tallato.data.data_store.local

import android.content.Context

import net.sqlcipher.Cursor
import net.sqlcipher.database.SQLiteDatabase

import rx.functions.Func1

/**
 * Base of the local stores kept in an SQLCipher database. A subclass opens its database in
 * onOpenRequested(), which open() calls whenever no open database is held, so each operation can
 * start with open() and the database is reopened after close().
 */
abstract class SQLCipherLocalStore(protected val context: Context) {

    protected lateinit var database: SQLiteDatabase

    /**
     * Sets database to an open SQLCipher database.
     */
    protected abstract fun onOpenRequested()

    @Synchronized
    fun open() {
        if (!this::database.isInitialized || !database.isOpen) {
            onOpenRequested()
        }
    }

    @Synchronized
    fun close() {
        if (this::database.isInitialized && database.isOpen) {
            database.close()
        }
    }

    /**
     * Maps every row of the cursor, in order, then closes the cursor.
     */
    protected fun <T> mapToList(cursor: Cursor, mapper: Func1<Cursor, T>): List<T> {
        try {
            val list = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(mapper.call(cursor))
            }
            return list
        } finally {
            cursor.close()
        }
    }

    /**
     * Maps the first row of the cursor, then closes the cursor. A cursor with no rows gives null.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> mapToOne(cursor: Cursor, mapper: Func1<Cursor, T>): T {
        try {
            return if (cursor.moveToFirst()) mapper.call(cursor) else null as T
        } finally {
            cursor.close()
        }
    }
}
