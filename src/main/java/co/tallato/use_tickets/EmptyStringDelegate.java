package co.tallato.use_tickets;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Makes a view read nothing, so a screen reader drops what it said before the view's new label
 * is installed.
 */
public class EmptyStringDelegate extends AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setText("");
        info.setContentDescription("");
    }
}
