package app.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Stand-in for the trip-planner library's view utilities (outside code, not served).
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void styleRefreshLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(0xFF1565C0, 0xFF2E7D32, 0xFFC62828);
    }

    /** Shows or hides (GONE) a view; does nothing for null. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param duration Snackbar.LENGTH_* (-1 short, 0 long)
     */
    public static Snackbar makeSnackbar(View view, int text, int duration) {
        return Snackbar.make(view, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
