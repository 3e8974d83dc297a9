package com.dorrono.ecsdk.api.model;

import com.dorrono.ecsdk.ECSDK;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An API error: the server's error string (for example "invalid-group-code"), a transport error or
 * a local failure, with a code. Errors the server reports inside a JSON reply carry
 * {@link ECSDK#API_RESULT_ERROR}; transport errors carry the HTTP status, or 0 when no reply came.
 */
public class ECError {
    public String errorMessage;
    public int errorCode;

    public ECError(String errorMessage) {
        this(errorMessage, 0);
    }

    public ECError(String errorMessage, int errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    /**
     * From a reply that has an "error" member; a null reply is a reply that could not be read.
     */
    public ECError(JsonObject json) {
        this.errorCode = ECSDK.API_RESULT_ERROR;
        if (json == null) {
            this.errorMessage = "No valid response";
            return;
        }
        JsonElement error = json.get("error");
        this.errorMessage = error != null && error.isJsonPrimitive() ? error.getAsString() : String.valueOf(error);
        JsonElement code = json.get("code");
        if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()) {
            this.errorCode = code.getAsInt();
        }
    }

    public ECError(Exception exception) {
        this(exception.getMessage() != null ? exception.getMessage() : exception.toString(), 0);
    }

    @Override
    public String toString() {
        return "ECError(" + errorCode + ", " + errorMessage + ")";
    }
}
