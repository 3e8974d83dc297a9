package standin.server.journey;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the journey-planner server stand-in: the network read from network.json (stops, lines
 * with their daily timetable, footpaths, disruptions, fares, network maps) and the timetable it
 * implies. Every line runs daily from "first" to "last" every "headway" minutes in both
 * directions; times are minutes after midnight of the service day.
 */
final class Network {

    static final class Stop {
        String id, name, zone, mainMast;
        double lat, lon;
    }

    static final class Line {
        String name, product;
        boolean realtime;
        List<String> stops = new ArrayList<>();
        int[] minutes;
        Map<String, String[]> platforms = new HashMap<>();
        int first, last, headway;
    }

    static final class Footpath {
        String from, to;
        int minutes, meters;
    }

    static final class Disruption {
        String id, category, head, text;
        List<String> lines = new ArrayList<>();
        int from, to, delay;
        /** Runs cancelled by this disruption: direction and start minute at the first stop. */
        List<int[]> cancel = new ArrayList<>();
        Map<String, String> platformChange = new HashMap<>();
    }

    static final class Ticket {
        String zone, group, name, traveller, ticketId;
        int price;
    }

    static final class NetMap {
        String id, title;
        List<String> lines = new ArrayList<>();
    }

    /** One run of a line in one direction, starting at its first stop at {@code start}. */
    static final class Run {
        final Line line;
        final int dir;
        final int start;

        Run(Line line, int dir, int start) {
            this.line = line;
            this.dir = dir;
            this.start = start;
        }

        String id() {
            return line.name + ":" + dir + ":" + start;
        }

        int size() {
            return line.stops.size();
        }

        String stop(int i) {
            return dir == 0 ? line.stops.get(i) : line.stops.get(size() - 1 - i);
        }

        /** Planned time at the run's i-th stop. */
        int time(int i) {
            int n = size() - 1;
            int offset = dir == 0 ? line.minutes[i] : line.minutes[n] - line.minutes[n - i];
            return start + offset;
        }

        String platform(int i) {
            String[] p = line.platforms.get(stop(i));
            return p == null ? null : p[dir];
        }

        String direction(Network net) {
            return net.stops.get(stop(size() - 1)).name;
        }
    }

    /** An elementary connection: a run between two consecutive stops. */
    static final class Hop {
        final Run run;
        final int index;
        final int dep, arr;

        Hop(Run run, int index) {
            this.run = run;
            this.index = index;
            this.dep = run.time(index);
            this.arr = run.time(index + 1);
        }

        String from() {
            return run.stop(index);
        }

        String to() {
            return run.stop(index + 1);
        }
    }

    String name, currency;
    int minTransfer;
    final Map<String, Stop> stops = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, Line> lines = new LinkedHashMap<>();
    final List<Footpath> footpaths = new ArrayList<>();
    final List<Disruption> disruptions = new ArrayList<>();
    final List<Ticket> tickets = new ArrayList<>();
    JsonArray fareFilters;
    final Map<String, String> zoneNotes = new HashMap<>();
    final List<NetMap> maps = new ArrayList<>();
    final Map<String, Run> runs = new LinkedHashMap<>();
    /** Every hop of the day, by departure time. */
    final List<Hop> hops = new ArrayList<>();

    static Network load() {
        InputStream in = Network.class.getResourceAsStream("network.json");
        if (in == null) throw new IllegalStateException("network.json is not on the class path");
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Network n = new Network();
        n.name = o.get("name").getAsString();
        n.currency = o.get("currency").getAsString();
        n.minTransfer = o.get("min_transfer").getAsInt();
        for (JsonElement e : o.getAsJsonArray("stops")) {
            JsonObject s = e.getAsJsonObject();
            Stop st = new Stop();
            st.id = s.get("id").getAsString();
            st.name = s.get("name").getAsString();
            st.zone = s.get("zone").getAsString();
            st.lat = s.get("lat").getAsDouble();
            st.lon = s.get("lon").getAsDouble();
            st.mainMast = s.has("main_mast") ? s.get("main_mast").getAsString() : null;
            n.stops.put(st.id, st);
        }
        for (JsonElement e : o.getAsJsonArray("products")) {
            n.products.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            Line line = new Line();
            line.name = l.get("name").getAsString();
            line.product = l.get("product").getAsString();
            line.realtime = l.get("realtime").getAsBoolean();
            for (JsonElement s : l.getAsJsonArray("stops")) line.stops.add(s.getAsString());
            JsonArray m = l.getAsJsonArray("minutes");
            line.minutes = new int[m.size()];
            for (int i = 0; i < m.size(); i++) line.minutes[i] = m.get(i).getAsInt();
            if (l.has("platforms")) {
                for (Map.Entry<String, JsonElement> p : l.getAsJsonObject("platforms").entrySet()) {
                    JsonArray a = p.getValue().getAsJsonArray();
                    line.platforms.put(p.getKey(), new String[]{a.get(0).getAsString(), a.get(1).getAsString()});
                }
            }
            line.first = minutes(l.get("first").getAsString());
            line.last = minutes(l.get("last").getAsString());
            line.headway = l.get("headway").getAsInt();
            n.lines.put(line.name, line);
        }
        for (JsonElement e : o.getAsJsonArray("footpaths")) {
            JsonObject f = e.getAsJsonObject();
            for (int back = 0; back < 2; back++) {
                Footpath fp = new Footpath();
                fp.from = f.get(back == 0 ? "from" : "to").getAsString();
                fp.to = f.get(back == 0 ? "to" : "from").getAsString();
                fp.minutes = f.get("minutes").getAsInt();
                fp.meters = f.get("meters").getAsInt();
                n.footpaths.add(fp);
            }
        }
        for (JsonElement e : o.getAsJsonArray("disruptions")) {
            JsonObject d = e.getAsJsonObject();
            Disruption dis = new Disruption();
            dis.id = d.get("id").getAsString();
            dis.category = d.get("category").getAsString();
            dis.head = d.get("head").getAsString();
            dis.text = d.get("text").getAsString();
            for (JsonElement l : d.getAsJsonArray("lines")) dis.lines.add(l.getAsString());
            dis.from = minutes(d.get("from").getAsString());
            dis.to = minutes(d.get("to").getAsString());
            dis.delay = d.get("delay").getAsInt();
            if (d.has("cancel")) {
                for (JsonElement c : d.getAsJsonArray("cancel")) {
                    JsonObject co = c.getAsJsonObject();
                    dis.cancel.add(new int[]{co.get("direction").getAsInt(), minutes(co.get("start").getAsString())});
                }
            }
            if (d.has("platform_change")) {
                for (Map.Entry<String, JsonElement> p : d.getAsJsonObject("platform_change").entrySet()) {
                    dis.platformChange.put(p.getKey(), p.getValue().getAsString());
                }
            }
            n.disruptions.add(dis);
        }
        JsonObject fares = o.getAsJsonObject("fares");
        n.fareFilters = fares.getAsJsonArray("filters");
        for (JsonElement e : fares.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            Ticket ti = new Ticket();
            ti.zone = t.get("zone").getAsString();
            ti.group = t.get("group").getAsString();
            ti.name = t.get("name").getAsString();
            ti.traveller = t.get("traveller").getAsString();
            ti.price = t.get("price").getAsInt();
            ti.ticketId = t.has("ticket_id") ? t.get("ticket_id").getAsString() : null;
            n.tickets.add(ti);
        }
        for (Map.Entry<String, JsonElement> z : fares.getAsJsonObject("zone_notes").entrySet()) {
            n.zoneNotes.put(z.getKey(), z.getValue().getAsString());
        }
        for (JsonElement e : o.getAsJsonArray("network_maps")) {
            JsonObject m = e.getAsJsonObject();
            NetMap nm = new NetMap();
            nm.id = m.get("id").getAsString();
            nm.title = m.get("title").getAsString();
            for (JsonElement l : m.getAsJsonArray("lines")) nm.lines.add(l.getAsString());
            n.maps.add(nm);
        }
        n.buildTimetable();
        return n;
    }

    private void buildTimetable() {
        for (Line line : lines.values()) {
            for (int dir = 0; dir < 2; dir++) {
                for (int t = line.first; t <= line.last; t += line.headway) {
                    Run run = new Run(line, dir, t);
                    runs.put(run.id(), run);
                    for (int i = 0; i < run.size() - 1; i++) hops.add(new Hop(run, i));
                }
            }
        }
        hops.sort(Comparator.comparingInt((Hop h) -> h.dep).thenComparingInt(h -> h.arr));
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * The disruptions of the run's line that are in force at the given planned time; one that
     * cancels runs concerns only the runs it cancels.
     */
    List<Disruption> disruptionsAt(Run run, int time) {
        List<Disruption> out = new ArrayList<>();
        for (Disruption d : disruptions) {
            if (!d.lines.contains(run.line.name) || time < d.from || time >= d.to) continue;
            if (!d.cancel.isEmpty() && !cancels(d, run)) continue;
            out.add(d);
        }
        return out;
    }

    private static boolean cancels(Disruption d, Run run) {
        for (int[] c : d.cancel) if (c[0] == run.dir && c[1] == run.start) return true;
        return false;
    }

    /** Realtime delay in minutes of the run at its i-th stop (0 without realtime data). */
    int delay(Run run, int i) {
        if (!run.line.realtime) return 0;
        int delay = 0;
        for (Disruption d : disruptionsAt(run, run.time(i))) delay = Math.max(delay, d.delay);
        return delay;
    }

    boolean cancelled(Run run) {
        for (Disruption d : disruptions) {
            if (d.lines.contains(run.line.name) && cancels(d, run)) return true;
        }
        return false;
    }

    /** The platform the run really uses at its i-th stop. */
    String realPlatform(Run run, int i) {
        String planned = run.platform(i);
        for (Disruption d : disruptionsAt(run, run.time(i))) {
            String p = d.platformChange.get(run.stop(i));
            if (p != null) return p;
        }
        return planned;
    }

    List<Footpath> footpathsFrom(String stop) {
        List<Footpath> out = new ArrayList<>();
        for (Footpath f : footpaths) if (f.from.equals(stop)) out.add(f);
        return out;
    }

    Footpath footpath(String from, String to) {
        for (Footpath f : footpaths) if (f.from.equals(from) && f.to.equals(to)) return f;
        return null;
    }

    /** Stops whose name or id contains the query, ignoring case. */
    List<Stop> find(String query) {
        List<Stop> out = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase();
        for (Stop s : stops.values()) {
            if (s.id.equalsIgnoreCase(q)) return Collections.singletonList(s);
            if (s.name.toLowerCase().contains(q)) out.add(s);
        }
        return out;
    }
}
