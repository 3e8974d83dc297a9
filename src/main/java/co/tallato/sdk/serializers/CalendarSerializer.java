package co.tallato.sdk.serializers;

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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores a Calendar as an ISO 8601 timestamp in UTC ("2024-05-01T13:45:00Z") and reads the
 * server's timestamps back, with or without milliseconds and with "Z" or an offset such as
 * "+02:00". Used on the SDK models' date fields through @JsonAdapter, so any Gson reads them alike.
 */
public class CalendarSerializer implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {

    private static final String WRITE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String[] READ_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    @Override
    public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(format(src));
    }

    @Override
    public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String text = json.getAsString();
        if (text == null || text.isEmpty()) {
            return null;
        }
        Calendar calendar = parse(text);
        if (calendar == null) {
            throw new JsonParseException("Not an ISO 8601 timestamp: " + text);
        }
        return calendar;
    }

    public static String format(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(WRITE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    /** The calendar of an ISO 8601 timestamp, null when the text is none; times without a zone are UTC. */
    public static Calendar parse(String text) {
        for (String pattern : READ_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(format.parse(text));
                return calendar;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
