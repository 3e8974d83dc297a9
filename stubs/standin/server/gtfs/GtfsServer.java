package standin.server.gtfs;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.StandinHttp;

/**
 * Stand-in for the GTFS feed host the app downloads its schedule databases from: one HTTP server on
 * 127.0.0.1 serving, under any path prefix,
 * <ul>
 *   <li>{@code <prefix>/agency_index.txt}: CSV "agency_id,feed_url", one line per agency, its feed
 *   URL under the same prefix ({@code <prefix>/<agency>/});</li>
 *   <li>{@code <prefix>/<agency>/feed_info.txt}: the feed's feed_info (header line, values line);</li>
 *   <li>{@code <prefix>/<agency>/sqlite.zip}: a zip holding sqlite.db, the feed as an SQLite database
 *   (tables agency, stops, routes, trips, stop_times, calendar, calendar_dates, feed_info).</li>
 * </ul>
 * The feeds come from gtfs.json next to this class; {@link #publish(String, String)} puts out a new
 * version of a feed. The databases are built with the platform's SQLite, so the server runs where
 * the app runs (Robolectric).
 *
 * <pre>
 *   GtfsServer gtfs = GtfsServer.start();   // free port
 *   gtfs.url();                              // http://127.0.0.1:PORT/
 *   gtfs.stop();
 * </pre>
 */
public final class GtfsServer {

    private static final String[] TABLES =
            {"agency", "stops", "routes", "trips", "stop_times", "calendar", "calendar_dates"};

    private final JsonObject agencies;
    private final HttpServer http;

    private GtfsServer(int port) throws IOException {
        try (InputStream in = GtfsServer.class.getResourceAsStream("gtfs.json")) {
            if (in == null) throw new IllegalStateException("data file missing on the class path: gtfs.json");
            agencies = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("agencies");
        }
        http = StandinHttp.start(port, "gtfs-standin", 2, this::serve);
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static GtfsServer start() {
        try {
            return new GtfsServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("GTFS stand-in cannot start", e);
        }
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return StandinHttp.url(http);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        StandinHttp.stop(http);
    }

    /** Puts out a new version of the agency's feed (its feed_info's feed_version). */
    public synchronized void publish(String agencyId, String feedVersion) {
        feed(agencyId).getAsJsonObject("feed_info").addProperty("feed_version", feedVersion);
    }

    private synchronized JsonObject feed(String agencyId) {
        JsonObject feed = agencies.getAsJsonObject(agencyId);
        if (feed == null) throw new IllegalArgumentException("no feed " + agencyId);
        return feed;
    }

    // ------------------------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "text/plain; charset=utf-8";
        byte[] body;
        try {
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                body = "Only GET".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/agency_index.txt")) {
                body = index(ex, path.substring(0, path.length() - "agency_index.txt".length()));
            } else if (path.endsWith("/feed_info.txt") && agencyOf(path) != null) {
                body = feedInfo(agencyOf(path));
            } else if (path.endsWith("/sqlite.zip") && agencyOf(path) != null) {
                type = "application/zip";
                body = database(agencyOf(path));
            } else {
                status = 404;
                body = ("No file " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = ("Server error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        StandinHttp.send(ex, status, type, body);
    }

    /** The agency named by the path's last directory, null when there is none. */
    private String agencyOf(String path) {
        String[] parts = path.split("/");
        if (parts.length < 3) return null;
        String agency = parts[parts.length - 2];
        synchronized (this) {
            return agencies.has(agency) ? agency : null;
        }
    }

    private byte[] index(HttpExchange ex, String prefix) {
        String base = StandinHttp.base(ex);
        StringBuilder out = new StringBuilder("agency_id,feed_url\n");
        synchronized (this) {
            for (String agency : agencies.keySet()) out.append(agency).append(',').append(base).append(prefix).append(agency).append("/\n");
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] feedInfo(String agencyId) {
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, JsonElement> e : feed(agencyId).getAsJsonObject("feed_info").entrySet()) {
                names.add(e.getKey());
                values.add(e.getValue().getAsString());
            }
        }
        return (String.join(",", names) + "\n" + String.join(",", values) + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The feed as it is now, as sqlite.db in a zip. */
    private byte[] database(String agencyId) {
        JsonObject feed;
        synchronized (this) {
            feed = feed(agencyId).deepCopy();
        }
        try {
            File file = File.createTempFile("gtfs-" + agencyId, ".db");
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            try {
                for (String table : TABLES) {
                    if (!feed.has(table)) continue;
                    List<JsonElement> rows = new ArrayList<>();
                    feed.getAsJsonArray(table).forEach(rows::add);
                    createTable(db, table, rows);
                }
                List<JsonElement> feedInfo = new ArrayList<>();
                feedInfo.add(feed.getAsJsonObject("feed_info"));
                createTable(db, "feed_info", feedInfo);
            } finally {
                db.close();
            }
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("sqlite.db"));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
            file.delete();
            return zip.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A table with the rows' columns: whole numbers as INTEGER, anything else as TEXT. */
    private static void createTable(SQLiteDatabase db, String table, List<JsonElement> rows) {
        if (rows.isEmpty()) return;
        List<String> columns = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : rows.get(0).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            boolean number = v.isJsonPrimitive() && ((JsonPrimitive) v).isNumber();
            columns.add(e.getKey() + (number ? " INTEGER" : " TEXT"));
        }
        db.execSQL("CREATE TABLE " + table + " (" + String.join(", ", columns) + ")");
        for (JsonElement row : rows) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && ((JsonPrimitive) v).isNumber()) values.put(e.getKey(), v.getAsLong());
                else values.put(e.getKey(), v.getAsString());
            }
            db.insertOrThrow(table, null, values);
        }
    }
}
