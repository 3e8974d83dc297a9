package co.tallato.userphoto

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.userphoto.GetUserPhoto
import co.tallato.domain.interactor.userphoto.SetUserPhoto
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.userphoto.UserPhoto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The account photo: the current one with its review status (GET /user_photos), and a new one
 * uploaded from a cropped picture file as base64 JPEG (POST /user_photos).
 */
class AccountPhotoViewModel(
        private val getUserPhoto: GetUserPhoto,
        private val setUserPhoto: SetUserPhoto
) : BaseViewModel() {

    /** The server's answer to an upload. */
    val uploadUserPhoto = MutableLiveData<UserPhotoResponse>()
    val errorLiveData = MutableLiveData<BMError?>()

    fun getUserPhoto(): LiveData<Result<UserPhotoResponse>> {
        val liveData = MutableLiveData<Result<UserPhotoResponse>>(Result.Loading)
        uiScope.launch { liveData.value = getUserPhoto(Unit) }
        return liveData
    }

    fun uploadUserPhoto(path: String) {
        uiScope.launch {
            val photo = withContext(Dispatchers.IO) { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
            when (val result = setUserPhoto(UserPhoto(photo = photo))) {
                is Result.Success -> uploadUserPhoto.value = result.data
                is Result.Failure -> errorLiveData.value = result.bmError.first()
                else -> Unit
            }
        }
    }
}
