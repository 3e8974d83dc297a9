package co.tallato.use_tickets;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The state layouts of a use-tickets list, any of which may be null when the caller does not
 * change it: the list title, the signed-out panel, the list itself, "no tickets", "no virtual
 * card", offline, loading, the signed-out and offline texts, and the ticket-storage tutorial.
 */
public class EmptyStates {

    public final TextView ticketsText;
    public final LinearLayout login;
    public final LinearLayout ticketsLayout;
    public final LinearLayout noTickets;
    public final LinearLayout noVirtualFareMedium;
    public final LinearLayout networkDown;
    public final LinearLayout loading;
    public final LinearLayout noLoggedInText;
    public final LinearLayout ticketStorage;
    public final LinearLayout noNetworkText;

    public EmptyStates(TextView ticketsText, LinearLayout login, LinearLayout ticketsLayout, LinearLayout noTickets,
                       LinearLayout noVirtualFareMedium, LinearLayout networkDown, LinearLayout loading,
                       LinearLayout noLoggedInText, LinearLayout ticketStorage, LinearLayout noNetworkText) {
        this.ticketsText = ticketsText;
        this.login = login;
        this.ticketsLayout = ticketsLayout;
        this.noTickets = noTickets;
        this.noVirtualFareMedium = noVirtualFareMedium;
        this.networkDown = networkDown;
        this.loading = loading;
        this.noLoggedInText = noLoggedInText;
        this.ticketStorage = ticketStorage;
        this.noNetworkText = noNetworkText;
    }
}
