package app.data;

/**
 * Stand-in for the trip-planner library's tariff variant (outside code, not served): a choice
 * that narrows a fare search; the entry with a null key means all fares.
 */
public class TariffVariant {
    public final String key;
    public final String name;

    public TariffVariant(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
