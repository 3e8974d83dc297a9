package app.tariff;

import app.config.AppContext;
import app.config.RequestQueue;
import app.data.Connection;
import app.data.realtime.RealtimeInfo;

/**
 * Stand-in for the trip-planner library's fare box handler (outside code, not served): a tapped
 * fare box opens the fare screen for it.
 */
public class InfoBoxHandler {
    private final AppContext host;
    private final RequestQueue queue;

    public InfoBoxHandler(AppContext host, RequestQueue queue, Connection connection, RealtimeInfo realtimeInfo) {
        this.host = host;
        this.queue = queue;
    }

    public void onInfoBoxClicked(TariffBuilder.InfoBox box) {
        queue.addScreen(new TariffScreenFragment(host, queue.getTopScreen(), box, null), queue.getTopScreen(), 7);
    }
}
