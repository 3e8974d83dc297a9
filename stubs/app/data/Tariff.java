package app.data;

import java.util.List;

import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Stand-in for the trip-planner library's tariff (outside code, not served): the fares the
 * journey planner offers for a trip, zone or fare search, grouped (single tickets, day tickets),
 * with the filters they can be narrowed by, fare messages, the host app's ticket ids among them, a
 * link to the fare rules and, for a fare search, its variants.
 */
public class Tariff {

    public static class Option {
        public final String name;
        public final int price;
        public final String traveller;
        public final ContentType type;
        public final String ticketId;

        public Option(String name, int price, String traveller, ContentType type, String ticketId) {
            this.name = name;
            this.price = price;
            this.traveller = traveller;
            this.type = type;
            this.ticketId = ticketId;
        }
    }

    public static class Group {
        public final String name;
        public final List<Option> options;

        public Group(String name, List<Option> options) {
            this.name = name;
            this.options = options;
        }
    }

    public final String zone;
    public final String currency;
    public final List<Group> groups;
    public final List<TariffFilter> filters;
    public final List<String> externalIds;
    public final List<Message> messages;
    /** The cheapest fare in cents, -1 without fares. */
    public final int cheapest;
    /** The fare rules page, or null. */
    public final TariffInfo external;
    public final List<TariffVariant> variants;

    public Tariff(String zone, String currency, List<Group> groups, List<TariffFilter> filters, List<String> externalIds,
            List<Message> messages, int cheapest, TariffInfo external, List<TariffVariant> variants) {
        this.zone = zone;
        this.currency = currency;
        this.groups = groups;
        this.filters = filters;
        this.externalIds = externalIds;
        this.messages = messages;
        this.cheapest = cheapest;
        this.external = external;
        this.variants = variants;
    }

    public List<String> getExternalIds() {
        return externalIds;
    }
}
