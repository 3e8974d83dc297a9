package co.tallato.use_tickets;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Reads a button as the given label (for example "Display 3 tickets") instead of its text.
 */
public class ActionButtonDelegate extends AccessibilityDelegateCompat {

    private final String label;

    public ActionButtonDelegate(String label) {
        this.label = label;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
        info.setContentDescription(label);
    }
}
