package co.tallato.sdk.data.userAccount;

import java.util.Calendar;

/**
 * What the SDK remembers about the device's use of the account. The last access time lets the
 * ticket screens notice a clock that was set back.
 */
public interface UserAccountRepository {

    /**
     * The last stored access time; the start of the epoch when none was ever stored.
     */
    Calendar getLastAccessTime();

    void insertOrUpdateLastAccessTime(Calendar lastAccessTime);
}
