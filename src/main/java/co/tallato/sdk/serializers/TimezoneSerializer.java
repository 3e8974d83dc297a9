/*
 * Converts TimeZone values to and from JSON as a bare string holding the zone ID, so Gson can use
 * one object as both serializer and deserializer.
 */
package co.tallato.sdk.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.TimeZone;

public class TimezoneSerializer implements JsonSerializer<TimeZone>, JsonDeserializer<TimeZone> {

    @Override
    public JsonElement serialize(TimeZone src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getID());
    }

    @Override
    public TimeZone deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An ID the JDK does not recognise yields the GMT zone rather than an error.
        return TimeZone.getTimeZone(json.getAsString());
    }
}
