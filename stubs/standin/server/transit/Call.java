package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/**
 * Stand-in for the transit backend (see TransitServer): one request, with its path parameters, query,
 * JSON (or form) body and the signed-in user. Body fields are read by several names where the app's
 * request classes are still being written, so both spellings work.
 */
final class Call {
    final String method;
    final String path;
    final Map<String, String> params;
    final Map<String, String> query;
    final JsonObject body;
    final Headers headers;
    /** http://host:port of this server as the client reached it, for links in replies. */
    final String base;
    State.User user;
    String token;
    TransitServer.Handler handler;

    Call(String method, String path, Map<String, String> params, Map<String, String> query, JsonObject body,
         Headers headers, String base) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.body = body;
        this.headers = headers;
        this.base = base;
    }

    String param(String name) {
        return params.get(name);
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    int qInt(String name, int dflt) {
        String v = q(name);
        if (v == null) return dflt;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad(name + " must be a number");
        }
    }

    Double qDouble(String name) {
        String v = q(name);
        if (v == null) return null;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad(name + " must be a number");
        }
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** The app installation id the client sends (header X-App-Installation-Id or query app_installation_id). */
    String installationId() {
        String h = header("X-App-Installation-Id");
        return h != null && !h.isEmpty() ? h : q("app_installation_id");
    }

    /** The first of the given body keys that is present and not empty, as a string. */
    String s(String... keys) {
        return str(body, keys);
    }

    String need(String... keys) {
        String v = s(keys);
        if (v == null) throw ApiError.missing(keys[0]);
        return v;
    }

    Integer i(String... keys) {
        String v = s(keys);
        if (v == null) return null;
        try {
            return (int) Math.round(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            throw ApiError.bad(keys[0] + " must be a number");
        }
    }

    Boolean bool(String... keys) {
        String v = s(keys);
        return v == null ? null : Boolean.valueOf(v.equals("1") || v.equalsIgnoreCase("true"));
    }

    JsonObject obj(String... keys) {
        for (String k : keys) {
            JsonElement e = get(body, k);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray arr(String... keys) {
        return arr(body, keys);
    }

    /** The value under key, or under its camelCase form (request classes serialized without @SerializedName). */
    static JsonElement get(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && !e.isJsonNull() || key.indexOf('_') < 0) return e;
        StringBuilder camel = new StringBuilder();
        boolean up = false;
        for (char ch : key.toCharArray()) {
            if (ch == '_') up = true;
            else {
                camel.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
        }
        return o.get(camel.toString());
    }

    static JsonArray arr(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = get(o, k);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        }
        return null;
    }

    static String str(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement e = get(o, k);
            if (e == null || e.isJsonNull()) continue;
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (!v.trim().isEmpty()) return v.trim();
        }
        return null;
    }

    static Integer integer(JsonObject o, String... keys) {
        String v = str(o, keys);
        if (v == null) return null;
        try {
            return (int) Math.round(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            throw ApiError.bad(keys[0] + " must be a number");
        }
    }
}
