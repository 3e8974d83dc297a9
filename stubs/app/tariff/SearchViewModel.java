package app.tariff;

/**
 * Stand-in for the trip-planner library's fare screen model of a fare search (outside code, not served).
 */
public class SearchViewModel extends TariffScreenViewModel {

    public SearchViewModel(TariffDataSource dataSource) {
        super(dataSource, true, true);
    }
}
