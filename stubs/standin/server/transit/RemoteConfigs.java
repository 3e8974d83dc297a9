package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the transit backend (see TransitServer): the remote configuration of the app's
 * client (GET /remote_configs?config_type=...), asked for with the client's own id ("Authorization:
 * Client client_id=..."). The entries per configuration type come from remote_configs.json.
 */
final class RemoteConfigs {
    private final JsonObject configs = Wire.read("remote_configs.json");

    Object list(Call c) {
        String authorization = c.header("Authorization");
        String prefix = "Client client_id=";
        if (authorization == null || !authorization.trim().startsWith(prefix)
                || authorization.trim().substring(prefix.length()).isEmpty()) {
            throw new ApiError(401, 401, "The client is not identified", "Authorization: Client client_id=... missing");
        }
        String type = c.q("config_type");
        if (type == null || type.isEmpty()) throw ApiError.missing("config_type");
        if (!configs.has(type)) throw ApiError.bad("Unknown config_type " + type);
        JsonArray entries = new JsonArray();
        for (Map.Entry<String, JsonElement> e : configs.getAsJsonObject(type).entrySet()) {
            entries.add(Wire.obj("key", e.getKey(), "value", e.getValue().getAsString()));
        }
        return Wire.obj("organization_config", entries);
    }
}
