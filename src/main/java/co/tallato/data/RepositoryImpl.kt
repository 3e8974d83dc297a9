package co.tallato.data

import co.tallato.data.net.manager.NetworkManager

/**
 * Base of every repository impl: it holds the network manager and the feature's remote and local
 * stores under the names the subclasses read (networkManager, remoteStore, localStore).
 */
abstract class RepositoryImpl<R, L>(
        protected val networkManager: NetworkManager,
        protected val remoteStore: R,
        protected val localStore: L)
