package standin.server.journey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the journey-planner server stand-in: earliest-arrival trip search over the day's
 * timetable (connection scan with footpaths and a minimum transfer time), several trips in a row,
 * earlier and later trips, and the rebuilding of a trip from its reconstruction key.
 */
final class Planner {

    /** A leg of a trip: a run between two of its stops, or a walk (run == null). */
    static final class Part {
        Network.Run run;
        int from, to;                 // stop positions on the run
        Network.Footpath walk;
        String walkFrom, walkTo;
        int walkDep;

        String fromStop() {
            return run != null ? run.stop(from) : walkFrom;
        }

        String toStop() {
            return run != null ? run.stop(to) : walkTo;
        }

        int dep() {
            return run != null ? run.time(from) : walkDep;
        }

        int arr() {
            return run != null ? run.time(to) : walkDep + walk.minutes;
        }
    }

    static final class Trip {
        String date;
        final List<Part> parts = new ArrayList<>();

        int dep() {
            return parts.get(0).dep();
        }

        int arr() {
            return parts.get(parts.size() - 1).arr();
        }

        String key() {
            StringBuilder b = new StringBuilder(date);
            for (Part p : parts) {
                b.append('|');
                if (p.run != null) b.append("L:").append(p.run.id()).append(':').append(p.from).append(':').append(p.to);
                else b.append("W:").append(p.walkFrom).append(':').append(p.walkTo).append(':').append(p.walkDep);
            }
            return b.toString();
        }
    }

    private static final int INF = Integer.MAX_VALUE / 2;
    private final Network net;

    Planner(Network net) {
        this.net = net;
    }

    /** The first trip from {@code from} to {@code to} leaving at {@code time} or later, or null. */
    Trip earliest(String date, String from, String to, int time) {
        if (from.equals(to)) return null;
        Map<String, Integer> arrival = new HashMap<>();
        Map<String, Integer> ready = new HashMap<>();
        Map<String, Object[]> via = new HashMap<>();      // stop -> {boardHop, alightHop} or {footpath, startTime}
        Map<Network.Run, Network.Hop> boarded = new HashMap<>();
        arrival.put(from, time);
        ready.put(from, time);
        for (Network.Footpath f : net.footpathsFrom(from)) {
            arrival.put(f.to, time + f.minutes);
            ready.put(f.to, time + f.minutes);
            via.put(f.to, new Object[]{f, time});
        }
        for (Network.Hop h : net.hops) {
            if (h.dep < time) continue;
            if (h.dep > arrival.getOrDefault(to, INF)) break;
            Network.Hop board = boarded.get(h.run);
            if (board == null) {
                if (ready.getOrDefault(h.from(), INF) > h.dep) continue;
                board = h;
                boarded.put(h.run, h);
            }
            String stop = h.to();
            if (h.arr < arrival.getOrDefault(stop, INF)) {
                arrival.put(stop, h.arr);
                ready.put(stop, h.arr + net.minTransfer);
                via.put(stop, new Object[]{board, h});
                for (Network.Footpath f : net.footpathsFrom(stop)) {
                    int at = h.arr + f.minutes;
                    if (at < arrival.getOrDefault(f.to, INF)) {
                        arrival.put(f.to, at);
                        ready.put(f.to, at);
                        via.put(f.to, new Object[]{f, h.arr});
                    }
                }
            }
        }
        if (!via.containsKey(to)) return null;
        Trip trip = new Trip();
        trip.date = date;
        String stop = to;
        while (!stop.equals(from)) {
            Object[] v = via.get(stop);
            Part p = new Part();
            if (v[0] instanceof Network.Footpath) {
                Network.Footpath f = (Network.Footpath) v[0];
                p.walk = f;
                p.walkFrom = f.from;
                p.walkTo = f.to;
                p.walkDep = (Integer) v[1];
                stop = f.from;
            } else {
                Network.Hop board = (Network.Hop) v[0];
                Network.Hop alight = (Network.Hop) v[1];
                p.run = board.run;
                p.from = board.index;
                p.to = alight.index + 1;
                stop = board.from();
            }
            trip.parts.add(p);
        }
        Collections.reverse(trip.parts);
        // a walk that starts the trip leaves so that it reaches the next leg just in time
        Part first = trip.parts.get(0);
        if (first.run == null && trip.parts.size() > 1) {
            first.walkDep = trip.parts.get(1).dep() - first.walk.minutes;
        }
        return trip;
    }

    /** Up to {@code count} trips leaving at {@code time} or later, each leaving later than the one before. */
    List<Trip> after(String date, String from, String to, int time, int count) {
        List<Trip> out = new ArrayList<>();
        int t = time;
        while (out.size() < count && t < 24 * 60) {
            Trip trip = earliest(date, from, to, t);
            if (trip == null) break;
            out.add(trip);
            if (trip.parts.size() == 1 && trip.parts.get(0).run == null) break;   // walking only
            t = trip.dep() + 1;
        }
        return out;
    }

    /** Up to {@code count} trips leaving before {@code time}, latest last. */
    List<Trip> before(String date, String from, String to, int time, int count) {
        List<Trip> found = new ArrayList<>();
        for (int start = Math.max(0, time - 120); found.isEmpty() && start >= 0; start -= 120) {
            for (Trip trip : after(date, from, to, start, 50)) {
                if (trip.dep() >= time) break;
                found.add(trip);
            }
            if (start == 0) break;
        }
        return found.size() <= count ? found : new ArrayList<>(found.subList(found.size() - count, found.size()));
    }

    /** Rebuilds a trip from its key, or null when the key names no runs of this network. */
    Trip fromKey(String key) {
        List<String> items = Arrays.asList(key.split("\\|"));
        if (items.size() < 2) return null;
        Trip trip = new Trip();
        trip.date = items.get(0);
        for (String item : items.subList(1, items.size())) {
            String[] p = item.split(":");
            Part part = new Part();
            if (p[0].equals("L") && p.length == 6) {
                part.run = net.runs.get(p[1] + ":" + p[2] + ":" + p[3]);
                if (part.run == null) return null;
                part.from = Integer.parseInt(p[4]);
                part.to = Integer.parseInt(p[5]);
            } else if (p[0].equals("W") && p.length == 4) {
                part.walk = net.footpath(p[1], p[2]);
                if (part.walk == null) return null;
                part.walkFrom = p[1];
                part.walkTo = p[2];
                part.walkDep = Integer.parseInt(p[3]);
            } else {
                return null;
            }
            trip.parts.add(part);
        }
        return trip;
    }
}
