/*
 * Exercises AccountPhotoActivity with a local account server and native graphics, so bitmaps are
 * really encoded. The first test writes a 480 by 640 PNG and confirms the empty status. It refuses
 * the camera to see the message, picks the picture from the gallery, runs it through UCropActivity
 * and uploads it until the server's approval shows. The second test grants the camera, registers
 * an app for the capture intent, recreates the activity while the camera is out and checks that
 * the result still starts the crop. takeAPhoto and shows are shared by both.
 */
package co.tallato.userphoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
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
 * A picture from the gallery, cropped square (uCrop stand-in), uploaded, and its review
 * status shown; the camera, refused, says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountPhotoTest {

    /**
     * Only a start is given here; AccountTestSupport provides the server and its helpers for both
     * tests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    @Test
    fun pickCropUploadAndSeeTheStatus() {
        // Each test signs in under its own name, so the two accounts do not share photo state.
        AccountTestSupport.signedIn("photo")
        val application = RuntimeEnvironment.getApplication()
        // Granting storage read up front lets the gallery pick proceed without a prompt.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(application.cacheDir, "portrait.png")
        // A 480 by 640 picture is not square, so the crop screen has something to do.
        picture.outputStream().use {
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160, 120)) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val activity = Robolectric.buildActivity(AccountPhotoActivity::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.textViewPhotoStatus)
        // The status is filled in after the server answers, so it is awaited before it is read.
        await { status.text.isNotEmpty() }
        assertEquals("You have no account photo yet.", status.text.toString())

        // The camera is asked for; only its refusal brings the message.
        takeAPhoto(activity)
        // This test never grants the camera, so takeAPhoto makes the activity request it, and
        // exactly that one permission is asked for.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())
        // Asking alone shows nothing; the message waits for the answer.
        assertFalse(shows(activity.window.decorView, "The app may not use the camera."))
        // Feeds back a denial under the same request code that the activity used.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AccountTestSupport.idle()
        assertTrue(shows(activity.window.decorView, "The app may not use the camera."))

        activity.findViewById<View>(R.id.buttonSelectPhoto).performClick()
        activity.findViewById<View>(R.id.textViewSelectPhotoFromGallery).performClick()

        // The gallery hands back the picture; the crop screen makes it square.
        val gallery = shadowOf(activity).nextStartedActivityForResult
        // The gallery's answer is the picture's file URI, delivered to the request the activity
        // started.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component?.className)
        // The crop screen is built from the very intent the activity sent, and its result code and
        // data are handed back to the activity.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        AccountTestSupport.idle()
        // After a successful crop, the screen asks the user to confirm the photo.
        assertEquals("Confirm your photo", activity.findViewById<TextView>(R.id.textViewTitle).text.toString())

        activity.findViewById<View>(R.id.buttonUploadPhoto).performClick()
        // Uploaded: back to the photo's status, reviewed by the server.
        await { activity.findViewById<TextView>(R.id.textViewPhotoStatus)?.text?.toString() == "Your photo was approved." }
    }

    @Test
    fun aPhotoTakenWhileTheScreenIsRecreatedGoesToTheCrop() {
        AccountTestSupport.signedIn("camera")
        val application = RuntimeEnvironment.getApplication()
        // Camera granted, so takeAPhoto goes straight to the capture intent without a permission
        // prompt.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        // Registers a default activity for ACTION_IMAGE_CAPTURE so that the capture intent
        // resolves to something.
        shadowOf(application.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { isDefault = true; activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })

        val controller = Robolectric.buildActivity(AccountPhotoActivity::class.java).setup()
        val activity = controller.get()
        await { activity.findViewById<TextView>(R.id.textViewPhotoStatus).text.isNotEmpty() }
        takeAPhoto(activity)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // While the camera is open the screen is recreated (e.g. turned); its photo still goes to the crop.
        val again = controller.recreate().get()
        val upload = AccountTestSupport.onlineScreen(again, R.id.accountPhotoContainer, AccountPhotoUploadFragment::class.java)
        // Delivers a successful result with no data under request code 105 to the recreated upload
        // fragment; the crop is still expected to start.
        upload.onActivityResult(105, Activity.RESULT_OK, null)
        AccountTestSupport.idle()
        assertEquals(UCropActivity::class.java.name, shadowOf(again).nextStartedActivityForResult?.intent?.component?.className)
    }

    /** A message of a snackbar is on screen once its view is in the window. */
    /** New photo, Continue, then Take a photo on the upload screen. */
    private fun takeAPhoto(activity: AccountPhotoActivity) {
        // New photo, then Continue, opens the upload fragment in the container; onlineScreen is
        // called before its buttons are used.
        activity.findViewById<View>(R.id.buttonNewPhoto).performClick()
        AccountTestSupport.idle()
        activity.findViewById<View>(R.id.buttonContinue).performClick()
        AccountTestSupport.onlineScreen(activity, R.id.accountPhotoContainer, AccountPhotoUploadFragment::class.java)
        activity.findViewById<View>(R.id.buttonSelectPhoto).performClick()
        activity.findViewById<View>(R.id.textViewTakePhoto).performClick()
        AccountTestSupport.idle()
    }

    /**
     * Walks every child recursively without checking visibility, and matches a TextView whose
     * whole text equals the given text.
     */
    private fun shows(view: View, text: String): Boolean = (view as? TextView)?.text?.toString() == text
            || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }
}
