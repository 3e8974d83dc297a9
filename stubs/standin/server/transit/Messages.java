/*
 * Reads and changes the per-user message data held in State. Notifications come back newest first,
 * leaving out other users' ones and those that have ended. Settings group the org's notification
 * types by their group, and a type with no saved preference counts as enabled. updateSettings
 * accepts a list, nested lists or a flat body, and checks every type before saving any, so one
 * unknown type changes nothing. Ticket numbers count up from SR-1001 for each instance.
 */
package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the transit backend (see TransitServer): the user's notifications (made by the other
 * areas as things happen), notification settings per type (org.json), support e-mails and push tokens.
 */
final class Messages {
    private final State st;
    private int tickets = 1000;

    Messages(State st) {
        this.st = st;
    }

    Object notifications(Call c) {
        Instant now = Instant.now();
        JsonArray list = new JsonArray();
        for (int k = st.notifications.size() - 1; k >= 0; k--) {
            State.Notification n = st.notifications.get(k);
            if (!n.recipientUuid.equals(c.user.uuid) || now.isAfter(n.end)) continue;
            list.add(Wire.obj("id", n.id, "type", n.type, "title", n.title, "teaser", n.teaser, "link", n.link, "body", n.body,
                    "show_in_tiles", false, "sender_uuid", st.orgUuid, "recipient_uuid", n.recipientUuid,
                    "time_created", n.created, "time_modified", n.created, "start_date", n.created, "end_date", n.end));
        }
        return Wire.obj("notifications", list, "total_count", list.size());
    }

    private JsonObject groups(State.User u) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : st.org.getAsJsonArray("notification_types")) {
            JsonObject t = e.getAsJsonObject();
            Boolean on = u.notificationPrefs.get(Wire.s(t, "type"));
            groups.computeIfAbsent(Wire.s(t, "group"), g -> new JsonArray()).add(Wire.obj("type", Wire.s(t, "type"),
                    "name", Wire.s(t, "name"), "description", Wire.s(t, "description"), "is_enabled", on == null || on));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) out.add(Wire.obj("name", g.getKey(), "notification_types", g.getValue()));
        return Wire.obj("notification_settings", out);
    }

    Object settings(Call c) {
        return groups(c.user);
    }

    Object updateSettings(Call c) {
        Map<String, Boolean> changes = new LinkedHashMap<>();
        JsonArray list = c.arr("notification_types", "notification_settings", "types", "settings", "permissions");
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                JsonArray nested = Call.arr(o, "notification_types", "types");
                if (nested != null) for (JsonElement n : nested) read(n.getAsJsonObject(), changes);
                else read(o, changes);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : c.body.entrySet())
                if (e.getValue().isJsonPrimitive()) changes.put(e.getKey(), e.getValue().getAsBoolean());
        }
        if (changes.isEmpty()) throw ApiError.missing("notification_types");
        for (String type : changes.keySet()) {
            boolean known = false;
            for (JsonElement e : st.org.getAsJsonArray("notification_types")) known |= Wire.s(e.getAsJsonObject(), "type").equals(type);
            if (!known) throw ApiError.notFound("Notification type " + type);
        }
        c.user.notificationPrefs.putAll(changes);
        return groups(c.user);
    }

    private static void read(JsonObject o, Map<String, Boolean> changes) {
        String type = Call.str(o, "type", "notification_type", "key");
        String on = Call.str(o, "is_enabled", "enabled", "value", "permission", "status");
        if (type == null || on == null) throw ApiError.missing("type");
        changes.put(type, on.equalsIgnoreCase("true") || on.equals("1") || on.equalsIgnoreCase("ON") || on.equalsIgnoreCase("ENABLED"));
    }

    Object supportEmail(Call c) {
        String message = c.need("message", "description", "body", "comments", "question", "details");
        String from = c.user != null ? c.user.email : c.need("email");
        String ticket = "SR-" + (++tickets);
        StringBuilder sb = new StringBuilder("Request " + ticket + " from " + from + "\n");
        for (Map.Entry<String, JsonElement> e : c.body.entrySet())
            sb.append(e.getKey()).append(": ").append(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue()).append('\n');
        st.mail(Wire.s(st.organization, "support_email"), "App support " + ticket + ": " + State.nz(c.s("subject", "category", "topic")), sb.toString());
        st.mail(from, "We received your message (" + ticket + ")", "Thank you. We will answer within two working days.\n\n" + message);
        return Wire.obj("ticket_number", ticket, "email", from);
    }

    Object deviceToken(Call c) {
        c.user.deviceTokens.add(c.need("token", "registration_id", "device_token", "fcm_token"));
        return Wire.obj("registered", true, "token_count", c.user.deviceTokens.size());
    }
}
