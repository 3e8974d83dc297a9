package app.tariff;

/**
 * Stand-in for the trip-planner library's fare screen model of a trip (outside code, not served).
 */
public class ConnectionViewModel extends TariffScreenViewModel {

    public ConnectionViewModel(TariffDataSource dataSource) {
        super(dataSource, true, false);
    }
}
