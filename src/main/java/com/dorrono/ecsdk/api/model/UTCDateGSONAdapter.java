/*
 * Converts Date values to and from JSON for Gson. Writing always uses the millisecond pattern in
 * UTC. Reading tries epoch milliseconds given as a number, then the millisecond pattern, then the
 * same pattern without milliseconds, and throws JsonParseException when none of them fits.
 */
package com.dorrono.ecsdk.api.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates on the wire: ISO 8601 in UTC with milliseconds ("2020-03-01T14:05:09.120Z"). Numbers are
 * read as milliseconds since the epoch.
 */
public class UTCDateGSONAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String PATTERN_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * calls. Locale.US keeps digits independent of the device locale, and the UTC zone makes the
     * literal 'Z' in the pattern true.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(format(PATTERN).format(date));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A number such as 1583071509120 is taken as milliseconds since the epoch; any other value
        // is read as text and goes through the patterns.
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return new Date(json.getAsLong());
        }
        String text = json.getAsString();
        try {
            return format(PATTERN).parse(text);
        } catch (ParseException e) {
            // A string like "2020-03-01T14:05:09Z" has no '.' where the first pattern expects one,
            // fails there, and is read here with zero milliseconds.
            try {
                return format(PATTERN_NO_MILLIS).parse(text);
            } catch (ParseException e2) {
                throw new JsonParseException("Not a UTC date: " + text, e2);
            }
        }
    }
}
