/*
 * Implements the account repository by handing both calls straight to the single local entity
 * store. The epoch default for a missing access time and the to-the-second storage format
 * therefore come from that store, not from here.
 */
package co.tallato.sdk.data.userAccount;

import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The account's device-side data lives only in the local store.
 */
@Singleton
public class UserAccountRepositoryImpl implements UserAccountRepository {

    private final UserAccountLocalEntityStoreImpl localEntityStore;

    @Inject
    public UserAccountRepositoryImpl(UserAccountLocalEntityStoreImpl localEntityStore) {
        this.localEntityStore = localEntityStore;
    }

    @Override
    public Calendar getLastAccessTime() {
        return localEntityStore.getLastAccessTime();
    }

    @Override
    public void insertOrUpdateLastAccessTime(Calendar lastAccessTime) {
        localEntityStore.insertOrUpdateLastAccessTime(lastAccessTime);
    }
}
