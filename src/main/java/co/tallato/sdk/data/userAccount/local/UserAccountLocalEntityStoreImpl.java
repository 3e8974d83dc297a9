package co.tallato.sdk.data.userAccount.local;

import android.content.Context;

import co.tallato.sdk.Api.ApiUtility;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Keeps the last access time as an API time stamp (to the second) under "last_access_time".
 */
@Singleton
public class UserAccountLocalEntityStoreImpl {

    static final String LAST_ACCESS_TIME = "last_access_time";

    private final UserAccountDaoImpl dao;

    @Inject
    public UserAccountLocalEntityStoreImpl(UserAccountDaoImpl dao, Context appContext) {
        this.dao = dao;
        SQLiteDatabase.loadLibs(appContext);
    }

    /**
     * Never null: before the first store it is the start of the epoch, which is never later than
     * the clock.
     */
    public Calendar getLastAccessTime() {
        Calendar lastAccessTime = ApiUtility.getCalendarFromS(dao.getValue(LAST_ACCESS_TIME));
        if (lastAccessTime == null) {
            lastAccessTime = new GregorianCalendar();
            lastAccessTime.setTimeInMillis(0);
        }
        return lastAccessTime;
    }

    public void insertOrUpdateLastAccessTime(Calendar lastAccessTime) {
        dao.insertOrUpdate(LAST_ACCESS_TIME, ApiUtility.getSFromCalendar(lastAccessTime));
    }
}
