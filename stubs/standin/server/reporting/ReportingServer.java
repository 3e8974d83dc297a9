package standin.server.reporting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandinHttp;

/**
 * Stand-in for the incident-reporting API the embedded SDK (com.dorrono.ecsdk) talks to, served on
 * 127.0.0.1. Every call is a POST to "/&lt;call&gt;" ("/client.register", "/event.send", ...) with a
 * JSON body, or a multipart body for the media uploads; every reply is a JSON object, and an error
 * is a reply {"error": "invalid-token"} with status 200, which is how the SDK reads errors. Uploaded
 * media is served back under GET /media/&lt;id&gt;.
 * <p>
 * State comes from the requests: clients and their users, memberships of organizations with their
 * registration fields, pending activations of private organizations, topic subscriptions, the events
 * clients send (reports, messages) with their media, and what each client has been given by
 * /event.list. The organizations, their report options and topics, and the API keys apps may use
 * come from organizations.json next to this class. The organization side (alerts, replies,
 * activations) is played through {@link #sendAlert}, {@link #reply} and {@link #activate}.
 *
 * <pre>
 *   ReportingServer server = ReportingServer.start();   // free port
 *   String base = server.url();                          // http://127.0.0.1:PORT/
 *   server.stop();
 * </pre>
 */
public final class ReportingServer {

    private final ReportingState st = new ReportingState();
    private final HttpServer http;
    private final boolean log = Boolean.getBoolean("standin.reporting.log");

    private ReportingServer(int port) throws IOException {
        http = StandinHttp.start(port, "reporting-standin", 4, this::serve);
    }

    // ------------------------------------------------------------------------------- public API

    /** Starts the server on a free port of 127.0.0.1. */
    public static ReportingServer start() {
        try {
            return new ReportingServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("reporting stand-in cannot start", e);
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

    /** The organization sends an alert to all its members; returns the alert's event id. */
    public int sendAlert(int organizationId, String title, String message) {
        synchronized (st) {
            return st.sendAlert(organizationId, title, message);
        }
    }

    /** The organization answers an event a client sent, in that event's thread; returns the reply's id. */
    public int reply(int eventId, String message) {
        synchronized (st) {
            return st.reply(eventId, message);
        }
    }

    /** Completes the activation of a private organization for the client with this device id. */
    public boolean activate(String deviceId, int organizationId) {
        synchronized (st) {
            return st.activate(deviceId, organizationId);
        }
    }

    /** The events of one type ("report", "message", "alert", ...) as the server holds them, oldest first. */
    public List<JsonObject> events(String eventType) {
        synchronized (st) {
            return st.events(eventType);
        }
    }

    /** The client registered with this device id: its user, memberships, pending activations and topics; null if none. */
    public JsonObject client(String deviceId) {
        synchronized (st) {
            return st.clientInfo(deviceId);
        }
    }

    // ------------------------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        String base = StandinHttp.base(ex) + "/";
        try {
            if ("GET".equals(method) && path.startsWith("/media/")) {
                ReportingState.Media m;
                synchronized (st) {
                    m = st.media.get(parseId(path.substring("/media/".length())));
                }
                if (m == null) {
                    status = 404;
                    out = error("no-such-media");
                } else {
                    type = m.contentType;
                    out = m.bytes;
                }
            } else if (!"POST".equals(method)) {
                status = 405;
                out = error(method + " is not allowed");
            } else {
                String call = path.startsWith("/") ? path.substring(1) : path;
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] raw = readAll(ex.getRequestBody());
                JsonObject body;
                Map<String, ReportingState.Upload> files = new LinkedHashMap<>();
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    body = multipart(raw, contentType, files);
                } else {
                    String text = new String(raw, StandardCharsets.UTF_8).trim();
                    body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                }
                JsonObject reply;
                synchronized (st) {
                    reply = st.handle(call, body, files, base);
                }
                if (reply == null) {
                    status = 404;
                    out = error("unknown-call");
                } else {
                    out = reply.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error("server-error: " + e);
        }
        if (log) System.out.println("[reporting] " + method + " " + path + " -> " + status);
        StandinHttp.send(ex, status, type, out);
    }

    private static byte[] error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    /**
     * Splits a multipart/form-data body: plain fields become the returned object's members (text,
     * or JSON when the text is a JSON object), file parts go to files by field name.
     */
    static JsonObject multipart(byte[] body, String contentType, Map<String, ReportingState.Upload> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring("boundary=".length()).replace("\"", "");
        }
        JsonObject fields = new JsonObject();
        if (boundary == null) return fields;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) marks.add(i);
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + delimiter.length + 2;             // after the delimiter's CRLF
            int end = marks.get(k + 1) - 2;                              // before the CRLF ahead of the next one
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) continue;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null, fileName = null, partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name == null) continue;
            if (fileName != null) {
                files.put(name, new ReportingState.Upload(fileName, partType, data));
            } else {
                String text = new String(data, StandardCharsets.UTF_8);
                JsonElement value = null;
                if (text.startsWith("{")) {
                    try {
                        value = JsonParser.parseString(text);
                    } catch (RuntimeException ignored) {
                        value = null;
                    }
                }
                if (value != null) fields.add(name, value);
                else fields.addProperty(name, text);
            }
        }
        return fields;
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
