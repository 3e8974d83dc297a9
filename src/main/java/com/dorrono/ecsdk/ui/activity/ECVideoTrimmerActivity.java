/*
 * Trims the video whose URI comes in the "videoUrl" extra, using K4LVideoTrimmer, and writes the
 * output to a timestamped mp4 in the app cache directory. The trimmer's callbacks drive the
 * screen: onTrimStarted shows a horizontal progress dialog, onProgress updates it, and getResult
 * returns the trimmed URI with RESULT_OK. cancelAction finishes without setting a result. Both
 * getResult and cancelAction delete the file at the source URI's path. onError shows a toast and
 * cancels the dialog.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrono.ecsdk.ui.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import timber.log.Timber;

public class ECVideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener {

    K4LVideoTrimmer videoTrimmer;

    boolean mIsFromLibrary = false;

    private ProgressDialog mProgressDialog;

    Uri videoUri = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecvideo_trimmer);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.text_trim) + "...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);


        Bundle b = getIntent().getExtras();
        // The intent must carry extras with "videoUrl"; its last path segment and path are read
        // below.
        videoUri = Uri.parse(b.getString("videoUrl"));
        videoTrimmer = findViewById(R.id.timeLine);
        if (videoTrimmer != null) {
            videoTrimmer.setMaxFileSize(20);
            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setVideoURI(videoUri);


            final String lastPathSeg = videoUri.getLastPathSegment();
            String videoPath = videoUri.getPath().replace(lastPathSeg, "");

            // Each launch gets a new output name from filePath.
            videoTrimmer.setDestinationPath(filePath(this));

        }
    }


    /**
     * The name uses yyyyMMdd_HHmmss with Locale.US, so its digits stay ASCII on any device locale.
     * Two trims started in the same second get the same path.
     */
    private String filePath(Context context) {
        String data = "";
        File mediaFile;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = "DORRONO_Media_" + timeStamp + ".mp4";
        mediaFile = new File(context.getCacheDir(), fileName);
        data = mediaFile.getPath();

        return data;
    }

    @Override
    public void onTrimStarted() {
        mProgressDialog.show();
    }

    @Override
    public void getResult(final Uri uri) {

        // The source file is deleted before the result is returned, so only the trimmed copy
        // remains.
        File f = new File(videoUri.getPath());
        f.delete();

        mProgressDialog.cancel();

        Intent intent = new Intent();
        intent.setData(uri);

        // The caller receives the trimmed file's URI as the intent data.
        setResult(RESULT_OK, intent);
        videoTrimmer.destroy();
        finish();


    }

    @Override
    public void cancelAction() {

        File f = new File(videoUri.getPath());
        f.delete();

        mProgressDialog.cancel();
        videoTrimmer.destroy();
        finish();

    }

    public void restartRecording() {

    }

    public void onError(final String message) {
        // Messages are compared without regard to case. Toasts go through runOnUiThread, so they
        // appear on the main thread whichever thread reports the error.
        if (message.equalsIgnoreCase("File too large")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ECVideoTrimmerActivity.this, getString(R.string.trim_video_description), Toast.LENGTH_SHORT).show();
                }
            });
        } else if(message.equalsIgnoreCase("0xffffec77")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ECVideoTrimmerActivity.this, getString(R.string.media_codec_in_use),Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // For any other message the trimmer is destroyed and the raw message is shown.
            videoTrimmer.destroy();
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ECVideoTrimmerActivity.this, message,Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The progress dialog is cancelled on every error branch.
        mProgressDialog.cancel();
    }

    @Override
    public void onProgress(float progress) {
        Timber.d("onProgress: " + progress);
        // Progress is treated as a fraction and scaled to the dialog's 0 to 100 range; for
        // example, 0.456 becomes 45.6 and floors to 45.
        mProgressDialog.setProgress( (int) Math.floor(progress*100));
    }
}
