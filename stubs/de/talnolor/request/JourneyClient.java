package de.talnolor.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.data.request.ErrorInfo;
import app.push.Cancelable;
import app.push.RequestHandle;
import core.base.utils.requestlog.RequestLog;
import de.talnolor.app.MainConfig;

/**
 * Part of the trip-planner library stand-in: the request layer to the journey planner. Requests
 * and answers are JSON over HTTP; every exchange goes to the request log.
 *
 * The journey planner's address is a setting: the system property {@value #HOST_PROPERTY}
 * (for example "http://127.0.0.1:8080"), else the setting JOURNEY_SERVER_URL of
 * talnolor.properties. Without either, requests fail with {@link ErrorInfo.Kind#NO_SERVER}.
 */
public final class JourneyClient {
    public static final String HOST_PROPERTY = "talnolor.host";

    private JourneyClient() {
    }

    /** The journey planner's address, ending with '/'. */
    public static String baseUrl() throws RequestException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().isEmpty()) {
            host = MainConfig.current.properties.getString("JOURNEY_SERVER_URL", null);
        }
        if (host == null || host.trim().isEmpty()) {
            throw new RequestException(new ErrorInfo(ErrorInfo.Kind.NO_SERVER, null));
        }
        host = host.trim();
        return host.endsWith("/") ? host : host + "/";
    }

    public static JsonObject post(String path, JsonObject body, Cancelable handle) throws RequestException {
        return call("POST", baseUrl() + path, body.toString(), handle);
    }

    public static JsonObject get(String path, Cancelable handle) throws RequestException {
        return call("GET", baseUrl() + path, null, handle);
    }

    public static JsonObject delete(String path, Cancelable handle) throws RequestException {
        return call("DELETE", baseUrl() + path, null, handle);
    }

    private static JsonObject call(String method, String url, String body, Cancelable handle) throws RequestException {
        checkCancelled(handle);
        long start = System.currentTimeMillis();
        int status = -1;
        String answer = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(15_000);
            c.setReadTimeout(30_000);
            c.setRequestProperty("Accept", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            answer = in == null ? "" : read(in);
        } catch (IOException e) {
            log(method, url, body, -1, String.valueOf(e), start);
            throw new RequestException(new ErrorInfo(ErrorInfo.Kind.NETWORK, e.getMessage()));
        }
        log(method, url, body, status, answer, start);
        checkCancelled(handle);
        JsonObject json;
        try {
            JsonElement e = JsonParser.parseString(answer);
            json = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            json = null;
        }
        if (status >= 400) {
            String text = json != null && json.has("error") ? json.get("error").getAsString() : null;
            throw new RequestException(new ErrorInfo(status < 500 ? ErrorInfo.Kind.REQUEST : ErrorInfo.Kind.SERVER, text));
        }
        if (json == null) throw new RequestException(new ErrorInfo(ErrorInfo.Kind.SERVER, "unreadable answer"));
        return json;
    }

    private static void checkCancelled(Cancelable handle) throws RequestException {
        if (handle instanceof RequestHandle && ((RequestHandle) handle).isCancelled()) {
            throw new RequestException(new ErrorInfo(ErrorInfo.Kind.CANCELLED, null));
        }
    }

    private static void log(String method, String url, String body, int status, String answer, long start) {
        RequestLog log = RequestLog.instance;
        if (log != null) log.log(method, url, body, status, answer, System.currentTimeMillis() - start);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream i = in) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = i.read(buf)) > 0) bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
