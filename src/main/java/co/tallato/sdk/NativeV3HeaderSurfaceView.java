/*
 * Fills the header with a top-to-bottom linear gradient between two colours. Each setter parses
 * its colour string and invalidates the view, so the next onDraw uses the new value.
 */
package co.tallato.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The native ticket's header band: a vertical gradient from the pass's lighter to its darker
 * colour.
 */
public class NativeV3HeaderSurfaceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lighterColor = Color.LTGRAY;
    private int darkerColor = Color.DKGRAY;

    public NativeV3HeaderSurfaceView(Context context) {
        super(context);
    }

    public NativeV3HeaderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLighterColor(String color) {
        lighterColor = NativeV3BodySurfaceView.parse(color, lighterColor);
        invalidate();
    }

    public void setDarkerColor(String color) {
        darkerColor = NativeV3BodySurfaceView.parse(color, darkerColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is rebuilt on each draw so it follows the current height. With height 200 it
        // runs from lighter at y 0 to darker at y 200, and CLAMP holds the end colours beyond
        // that. Math.max avoids a zero-length gradient when the height is 0.
        paint.setShader(new LinearGradient(0, 0, 0, Math.max(getHeight(), 1), lighterColor, darkerColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
