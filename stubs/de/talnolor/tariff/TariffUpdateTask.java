package de.talnolor.tariff;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import app.connection.details.ConnectionDetailsScreen;
import app.data.Connection;
import de.talnolor.request.JourneyClient;
import de.talnolor.request.JourneyParser;
import de.talnolor.request.RequestException;

/**
 * Stand-in for the trip-planner library's fare update task (outside code, not served): loads the
 * fares of a trip from the journey planner in the background and gives them to the trip; the
 * callback learns whether that worked.
 */
public class TariffUpdateTask extends AsyncTask<Connection, Void, Boolean> {
    private final Consumer<Boolean> callback;

    public TariffUpdateTask(ConnectionDetailsScreen screen, Context context, Consumer<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Connection... connections) {
        Connection connection = connections[0];
        JsonObject body = new JsonObject();
        body.addProperty("key", connection.getReconstructionKey());
        try {
            connection.setTariff(JourneyParser.tariff(JourneyClient.post("tariffs", body, null)));
            return true;
        } catch (RequestException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        callback.accept(updated);
    }
}
