package co.tallato.data.schedules.remote

import android.app.Application

import co.tallato.data.net.OvertureRestApi

import javax.inject.Inject

/**
 * Holds the Overture API like every remote store, though no schedule call goes to it.
 */
class GTFSRemoteEntityStoreImpl @Inject constructor(
        private val application: Application,
        private val overtureRestApi: OvertureRestApi
) : GTFSRemoteEntityStore
