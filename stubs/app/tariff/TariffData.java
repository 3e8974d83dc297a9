package app.tariff;

import app.data.Tariff;

/**
 * Stand-in for the trip-planner library's fare data holders (outside code, not served).
 */
public class TariffData {

    /** A fare box: a titled group of fares shown as a card. */
    public static class InfoBox {
        public final String title;
        public final String text;
        public final Tariff tariff;

        public InfoBox(String title, String text, Tariff tariff) {
            this.title = title;
            this.text = text;
            this.tariff = tariff;
        }
    }

    /** The search input a fare box came from (kept for swipable boxes). */
    public static class Settings {
        public final String from;
        public final String to;

        public Settings(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }
}
