package app.tariff;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's fare header of a fare box (outside code, not served).
 */
public class InfoHeaderHelper extends TariffHeaderHelper {
    public final TariffData.InfoBox data;
    public final TariffData.Settings settings;

    public InfoHeaderHelper(TariffData.InfoBox data, TariffData.Settings settings) {
        this.data = data;
        this.settings = settings;
    }

    @Override
    protected CharSequence[] texts(Context context) {
        String text = settings != null ? settings.from + " - " + settings.to : data.text;
        return new CharSequence[]{data.title, text};
    }
}
