package app.tariff;

import androidx.appcompat.app.AlertDialog;

import app.data.ContentType;
import app.format.Formatter;
import app.format.TicketingService;
import de.talnolor.android.R;
import de.talnolor.main.TalnolorApp;

/**
 * Stand-in for the trip-planner library's fare list listener (outside code, not served): a fare
 * the host app sells opens there when the app provides a {@link TicketingService}; otherwise the
 * fare is shown in a dialog.
 */
public class TariffListListener {
    protected final TalnolorApp app;

    public TariffListListener(TalnolorApp app) {
        this.app = app;
    }

    public void onTariffSelected(TariffBuilder.Option option, String currency) {
        if (option.content.type == ContentType.TARIFF_WITH_TALLATO) {
            TicketingService ticketing = (TicketingService) Formatter.getService(TicketingService.class);
            if (ticketing != null) {
                ticketing.openTicket(app, option.content.ticketId);
                return;
            }
        }
        new AlertDialog.Builder(app).setTitle(option.content.title)
                .setMessage(Formatter.formatPrice(option.content.price, currency))
                .setPositiveButton(R.string.haf_ok, null).show();
    }
}
