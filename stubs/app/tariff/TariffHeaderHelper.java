package app.tariff;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's fare screen header (outside code, not served): what the
 * fares are for, above the list.
 */
public abstract class TariffHeaderHelper {

    /** The title and text of the header; a null title shows no header. */
    protected abstract CharSequence[] texts(android.content.Context context);

    public void attach(ViewStub stub) {
        CharSequence[] t = texts(stub.getContext());
        if (t == null) return;
        stub.setLayoutResource(R.layout.haf_view_tariff_header);
        View header = stub.inflate();
        ((TextView) header.findViewById(R.id.haf_tariff_header_title)).setText(t[0]);
        ((TextView) header.findViewById(R.id.haf_tariff_header_text)).setText(t[1]);
    }
}
