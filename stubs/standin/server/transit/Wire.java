/*
 * Builds and reads the JSON that TransitServer sends and receives: the envelope of errors,
 * server_time and optional data, error bodies, snake_case serialization through one shared Gson,
 * key-value objects that drop null values, time parsing that falls back across several formats,
 * and field getters that tolerate a null object or a missing key.
 */
package standin.server.transit;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

/**
 * Stand-in for the transit backend (see TransitServer): JSON helpers. Field names go out in snake_case
 * (Gson LOWER_CASE_WITH_UNDERSCORES, like the app's models' @SerializedName keys); times go out as
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC.
 */
final class Wire {
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private Wire() {
    }

    static String time(Instant t) {
        return t == null ? null : TIME.format(t);
    }

    static Instant parseTime(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return Instant.parse(s);
        } catch (RuntimeException e) {
            try {
                return java.time.OffsetDateTime.parse(s, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]XX"))
                        .toInstant();
            } catch (RuntimeException e1) {
                try {
                    return Instant.ofEpochMilli(Long.parseLong(s));
                } catch (NumberFormatException e2) {
                    throw ApiError.bad("Not a time: " + s);
                }
            }
        }
    }

    /** The reply envelope: BMResponse, the app's Response<T> and ApiResponse<T> all read these keys. */
    static JsonObject envelope(JsonElement data, JsonArray errors) {
        JsonObject o = new JsonObject();
        o.add("errors", errors == null ? new JsonArray() : errors);
        o.addProperty("server_time", time(Instant.now()));
        if (data != null && !data.isJsonNull()) o.add("data", data);
        return o;
    }

    static JsonObject error(ApiError e) {
        JsonObject err = obj("code", e.code, "message", e.getMessage(), "description",
                e.description == null ? e.getMessage() : e.description);
        JsonArray errors = new JsonArray();
        errors.add(err);
        return envelope(null, errors);
    }

    static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    /** obj("k1", v1, "k2", v2, ...); null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof String) o.addProperty(key, (String) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else if (v instanceof Instant) o.addProperty(key, time((Instant) v));
        else o.add(key, tree(v));
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : tree(i));
        return a;
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    static JsonObject read(String resource) {
        try (InputStream in = Wire.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("data file missing on the class path: " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key, int dflt) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
