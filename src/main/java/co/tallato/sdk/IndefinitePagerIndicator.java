package co.tallato.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dots under the native ticket's barcode and data lists: one per page, the shown page's dot
 * larger and darker. It follows the list it is attached to, as the cards' indicator does.
 */
public class IndefinitePagerIndicator extends co.tallato.widgets.IndefinitePagerIndicator {

    public IndefinitePagerIndicator(Context context) {
        super(context);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
