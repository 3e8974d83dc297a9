package co.tallato.sdk.remote_config

import android.content.Context
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase

/**
 * Reads the remote configuration that [RemoteConfigUpdater] stored. Queries touch the database, so
 * callers run them off the main thread.
 */
class RemoteConfigHelper(private val context: Context) {

    /** The stored value of key, or null when the last refresh did not carry it. */
    fun query(key: String): String? = RemoteConfigDatabase.getInstance(context).configDao().query(key)
}
