package app.tariff;

import android.content.Context;

import com.google.gson.JsonObject;

import app.core.ViewNavigation;
import app.data.Tariff;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's fare source of a location (outside code, not served):
 * the fares of the location's zone, loaded again from the journey planner.
 */
public class LocationDataSource extends TariffDataSource {
    private final Tariff tariff;

    public LocationDataSource(Context context, ViewNavigation navigation, Tariff tariff) {
        super(context, navigation);
        this.tariff = tariff;
    }

    @Override
    protected Tariff load() throws RequestException {
        JsonObject body = new JsonObject();
        body.addProperty("zone", tariff.zone);
        return JourneyParser.tariff(JourneyClient.post("tariffs", body, null));
    }
}
