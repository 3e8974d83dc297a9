package co.tallato.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Rotates a loaded image by [rotateRotationAngle] degrees (clockwise), e.g. -90 to show a wide
 * picture upright in a tall frame.
 */
class GlideRotationTransformation(context: Context, private val rotateRotationAngle: Float) : BitmapTransformation(context) {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotateRotationAngle)
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun getId(): String = "rotate$rotateRotationAngle"
}
