// Stand-in for uCrop's crop screen, com.yalantis.ucrop.UCropActivity (uCrop is not served). It crops
// without asking: decodes the source image, cuts the centre to the aspect ratio, scales it down to the
// maximum size, writes the destination and returns RESULT_OK with the output Uri (RESULT_ERROR with
// the error otherwise). Must be declared in the app's manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }
        if (intent.hasExtra(UCrop.EXTRA_TOOLBAR_COLOR) && getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, 0)));
        }
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        // Crops at once with no screen shown, always taking the centre at the requested aspect
        // ratio; uCrop's own activity instead lets the user move, zoom and rotate the image and
        // returns only after they confirm.
        try {
            Bitmap image;
            try (InputStream in = open(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Cannot decode the image " + source);
            }
            Bitmap cropped = crop(image,
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0), intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0));
            // The format follows the destination's file extension here, while uCrop takes it from
            // its options and uses JPEG unless told otherwise.
            Bitmap.CompressFormat format = output.getPath().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = create(output)) {
                if (!cropped.compress(format, 90, out)) {
                    throw new IOException("Cannot write the image " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** The centre of image with the aspect ratio x:y (none if 0), no larger than maxWidth x maxHeight (no limit if 0). */
    static Bitmap crop(Bitmap image, float x, float y, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (x > 0 && y > 0) {
            float ratio = x / y;
            if (width > height * ratio) {
                width = Math.max(1, Math.round(height * ratio));
            } else {
                height = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContentResolver().openInputStream(uri);
    }

    private OutputStream create(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return getContentResolver().openOutputStream(uri);
    }
}
