package co.tallato.use_tickets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import co.tallato.R;

/**
 * What a screen reader says for the use-tickets states: each state layout is read as one phrase
 * when it takes focus.
 */
public final class UseTicketsAccessibility {

    private UseTicketsAccessibility() {
    }

    /** The layout is read as text when it takes accessibility focus. */
    public static void announceForAccessibility(View view, String text) {
        if (view == null) {
            return;
        }
        view.setContentDescription(text);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setFocusable(true);
    }

    /** The offline and the signed-out layouts, each read as its title and message. */
    public static void announceForAccessibilityEmptyStates(Context context, LinearLayout noNetworkText, LinearLayout noLoggedInText) {
        announceForAccessibility(noNetworkText, context.getString(R.string.network_connectivity_error) + ". "
                + context.getString(R.string.network_connectivity_error_message));
        announceForAccessibility(noLoggedInText, context.getString(R.string.you_are_signed_out) + ". "
                + context.getString(R.string.use_tickets_popup_signin_to_view_your_ticket));
    }

    /** The view is read without the "double tap to activate" hint. */
    public static void announceAccessibilityWithoutDoubleTapHint(View view) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                info.setClickable(false);
            }
        });
    }
}
