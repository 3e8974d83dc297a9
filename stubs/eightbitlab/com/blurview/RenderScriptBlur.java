// Stand-in for BlurView's eightbitlab.com.blurview.RenderScriptBlur (not served; RenderScript is not on
// the JVM): a blur algorithm that the stand-in BlurView never runs.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
