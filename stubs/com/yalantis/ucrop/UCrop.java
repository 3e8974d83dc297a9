// Stand-in for uCrop's com.yalantis.ucrop.UCrop (not served): builds the Intent for the stand-in
// UCropActivity (which crops for real) and reads its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class UCrop {

    /**
     * Here 701, and RESULT_ERROR is RESULT_FIRST_USER + 701, so 702; uCrop uses 69 and 96, so
     * compare with these constants, not literal numbers.
     */
    public static final int REQUEST_CROP = 701;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 701;

    static final String EXTRA_SOURCE = "com.yalantis.ucrop.source";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.output";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.aspectX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.aspectY";
    static final String EXTRA_MAX_WIDTH = "com.yalantis.ucrop.maxWidth";
    static final String EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.maxHeight";
    static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.statusBarColor";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.toolbarColor";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.error";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_SOURCE, source);
        extras.putParcelable(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_WIDTH, width);
        extras.putInt(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    /** Starts the crop screen; its result comes to fragment.onActivityResult with REQUEST_CROP. */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        final Bundle extras = new Bundle();

        public void setStatusBarColor(int color) {
            extras.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setToolbarColor(int color) {
            extras.putInt(EXTRA_TOOLBAR_COLOR, color);
        }
    }
}
