/*
 * Keeps the one cached user photo reply as JSON in the SQLCipher table that UserPhotoDbHelper
 * creates. Both methods call open, read or replace the single row, and are synchronized, so a read
 * and a write on this singleton do not interleave.
 */
package co.tallato.data.userphoto.local

import android.app.Application
import android.content.ContentValues

import co.tallato.data.data_store.local.SQLCipherLocalStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response

import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

import net.sqlcipher.Cursor
import net.sqlcipher.database.SQLiteDatabase

import rx.functions.Func1

@Singleton
class UserPhotoLocalEntityStoreImpl @Inject constructor(
        application: Application,
        private val userPhotoDbHelper: UserPhotoDbHelper
) : SQLCipherLocalStore(application.applicationContext), UserPhotoLocalEntityStore {

    private val gson = Gson()

    /**
     * Supplies the handle kept in database. getSafeDb deletes and recreates a file it cannot open,
     * so after a sign-in change the read may find no cached row.
     */
    override fun onOpenRequested() {
        database = userPhotoDbHelper.getSafeDb(true)
    }

    @Synchronized
    override fun getUserPhoto(): Response<UserPhotoResponse> {
        open()
        // Only row ROW_ID is looked up, with its id bound as a string argument.
        val cursor = database.rawQuery("SELECT user_photo FROM CachedUserPhoto WHERE id = ?", arrayOf(ROW_ID.toString()))
        val json: String? = mapToOne(cursor, Func1<Cursor, String?> { it.getString(0) })
        // A null json gives data = null. Any other value is parsed back into UserPhotoResponse
        // with the same Gson that stored it.
        return Response(data = json?.let { gson.fromJson(it, UserPhotoResponse::class.java) })
    }

    @Synchronized
    override fun saveUserPhoto(userPhotoResponse: UserPhotoResponse) {
        open()
        val values = ContentValues()
        values.put("id", ROW_ID)
        values.put("user_photo", gson.toJson(userPhotoResponse))
        // download_time records when the reply was saved, in epoch milliseconds, and no read here
        // uses it.
        values.put("download_time", System.currentTimeMillis())
        // CONFLICT_REPLACE on id keeps a single row: a second save under ROW_ID overwrites the
        // first.
        database.insertWithOnConflict("CachedUserPhoto", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private companion object {
        /** The cache holds a single photo, always in this row. */
        const val ROW_ID = 1
    }
}
