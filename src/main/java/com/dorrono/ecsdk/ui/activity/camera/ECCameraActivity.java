/*
 * Runs a full-screen camera that takes one photo or records one video, chosen by the boolean extra
 * CAMERA_VIDEO, and returns the saved file to the caller as a data URI with RESULT_OK. The camera
 * view is set up once in onCreate, and the shutter button then drives either a snapshot or a timed
 * recording. A photo is decoded to a bitmap and written by a background task while a blocking
 * progress dialog shows, and the activity finishes when that task posts back. A video finishes the
 * activity from the recording callback. The output file name is generated once and cached, so
 * every getMediaFile call on one instance resolves to the same file.
 */
package com.dorrono.ecsdk.ui.activity.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Activity for using the Dorrono Camera. Can be used as an intent call.
 * Returns the results as a URI.
 */
public class ECCameraActivity extends ECBaseActivity {

    // Intent Parameters from Extras
    public static String CAMERA_VIDEO = "camera_video";

    // UI Elements
    @BindView(R.id.camera)
    CameraView cameraView;
    @BindView(R.id.btn_camera)
    ImageButton mCameraBtn;
    @BindView(R.id.video_counter)
    TextView mVideoCounter;

    // Current flash mode: 0 = off, 1 = on, 2 = auto
    int flashValue = 0;

    // File Operations
    boolean shouldRecordVideo = false;
    /**
     * Set when a recording starts and cleared only in onVideoTaken, so a press while it is true
     * stops the recording instead of starting another.
     */
    boolean isRecordingVideo = false;
    /**
     * mediaDirectory is filled lazily by getMediaDirectory. mediaName is set on the first
     * getMediaFile call and reused afterwards, which lets the save task and the returned URI point
     * at the same file.
     */
    private File mediaDirectory = null;String mediaName;

    // Show a progress dialog when completing an action
    AlertDialog dialog;

    // Counts down the remaining recording time on the video counter
    CountDownTimer videoTimer;

    // Request code for the storage permission request
    private int STORAGE_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eccamera);
        ButterKnife.bind(this);

        // Defaults to photo mode when the extra is absent.
        shouldRecordVideo = getIntent().getBooleanExtra(CAMERA_VIDEO, false);
        // Prefers sizes no larger than 1024 on either side and falls back to the biggest available
        // size when none fit; the same selector is reused for video.
        SizeSelector sizer = SizeSelectors.or(
                SizeSelectors.and(
                        SizeSelectors.maxWidth(1024),
                        SizeSelectors.maxHeight(1024)
                ),
                SizeSelectors.biggest()
        );
        cameraView.setEngine(Engine.CAMERA2);
        // Binding to the activity lifecycle lets the view open and close the camera itself, so
        // onResume and onPause need no camera calls.
        cameraView.setLifecycleOwner(this);
        cameraView.setPictureSize(sizer);
        cameraView.setFlash(Flash.OFF);
        cameraView.setSoundEffectsEnabled(false);
        cameraView.setPlaySounds(false);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        if (shouldRecordVideo) {
            mCameraBtn.setImageDrawable(ContextCompat.getDrawable(
                    this,
                    R.drawable.button_camera_video
            ));
            cameraView.setVideoMaxSize(19000000);
            cameraView.setVideoSize(sizer);
            cameraView.setMode(Mode.VIDEO);
            mVideoCounter.setVisibility(View.VISIBLE);
            // The counter starts at the maximum length in seconds, the same resource value that
            // cameraClickAction converts to milliseconds.
            mVideoCounter.setText(getResources().getInteger(R.integer.MAX_VIDEO_LENGTH) + "");
        } else {
            mVideoCounter.setVisibility(View.GONE);
            cameraView.setMode(Mode.PICTURE);
        }

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                // Resolving the file here fixes the cached mediaName before the save runs, so
                // onPostExecute later reads back the same path.
                final File ecFile = getMediaFile(getApplicationContext());

                LayoutInflater li = getLayoutInflater();
                // Not cancelable, so the user cannot leave while the save runs; it is dismissed in
                // onPostExecute or onDestroy.
                dialog = new AlertDialog.Builder(ECCameraActivity.this, R.style.SpinnerDialog)
                        .setCancelable(false)
                        .setView(li.inflate(R.layout.view_progress_dialog, null))
                        .create();
                dialog.show();

                // Hiding the shutter prevents a second capture while the first is still being
                // saved.
                mCameraBtn.setVisibility(View.GONE);

                // The decoded bitmap is handed to SavePhotoInBG, whose file and context fields
                // must be set before execute is called.
                CameraUtils.decodeBitmap(result.getData(), new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        SavePhotoInBG savePhotoInBG = new SavePhotoInBG();
                        savePhotoInBG.context = getApplicationContext();
                        savePhotoInBG.file = ecFile;
                        savePhotoInBG.execute(bitmap);
                    }
                });
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                Timber.d("Ended Because of: " + result.getTerminationReason());
                // This runs whether recording ended through stopVideo or by reaching the duration
                // limit, and in both cases the recorded file is returned and the activity closes.
                isRecordingVideo = false;
                mCameraBtn.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(),
                        R.drawable.button_camera_video
                ));

                Intent output = new Intent();
                output.setData(Uri.fromFile(result.getFile()));
                setResult(RESULT_OK, output);
                ECCameraActivity.this.finish();
            }
        });
    }

    /**
     * Returns true if both storage permissions are already held. Otherwise it starts a request
     * under STORAGE_CODE and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        String [] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissions_storage_description),
                    STORAGE_CODE,
                    permissions);
            return false;
        }
    }

    @OnClick(R.id.btn_camera)
    public void cameraClickAction(final ImageButton internalBtn) {
        // Three cases: in video mode while idle, start recording; in video mode while recording,
        // stop; in photo mode, take a snapshot.
        if (shouldRecordVideo && !isRecordingVideo) {
            // The resource is in seconds; multiplying by 1000 gives the millisecond limit that
            // both the camera and the countdown use.
            int currentRecordingTime = getResources().getInteger(R.integer.MAX_VIDEO_LENGTH) * 1000;
            cameraView.setVideoMaxDuration(currentRecordingTime);
            cameraView.takeVideo(getMediaFile(getApplicationContext()), currentRecordingTime);
            isRecordingVideo = true;
            internalBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_camera_video_stop));
            // Show the remaining recording time in seconds on the counter.
            videoTimer = new CountDownTimer(currentRecordingTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates, so a tick with 12500 ms left shows 12.
                    mVideoCounter.setText(l / 1000 + "");
                }

                @Override
                public void onFinish() {
                    // Ticks stop before reaching zero, so the counter is set to 0 explicitly when
                    // time runs out.
                    mVideoCounter.setText("0");
                }
            }.start();
        } else if (shouldRecordVideo) {
            // isRecordingVideo stays true until onVideoTaken reports the finished file.
            cameraView.stopVideo();
            internalBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_camera_video));
        } else
            cameraView.takePictureSnapshot();
    }

    @OnClick(R.id.flash_view)
    public void cameraFlashAction(ImageView imgBtn) {
        // Cycles off to on to auto and back to off, keeping flashValue, the icon, the camera flash
        // and the accessibility text in step.
        switch (flashValue) {
            case 0:
                flashValue = 1;
                imgBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on));
                cameraView.setFlash(Flash.ON);
                imgBtn.setContentDescription(getString(R.string.camera_flash_btn_on));
                break;
            case 1:
                flashValue = 2;
                imgBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_auto));
                cameraView.setFlash(Flash.AUTO);
                imgBtn.setContentDescription(getString(R.string.camera_flash_btn_auto));
                break;
            case 2:
                flashValue = 0;
                imgBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off));
                imgBtn.setContentDescription(getString(R.string.camera_flash_btn_off));
                cameraView.setFlash(Flash.OFF);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing keeps the dialog from outliving a window destroyed mid-save. Cancelling the
        // timer stops further counter updates, and the camera is then released.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (videoTimer != null)
            videoTimer.cancel();
        cameraView.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request only counts as granted if every requested permission was granted
        boolean allGranted = true;

        // An empty grantResults array leaves allGranted true.
        for (int grantResult : grantResults) {
            allGranted = allGranted && grantResult == PackageManager.PERMISSION_GRANTED;
        }

        if (requestCode == 16 && !allGranted) {
            // Pass back a result code of denied if the required permissions aren't given.
            setResult(2, new Intent());
            finish();
            return;
        }

        // For the storage request the grant result decides. For any other request, storage is
        // checked next, which may start a second request and give false.
        boolean shouldOpen = ((requestCode == STORAGE_CODE)
                ? allGranted
                : (checkStoragePermission())
        );

        // Example: after a storage grant with the camera closed, allGranted and shouldOpen are
        // both true, so the camera opens.
        if (allGranted && (!cameraView.isOpened() && shouldOpen))
            cameraView.open();

    }

    public File getMediaFile(@NonNull final Context context) {
        File directory = getMediaDirectory(context);
        //noinspection ResultOfMethodCallIgnored
        directory.mkdirs();
        // The extension is fixed by shouldRecordVideo at the moment the name is first made.
        if (mediaName == null) mediaName = getPhotoFilename();
        return new File(directory, mediaName);
    }

    protected File getMediaDirectory(@NonNull Context context) {
        if (mediaDirectory == null) initMediaDirectory(context);
        return mediaDirectory;
    }

    private void initMediaDirectory(@NonNull Context context) {
        // The directory is app-specific external storage of the DCIM type.
        mediaDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        //noinspection ResultOfMethodCallIgnored
        mediaDirectory.mkdirs();
    }

    protected String getPhotoFilename() {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Names are DORRONO_Media_ plus a year-month-day_hour-minute-second stamp formatted with
        // the US locale, ending in .mp4 in video mode and .jpg otherwise. Two names made in the
        // same second are identical.
        return "DORRONO_Media_" + timestamp + (shouldRecordVideo?".mp4":".jpg");
    }

    /**
     * Returns true only when the JPEG has been fully written at quality 100; any exception is
     * printed and yields false.
     */
    public static Boolean savePhotoToDisk(File file, Bitmap bitmap, Context context) {
        Boolean result = false;
        FileOutputStream out = null;
        try {
            if (file == null) file = new ECCameraActivity().getMediaFile(context);
            if (!file.exists()) file.createNewFile();

            // Rotate the bitmap according to the EXIF orientation of the file
            final ExifInterface exifInterface = new ExifInterface(file.getPath());
            final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // exifToDegrees maps the tag to 0, 90, 180 or 270.
            final int rotationAngle = exifToDegrees(orientation);

            Matrix matrix = new Matrix();
            if (orientation != 0f)
                matrix.preRotate(rotationAngle);

            // The final true turns on filtering when the matrix transforms the pixels.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            out = new FileOutputStream(file);
            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                result = true;
            } finally {
                // Closing in finally releases the stream even if compression throws; the outer
                // catch then leaves the result false.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the three rotation tags give a nonzero angle; flipped, transposed or unknown values all
     * return 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
        else if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) { return 0; }
        return 0;
    }

    /**
     * Non-static, so onPostExecute can reach the activity's dialog, setResult and finish. Callers
     * set context and file before execute.
     */
    public class SavePhotoInBG extends AsyncTask<Bitmap, Void, Boolean> {

        Context context;
        File file;

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            Boolean success;
            // Only the first bitmap passed to execute is used.
            success = ECCameraActivity.savePhotoToDisk(file, bitmaps[0], context);
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {

            Timber.d("ECCamera Save Photo Post Execute");
            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            // A null result counts as failure.
            if (success != null && success) {
                Intent output = new Intent();
                // getMediaFile returns the cached name, so this is the file the background step
                // wrote.
                output.setData(Uri.fromFile(getMediaFile(context)));
                setResult(RESULT_OK, output);
            } else {
                setResult(RESULT_CANCELED);
            }
            // The activity closes on both success and failure.
            ECCameraActivity.this.finish();
        }
    }

}
