/*
 * Exercises two local stores, identifiers and user account. Each helper builds the whole chain of
 * database helper, DAO, local entity store and repository anew on every call, so a read through a
 * fresh instance shows what persisted in the files rather than what one object held. The
 * user-account DAO is handed an identifiers repository of its own, built over the same context.
 */
package co.tallato.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDaoImpl;
import co.tallato.sdk.data.identifiers.local.IdentifiersDbHelper;
import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDaoImpl;
import co.tallato.sdk.data.userAccount.local.UserAccountDbHelper;
import co.tallato.sdk.data.userAccount.local.UserAccountLocalEntityStoreImpl;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's encrypted stores, each built afresh (as after a restart) over the same files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkStoresTest {

    /**
     * Built inside out: the database helper goes into the DAO, the DAO into the local entity
     * store, and the store into the repository.
     */
    private static IdentifiersRepository identifiers(Context context) {
        return new IdentifiersRepositoryImpl(new IdentifiersLocalEntityStoreImpl(
                new IdentifiersDaoImpl(new IdentifiersDbHelper(context), context), context));
    }

    private static UserAccountRepository userAccount(Context context) {
        // Unlike the identifiers chain, this DAO also takes a freshly built identifiers
        // repository.
        return new UserAccountRepositoryImpl(new UserAccountLocalEntityStoreImpl(
                new UserAccountDaoImpl(new UserAccountDbHelper(context), context, identifiers(context)), context));
    }

    @Test
    public void theAppInstallationIdIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        // The first read creates the value. A second read through a new repository must return the
        // same one, and a different attribute name must yield a different value.
        String aii = identifiers(context).getAttribute("aii");
        assertEquals(aii, identifiers(context).getAttribute("aii"));
        assertNotEquals(aii, identifiers(context).getAttribute("other"));
    }

    @Test
    public void theLastAccessTimeIsTheEpochUntilStoredThenTheStoredSecond() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is stored, the last access time reads as epoch millisecond 0.
        assertEquals(0L, userAccount(context).getLastAccessTime().getTimeInMillis());

        // The +02:00 zone has no effect on the assertion, which compares epoch milliseconds.
        Calendar access = new GregorianCalendar(TimeZone.getTimeZone("GMT+02:00"));
        access.setTimeInMillis(1_700_000_000_123L);
        userAccount(context).insertOrUpdateLastAccessTime(access);
        // Stored to the second: 1_700_000_000_123 ms comes back as 1_700_000_000_000, with the 123
        // ms dropped.
        assertEquals(1_700_000_000_000L, userAccount(context).getLastAccessTime().getTimeInMillis());
    }
}
