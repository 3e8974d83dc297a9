package app.format;

import app.config.AppContext;

/**
 * Stand-in for the trip-planner library's ticketing hook (outside code, not served): the host app
 * may provide one (java.util.ServiceLoader) to sell a fare in its own ticket store.
 */
public interface TicketingService {
    void openTicket(AppContext host, String ticketId);
}
