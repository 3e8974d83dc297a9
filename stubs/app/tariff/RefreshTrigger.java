package app.tariff;

/**
 * Stand-in for the trip-planner library's fare refresh trigger (outside code, not served): the
 * refresh action of the fare screen loads its fares again.
 */
public class RefreshTrigger implements Runnable {
    private final TariffScreenFragment screen;

    public RefreshTrigger(TariffScreenFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.getDataSource().reload();
    }
}
