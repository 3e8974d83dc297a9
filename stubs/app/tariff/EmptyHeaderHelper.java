package app.tariff;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's empty fare header (outside code, not served): a fare
 * search shows no header.
 */
public class EmptyHeaderHelper extends TariffHeaderHelper {

    @Override
    protected CharSequence[] texts(Context context) {
        return null;
    }
}
