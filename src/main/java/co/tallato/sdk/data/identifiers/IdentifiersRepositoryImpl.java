package co.tallato.sdk.data.identifiers;

import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Identifiers live only on the device, so the repository reads the local store.
 */
@Singleton
public class IdentifiersRepositoryImpl implements IdentifiersRepository {

    private final IdentifiersLocalEntityStoreImpl localEntityStore;

    @Inject
    public IdentifiersRepositoryImpl(IdentifiersLocalEntityStoreImpl localEntityStore) {
        this.localEntityStore = localEntityStore;
    }

    @Override
    public String getAttribute(String key) {
        return localEntityStore.getAttribute(key);
    }
}
