package co.tallato.sdk.Api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the transit API in its envelope: {"errors": [{"code", "message", "description"}],
 * "server_time": ..., "data": ...}. A reply without "errors" (or with an empty list) is a success.
 */
public class JsonResponse {

    private final JSONObject json;

    /**
     * An empty reply, to which errors can be added.
     */
    public JsonResponse() {
        json = new JSONObject();
    }

    /**
     * Parses a reply body. An empty body gives an empty reply.
     */
    public JsonResponse(String body) throws JSONException {
        json = body == null || body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    /**
     * Appends an error to the reply's error list.
     */
    public void addError(int code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
            JSONArray errors = json.optJSONArray("errors");
            if (errors == null) {
                errors = new JSONArray();
                json.put("errors", errors);
            }
            errors.put(error);
        } catch (JSONException e) {
            // put only fails for non-finite numbers and null names, neither of which occurs here
            throw new IllegalStateException(e);
        }
    }

    /**
     * The error list, or null when the reply carries none.
     */
    public JSONArray getErrors() {
        return json.optJSONArray("errors");
    }

    /**
     * The "data" member as an object, or null when it is absent or not an object.
     */
    public JSONObject getData() {
        return json.optJSONObject("data");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
