package app.tariff;

import android.content.Context;

import com.google.gson.JsonObject;

import app.core.ViewNavigation;
import app.data.Tariff;
import app.data.requests.tariff.TariffSearchRequestParams;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's fare search source (outside code, not served): fares
 * between two locations, narrowed to the chosen variant.
 */
public class SearchDataSource extends TariffDataSource {
    public final TariffSearchRequestParams params;

    public SearchDataSource(Context context, ViewNavigation navigation, TariffSearchRequestParams params) {
        super(context, navigation);
        this.params = params;
    }

    @Override
    protected Tariff load() throws RequestException {
        JsonObject body = new JsonObject();
        body.addProperty("from", params.from.getId());
        body.addProperty("to", params.to.getId());
        body.addProperty("variant", params.variantId);
        return JourneyParser.tariff(JourneyClient.post("tariffs", body, null));
    }
}
