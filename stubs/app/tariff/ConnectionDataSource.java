package app.tariff;

import android.content.Context;

import com.google.gson.JsonObject;

import app.core.ViewNavigation;
import app.data.Connection;
import app.data.Tariff;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's fare source of a trip (outside code, not served): the
 * journey planner's fares for the trip, which the trip then keeps.
 */
public class ConnectionDataSource extends TariffDataSource {
    private final Connection connection;

    public ConnectionDataSource(TariffScreenFragment screen, Context context, ViewNavigation navigation, Connection connection) {
        super(context, navigation);
        this.connection = connection;
    }

    @Override
    protected Tariff load() throws RequestException {
        JsonObject body = new JsonObject();
        body.addProperty("key", connection.getReconstructionKey());
        Tariff tariff = JourneyParser.tariff(JourneyClient.post("tariffs", body, null));
        connection.setTariff(tariff);
        return tariff;
    }
}
