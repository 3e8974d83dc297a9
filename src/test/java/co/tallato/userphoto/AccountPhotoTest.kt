package co.tallato.userphoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * AC10: a picture from the gallery, cropped square (uCrop stand-in), uploaded, and its review
 * status shown; the camera, refused, says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountPhotoTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    @Test
    fun pickCropUploadAndSeeTheStatus() {
        AccountTestSupport.signedIn("photo")
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(application.cacheDir, "portrait.png")
        picture.outputStream().use {
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160, 120)) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val activity = Robolectric.buildActivity(AccountPhotoActivity::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.textViewPhotoStatus)
        await { status.text.isNotEmpty() }
        assertEquals("You have no account photo yet.", status.text.toString())

        activity.findViewById<View>(R.id.buttonNewPhoto).performClick()
        AccountTestSupport.idle()
        activity.findViewById<View>(R.id.buttonContinue).performClick()
        AccountTestSupport.onlineScreen(activity, R.id.accountPhotoContainer, AccountPhotoUploadFragment::class.java)

        // The camera is asked for; only its refusal brings the message.
        activity.findViewById<View>(R.id.buttonSelectPhoto).performClick()
        activity.findViewById<View>(R.id.textViewTakePhoto).performClick()
        AccountTestSupport.idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())
        assertFalse(shows(activity.window.decorView, "The app may not use the camera."))
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AccountTestSupport.idle()
        assertTrue(shows(activity.window.decorView, "The app may not use the camera."))

        activity.findViewById<View>(R.id.buttonSelectPhoto).performClick()
        activity.findViewById<View>(R.id.textViewSelectPhotoFromGallery).performClick()

        // The gallery hands back the picture; the crop screen makes it square.
        val gallery = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component?.className)
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        AccountTestSupport.idle()
        assertEquals("Confirm your photo", activity.findViewById<TextView>(R.id.textViewTitle).text.toString())

        activity.findViewById<View>(R.id.buttonUploadPhoto).performClick()
        // Uploaded: back to the photo's status, reviewed by the server.
        await { activity.findViewById<TextView>(R.id.textViewPhotoStatus)?.text?.toString() == "Your photo was approved." }
    }

    /** A message of a snackbar is on screen once its view is in the window. */
    private fun shows(view: View, text: String): Boolean = (view as? TextView)?.text?.toString() == text
            || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }
}
