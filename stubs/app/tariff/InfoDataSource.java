package app.tariff;

import android.content.Context;

import app.data.Tariff;

/**
 * Stand-in for the trip-planner library's fare box source (outside code, not served): the fares a
 * fare box already holds.
 */
public class InfoDataSource extends TariffDataSource {
    private final TariffData.InfoBox data;

    public InfoDataSource(Context context, TariffData.InfoBox data) {
        super(context, null);
        this.data = data;
    }

    @Override
    protected Tariff load() {
        return data.tariff;
    }
}
