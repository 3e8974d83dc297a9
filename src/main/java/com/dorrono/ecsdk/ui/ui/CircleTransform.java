/*
 * Picasso transformation that turns any bitmap into a circular one. The input is cropped to its
 * centred square, then drawn as a filled circle through a clamped shader.
 */
package com.dorrono.ecsdk.ui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: the centre square of the image, cut to a circle.
 */
public class CircleTransform implements Transformation {

    public CircleTransform() {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Centred crop. For example, 300×200 gives size 200, x = 50 and y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers it whole, so the source
        // is recycled only when it differs from the square; otherwise the square would be freed
        // before drawing.
        if (square != source) {
            source.recycle();
        }
        // getConfig can return null, so the code falls back to ARGB_8888, which keeps the area
        // outside the circle transparent.
        Bitmap.Config config = square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap circle = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The circle fills the square. For example, size 200 gives centre (100, 100) and radius
        // 100.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        square.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso keys its cache on this name, so every circular result is told apart from the
        // untransformed image.
        return "circle";
    }
}
