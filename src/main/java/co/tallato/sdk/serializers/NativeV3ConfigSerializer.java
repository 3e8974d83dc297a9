package co.tallato.sdk.serializers;

import co.tallato.sdk.model.config.NativeV3Configuration;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads a NativeV3Configuration written either as a JSON object or as a string holding that object
 * (the form remote config stores it in), and writes it back as an object. A plain Gson does the
 * field mapping, so registering this as the adapter of NativeV3Configuration does not recurse.
 */
public class NativeV3ConfigSerializer implements JsonSerializer<NativeV3Configuration>, JsonDeserializer<NativeV3Configuration> {

    private final Gson gson = new Gson();

    @Override
    public JsonElement serialize(NativeV3Configuration src, Type typeOfSrc, JsonSerializationContext context) {
        return gson.toJsonTree(src);
    }

    @Override
    public NativeV3Configuration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            String text = json.getAsString();
            if (text.trim().isEmpty()) {
                return null;
            }
            json = JsonParser.parseString(text);
        }
        return gson.fromJson(json, NativeV3Configuration.class);
    }
}
