/*
 * Lets the user take or pick a photo, crop it to a square with UCrop and upload it. Tapping the
 * select or try-again button expands a bottom sheet; its camera and gallery entries check the
 * runtime permission first, and if it is not yet granted the action is retried from
 * onRequestPermissionsResult. The camera writes into a temporary file whose path is kept in
 * cameraPhotoPathString, and both the camera result (105) and the gallery result (106) are sent to
 * startCropActivity. A successful crop stores its output in destination and switches the screen to
 * a confirm state, after which the upload button passes that file's path to the view model. Any
 * upload emission pops the back stack.
 */
package co.tallato.userphoto

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.widgets.emptystateview.EmptyStateLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException

/**
 * Works with views looked up through requireView(), so every listener and result handler expects
 * the view to exist.
 */
class AccountPhotoUploadFragment : BaseMvvmFragment() {

    private lateinit var viewModel: AccountPhotoViewModel
    /**
     * Cropped image URI from UCrop. It stays null until a crop succeeds, and while it is null the
     * upload button does nothing.
     */
    private var destination: Uri? = null
    /**
     * Absolute path of the file the camera writes into. It is saved in the instance state because
     * the fragment can be recreated while the camera app is in front, and the 105 result reads it
     * back.
     */
    private var cameraPhotoPathString: String? = null
    /**
     * Absolute path of the latest crop output file, set by createImageFile for the "ucrop" type.
     */
    private var uCropPhotoPathString: String? = null

    /**
     * The [BottomSheetBehavior] used with this fragment
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /** The message made when a permission is asked for; it shows if the user refuses it. */
    private var permissionRefusedMessage: Snackbar? = null

    companion object {
        /**
         * Request codes for permission requests, matched in onRequestPermissionsResult. The
         * activity request codes 105 and 106 are written as literals further down.
         */
        private const val REQUEST_CAMERA = 203
        private const val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 204
        private const val KEY_CAMERA_PHOTO_PATH = "camera_photo_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state the current value is kept, so a fresh fragment starts with null.
        cameraPhotoPathString = savedInstanceState?.getString(KEY_CAMERA_PHOTO_PATH) ?: cameraPhotoPathString
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CAMERA_PHOTO_PATH, cameraPhotoPathString)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_photo_upload, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accountPhotoViewModel = CustomerMobileApp.appComponent.getAccountPhotoViewModel()
        // The factory returns the injected instance whatever class is asked for.
        // ViewModelProviders keeps the first instance it gets for this fragment, so later calls
        // reuse it.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            // Always hands out the injected view model instance
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = accountPhotoViewModel as T
        }).get(AccountPhotoViewModel::class.java)

        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayoutCompat>(R.id.bottom_sheet))
        // The sheet starts hidden and only opens from the select or try-again button.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // Each of these calls either attaches click listeners to views or starts observing the
        // view model, so they need the view made in onCreateView.
        onSelectPhoto()
        onTakePhotoClickListenerOrOnSelectFromGallery()
        onUploadPhoto()
        observeUploadPhotoLiveData()
        observeErrorLiveData()
    }

    private fun observeUploadPhotoLiveData() {
        // The emitted value is ignored: every emission counts as a finished upload.
        viewModel.uploadUserPhoto.observe(this, Observer {
            navigateToAccountPhotoFragment()
        })
    }

    private fun observeErrorLiveData() {
        // Errors are only handled while online. When offline, onOffline has already put the
        // connectivity error on screen.
        viewModel.errorLiveData.observe(this, Observer { error ->
            if (isOnline()) handleError(error!!)
        })
    }


    private fun onSelectPhoto() {
        requireView().findViewById<Button>(R.id.buttonSelectPhoto).setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        requireView().findViewById<TextView>(R.id.buttonTryAgain).setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun onTakePhotoClickListenerOrOnSelectFromGallery() {
        requireView().findViewById<TextView>(R.id.textViewTakePhoto).setOnClickListener {
            // If the permission is missing, mayRequestCamera starts the request and returns false.
            // The snackbar made here is only shown later, if onRequestPermissionsResult reports a
            // refusal. The sheet is hidden in both cases.
            if (mayRequestCamera())
                dispatchTakePictureIntent()
            else {
                permissionRefusedMessage = Snackbar.make(requireView().findViewById(R.id.textViewTakePhoto),
                        R.string.camera_permission_not_granted, Snackbar.LENGTH_LONG)
            }

            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        requireView().findViewById<TextView>(R.id.textViewSelectPhotoFromGallery).setOnClickListener {
            if (mayRequestSelectPicture())
                pickFromGallery()
            else {
                permissionRefusedMessage = Snackbar.make(requireView().findViewById(R.id.textViewTakePhoto),
                        R.string.storage_read_permission_not_granted, Snackbar.LENGTH_LONG)
            }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }


    /**
     * Nothing happens when no activity handles the capture intent or the file cannot be created.
     * Creating the file also records its path in cameraPhotoPathString, and the 105 result uses
     * that path instead of the returned intent.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(lifecycleActivity!!.packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFileForCamera(context)
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    ex.printStackTrace()
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The camera app gets a content URI from the FileProvider instead of a raw
                    // file path. The write flag lets it store the picture there.
                    val photoURI: Uri = FileProvider.getUriForFile(
                            context as Activity,
                            getString(R.string.file_provider_authorities),
                            photoFile
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(takePictureIntent, 105)
                }
            }
        }
    }

    /**
     * ACTION_GET_CONTENT with the openable category only offers sources whose result can be opened
     * as a stream. The chosen URI comes back under request code 106.
     */
    private fun pickFromGallery() {
        // Create an intent to pick file as input
        val galleryIntent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        startActivityForResult(
                Intent.createChooser(galleryIntent, getString(R.string.label_select_picture)),
                106)
    }

    /**
     * Returns true only when the camera can be used at once: before API 23, permissions are
     * granted at install. Otherwise it starts the request and returns false, so the caller must
     * not launch the camera yet.
     */
    private fun mayRequestCamera(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if (lifecycleActivity?.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
        return false
    }

    /**
     * Same pattern as mayRequestCamera, but for reading external storage, answered under
     * REQUEST_STORAGE_READ_ACCESS_PERMISSION.
     */
    private fun mayRequestSelectPicture(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if (lifecycleActivity?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_READ_ACCESS_PERMISSION)
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE_READ_ACCESS_PERMISSION)
        }
        return false
    }


    private fun onUploadPhoto() {
        requireView().findViewById<Button>(R.id.buttonUploadPhoto).setOnClickListener {
            destination?.let { uri ->

                val online = isOnline()

                if (online) {
                    requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showLoading(
                            R.drawable.ic_camera_filled,
                            R.string.payment_method_saving)

                    // The loading view stays up until the upload or error LiveData emits.
                    viewModel.uploadUserPhoto(uri.path!!)

                } else requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(R.drawable.warning_material,
                        R.string.network_connectivity_error, R.string.network_connectivity_error_message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // when runs the first matching branch, so the order of the checks matters.
        when {
            requestCode == 105 && resultCode == Activity.RESULT_OK -> {
                // A null path, such as after a recreation before any file was made, falls through
                // to the error snackbar.
                val uri = getCameraPhotoPath()?.let { Uri.fromFile(File(it)) }
                if (uri != null)
                    startCropActivity(this@AccountPhotoUploadFragment, uri)
                else view?.let {
                    Snackbar.make(it, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                }
            }

            requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK -> {
                if (data != null) {

                    // UCrop.getOutput returns the URI given to UCrop.of in startCropActivity.
                    destination = UCrop.getOutput(data)

                    if (destination != null) {
                        // Switches the screen to the confirm state: title and description change,
                        // the cropped image is shown, and the upload and try-again buttons replace
                        // the select button.
                        requireView().findViewById<TextView>(R.id.textViewTitle)?.setText(R.string.confirm_your_photo)
                        requireView().findViewById<TextView>(R.id.textViewDescription)?.setText(R.string.confirm_your_photo_desc)
                        requireView().findViewById<ImageView>(R.id.imageViewPhoto)?.setImageURI(destination)
                        requireView().findViewById<ImageView>(R.id.imageViewCamera)?.visibility = View.GONE
                        requireView().findViewById<Button>(R.id.buttonSelectPhoto)?.visibility = View.GONE
                        requireView().findViewById<Button>(R.id.buttonUploadPhoto)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.buttonTryAgain)?.visibility = View.VISIBLE
                    } else
                        view?.let {
                            Snackbar.make(it, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show()
                        }
                }
            }

            // This branch matches on the result code alone, so a crop error is caught whatever the
            // request code. It shows UCrop's own message when the intent carries one, and a
            // generic text otherwise.
            resultCode == UCrop.RESULT_ERROR  -> {
                if (view != null)
                    Snackbar.make(requireView(), data?.let { UCrop.getError(it)?.message } ?: getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()
            }

            requestCode == 106 && resultCode == Activity.RESULT_OK -> {
                if (data?.data != null)
                    // The gallery URI goes straight to UCrop as the source. No copy is made first.
                    startCropActivity(this@AccountPhotoUploadFragment, data.data)
                else if (view != null) Snackbar.make(requireView(), R.string.toast_cannot_retrieve_selected_image, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each request asks for exactly one permission, so a single granted entry means the waiting
     * action can run now; a refusal shows the message made when it was asked for.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CAMERA -> {
                // An empty result array, which Android returns when the request is interrupted,
                // counts as a refusal.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent()
                } else permissionRefusedMessage?.show()
            }
            REQUEST_STORAGE_READ_ACCESS_PERMISSION -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery()
                } else permissionRefusedMessage?.show()
            }
        }
    }

    override fun onOnline() {
        // Going back online replaces any loading or error state with the normal content.
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showContent()
    }

    override fun onOffline() {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(R.drawable.warning_material,
                R.string.network_connectivity_error, R.string.network_connectivity_error_message)
    }

    private fun navigateToAccountPhotoFragment() {
        // Pops every entry down to and including the one tagged with
        // AccountPhotoStandardsFragment's simple name, so this screen closes along with that one.
        lifecycleActivity?.supportFragmentManager?.popBackStack(AccountPhotoStandardsFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Casts the context to Activity, so it must be called while the fragment is attached.
     */
    @Throws(IOException::class)
    fun createImageFileForCamera(context: Context?): File {
        return createImageFile(context as Activity, "camera")
    }

    @Throws(IOException::class)
    fun createImageFileForUcrop(context: Context?): File {
        return createImageFile(context as Activity, "ucrop")
    }

    /**
     * The prefix is the app name with spaces replaced by underscores, followed by the type. For
     * example, "My App" with "camera" gives "My_App_camera", and createTempFile adds a unique
     * number and ".jpg". If getExternalFilesDir returns null, createTempFile falls back to the
     * default temp directory. It throws IOException when the file cannot be created.
     */
    @Throws(IOException::class)
    fun createImageFile(context: Context, type: String): File {

        // Create an image file name
        val appName = context.getString(R.string.app_name).replace(" ", "_")
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
                "${appName}_${type}", /* prefix */
                ".jpg", /* suffix */
                storageDir                  /* directory */
        ).apply {
            // The match ignores case. Any type other than "camera" is stored as the crop path.
            if (type.equals("camera", true))
                cameraPhotoPathString = absolutePath
            else
                uCropPhotoPathString = absolutePath
        }
    }

    private fun getCameraPhotoPath(): String? {
        return cameraPhotoPathString
    }

    /**
     * A new output file is made for every crop, so a second try never writes over the first result
     * while it is still shown. If the file cannot be created or the source is null, no crop
     * starts.
     */
    private fun startCropActivity(fragment: Fragment, source: Uri?) {

        val file: File? = try {
            createImageFileForUcrop(context as Activity)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }

        if (file != null) {

            val uri = Uri.fromFile(file)
            val options = UCrop.Options().apply {

                setStatusBarColor(confHelper.statusBarColor)

                setToolbarColor(confHelper.headerThemeBackgroundColor)

            }

            // The output is square at 1:1 and at most 600 by 600 pixels, so a 3000x2000 source
            // comes back no larger than 600x600.
            val uCrop = source?.let { UCrop.of(it, uri).withAspectRatio(1F, 1F).withMaxResultSize(600, 600).withOptions(options) }

            // Starting with the fragment sends the result to this fragment's onActivityResult
            // under UCrop.REQUEST_CROP.
            uCrop?.start(context as Activity, fragment)
        }
    }
}
