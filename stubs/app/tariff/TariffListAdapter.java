package app.tariff;

import de.talnolor.app.MainConfig;
import de.talnolor.main.TalnolorApp;

/**
 * Stand-in for the trip-planner library's fare overview adapter of the trip details (outside code,
 * not served).
 */
public class TariffListAdapter extends TariffAdapter {

    public TariffListAdapter(TalnolorApp app, TariffBuilder.TariffOverview overview, TariffBuilder.TariffOverview messages,
            boolean notifyErrors, FilterSelections selections, TariffClickHandler handler, MainConfig.TariffListMode mode) {
        super(app, overview, messages, notifyErrors, selections, handler, mode);
    }
}
