package co.tallato.data.schedules.remote

import android.app.Application

import co.tallato.data.net.OvertureRestApi

import javax.inject.Inject

/**
 * Built like every remote store, from the Application and the Overture API, though no schedule
 * call goes to the server.
 */
class GTFSRemoteEntityStoreImpl @Inject constructor(
        @Suppress("UNUSED_PARAMETER") application: Application,
        @Suppress("UNUSED_PARAMETER") overtureRestApi: OvertureRestApi
) : GTFSRemoteEntityStore
