package standin.server.journey;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the journey-planner server stand-in: the JSON of trips (legs, stops, planned and
 * realtime times, platforms, cancellations, messages), of departure boards and of fares, all
 * computed from the network and the trip.
 */
final class Replies {

    private final Network net;

    Replies(Network net) {
        this.net = net;
    }

    JsonObject stop(String id) {
        Network.Stop s = net.stops.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("lat", s.lat);
        o.addProperty("lon", s.lon);
        o.addProperty("zone", s.zone);
        if (s.mainMast != null) o.add("main_mast", stop(s.mainMast));
        return o;
    }

    /** A stop of a run with its planned and realtime times; -1 where the run has no such time. */
    private JsonObject runStop(Network.Run run, int i, boolean arrives, boolean departs) {
        JsonObject o = new JsonObject();
        o.add("location", stop(run.stop(i)));
        boolean cancelled = net.cancelled(run);
        int delay = net.delay(run, i);
        boolean rt = run.line.realtime;
        o.addProperty("arr", arrives ? run.time(i) : -1);
        o.addProperty("dep", departs ? run.time(i) : -1);
        o.addProperty("rt_arr", arrives && rt ? run.time(i) + delay : -1);
        o.addProperty("rt_dep", departs && rt ? run.time(i) + delay : -1);
        String planned = run.platform(i);
        String real = net.realPlatform(run, i);
        if (planned != null) {
            o.addProperty("arr_platform", arrives ? planned : null);
            o.addProperty("dep_platform", departs ? planned : null);
        }
        if (real != null && !real.equals(planned)) {
            if (arrives) o.addProperty("rt_arr_platform", real);
            if (departs) o.addProperty("rt_dep_platform", real);
        }
        o.addProperty("arr_cancelled", arrives && cancelled);
        o.addProperty("dep_cancelled", departs && cancelled);
        return o;
    }

    private JsonObject walkStop(String id, int arr, int dep) {
        JsonObject o = new JsonObject();
        o.add("location", stop(id));
        o.addProperty("arr", arr);
        o.addProperty("dep", dep);
        o.addProperty("rt_arr", -1);
        o.addProperty("rt_dep", -1);
        o.addProperty("arr_cancelled", false);
        o.addProperty("dep_cancelled", false);
        return o;
    }

    private JsonArray point(Network.Stop s) {
        JsonArray a = new JsonArray();
        a.add(s.lat);
        a.add(s.lon);
        return a;
    }

    JsonObject product(Network.Line line) {
        JsonObject p = net.products.get(line.product).deepCopy();
        p.addProperty("line", line.name);
        return p;
    }

    /**
     * A trip. With {@code details}, legs carry their intermediate stops (journey details);
     * search results carry only where each leg is boarded and left.
     */
    JsonObject trip(Planner.Trip trip, boolean details) {
        JsonObject o = new JsonObject();
        o.addProperty("key", trip.key());
        o.addProperty("date", trip.date);
        JsonArray parts = new JsonArray();
        boolean anyCancelled = false, anyDelay = false, allMonitored = true, onlyWalk = true;
        Set<Network.Disruption> messages = new LinkedHashSet<>();
        Set<String> zones = new LinkedHashSet<>();
        for (Planner.Part p : trip.parts) {
            JsonObject part = new JsonObject();
            JsonArray line = new JsonArray();
            if (p.run != null) {
                onlyWalk = false;
                Network.Run run = p.run;
                part.addProperty("type", "leg");
                part.addProperty("name", run.line.name);
                part.addProperty("journey_id", run.id());
                part.addProperty("direction", run.direction(net));
                part.add("product", product(run.line));
                part.addProperty("monitored", run.line.realtime);
                boolean cancelled = net.cancelled(run);
                part.addProperty("cancelled", cancelled);
                anyCancelled |= cancelled;
                allMonitored &= run.line.realtime;
                part.add("departure", runStop(run, p.from, false, true));
                part.add("arrival", runStop(run, p.to, true, false));
                JsonArray stops = new JsonArray();
                for (int i = p.from; i <= p.to; i++) {
                    line.add(point(net.stops.get(run.stop(i))));
                    zones.add(net.stops.get(run.stop(i)).zone);
                    anyDelay |= net.delay(run, i) > 0;
                    if (details && i > p.from && i < p.to) stops.add(runStop(run, i, true, true));
                    messages.addAll(net.disruptionsAt(run, run.time(i)));
                }
                if (details) part.add("stops", stops);
                part.addProperty("journey_details", details);
            } else {
                part.addProperty("type", "walk");
                part.add("departure", walkStop(p.walkFrom, -1, p.dep()));
                part.add("arrival", walkStop(p.walkTo, p.arr(), -1));
                part.addProperty("minutes", p.walk.minutes);
                part.addProperty("meters", p.walk.meters);
                line.add(point(net.stops.get(p.walkFrom)));
                line.add(point(net.stops.get(p.walkTo)));
                zones.add(net.stops.get(p.walkFrom).zone);
                zones.add(net.stops.get(p.walkTo).zone);
            }
            part.add("polyline", line);
            parts.add(part);
        }
        o.add("parts", parts);
        o.addProperty("gis_type", onlyWalk ? "WALKONLY" : "MIXED");
        o.addProperty("problem_state", anyCancelled ? "CANCEL" : !allMonitored ? "NOINFO" : anyDelay ? "DELAY" : "INTIME");
        JsonArray msgs = new JsonArray();
        for (Network.Disruption d : messages) msgs.add(message(d));
        o.add("messages", msgs);
        o.addProperty("zone", zones.contains("express") ? "express" : "local");
        return o;
    }

    JsonObject message(Network.Disruption d) {
        JsonObject m = new JsonObject();
        m.addProperty("id", d.id);
        m.addProperty("category", d.category);
        m.addProperty("head", d.head);
        m.addProperty("text", d.text);
        JsonArray lines = new JsonArray();
        for (String l : d.lines) lines.add(l);
        m.add("lines", lines);
        return m;
    }

    /** The fares of a trip (or of a zone), for the traveller filter options of network.json. */
    JsonObject tariff(String zone, String serverUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("zone", zone);
        o.addProperty("currency", net.currency);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int cheapest = Integer.MAX_VALUE;
        List<String> ids = new ArrayList<>();
        for (Network.Ticket t : net.tickets) {
            if (!t.zone.equals(zone)) continue;
            JsonObject opt = new JsonObject();
            opt.addProperty("name", t.name);
            opt.addProperty("price", t.price);
            opt.addProperty("traveller", t.traveller);
            opt.addProperty("type", t.ticketId != null ? "TARIFF_WITH_TALLATO" : "TARIFF");
            if (t.ticketId != null) {
                opt.addProperty("ticket_id", t.ticketId);
                ids.add(t.ticketId);
            }
            groups.computeIfAbsent(t.group, g -> new JsonArray()).add(opt);
            cheapest = Math.min(cheapest, t.price);
        }
        JsonArray g = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject grp = new JsonObject();
            grp.addProperty("name", e.getKey());
            grp.add("options", e.getValue());
            g.add(grp);
        }
        o.add("groups", g);
        o.add("filters", net.fareFilters.deepCopy());
        JsonArray ext = new JsonArray();
        for (String id : ids) ext.add(id);
        o.add("external_ids", ext);
        if (cheapest != Integer.MAX_VALUE) o.addProperty("cheapest", cheapest);
        JsonArray msgs = new JsonArray();
        String note = net.zoneNotes.get(zone);
        if (note != null) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "zone-" + zone);
            m.addProperty("category", "tariff");
            m.addProperty("head", "Fare zone");
            m.addProperty("text", note);
            msgs.add(m);
        }
        o.add("messages", msgs);
        JsonObject external = new JsonObject();
        external.addProperty("title", "Fares and rules");
        external.addProperty("url", serverUrl + "tariffs/info?zone=" + zone);
        o.add("external", external);
        return o;
    }

    /** Departures (or arrivals) at a stop from {@code time} for the next {@code window} minutes. */
    JsonArray board(String date, String stopId, int time, int window, boolean departures) {
        List<Object[]> rows = new ArrayList<>();
        for (Network.Run run : net.runs.values()) {
            for (int i = 0; i < run.size(); i++) {
                if (!run.stop(i).equals(stopId)) continue;
                if (departures && i == run.size() - 1 || !departures && i == 0) continue;
                int t = run.time(i);
                if (t >= time && t < time + window) rows.add(new Object[]{run, i});
            }
        }
        rows.sort((a, b) -> Integer.compare(((Network.Run) a[0]).time((Integer) a[1]), ((Network.Run) b[0]).time((Integer) b[1])));
        JsonArray out = new JsonArray();
        for (Object[] r : rows) {
            Network.Run run = (Network.Run) r[0];
            int i = (Integer) r[1];
            JsonObject e = new JsonObject();
            JsonObject journey = new JsonObject();
            journey.addProperty("id", run.id());
            journey.addProperty("name", run.line.name);
            journey.addProperty("direction", run.direction(net));
            journey.add("product", product(run.line));
            e.add("journey", journey);
            e.add("stop", runStop(run, i, !departures, departures));
            e.addProperty("date", date);
            e.addProperty("problem_state", net.cancelled(run) ? "CANCEL" : !run.line.realtime ? "NOINFO"
                    : net.delay(run, i) > 0 ? "DELAY" : "INTIME");
            JsonArray msgs = new JsonArray();
            for (Network.Disruption d : net.disruptionsAt(run, run.time(i))) msgs.add(message(d));
            e.add("messages", msgs);
            out.add(e);
        }
        return out;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
