package standin.server.journey;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandinHttp;

/**
 * Stand-in for the trip planner's journey-planner backend, one HTTP server on 127.0.0.1. It plans
 * trips on the small network in network.json (next to this class): trip search with earlier and
 * later trips, trip refresh with journey details and realtime (delays, cancellations, platform
 * changes from the network's disruptions), messages, fares of a trip, departure boards, trip
 * alerts (push subscriptions and their messages), trip export and the network-map downloads.
 * Subscriptions and registered devices are kept from the requests.
 *
 * <pre>
 *   JourneyServer server = JourneyServer.start();   // free port
 *   String base = server.url();                      // http://127.0.0.1:PORT/
 *   server.stop();
 * </pre>
 *
 * Requests and replies are JSON; an error is a 4xx status with {"error": text}.
 */
public final class JourneyServer {

    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final class Subscription {
        String id, key, kind, directions, device;
        JsonArray days;
    }

    private final Network net = Network.load();
    private final Planner planner = new Planner(net);
    private final Replies replies = new Replies(net);
    private final NetworkMaps maps = new NetworkMaps(net);
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> exports = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final List<String> requests = new ArrayList<>();
    private final HttpServer http;

    private JourneyServer(int port) throws IOException {
        http = StandinHttp.start(port, "journey-standin", 4, this::serve);
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static JourneyServer start() {
        try {
            return new JourneyServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("journey stand-in cannot start", e);
        }
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return StandinHttp.url(http);
    }

    public void stop() {
        StandinHttp.stop(http);
    }

    /** The requests served so far, each "METHOD /path". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The trip keys with an active alert subscription. */
    public synchronized List<String> subscribedTrips() {
        List<String> out = new ArrayList<>();
        for (Subscription s : subscriptions.values()) out.add(s.key);
        return out;
    }

    // ------------------------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = StandinHttp.query(ex.getRequestURI().getRawQuery());
        int status = 200;
        Reply reply;
        try {
            JsonObject body = body(ex);
            // Every handler runs inside this block, so the plain HashMaps and the request log need
            // no other lock; the body is read before it, so a slow upload never holds the lock.
            synchronized (this) {
                requests.add(method + " " + path);
                reply = route(method, path, query, body);
            }
        } catch (Failure f) {
            status = f.status;
            reply = json(error(f.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            reply = json(error("Server error: " + e));
            e.printStackTrace();
        }
        StandinHttp.send(ex, status, reply.type, reply.body);
    }

    private Reply route(String method, String path, Map<String, String> q, JsonObject b) {
        String base = url();
        // Leading and trailing slashes are stripped first: "/trips/scroll/" gives ["trips",
        // "scroll"], while "/" gives [""], which reaches no case and ends in 404.
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String p0 = seg.length > 0 ? seg[0] : "";
        switch (method + " " + p0) {
            case "GET locations":
                return json(locations(q.get("q")));
            case "POST trips":
                if (seg.length == 1) return json(search(b));
                if (seg[1].equals("scroll")) return json(scroll(b));
                if (seg[1].equals("refresh")) return json(refresh(b));
                break;
            case "GET trips":
                if (seg.length == 2 && seg[1].equals("ical")) return ical(q.get("key"));
                break;
            case "POST tariffs":
                return json(tariffs(b, base));
            case "GET tariffs":
                if (seg.length == 2 && seg[1].equals("info")) return html(tariffInfo(q.get("zone")));
                break;
            case "GET stationboard":
                return json(board(q));
            case "POST push":
                if (seg.length == 2 && seg[1].equals("subscriptions")) return json(subscribe(b));
                if (seg.length == 2 && seg[1].equals("devices")) return json(device(b));
                if (seg.length == 2 && seg[1].equals("export")) return json(export(b, base));
                break;
            case "DELETE push":
                if (seg.length == 3 && seg[1].equals("subscriptions")) return json(unsubscribe(seg[2]));
                break;
            case "GET push":
                if (seg.length == 4 && seg[1].equals("subscriptions") && seg[3].equals("messages")) {
                    return json(pushMessages(seg[2]));
                }
                break;
            case "GET networkmaps":
                if (seg.length == 1) return json(networkMaps(base));
                if (seg.length == 2 && seg[1].endsWith(".zip")) {
                    Network.NetMap m = maps.find(seg[1].substring(0, seg[1].length() - 4));
                    if (m == null) throw new Failure(404, "No network map " + seg[1]);
                    return new Reply("application/zip", maps.zip(m));
                }
                break;
            default:
                break;
        }
        throw new Failure(404, "No endpoint " + method + " " + path);
    }

    // ------------------------------------------------------------------------------- handlers

    private JsonObject locations(String q) {
        JsonArray out = new JsonArray();
        for (Network.Stop s : net.find(q)) out.add(replies.stop(s.id));
        JsonObject o = new JsonObject();
        o.add("locations", out);
        return o;
    }

    private String stopId(JsonObject b, String key) {
        String v = Replies.str(b, key);
        if (v == null || v.trim().isEmpty()) throw new Failure(400, "Missing " + key);
        List<Network.Stop> found = net.find(v);
        if (found.isEmpty()) throw new Failure(404, "Unknown location: " + v);
        // When a name matches several stops, the first one found is taken.
        return found.get(0).id;
    }

    /** {from, to, date: yyyy-MM-dd, time: HH:mm} → up to 4 trips from that time on. */
    private JsonObject search(JsonObject b) {
        String from = stopId(b, "from"), to = stopId(b, "to");
        if (from.equals(to)) throw new Failure(400, "Start and destination are the same");
        String date = Replies.str(b, "date");
        if (date == null) date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String time = Replies.str(b, "time");
        int t = time == null ? now() : Network.minutes(time);
        return trips(date, from, to, planner.after(date, from, to, t, 4));
    }

    /** {context} from a search reply: the trips just before ("earlier") or after ("later") it. */
    private JsonObject scroll(JsonObject b) {
        String ctx = Replies.str(b, "context");
        // The context is "E" or "L", then date, from stop, to stop and a minute of the day, joined
        // by '|'; anything that does not split into exactly five parts is 400.
        String[] p = ctx == null ? new String[0] : ctx.split("\\|");
        if (p.length != 5) throw new Failure(400, "Bad scroll context");
        int t = Integer.parseInt(p[4]);
        List<Planner.Trip> found = p[0].equals("E")
                ? planner.before(p[1], p[2], p[3], t, 3)
                : planner.after(p[1], p[2], p[3], t, 3);
        return trips(p[1], p[2], p[3], found);
    }

    private JsonObject trips(String date, String from, String to, List<Planner.Trip> found) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (Planner.Trip t : found) list.add(replies.trip(t, false));
        o.add("connections", list);
        o.addProperty("realtime", true);
        o.addProperty("server_time", serverTime());
        o.add("from", replies.stop(from));
        o.add("to", replies.stop(to));
        o.addProperty("date", date);
        if (!found.isEmpty()) {
            int first = found.get(0).dep(), last = found.get(found.size() - 1).dep();
            // No earlier link is given when the first trip leaves at minute 0, since nothing can
            // come before it.
            if (first > 0) o.addProperty("earlier", "E|" + date + "|" + from + "|" + to + "|" + first);
            // The next search starts one minute after the last departure, so the last trip shown
            // is not listed again (a last departure at 480 gives a later context ending in 481).
            o.addProperty("later", "L|" + date + "|" + from + "|" + to + "|" + (last + 1));
        }
        return o;
    }

    private Planner.Trip trip(JsonObject b) {
        String key = Replies.str(b, "key");
        Planner.Trip trip = key == null ? null : planner.fromKey(key);
        if (trip == null) throw new Failure(404, "Unknown trip");
        return trip;
    }

    /** {key} → the trip again, with journey details and the realtime state of now. */
    private JsonObject refresh(JsonObject b) {
        JsonObject o = new JsonObject();
        o.add("connection", replies.trip(trip(b), true));
        o.addProperty("server_time", serverTime());
        return o;
    }

    /**
     * {key} → the fares of a trip; {zone} → the fares of a zone; {from, to, variant} → a fare
     * search between two stops, narrowed to the variant's ticket group.
     */
    private JsonObject tariffs(JsonObject b, String base) {
        if (b.has("key")) {
            JsonObject t = replies.trip(trip(b), false);
            return replies.tariff(t.get("zone").getAsString(), base);
        }
        if (b.has("zone")) return replies.tariff(Replies.str(b, "zone"), base);
        String from = stopId(b, "from"), to = stopId(b, "to");
        // The fare is express when either end lies in the express zone, otherwise local.
        String zone = net.stops.get(from).zone.equals("express") || net.stops.get(to).zone.equals("express")
                ? "express" : "local";
        JsonObject t = replies.tariff(zone, base);
        JsonArray variants = new JsonArray();
        JsonObject all = new JsonObject();
        all.add("key", null);
        all.addProperty("name", "All tickets");
        variants.add(all);
        String variant = Replies.str(b, "variant");
        JsonArray kept = new JsonArray();
        for (JsonElement g : t.getAsJsonArray("groups")) {
            String name = g.getAsJsonObject().get("name").getAsString();
            JsonObject v = new JsonObject();
            v.addProperty("key", name);
            v.addProperty("name", name);
            variants.add(v);
            // With no variant every group is kept; a variant that names no group leaves the list
            // empty.
            if (variant == null || variant.equals(name)) kept.add(g);
        }
        t.add("groups", kept);
        t.add("variants", variants);
        return t;
    }

    private String tariffInfo(String zone) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><title>Fares</title></head><body><h1>")
                .append(net.name).append(" fares</h1><table>");
        for (Network.Ticket t : net.tickets) {
            if (zone != null && !t.zone.equals(zone)) continue;
            b.append("<tr><td>").append(t.name).append("</td><td>")
                    .append(String.format("%d.%02d %s", t.price / 100, t.price % 100, net.currency)).append("</td></tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    /** ?stop=&date=&time=&type=dep|arr → the next hour of departures (arrivals). */
    private JsonObject board(Map<String, String> q) {
        JsonObject b = new JsonObject();
        b.addProperty("stop", q.get("stop"));
        String stop = stopId(b, "stop");
        String date = q.getOrDefault("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        int t = q.containsKey("time") ? Network.minutes(q.get("time")) : now();
        JsonObject o = new JsonObject();
        o.add("location", replies.stop(stop));
        o.add("entries", replies.board(date, stop, t, 60, !"arr".equals(q.get("type"))));
        o.addProperty("server_time", serverTime());
        return o;
    }

    /** {key, kind: connection|commuter, directions, days, device} → {id}. */
    private JsonObject subscribe(JsonObject b) {
        // Called only to check the key: an unknown trip throws 404 before an id is used up.
        trip(b);
        Subscription s = new Subscription();
        s.id = "sub-" + ids.getAndIncrement();
        s.key = Replies.str(b, "key");
        s.kind = b.has("kind") ? Replies.str(b, "kind") : "connection";
        s.directions = Replies.str(b, "directions");
        s.device = Replies.str(b, "device");
        s.days = b.has("days") ? b.getAsJsonArray("days") : new JsonArray();
        subscriptions.put(s.id, s);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        return o;
    }

    private JsonObject unsubscribe(String id) {
        if (subscriptions.remove(id) == null) throw new Failure(404, "No subscription " + id);
        JsonObject o = new JsonObject();
        o.addProperty("deleted", id);
        return o;
    }

    /** The messages of a subscribed trip: its disruptions and a notice for every delayed leg. */
    private JsonObject pushMessages(String id) {
        Subscription s = subscriptions.get(id);
        if (s == null) throw new Failure(404, "No subscription " + id);
        Planner.Trip trip = planner.fromKey(s.key);
        JsonArray out = new JsonArray();
        for (JsonElement m : replies.trip(trip, false).getAsJsonArray("messages")) {
            if ("disruption".equals(m.getAsJsonObject().get("category").getAsString())) out.add(m);
        }
        for (Planner.Part p : trip.parts) {
            if (p.run == null) continue;
            int delay = net.delay(p.run, p.from);
            if (net.cancelled(p.run)) {
                out.add(notice(p, p.run.line.name + " to " + p.run.direction(net) + " is cancelled"));
            } else if (delay > 0) {
                out.add(notice(p, p.run.line.name + " to " + p.run.direction(net) + " leaves "
                        + net.stops.get(p.fromStop()).name + " " + delay + " min late"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("messages", out);
        return o;
    }

    private JsonObject notice(Planner.Part p, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "rt-" + p.run.id());
        m.addProperty("category", "realtime");
        m.addProperty("head", p.run.line.name + " " + Network.hhmm(p.dep()));
        m.addProperty("text", text);
        return m;
    }

    private JsonObject device(JsonObject b) {
        String token = Replies.str(b, "token");
        if (token == null) throw new Failure(400, "Missing token");
        // The same token always gets back the id it was first given.
        String id = devices.computeIfAbsent(token, t -> "dev-" + ids.getAndIncrement());
        JsonObject o = new JsonObject();
        o.addProperty("device", id);
        return o;
    }

    /** {key} → a link to the trip as a calendar file. */
    private JsonObject export(JsonObject b, String base) {
        Planner.Trip trip = trip(b);
        String id = "exp-" + ids.getAndIncrement();
        exports.put(id, trip.key());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("url", base + "trips/ical?key=" + java.net.URLEncoder.encode(trip.key(), StandardCharsets.UTF_8));
        return o;
    }

    private Reply ical(String key) {
        Planner.Trip trip = key == null ? null : planner.fromKey(key);
        if (trip == null) throw new Failure(404, "Unknown trip");
        String day = trip.date.replace("-", "");
        String from = net.stops.get(trip.parts.get(0).fromStop()).name;
        String to = net.stops.get(trip.parts.get(trip.parts.size() - 1).toStop()).name;
        String text = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nDTSTART:" + day + "T"
                + Network.hhmm(trip.dep()).replace(":", "") + "00\r\nDTEND:" + day + "T"
                + Network.hhmm(trip.arr()).replace(":", "") + "00\r\nSUMMARY:" + from + " - " + to
                + "\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        return new Reply("text/calendar; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject networkMaps(String base) {
        JsonArray out = new JsonArray();
        for (Network.NetMap m : net.maps) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("title", m.title);
            o.addProperty("file", "networkmap_" + m.id);
            o.addProperty("size", maps.zip(m).length);
            o.addProperty("url", base + "networkmaps/" + m.id + ".zip");
            o.add("lines", Replies.strings(m.lines));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("maps", out);
        return o;
    }

    // ------------------------------------------------------------------------------- plumbing

    private static int now() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Minutes since local midnight: 08:05 gives 8 * 60 + 5 = 485.
        return c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE);
    }

    private static String serverTime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }

    private static Reply json(JsonObject o) {
        return new Reply("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String page) {
        return new Reply("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(bytes);
        }
        String text = bytes.toString(StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            // A body that is valid JSON but not an object, such as an array, is treated as an
            // empty request.
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "The body is not JSON");
        }
    }
}
