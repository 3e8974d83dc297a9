package app.tariff;

import de.talnolor.main.TalnolorApp;

/**
 * Stand-in for the trip-planner library's fare click handler of the trip details (outside code,
 * not served).
 */
public class TariffClickHandler extends TariffListListener {

    public TariffClickHandler(TalnolorApp app) {
        super(app);
    }
}
