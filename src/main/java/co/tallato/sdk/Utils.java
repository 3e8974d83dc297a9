package co.tallato.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/**
 * Small screen helpers of the pass screens.
 */
public final class Utils {

    private Utils() {
    }

    /** dp in pixels on this screen. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** mm in pixels on the activity's screen (the barcode's printed size). */
    public static int mmToPx(Integer mm, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm == null ? 0 : mm, metrics));
    }

    /** Runs action once the transition has ended. */
    public static void doAfterTransition(Transition transition, Runnable action) {
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition t) {
                t.removeListener(this);
                action.run();
            }
        });
    }
}
