package de.talnolor.request;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionList;
import app.data.ConnectionPart;
import app.data.ContentType;
import app.data.DepartureEntry;
import app.data.EntryDate;
import app.data.LegStop;
import app.data.Message;
import app.data.Polyline;
import app.data.Product;
import app.data.Tariff;
import app.data.TariffInfo;
import app.data.TariffVariant;
import app.data.WalkLeg;
import app.data.requests.connection.ConnectionRequestParams;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Part of the trip-planner library stand-in: reads the journey planner's JSON into the library's
 * data (locations, trips, trip lists, fares, messages, departure-board entries).
 */
public final class JourneyParser {

    private JourneyParser() {
    }

    public static Location location(JsonObject o) {
        return new Location(str(o, "id"), str(o, "name"), new GeoPoint(o.get("lat").getAsDouble(), o.get("lon").getAsDouble()),
                str(o, "zone"), o.has("main_mast") ? location(o.getAsJsonObject("main_mast")) : null);
    }

    public static LegStop stop(JsonObject o) {
        return new LegStop(location(o.getAsJsonObject("location")), num(o, "arr"), num(o, "dep"), num(o, "rt_arr"),
                num(o, "rt_dep"), str(o, "arr_platform"), str(o, "dep_platform"), str(o, "rt_arr_platform"),
                str(o, "rt_dep_platform"), bool(o, "arr_cancelled"), bool(o, "dep_cancelled"));
    }

    public static Product product(JsonObject o) {
        return new Product(str(o, "key"), str(o, "name"), Color.parseColor(str(o, "color")));
    }

    private static Polyline polyline(JsonArray a) {
        if (a == null) return null;
        List<GeoPoint> points = new ArrayList<>();
        for (JsonElement e : a) points.add(new GeoPoint(e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()));
        return new Polyline(points);
    }

    public static List<Message> messages(JsonArray a) {
        List<Message> out = new ArrayList<>();
        if (a == null) return out;
        for (JsonElement e : a) {
            JsonObject m = e.getAsJsonObject();
            out.add(new Message(str(m, "id"), str(m, "category"), str(m, "head"), str(m, "text")));
        }
        return out;
    }

    public static Connection connection(JsonObject o) {
        List<ConnectionPart> parts = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("parts")) {
            JsonObject p = e.getAsJsonObject();
            LegStop dep = stop(p.getAsJsonObject("departure"));
            LegStop arr = stop(p.getAsJsonObject("arrival"));
            Polyline line = polyline(p.getAsJsonArray("polyline"));
            if ("walk".equals(str(p, "type"))) {
                parts.add(new WalkLeg(dep, arr, num(p, "minutes"), num(p, "meters"), line));
            } else {
                List<LegStop> stops = null;
                if (p.has("stops")) {
                    stops = new ArrayList<>();
                    for (JsonElement s : p.getAsJsonArray("stops")) stops.add(stop(s.getAsJsonObject()));
                }
                parts.add(new ConnectionLeg(str(p, "name"), str(p, "direction"),
                        product(p.getAsJsonObject("product")), bool(p, "monitored"), bool(p, "cancelled"),
                        dep, arr, stops, line));
            }
        }
        return new Connection(str(o, "key"), new EntryDate(EntryDate.combine(EntryDate.parseDay(str(o, "date")), 0)), parts,
                ConnectionGisType.valueOf(str(o, "gis_type")), ProblemState.valueOf(str(o, "problem_state")),
                messages(o.getAsJsonArray("messages")), str(o, "zone"), o.toString());
    }

    /** A trip kept as text (a stored trip). */
    public static Connection connection(String json) {
        return connection(JsonParser.parseString(json).getAsJsonObject());
    }

    public static List<Connection> connections(JsonObject reply) {
        List<Connection> out = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("connections")) out.add(connection(e.getAsJsonObject()));
        return out;
    }

    public static ConnectionList connectionList(JsonObject reply) {
        ConnectionRequestParams params = new ConnectionRequestParams(location(reply.getAsJsonObject("from")),
                location(reply.getAsJsonObject("to")), new EntryDate(EntryDate.combine(EntryDate.parseDay(str(reply, "date")), 0)));
        return new ConnectionList(params, connections(reply), bool(reply, "realtime"), new EntryDate(),
                str(reply, "earlier"), str(reply, "later"));
    }

    public static Tariff tariff(JsonObject o) {
        List<Tariff.Group> groups = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            List<Tariff.Option> options = new ArrayList<>();
            for (JsonElement oe : g.getAsJsonArray("options")) {
                JsonObject opt = oe.getAsJsonObject();
                options.add(new Tariff.Option(str(opt, "name"), num(opt, "price"), str(opt, "traveller"),
                        ContentType.valueOf(str(opt, "type")), str(opt, "ticket_id")));
            }
            groups.add(new Tariff.Group(str(g, "name"), options));
        }
        List<TariffFilter> filters = new ArrayList<>();
        if (o.has("filters")) {
            for (JsonElement e : o.getAsJsonArray("filters")) {
                JsonObject f = e.getAsJsonObject();
                List<TariffFilter.Option> options = new ArrayList<>();
                for (JsonElement oe : f.getAsJsonArray("options")) {
                    options.add(new TariffFilter.Option(str(oe.getAsJsonObject(), "key"), str(oe.getAsJsonObject(), "name")));
                }
                filters.add(new TariffFilter(str(f, "category"), str(f, "name"), bool(f, "persistent"), options));
            }
        }
        List<String> ids = new ArrayList<>();
        if (o.has("external_ids")) for (JsonElement e : o.getAsJsonArray("external_ids")) ids.add(e.getAsString());
        TariffInfo external = null;
        if (o.has("external")) {
            external = new TariffInfo(str(o.getAsJsonObject("external"), "title"), ContentType.EXTERNAL_LINK);
            external.url = str(o.getAsJsonObject("external"), "url");
        }
        List<TariffVariant> variants = new ArrayList<>();
        if (o.has("variants")) {
            for (JsonElement e : o.getAsJsonArray("variants")) {
                variants.add(new TariffVariant(str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "name")));
            }
        }
        return new Tariff(str(o, "zone"), str(o, "currency"), groups, filters, ids, messages(o.getAsJsonArray("messages")),
                o.has("cheapest") ? num(o, "cheapest") : -1, external, variants);
    }

    public static List<DepartureEntry> departures(JsonObject reply) {
        List<DepartureEntry> out = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("entries")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject j = d.getAsJsonObject("journey");
            out.add(new DepartureEntry(new DepartureEntry.Journey(str(j, "id"), str(j, "name"), str(j, "direction"),
                    product(j.getAsJsonObject("product"))), stop(d.getAsJsonObject("stop")),
                    new EntryDate(EntryDate.combine(EntryDate.parseDay(str(d, "date")), 0)),
                    ProblemState.valueOf(str(d, "problem_state")), messages(d.getAsJsonArray("messages"))));
        }
        return out;
    }

    public static List<Location> locations(JsonObject reply) {
        List<Location> out = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("locations")) out.add(location(e.getAsJsonObject()));
        return out.isEmpty() ? Collections.emptyList() : out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
