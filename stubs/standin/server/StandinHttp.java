package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared plumbing of the server stand-ins (transit, reporting, journey, GTFS): starting and
 * stopping an HTTP server on 127.0.0.1, sending a reply, reading a query string and the base URL a
 * request came in on.
 */
public final class StandinHttp {

    private StandinHttp() {
    }

    /**
     * Starts an HTTP server on the loopback address (port 0: a free one) that hands every path to
     * handler, on a pool of daemon threads named threadName.
     */
    public static HttpServer start(int port, String threadName, int threads, HttpHandler handler) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", handler);
        http.start();
        return http;
    }

    /** Stops a server made by {@link #start} and its threads. */
    public static void stop(HttpServer http) {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** http://127.0.0.1:PORT/ */
    public static String url(HttpServer http) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sends the reply: its Content-Type, status and body. */
    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** "http://HOST:PORT" as the request's Host header names it (127.0.0.1 and the server's port without one), no slash. */
    public static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getHttpContext().getServer().getAddress().getPort());
    }

    /** A raw query (or form) string as decoded names and values, in order; a name without '=' has the value "". */
    public static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            q.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
