package co.tallato.data.data_store.remote

/**
 * Marker of the stores that read and write through the server APIs.
 */
interface RemoteEntityStore
