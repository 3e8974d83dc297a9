package co.tallato.hacon;

import android.content.Context;
import android.content.Intent;

import app.config.AppContext;
import app.format.TicketingService;
import co.tallato.buy_tickets.BuyTicketsActivity;

/**
 * Sells a fare of the trip planner in this app's store: the store opens on the fare's product (the
 * fare's ticket id is the product's uuid), puts it into the cart and shows the cart, whose Back
 * returns to the trip planner. The trip planner finds it through
 * META-INF/services/app.format.TicketingService.
 */
public class HaconTicketingService implements TicketingService {

    @Override
    public void openTicket(AppContext host, String ticketId) {
        Context context = host.getContext();
        context.startActivity(new Intent(context, BuyTicketsActivity.class)
                .putExtra(BuyTicketsActivity.EXTRA_PRODUCT_UUID, ticketId));
    }
}
