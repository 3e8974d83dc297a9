package co.tallato.data.schedules.remote

import co.tallato.data.data_store.remote.RemoteEntityStore

/**
 * Schedules are read from the downloaded GTFS database only; the Overture host serves none, so
 * the remote side declares no operations.
 */
interface GTFSRemoteEntityStore : RemoteEntityStore
