package co.tallato.sdk.di.modules;

import dagger.Module;

/**
 * Declared on the SDK component; the local stores are built from their constructors, so it
 * provides nothing.
 */
@Module
public class LocalEntityStoreModule {
}
