package app.tariff;

/**
 * Stand-in for the trip-planner library's fare screen model of a location (outside code, not served).
 */
public class LocationViewModel extends TariffScreenViewModel {

    public LocationViewModel(TariffDataSource dataSource) {
        super(dataSource, true, false);
    }
}
