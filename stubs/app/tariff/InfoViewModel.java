package app.tariff;

/**
 * Stand-in for the trip-planner library's fare screen model of a fare box (outside code, not
 * served): its fares do not reload from the journey planner, so it offers no refresh.
 */
public class InfoViewModel extends TariffScreenViewModel {
    public final TariffData.InfoBox data;

    public InfoViewModel(TariffDataSource dataSource, TariffData.InfoBox data) {
        super(dataSource, false, false);
        this.data = data;
    }
}
