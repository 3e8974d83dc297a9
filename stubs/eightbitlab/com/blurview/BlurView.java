// Stand-in for BlurView's eightbitlab.com.blurview.BlurView (not served; it blurs with RenderScript,
// which the JVM lacks): a plain FrameLayout whose setup chain is accepted and draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the setup chain for blurring what rootView draws behind this view. */
    public Setup setupWith(ViewGroup rootView) {
        return new Setup();
    }

    public static final class Setup {

        private Setup() {
        }

        public Setup windowBackground(Drawable windowBackground) {
            return this;
        }

        public Setup blurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        public Setup blurRadius(float radius) {
            return this;
        }
    }
}
