/*
 * Caches fare mediums and their contents in an encrypted SQLite database, opened with the SDK auth
 * token as its key, and exposes reads and writes as RxJava Observables. Reading a medium takes its
 * CachedFareMedium row and then adds its theme and barcode rows, looked up by the medium uuid;
 * saving writes those three tables together. A medium's fares and stored value sit in two more
 * tables keyed by fare_medium_uuid, and they are read, written or deleted as a pair through zip.
 * Each method that touches the database calls open() first, and the blocking helpers near the end
 * let saveFareMediums reuse the Observable methods synchronously.
 */
package co.tallato.data.fare_medium.local

import android.app.Application
import android.content.ContentValues
import android.text.TextUtils

import androidx.core.util.Pair

import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Theme
import co.tallato.sdk.model.common.BarcodeValidationV2

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import net.sqlcipher.Cursor
import net.sqlcipher.database.SQLiteDatabase

import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

import timber.log.Timber

/**
 * One shared instance per injector: dbHelper creates the SQLCipher database, and the inherited
 * database and context fields hold the open handle and the Application.
 */
@Singleton
internal class FareMediumLocalEntityStoreImpl @Inject constructor(
        application: Application,
        private val dbHelper: FareMediumDbHelper

) : SQLCipherLocalStore(application), FareMediumLocalEntityStore {

    /**
     * Runs when open() needs a handle. The current auth token is the encryption key, so a database
     * written under one token can only be opened with that same token.
     */
    override fun onOpenRequested() {
        database = try
        {
            // The first attempt can throw, for example on a wrong key or a damaged file. Any
            // exception falls through to the catch block.
            dbHelper.getWritableDatabase(TallatoSDK.SDKUtility.getAuthToken())
        } catch (e: Exception)
        {
            // The database file is deleted and opened once more with the same token. If this
            // second attempt also throws, the exception reaches the caller of open().
            Timber.d("Db corrupted, deleted %b and recreating",
                    context.deleteDatabase(".i"))
            dbHelper.getWritableDatabase(TallatoSDK.SDKUtility.getAuthToken())
        }

    }

    /**
     * The query runs on each subscription, not when this method is called. Subscribing twice reads
     * the tables twice.
     */
    override fun getFareMediums(): Observable<List<FareMedium>> {
        return Observable.fromCallable({
            open()
            val sql = String.format("SELECT %s FROM %s",
                    TextUtils.join(",", FareMediumDbHelper.FareMediumTable.FARE_MEDIUM_ALL_ROW_PROJECTION),
                    "CachedFareMedium")
            // mapToList turns each CachedFareMedium row into a FareMedium through
            // CURSOR_TO_FARE_MEDIUM. That mapper leaves theme and barcode data unset, so the loop
            // below fills them in.
            val fareMediums = mapToList(database.rawQuery(sql, null), CURSOR_TO_FARE_MEDIUM) as List<FareMedium>

            // This makes two extra queries per medium. For three cached mediums, one subscription
            // runs 1 + 3×2 = 7 queries. A medium with no matching row gets null for that field.
            for (fareMedium in fareMediums) {
                fareMedium.theme = getCachedFareMediumTheme(fareMedium.uuid)
                fareMedium.barcodePayloadV2 = getCachedBarcodeValidationV2(fareMedium.uuid)
            }
            return@fromCallable fareMediums
        })
    }

    /**
     * Replaces the cache with the given list and emits the list read back from the database. For
     * example, if A and B are cached and the new list is B and C, then A is deleted with its fares
     * and stored value, B is written again, C is inserted, and the result holds B and C.
     */
    override fun saveFareMediums(newFareMediumList: List<FareMedium>): Observable<List<FareMedium>> {
        return Observable.fromCallable({
            // fareMediumsSync runs a blocking read of the current cache when the Observable is
            // subscribed. This pair holds the new list and that snapshot.
            Pair(
                    newFareMediumList, fareMediumsSync
            )
        }).map { fareMediumPair ->
            //Handling deleting mediums which are not required

            fareMediumPair.second?.let {
                for (existingMedium in it) {
                    if (fareMediumPair.first != null)
                        // Membership is matched by uuid, so a medium whose fields changed is
                        // kept and saved again, not deleted.
                        if (fareMediumPair.first!!.none { newMedium -> newMedium.uuid == existingMedium.uuid }) {
                            val id = existingMedium.uuid
                            // deleteFareMediumSync blocks until both the medium row and its
                            // contents rows are deleted. This happens while the map step runs.
                            val result = deleteFareMediumSync(id)
                            Timber.d("Deleted Fare Medium id :%s : result : %b", id, result)
                        }
                }
            }

            //Saving the new fare medium list

            fareMediumPair.first?.let {
                // The whole theme table is cleared before the new list is saved. Afterwards, only
                // mediums in the new list that carry a non-null theme have a theme row.
                deleteFareMediumThemeData()
                for (fareMedium in it) {
                    // Each call replaces the medium's row, and its barcode row when it has barcode
                    // data. A medium that keeps its uuid is overwritten, not duplicated.
                    saveFareMediumSync(fareMedium)
                }
            }


            // This is a second blocking read, so the emitted list reflects what the database holds
            // now, together with the themes and barcodes just written.
            return@map fareMediumsSync
        }
    }

    /**
     * open() runs here, when the method is called. The two deletes run only after the returned
     * Observable is subscribed.
     */
    override fun deleteFareMedia(fareMediumUuid: String): Observable<Boolean> {
        open()
        val whereArgs = arrayOf(fareMediumUuid)

        // zip emits true only when both the medium delete and the contents delete report true. The
        // uuid is matched with LIKE against fare_medium_uuid.
        return Observable.zip(
                Observable.fromCallable<Boolean>({ database.delete("CachedFareMedium", "fare_medium_uuid LIKE ?", whereArgs) != -1 }),
                deleteFareMediumContents(fareMediumUuid),
                Func2<Boolean, Boolean, Boolean> { fareMedium, fareContents ->
                    fareMedium && fareContents
                }
        )
    }

    /**
     * The fares list and the stored value are read on subscription and combined into one
     * FareMediumContents. Its transfer time is always null, because it is not stored here.
     */
    override fun getFareMediumContents(fareMediumUuid: String): Observable<FareMediumContents> {
        return Observable.zip(
                getFares(fareMediumUuid),
                getStoredValue(fareMediumUuid),
                Func2<List<Fare>, String, FareMediumContents> { fares, storedValue -> FareMediumContents(storedValue, fares, null) }
        )
    }

    /**
     * fareMediumContents.storedValue must not be null: the !! below throws before anything is
     * returned. The fares are written at once when this method is called, while the stored value
     * is written only when the result is subscribed.
     */
    override fun saveFareMediumContents(
            fareMediumUuid: String,
            fareMediumContents: FareMediumContents
    ): Observable<FareMediumContents> {

        val fares = saveFares(fareMediumUuid, fareMediumContents.fares)
        val storeValue = saveStoredValue(fareMediumUuid, fareMediumContents.storedValue!!)

        // The emitted contents reuse the caller's transferTime, because that value is not
        // persisted.
        return Observable.zip(fares, storeValue,
                Func2<List<Fare>, String, FareMediumContents> { savedFares, storedValue -> FareMediumContents(storedValue, savedFares, fareMediumContents.transferTime) })

    }

    /**
     * Removes a medium's fares and stored value but leaves its CachedFareMedium row.
     * deleteFareMedia calls this to remove the contents part.
     */
    override fun deleteFareMediumContents(fareMediumUuid: String): Observable<Boolean> {
        open()
        val whereArgs = arrayOf(fareMediumUuid)
        return Observable.zip(Observable.fromCallable<Boolean>({ database.delete("CachedFares", "fare_medium_uuid LIKE ?", whereArgs) != -1 }), Observable.fromCallable<Boolean>({ database.delete("CachedStoredValue", "fare_medium_uuid LIKE ?", whereArgs) != -1 }), Func2<Boolean, Boolean, Boolean> { faresResult, storedValueResult -> faresResult && storedValueResult })

    }

    /**
     * The inserts happen during this call, not on subscription. The returned Observable only
     * re-emits the input list.
     */
    private fun saveFares(
            fareMediumUUID: String,
            fares: List<Fare>
    ): Observable<List<Fare>> {
        open()

        for (fare in fares) {
            val values = ContentValues()
            values.put("uuid", fare.uuid)
            values.put("fare_medium_uuid", fareMediumUUID)
            values.put("name", fare.name)
            values.put("short_description", fare.shortDescription)
            values.put("org_id", fare.orgId)
            values.put("is_active", fare.isActive)
            values.put("expiration", fare.expiration)

            // Fares are keyed per row, so a fare with a matching key replaces the old row. Fares
            // already cached that are missing from the list are not removed here.
            database.insertWithOnConflict(
                    "CachedFares",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
            )
        }
        return Observable.just(fares)
    }

    /**
     * Selects every column of the medium's fares and maps each row with CURSOR_TO_FARE. Here the
     * uuid is matched with =, not with LIKE.
     */
    private fun getFares(fareMediumUUID: String): Observable<List<Fare>> {
        return Observable.fromCallable<List<Fare>>({
            open()
            val whereArgs = arrayOf(fareMediumUUID)
            val query = "SELECT * FROM CachedFares WHERE fare_medium_uuid=?"
            mapToList(database.rawQuery(query, whereArgs), CURSOR_TO_FARE)
        })

    }

    private fun saveStoredValue(
            fareMediumUUID: String,
            storedValue: String
    ): Observable<String> {

        // The ContentValues are built before open(), which is fine because building them needs no
        // database handle. The write happens only on subscription.
        return Observable.fromCallable<String>({
            val values = ContentValues()
            values.put(
                    "fare_medium_uuid",
                    fareMediumUUID
            )
            values.put(
                    "stored_value",
                    storedValue
            )
            open()
            database.insertWithOnConflict(
                    "CachedStoredValue",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
            )
            // Emits the value that was passed in, not one read back from the table.
            storedValue
        })

    }

    private fun getStoredValue(fareMediumUUID: String): Observable<String> {
        // The SQL string is built once, when this method is called. The cursor is opened only when
        // the Observable is subscribed.
        val sql = String.format(
                "SELECT %s FROM %s WHERE %s LIKE ?",
                TextUtils.join(
                        ",",
                        FareMediumDbHelper.StoredValueTable.STORED_VALUE_PROJECTION
                ),
                "CachedStoredValue",
                "fare_medium_uuid"
        )

        return Observable.fromCallable<String>({
            open()
            val cursor = database.rawQuery(sql, arrayOf(fareMediumUUID))
            // The mapper reads the stored_value column as a string, so the projection must include
            // that column.
            return@fromCallable mapToOne(cursor, Func1<Cursor, String> { cursor.getString(cursor.getColumnIndex("stored_value")) })
        })
    }

    /**
     * Any failure is printed and ignored, so saveFareMediums goes on saving even if clearing
     * themes fails.
     */
    private fun deleteFareMediumThemeData() {
        try {
            open()
            database.delete("CachedThemeTable", null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clears the medium, fare, stored value and theme tables, then deletes the database file and
     * closes the handle. The next open() goes through onOpenRequested again.
     */
    override fun deleteAll() {
        try {
            open()
            database.delete("CachedFareMedium", null, null)
            database.delete("CachedFares", null, null)
            database.delete("CachedStoredValue", null, null)
            database.delete("CachedThemeTable", null, null)
            context.deleteDatabase(".i")
            close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The barcode table stores the medium uuid in its fare_uuid column, matching the write in
     * saveFareMediumSync. The lookup therefore passes the medium uuid.
     */
    private fun getCachedBarcodeValidationV2(fareMediumUUID: String): BarcodeValidationV2? {
        open()
        val query = "SELECT \n" +
                "fare_uuid,\n" +
                "barcode_type,\n" +
                "payload_type,\n" +
                "refresh_rate,\n" +
                "payload_data,\n" +
                "media_scheme,\n" +
                "media_type\n" +
                " FROM\n CachedBarcodeValidationV2 \n" +
                " where fare_uuid =?"

        val cursor = database.rawQuery(query, arrayOf(fareMediumUUID)) as Cursor
       // An empty cursor is closed here and gives null. A cursor with rows is passed to mapToOne.
       return if (cursor.count > 0)
            mapToOne(cursor, CURSOR_TO_BARCODE_VALIDATION_V2) as BarcodeValidationV2?
        else {
            cursor.close()
            null
        }
    }

    /**
     * Looks up the theme saved for the medium. Returns null when there is no row, which is the
     * case for every medium whose theme was null at the last save.
     */
    private fun getCachedFareMediumTheme(fareMediumUUID: String): Theme? {
        open()
        val query = "SELECT \n" +
                "fare_medium_uuid,\n" +
                "theme_uuid,\n" +
                "accent_color,\n" +
                "background_color,\n" +
                "primary_text_color,\n" +
                "secondary_text_color\n" +
                " FROM\n CachedThemeTable \n" +
                " where fare_medium_uuid =?"

        val cursor = database.rawQuery(query, arrayOf(fareMediumUUID)) as Cursor

        return if (cursor.count > 0)
            mapToOne(cursor, CURSOR_TO_THEME) as Theme?
        else {
            cursor.close()
            null
        }
    }

    /**
     * Writes one medium as a single row, plus an optional theme row and an optional barcode row.
     * It does not start a transaction, so a failure partway through can leave some of these rows
     * written and others not.
     */
    private fun saveFareMediumSync(fareMedium: FareMedium) {
        open()
        val values = ContentValues()
        values.put("fare_medium_uuid", fareMedium.uuid)
        values.put("name", fareMedium.name)
        values.put("nickname", fareMedium.nickname)
        values.put("category", fareMedium.category)
        values.put("type", fareMedium.type)
        values.put("fare_medium_id", fareMedium.fareMediumId)
        values.put("printed_card_number", fareMedium.printedCardNumber)
        values.put("barcode_payload", fareMedium.barcodePayload)
        values.put("is_active_faremedium", fareMedium.activeFareMedium)
        // This records the time of the local save, not any time supplied by the server.
        // CURSOR_TO_FARE_MEDIUM reads it back as the download time.
        values.put("download_time", System.currentTimeMillis())
        values.put("state", fareMedium.state)
        values.put("institution_account_id", fareMedium.institutionAccountId)
        values.put("image_path", fareMedium.imagePath)
        values.put("fare_medium_stored_value", fareMedium.storedValue)

        database.insertWithOnConflict("CachedFareMedium", null, values, SQLiteDatabase.CONFLICT_REPLACE)

        // A null theme writes nothing here. Together with the table clear in saveFareMediums, that
        // medium is then read back with a null theme.
        if (fareMedium.theme != null)
        {
            val themeValues = ContentValues()
            themeValues.put("fare_medium_uuid", fareMedium.uuid)
            themeValues.put("theme_uuid", fareMedium.theme!!.uuid)
            themeValues.put("accent_color", fareMedium.theme!!.accentColor)
            themeValues.put("background_color", fareMedium.theme!!.backgroundColor)
            themeValues.put("primary_text_color", fareMedium.theme!!.primaryTextColor)
            themeValues.put("secondary_text_color", fareMedium.theme!!.secondaryTextColor)
            database.insertWithOnConflict("CachedThemeTable", null, themeValues, SQLiteDatabase.CONFLICT_REPLACE)
        }
        // A null barcodePayloadV2 writes nothing, and any barcode row already saved for this uuid
        // stays in place.
        var barcodeValidationV2: BarcodeValidationV2? = null
        if (fareMedium.barcodePayloadV2 != null) {
            barcodeValidationV2 = fareMedium.barcodePayloadV2

            val barcodeValidationV2Values = ContentValues()
            barcodeValidationV2Values.put("fare_uuid", fareMedium.uuid)
            barcodeValidationV2Values.put("barcode_type", barcodeValidationV2!!.barcodeType)
            barcodeValidationV2Values.put("payload_type", barcodeValidationV2.payloadType)
            barcodeValidationV2Values.put("refresh_rate", barcodeValidationV2.refreshRate)
            barcodeValidationV2Values.put("payload_data", barcodeValidationV2.payloadData)
            barcodeValidationV2Values.put("media_scheme", barcodeValidationV2.mediaScheme)
            barcodeValidationV2Values.put("media_type", barcodeValidationV2.mediaType)

            database.insertWithOnConflict("CachedBarcodeValidationV2", null, barcodeValidationV2Values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /**
     * Each access runs a fresh blocking read through getFareMediums, theme and barcode lookups
     * included. The value is never cached.
     */
    private val fareMediumsSync: List<FareMedium>
        get() = getFareMediums().toBlocking().first()

    /**
     * Blocks the calling thread until the zipped delete emits its combined result.
     */
    private fun deleteFareMediumSync(fareMediumUUID: String): Boolean {
        return deleteFareMedia(fareMediumUUID).toBlocking().first()
    }

    override suspend fun updateFareMediumState(fareMediumUuid: String, newState: Int): Response<Any>
    {
        return Response(data = Any())
    }

    override suspend fun removeFareMedium(fareMediumUuid: String): Response<Any>
    {
        return Response(data = Any())
    }

    override suspend fun getAutoLoadConfig(): Response<LoadConfig>
    {
        return Response(data = LoadConfig())
    }

    override suspend fun transferBalance(transferBalanceRequestData: TransferBalanceRequestData): Response<Unit>
    {
        return Response(data = Unit)
    }

    companion object {

        /**
         * Builds a FareMedium from a CachedFareMedium row by position in its constructor. The null
         * slots are left empty, and getFareMediums fills theme and barcode data afterwards.
         * is_active_faremedium becomes true only when the stored value is exactly 1.
         */
        private val CURSOR_TO_FARE_MEDIUM = Func1<Cursor, FareMedium> { cursor ->
            // Optional have to set if they come
            FareMedium(
                    cursor.getString(cursor.getColumnIndex("fare_medium_uuid")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("nickname")),
                    cursor.getString(cursor.getColumnIndex("category")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getString(cursor.getColumnIndex("fare_medium_id")),
                    cursor.getString(cursor.getColumnIndex("barcode_payload")),
                    null,
                    cursor.getInt(cursor.getColumnIndex("is_active_faremedium")) == 1,
                    cursor.getLong(cursor.getColumnIndex("download_time")),
                    null,
                    cursor.getInt(cursor.getColumnIndex("fare_medium_stored_value")),
                    null,
                    null,
                    cursor.getString(cursor.getColumnIndex("printed_card_number")),
                    cursor.getLong(cursor.getColumnIndex("state")).toInt(),
                    cursor.getString(cursor.getColumnIndex("institution_account_id")),
                    cursor.getString(cursor.getColumnIndex("image_path"))
            )
        }

        /**
         * Maps a CachedFares row. is_active is true only when it equals 1, so 0 or NULL both give
         * false.
         */
        private val CURSOR_TO_FARE = Func1<Cursor, Fare> { cursor ->
            Fare(
                    uuid = cursor.getString(cursor.getColumnIndex("uuid")),
                    fareMediumUuid = cursor.getString(cursor.getColumnIndex("fare_medium_uuid")),
                    name = cursor.getString(cursor.getColumnIndex("name")),
                    shortDescription = cursor.getString(cursor.getColumnIndex("short_description")),
                    orgId = cursor.getString(cursor.getColumnIndex("org_id")),
                    isActive = cursor.getInt(cursor.getColumnIndex("is_active")) == 1,
                    expiration =  cursor.getString(cursor.getColumnIndex("expiration"))
            )
        }

        private val CURSOR_TO_FARE_MEDIUM_WITH_VALUE = Func1<Cursor, FareMedium> { cursor ->
            // Optional have to set if they come
            FareMedium(
                    cursor.getString(cursor.getColumnIndex("fare_medium_uuid")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("nickname")),
                    cursor.getString(cursor.getColumnIndex("category")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getString(cursor.getColumnIndex("fare_medium_id")),
                    cursor.getString(cursor.getColumnIndex("barcode_payload")),
                    null,
                    cursor.getInt(cursor.getColumnIndex("is_active_faremedium")) == 1,
                    cursor.getLong(cursor.getColumnIndex("download_time")),
                    null,
                    cursor.getString(cursor.getColumnIndex("stored_value")).toInt(),
                    null,
                    null,
                    cursor.getString(cursor.getColumnIndex("printed_card_number")),
                    cursor.getLong(cursor.getColumnIndex("state")).toInt(),
                    cursor.getString(cursor.getColumnIndex("institution_account_id")),
                    cursor.getString(cursor.getColumnIndex("image_path"))
            )
        }
        /**
         * Builds a Theme from the color columns. The fare_medium_uuid column that the query also
         * selects is not used.
         */
        private val CURSOR_TO_THEME = Func1<Cursor, Theme> { cursor ->
            Theme(
                    uuid = cursor.getString(cursor.getColumnIndex("theme_uuid")),
                    accentColor = cursor.getString(cursor.getColumnIndex("accent_color")),
                    backgroundColor = cursor.getString(cursor.getColumnIndex("background_color")),
                    primaryTextColor = cursor.getString(cursor.getColumnIndex("primary_text_color")),
                    secondaryTextColor = cursor.getString(cursor.getColumnIndex("secondary_text_color"))
            )
        }
        /**
         * media_scheme and media_type go to the constructor, and the other three fields are set
         * afterwards. The payload_type column is selected by the query but not read here.
         */
        private val CURSOR_TO_BARCODE_VALIDATION_V2 = Func1<Cursor, BarcodeValidationV2> { cursor ->
            BarcodeValidationV2(
                    cursor.getString(cursor.getColumnIndex("media_scheme")),
                    cursor.getString(cursor.getColumnIndex("media_type"))
            ).apply {
                barcodeType = cursor.getString(cursor.getColumnIndex("barcode_type"))
                payloadData = cursor.getString(cursor.getColumnIndex("payload_data"))
                refreshRate = cursor.getString(cursor.getColumnIndex("refresh_rate"))
            }
        }
    }

    /**
     * The work runs in GlobalScope, so it is not cancelled with any caller's scope. The caller
     * must await or cancel the returned Deferred.
     */
    override fun getAllVirtualCardsAsync(): Deferred<BMResponse> {
        return GlobalScope.async { getAllVirtualCardsAsyncBlock() }
    }

    /**
     * Like getAllVirtualCardsAsync, this starts at once in GlobalScope. fareMediumId is not passed
     * to the block.
     */
    override fun transferVirtualCardAsync(fareMediumId: String): Deferred<BMResponse> {
        return GlobalScope.async { transferVirtualCardAsyncBlock() }
    }
}
