package app.tariff;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.RequestQueue;
import app.data.Connection;
import app.data.ContentType;
import app.data.Message;
import app.data.Tariff;
import app.data.TariffInfo;
import app.format.Formatter;
import de.talnolor.android.R;
import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Stand-in for the trip-planner library's fare builder (outside code, not served): turns the fares
 * the journey planner sent for a trip into what the screens show: the fare groups and their
 * options, the quick-action link ("from" the cheapest fare), the fare rules link, fare messages
 * and the flags that say which of them show.
 */
public class TariffBuilder {

    /** A fare the user can pick; its content names the host app's ticket where there is one. */
    public static class Option {
        public final TariffInfo content;
        public final String traveller;

        public Option(TariffInfo content, String traveller) {
            this.content = content;
            this.traveller = traveller;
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

    public static class InfoBox extends TariffData.InfoBox {
        public InfoBox(String title, String text, Tariff tariff) {
            super(title, text, tariff);
        }
    }

    /** What the screens show of a trip's fares. */
    public static class TariffOverview {
        public TariffInfo barContent;
        public TariffInfo externalContent;
        public boolean showQuickAction;
        public boolean noTariff;
        public boolean showTariffList;
        public boolean showTariffButton;
        public List<Group> groups = new ArrayList<>();
        /** The groups the filters are built for. */
        public List<Group> boxes = groups;
        public List<Message> messages = new ArrayList<>();
        public List<TariffFilter> filters = new ArrayList<>();
        public String currency;
    }

    /**
     * @param tariff          the fares, null while not loaded (then nothing shows)
     * @param showButton      whether a button opens the fare screen
     * @param reconstructionKey the trip's key (the fares belong to it)
     */
    public TariffOverview buildOverview(Context context, RequestQueue queue, Tariff tariff, boolean showButton,
            String reconstructionKey) {
        TariffOverview o = new TariffOverview();
        if (tariff == null) return o;
        o.currency = tariff.currency;
        for (Tariff.Group g : tariff.groups) {
            List<Option> options = new ArrayList<>();
            for (Tariff.Option t : g.options) {
                TariffInfo info = new TariffInfo(t.name, t.type);
                info.ticketId = t.ticketId;
                info.price = t.price;
                options.add(new Option(info, t.traveller));
            }
            o.groups.add(new Group(g.name, options));
        }
        boolean any = !o.groups.isEmpty();
        o.noTariff = !any;
        o.showQuickAction = any;
        o.showTariffList = any;
        o.showTariffButton = showButton && any;
        if (tariff.cheapest >= 0) {
            o.barContent = new TariffInfo(context.getString(R.string.haf_fares_from,
                    Formatter.formatPrice(tariff.cheapest, tariff.currency)), ContentType.TARIFF);
        }
        o.externalContent = tariff.external;
        o.messages.addAll(tariff.messages);
        o.filters.addAll(tariff.filters);
        return o;
    }

    /**
     * The fare boxes of a trip's fares. The journey planner sends its fares as groups, not as
     * boxes, so a trip has none and its fares show as the overview list.
     */
    public List<InfoBox> buildInfoBoxes(Context context, RequestQueue queue, Tariff tariff, Connection connection) {
        return Collections.emptyList();
    }
}
