/*
 * Keeps a local SQLCipher-backed copy of notifications in one table, with one column per
 * Notification field. saveNotifications replaces the whole table with a new list, but first reads
 * the old rows so that each notification keeps its previous read flag. getNotifications returns
 * all cached rows, and markNotificationAsRead sets one row's flag. Reads and writes call open()
 * before using `database`, whose handle onOpenRequested takes from NotificationDbHelper. Rows
 * become Notification objects through one cursor mapper shared by the list and single-row queries.
 */
package co.tallato.data.notification.local

import android.app.Application
import android.content.ContentValues
import android.text.TextUtils
import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.notification.Notification
import co.tallato.domain.model.notification.NotificationResponse
import javax.inject.Inject
import javax.inject.Singleton
import net.sqlcipher.Cursor
import rx.functions.Func1
import timber.log.Timber

/**
 * The table and column names are shared by the projection, the insert, the update and the mapper,
 * so a rename here applies to all of them together.
 */
private const val TABLE_NAME = "CachedNotifications"
private const val KEY_NOTIFICATION_ID = "id"
private const val KEY_NOTIFICATION_TYPE = "type"
private const val KEY_NOTIFICATION_TITLE = "title"
private const val KEY_NOTIFICATION_TEASER = "teaser"
private const val KEY_NOTIFICATION_LINK = "link"
private const val KEY_NOTIFICATION_BODY = "body"
/**
 * This column holds showInTiles as an integer, 1 or 0, rather than as text.
 */
private const val KEY_NOTIFICATION_SHOWTILE = "show_in_tiles"
private const val KEY_NOTIFICATION_SENDERUUID = "sender_uuid"
private const val KEY_NOTIFICATION_RECEIPIENTUUID = "recipient_uuid"
private const val KEY_NOTIFICATION_TIME_CREATED = "time_created"
private const val KEY_NOTIFICATION_TIME_MODIFIED = "time_modified"
private const val KEY_NOTIFICATION_START_DATE = "start_date"
private const val KEY_NOTIFICATION_END_DATE = "end_date"
/**
 * The read flag is written as 1 or 0 and is the only column markNotificationAsRead changes.
 */
private const val KEY_NOTIFICATION_READ = "read"

@Singleton
class NotificationLocalEntityStoreImpl @Inject
constructor(application: Application,
            private val dbHelper: NotificationDbHelper) : SQLCipherLocalStore(application.applicationContext),
        NotificationLocalEntityStore {

    // This is the column list for the full-table SELECT. Its order is free, because the mapper
    // looks each column up by name.
    private val projection = arrayOf(KEY_NOTIFICATION_ID, KEY_NOTIFICATION_TYPE, KEY_NOTIFICATION_TITLE,
            KEY_NOTIFICATION_TEASER, KEY_NOTIFICATION_LINK, KEY_NOTIFICATION_BODY,
            KEY_NOTIFICATION_SHOWTILE, KEY_NOTIFICATION_SENDERUUID, KEY_NOTIFICATION_RECEIPIENTUUID,
            KEY_NOTIFICATION_TIME_CREATED, KEY_NOTIFICATION_TIME_MODIFIED, KEY_NOTIFICATION_START_DATE,
            KEY_NOTIFICATION_END_DATE, KEY_NOTIFICATION_READ)

    // The mapper is wrapped as an RxJava 1 Func1 so it can be passed to the base class's mapToList
    // and mapToOne.
    private val notificationMapperFunction = Func1<Cursor, Notification> { cursor -> mapCursorToNotification(cursor) }

    private fun mapCursorToNotification(cursor: Cursor): Notification {
        val id = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_ID))
        val type = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TYPE))
        val title = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TITLE))
        val teaser = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TEASER))
        val link = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_LINK))
        val body = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_BODY))
        // Booleans come back as integers, and only 1 counts as true, so 0, NULL or any other value
        // gives false.
        val showInTiles = cursor.getInt(cursor.getColumnIndex(KEY_NOTIFICATION_SHOWTILE)) == 1
        val senderUuid = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_SENDERUUID))
        val recipientUuid = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_RECEIPIENTUUID))
        val timeCreated = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TIME_CREATED))
        val timeModified = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TIME_MODIFIED))
        val startDate = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_START_DATE))
        val endDate = cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_END_DATE))
        val read = cursor.getInt(cursor.getColumnIndex(KEY_NOTIFICATION_READ)) == 1

        return Notification(id, type, title, teaser, link, body, showInTiles, senderUuid, recipientUuid,
                timeCreated, timeModified, startDate, endDate, read)
    }

    // This is a replace-all save. The old rows are read before deleteAll wipes them, and without
    // that snapshot every incoming notification would lose its read flag. Example: with A (read)
    // and B (unread) cached and A and C incoming unread, A is written as read, C as unread, and B
    // is gone. The incoming objects are changed in place, and the same list is returned.
    override suspend fun saveNotifications(notifications: List<Notification>): List<Notification> {
        synchronized(this) {
            synchronized(this) {
                val notificationsSync = getNotificationSync()
                deleteAll()
                for (ns in notifications) {
                    // Keep the read state of notifications that were already cached
                    for (no in notificationsSync) {
                        // Matching is by id across the whole cached list, so the cost is incoming
                        // count times cached count. If the same id were cached twice, the later
                        // row's flag would win.
                        if (ns.id == no.id) {
                            ns.read = no.read
                        }
                    }
                    saveNotificationSync(ns)
                }
            }
        }

        return notifications
    }

    // Inserts one row. SQLite's insert returns -1 on failure, which becomes false. showInTiles
    // goes in as a Boolean, which SQLite stores as 1 or 0.
    @Synchronized
    private fun saveNotificationSync(notification: Notification): Boolean {
        open()
        val contentValues = ContentValues()
        contentValues.put(KEY_NOTIFICATION_ID, notification.id)
        contentValues.put(KEY_NOTIFICATION_TYPE, notification.type)
        contentValues.put(KEY_NOTIFICATION_TITLE, notification.title)
        contentValues.put(KEY_NOTIFICATION_TEASER, notification.teaser)
        contentValues.put(KEY_NOTIFICATION_LINK, notification.link)
        contentValues.put(KEY_NOTIFICATION_BODY, notification.body)
        contentValues.put(KEY_NOTIFICATION_SHOWTILE, notification.showInTiles)
        contentValues.put(KEY_NOTIFICATION_SENDERUUID, notification.senderUuid)
        contentValues.put(KEY_NOTIFICATION_RECEIPIENTUUID, notification.recipientUuid)
        contentValues.put(KEY_NOTIFICATION_TIME_CREATED, notification.timeCreated)
        contentValues.put(KEY_NOTIFICATION_TIME_MODIFIED, notification.timeModified)
        contentValues.put(KEY_NOTIFICATION_START_DATE, notification.startDate)
        contentValues.put(KEY_NOTIFICATION_END_DATE, notification.endDate)
        contentValues.put(KEY_NOTIFICATION_READ, if (notification.read) 1 else 0)
        return database.insert(TABLE_NAME, null, contentValues) != -1L
    }

    private fun getNotificationSync(): List<Notification> {
        // Builds "SELECT id,type,... FROM CachedNotifications" from the projection, so a new
        // column must be added both to projection and to mapCursorToNotification.
        val query = "SELECT %s FROM %s".format(
                TextUtils.join(",", projection),
                TABLE_NAME
        )
        open()

        val cursor = database.rawQuery(query, null)
        Timber.e("getNotification() " + cursor.count)
        close()
        return mapToList(cursor, notificationMapperFunction)
    }


    // @Synchronized locks this instance, the same monitor saveNotifications holds, so this read
    // cannot interleave with a replace-all save.
    @Synchronized
    override suspend fun getNotifications(): Response<NotificationResponse> {
        val notificationResponse = NotificationResponse(getNotificationSync())
        val notificationResponseData = Response(data = notificationResponse)
        return notificationResponseData
    }

    override suspend fun markNotificationAsRead(notificationId: String?): Response<Boolean> {
        val contentValues = ContentValues()
        contentValues.put(KEY_NOTIFICATION_READ, 1)
        open()
        // This is a parameterised update of the read column for the matching id. status is true
        // only if at least one row changed, so an unknown id yields a Response holding false.
        val status = database.update(TABLE_NAME, contentValues, "$KEY_NOTIFICATION_ID = ?", arrayOf(notificationId)) > 0
        close()
        val boolResponseData = Response(data = status)
        return boolResponseData
    }

    // Deletes every row. Any exception is printed and swallowed, and close runs in finally, so a
    // caller such as saveNotifications goes on to insert even if the delete failed.
    override fun deleteAll() {
        try {
            open()
            database.delete(TABLE_NAME, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            close()
        }
    }

    private fun getNotificationSync(notificationId: String): Notification {
        return getNotification(notificationId)
    }

    @Synchronized
    private fun getNotification(notificationId: String): Notification {
        // Looks up a single row with the id bound as a parameter. SELECT * still suits the mapper
        // because it finds columns by name.
        val query = "SELECT * FROM %s WHERE %s=?".format(TABLE_NAME, KEY_NOTIFICATION_ID)
        open()
        val cursor = database.rawQuery(query, arrayOf(notificationId))
        close()
        return mapToOne(cursor, notificationMapperFunction)
    }

    override fun onOpenRequested() {
        // Sets `database` to the handle from dbHelper.getSafeDb(true). The other methods touch
        // `database` only after calling open().
        database = dbHelper.getSafeDb(true)
    }
}
