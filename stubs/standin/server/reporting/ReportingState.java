package standin.server.reporting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

/**
 * What the reporting stand-in knows, and the calls that read and change it. Callers hold the lock
 * (the server synchronizes on this object).
 */
final class ReportingState {

    /** A file part of a multipart upload. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Client {
        int id;
        String deviceId;
        String token;
        final JsonObject user = new JsonObject();
        /** organization id -> the member's registration fields */
        final Map<Integer, JsonArray> memberships = new LinkedHashMap<>();
        /** private organization id -> activations sent */
        final Map<Integer, Integer> pending = new LinkedHashMap<>();
        final Set<Integer> topics = new TreeSet<>();
        /** event id -> the event's version (updatedAt) last given to this client by /event.list */
        final Map<Integer, Long> delivered = new HashMap<>();
        long lastAfter = Long.MIN_VALUE;
        final List<Integer> media = new ArrayList<>();
    }

    static final class Event {
        int id;
        String type;
        int organizationId;
        int threadId;
        /** the client that sent it, 0 for the organization */
        int authorClientId;
        /** the client it is addressed to, 0 for every member of the organization */
        int audienceClientId;
        JsonObject data;
        long createdAt;
        long updatedAt;
        final List<Integer> media = new ArrayList<>();
    }

    static final class Media {
        int id;
        String uuid;
        String type;
        String contentType;
        String fileName;
        byte[] bytes;
        int eventId;
        int clientId;
        String url;
    }

    private final Set<String> apiKeys = new TreeSet<>();
    private final Map<Integer, JsonObject> organizations = new LinkedHashMap<>();
    private final Map<Integer, Client> clients = new LinkedHashMap<>();
    private final Map<String, Client> byToken = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    final Map<Integer, Media> media = new LinkedHashMap<>();
    private int nextClient = 1;
    private int nextEvent = 5001;
    private int nextMedia = 9001;
    private long lastTime;

    ReportingState() {
        JsonObject data = read("organizations.json");
        for (JsonElement app : data.getAsJsonArray("apps")) apiKeys.add(app.getAsJsonObject().get("apiKey").getAsString());
        for (JsonElement org : data.getAsJsonArray("organizations")) {
            JsonObject o = org.getAsJsonObject();
            organizations.put(o.get("id").getAsInt(), o);
        }
    }

    private static JsonObject read(String resource) {
        try (InputStream in = ReportingState.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("data file missing on the class path: " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A strictly increasing clock, so two changes never share a version. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ------------------------------------------------------------------------------- dispatch

    /** The reply to one call, or null for a call the API does not have. */
    JsonObject handle(String call, JsonObject body, Map<String, Upload> files, String base) {
        String apiKey = s(body, "apiKey");
        if (apiKey == null || !apiKeys.contains(apiKey)) return error("invalid-api-key");
        if ("client.register".equals(call)) return register(body);
        Client client = byToken.get(s(body, "token"));
        switch (call) {
            case "client.update":
            case "client.media.upload":
            case "organization.list":
            case "organization.join":
            case "organization.leave":
            case "organization.activation.resend":
            case "organization.activation.remove":
            case "organization.topic.list":
            case "organization.topic.subscribe":
            case "organization.topic.unsubscribe":
            case "event.send":
            case "event.list":
            case "event.media.upload":
                if (client == null) return error("invalid-token");
                break;
            default:
                return null;
        }
        switch (call) {
            case "client.update": return update(client, body);
            case "client.media.upload": return upload(client, body, files, base, false);
            case "organization.list": return organizationList(client);
            case "organization.join": return join(client, body);
            case "organization.leave": return leave(client, body);
            case "organization.activation.resend": return resendActivation(client, body);
            case "organization.activation.remove": return removeActivation(client, body);
            case "organization.topic.list": return topicList(client, body);
            case "organization.topic.subscribe": return subscribe(client, body, true);
            case "organization.topic.unsubscribe": return subscribe(client, body, false);
            case "event.send": return send(client, body, base);
            case "event.list": return list(client, body, base);
            default: return upload(client, body, files, base, true);
        }
    }

    // ------------------------------------------------------------------------------- clients

    /** A device registers (again): the same device keeps its client, with a new token. */
    private JsonObject register(JsonObject body) {
        String deviceId = s(body, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) return error("missing-device-id");
        Client c = byDevice(deviceId);
        if (c == null) {
            c = new Client();
            c.id = nextClient++;
            c.deviceId = deviceId;
            clients.put(c.id, c);
        }
        if (c.token != null) byToken.remove(c.token);
        c.token = "tok-" + UUID.randomUUID();
        byToken.put(c.token, c);
        JsonObject out = new JsonObject();
        out.addProperty("token", c.token);
        out.addProperty("id", c.id);
        return out;
    }

    private static final String[] USER_FIELDS = {"deviceId", "firstName", "lastName", "email", "phone", "badge", "groupCode", "pushToken"};

    private JsonObject update(Client c, JsonObject body) {
        for (String key : USER_FIELDS) {
            if (body.has(key)) c.user.add(key, body.get(key));
        }
        if (body.has("platform")) c.user.add("platform", body.get("platform"));
        if (body.has("deviceInfo")) c.user.add("deviceInfo", body.get("deviceInfo"));
        JsonObject out = new JsonObject();
        for (String key : USER_FIELDS) if (c.user.has(key)) out.add(key, c.user.get(key));
        return out;
    }

    private Client byDevice(String deviceId) {
        for (Client c : clients.values()) if (deviceId.equals(c.deviceId)) return c;
        return null;
    }

    // ------------------------------------------------------------------------------- organizations

    private JsonObject organizationList(Client c) {
        JsonArray orgs = new JsonArray();
        JsonArray joined = new JsonArray();
        JsonArray notActivated = new JsonArray();
        for (JsonObject o : organizations.values()) {
            int id = o.get("id").getAsInt();
            orgs.add(view(o, null));
            if (c.memberships.containsKey(id)) joined.add(view(o, c.memberships.get(id)));
            if (c.pending.containsKey(id)) notActivated.add(view(o, null));
        }
        JsonObject out = new JsonObject();
        out.add("orgs", orgs);
        out.add("joined", joined);
        out.add("notActivated", notActivated);
        return out;
    }

    /** An organization as clients see it (no group codes or topics), with the member's field values. */
    private static JsonObject view(JsonObject org, JsonArray values) {
        JsonObject v = org.deepCopy();
        v.remove("groupCodes");
        v.remove("topics");
        v.add("registrationFields", fields(org, values));
        return v;
    }

    /** The organization's registration fields, each with the value given for it (by id or name). */
    private static JsonArray fields(JsonObject org, JsonArray values) {
        JsonArray out = new JsonArray();
        JsonArray defs = org.has("registrationFields") ? org.getAsJsonArray("registrationFields") : new JsonArray();
        for (JsonElement d : defs) {
            JsonObject field = d.getAsJsonObject().deepCopy();
            field.add("value", com.google.gson.JsonNull.INSTANCE);
            if (values != null) {
                for (JsonElement v : values) {
                    JsonObject given = v.getAsJsonObject();
                    boolean sameId = given.has("id") && given.get("id").getAsInt() == field.get("id").getAsInt();
                    boolean sameName = s(given, "name") != null && s(given, "name").equalsIgnoreCase(s(field, "name"));
                    if ((sameId || sameName) && s(given, "value") != null) field.addProperty("value", s(given, "value"));
                }
            }
            out.add(field);
        }
        return out;
    }

    private JsonObject join(Client c, JsonObject body) {
        JsonArray wanted = body.has("organizations") ? body.getAsJsonArray("organizations") : new JsonArray();
        // every organization is checked before any membership changes
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject org = organizations.get(w.has("id") ? w.get("id").getAsInt() : -1);
            if (org == null) return error("invalid-organization");
            String code = groupCode(w);
            if (code != null) {
                boolean known = false;
                if (org.has("groupCodes")) for (JsonElement g : org.getAsJsonArray("groupCodes")) known |= g.getAsString().equalsIgnoreCase(code);
                if (!known) return error("invalid-group-code");
            }
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            int id = w.get("id").getAsInt();
            JsonObject org = organizations.get(id);
            JsonArray values = fields(org, w.has("registrationFields") ? w.getAsJsonArray("registrationFields") : null);
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            boolean isPrivate = org.has("isPrivate") && org.get("isPrivate").getAsBoolean();
            if (isPrivate && !c.memberships.containsKey(id)) {
                c.pending.merge(id, 1, Integer::sum);
                r.addProperty("active", false);
                r.addProperty("activationSent", true);
            } else {
                c.memberships.put(id, values);
                c.pending.remove(id);
                r.addProperty("active", true);
            }
            r.add("registrationFields", values);
            results.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("organizations", results);
        return out;
    }

    private static String groupCode(JsonObject wanted) {
        if (!wanted.has("registrationFields")) return null;
        for (JsonElement f : wanted.getAsJsonArray("registrationFields")) {
            JsonObject field = f.getAsJsonObject();
            String value = s(field, "value");
            if ("group_code".equalsIgnoreCase(s(field, "name")) && value != null && !value.isEmpty()) return value;
        }
        return null;
    }

    private JsonObject leave(Client c, JsonObject body) {
        JsonArray results = new JsonArray();
        JsonArray wanted = body.has("organizations") ? body.getAsJsonArray("organizations") : new JsonArray();
        for (JsonElement e : wanted) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            boolean left = c.memberships.remove(id) != null;
            left |= c.pending.remove(id) != null;
            JsonObject org = organizations.get(id);
            if (org != null && org.has("topics")) {
                for (JsonElement t : org.getAsJsonArray("topics")) c.topics.remove(t.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("left", left);
            results.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("organizations", results);
        return out;
    }

    private JsonObject resendActivation(Client c, JsonObject body) {
        int id = i(body, "organizationId");
        if (!c.pending.containsKey(id)) return error("no-pending-activation");
        int sent = c.pending.merge(id, 1, Integer::sum);
        JsonObject out = new JsonObject();
        out.addProperty("organizationId", id);
        out.addProperty("sent", sent);
        return out;
    }

    private JsonObject removeActivation(Client c, JsonObject body) {
        int id = i(body, "organizationId");
        if (c.pending.remove(id) == null) return error("no-pending-activation");
        JsonObject out = new JsonObject();
        out.addProperty("organizationId", id);
        out.addProperty("removed", true);
        return out;
    }

    boolean activate(String deviceId, int organizationId) {
        Client c = byDevice(deviceId);
        if (c == null || c.pending.remove(organizationId) == null) return false;
        c.memberships.put(organizationId, fields(organizations.get(organizationId), null));
        return true;
    }

    // ------------------------------------------------------------------------------- topics

    private JsonObject topicList(Client c, JsonObject body) {
        JsonObject byOrg = new JsonObject();
        if (body.has("organizations")) {
            for (JsonElement e : body.getAsJsonArray("organizations")) {
                JsonObject org = organizations.get(e.getAsInt());
                if (org != null) byOrg.add(String.valueOf(e.getAsInt()), topics(c, org));
            }
        }
        JsonObject out = new JsonObject();
        out.add("topics", byOrg);
        return out;
    }

    private JsonArray topics(Client c, JsonObject org) {
        JsonArray list = new JsonArray();
        if (org.has("topics")) {
            for (JsonElement t : org.getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject().deepCopy();
                topic.addProperty("subscribed", c.topics.contains(topic.get("id").getAsInt()));
                list.add(topic);
            }
        }
        return list;
    }

    private JsonObject subscribe(Client c, JsonObject body, boolean on) {
        int id = i(body, "organizationId");
        JsonObject org = organizations.get(id);
        if (org == null) return error("invalid-organization");
        if (!c.memberships.containsKey(id)) return error("not-a-member");
        Set<Integer> own = new TreeSet<>();
        if (org.has("topics")) for (JsonElement t : org.getAsJsonArray("topics")) own.add(t.getAsJsonObject().get("id").getAsInt());
        JsonArray wanted = body.has("topics") ? body.getAsJsonArray("topics") : new JsonArray();
        for (JsonElement t : wanted) if (!own.contains(t.getAsInt())) return error("invalid-topic");
        for (JsonElement t : wanted) {
            if (on) c.topics.add(t.getAsInt());
            else c.topics.remove(t.getAsInt());
        }
        JsonObject out = new JsonObject();
        out.add("topics", topics(c, org));
        return out;
    }

    // ------------------------------------------------------------------------------- events

    /**
     * Events a client sends: reports open a thread of their own, messages go into a thread of the
     * client's (or open one). Only members may report to an organization. A resent event (same
     * echo id) is answered with what the server already holds.
     */
    private JsonObject send(Client c, JsonObject body, String base) {
        JsonArray results = new JsonArray();
        JsonArray sent = body.has("events") ? body.getAsJsonArray("events") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject entry = e.getAsJsonObject();
            String type = s(entry, "type");
            JsonObject data = entry.has("data") && entry.get("data").isJsonObject() ? entry.getAsJsonObject("data").deepCopy() : new JsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("type", type);
            String eventType = s(data, "eventType") != null ? s(data, "eventType") : type;
            if (!("report".equals(eventType) || "message".equals(eventType) || "chat".equals(eventType) || "trigger".equals(eventType))) {
                r.addProperty("error", "not-allowed");
                results.add(r);
                continue;
            }
            int organizationId = i(data, "organizationId");
            if (!c.memberships.containsKey(organizationId)) {
                r.addProperty("error", "not-a-member");
                results.add(r);
                continue;
            }
            String echoId = s(data, "echoId");
            Event ev = echoId == null ? null : byEcho(c, echoId);
            if (ev == null) {
                ev = new Event();
                ev.id = nextEvent++;
                ev.type = "chat".equals(eventType) ? "message" : eventType;
                ev.organizationId = organizationId;
                ev.authorClientId = c.id;
                ev.audienceClientId = c.id;
                ev.createdAt = now();
                ev.updatedAt = ev.createdAt;
                int thread = i(data, "threadId");
                ev.threadId = "message".equals(ev.type) && thread > 0 && ownsThread(c, organizationId, thread) ? thread : ev.id;
                data.remove("media");
                data.addProperty("echoId", echoId != null ? echoId : UUID.randomUUID().toString());
                if (!data.has("timestamp")) data.addProperty("timestamp", utc(ev.createdAt));
                if (i(data, "status") == 0) data.addProperty("status", 1);
                ev.data = data;
                events.add(ev);
                c.delivered.put(ev.id, ev.updatedAt);
            }
            r.add("data", eventView(ev, c, base));
            results.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("events", results);
        return out;
    }

    private Event byEcho(Client c, String echoId) {
        for (Event ev : events) if (ev.authorClientId == c.id && echoId.equals(s(ev.data, "echoId"))) return ev;
        return null;
    }

    private boolean ownsThread(Client c, int organizationId, int thread) {
        for (Event ev : events) {
            if (ev.threadId == thread && ev.organizationId == organizationId && (ev.authorClientId == c.id || ev.audienceClientId == c.id)) return true;
        }
        return false;
    }

    /**
     * New and changed events for the client. The SDK reads the first group of a list reply only,
     * so a reply holds one type: the type of the oldest event the client has not been given; the
     * rest follow on the next calls. An "after" earlier than the client's previous one (a client
     * that lost its messages) gives everything again; every date before 1970 (the SDK's "0 - now"
     * until it has stored a date) is the same beginning. "type" (alerts, reports, triggers,
     * messages) limits the types.
     */
    private JsonObject list(Client c, JsonObject body, String base) {
        long after = Math.max(0, date(body.get("after")));
        if (after < c.lastAfter) c.delivered.clear();
        c.lastAfter = after;
        Set<String> types = null;
        if (body.has("type") && body.get("type").isJsonArray()) {
            types = new TreeSet<>();
            for (JsonElement t : body.getAsJsonArray("type")) {
                String name = t.getAsString();
                types.add(name.endsWith("s") ? name.substring(0, name.length() - 1) : name);
            }
        }
        List<Event> due = new ArrayList<>();
        for (Event ev : events) {
            if (!visible(c, ev) || (types != null && !types.contains(ev.type))) continue;
            Long given = c.delivered.get(ev.id);
            if (given == null || given != ev.updatedAt) due.add(ev);
        }
        due.sort((a, b) -> a.updatedAt != b.updatedAt ? Long.compare(a.updatedAt, b.updatedAt) : Integer.compare(a.id, b.id));
        JsonArray groups = new JsonArray();
        if (!due.isEmpty()) {
            String type = due.get(0).type;
            JsonArray data = new JsonArray();
            for (Event ev : due) {
                if (!ev.type.equals(type)) continue;
                data.add(eventView(ev, c, base));
                c.delivered.put(ev.id, ev.updatedAt);
            }
            JsonObject group = new JsonObject();
            group.addProperty("type", type);
            group.add("data", data);
            groups.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("events", groups);
        return out;
    }

    private boolean visible(Client c, Event ev) {
        if (ev.authorClientId == c.id || ev.audienceClientId == c.id) return true;
        return ev.audienceClientId == 0 && c.memberships.containsKey(ev.organizationId);
    }

    private JsonObject eventView(Event ev, Client c, String base) {
        JsonObject v = ev.data.deepCopy();
        v.addProperty("id", ev.id);
        v.addProperty("eventType", ev.type);
        v.addProperty("organizationId", ev.organizationId);
        v.addProperty("threadId", ev.threadId);
        v.addProperty("incoming", c == null || ev.authorClientId != c.id);
        v.addProperty("escanner", false);
        JsonArray list = new JsonArray();
        for (int id : ev.media) {
            Media m = media.get(id);
            JsonObject mv = new JsonObject();
            mv.addProperty("id", m.id);
            mv.addProperty("uuid", m.uuid);
            mv.addProperty("type", m.type);
            mv.addProperty("url", base != null ? base + "media/" + m.id : m.url);
            mv.addProperty("eventId", ev.id);
            mv.addProperty("eventEchoId", s(ev.data, "echoId"));
            mv.addProperty("sendingStatus", 2);
            list.add(mv);
        }
        v.add("media", list);
        return v;
    }

    int sendAlert(int organizationId, String title, String message) {
        JsonObject org = organizations.get(organizationId);
        if (org == null) throw new IllegalArgumentException("no organization " + organizationId);
        Event ev = organizationEvent("alert", organizationId, 0);
        ev.threadId = ev.id;
        ev.data.addProperty("title", title);
        ev.data.addProperty("message", message);
        return ev.id;
    }

    int reply(int eventId, String message) {
        Event original = null;
        for (Event ev : events) if (ev.id == eventId) original = ev;
        if (original == null || original.authorClientId == 0) throw new IllegalArgumentException("no client event " + eventId);
        Event ev = organizationEvent("message", original.organizationId, original.authorClientId);
        ev.threadId = original.threadId;
        ev.data.addProperty("message", message);
        ev.data.addProperty("replyId", original.id);
        return ev.id;
    }

    private Event organizationEvent(String type, int organizationId, int audience) {
        Event ev = new Event();
        ev.id = nextEvent++;
        ev.type = type;
        ev.organizationId = organizationId;
        ev.audienceClientId = audience;
        ev.createdAt = now();
        ev.updatedAt = ev.createdAt;
        ev.data = new JsonObject();
        ev.data.addProperty("echoId", UUID.randomUUID().toString());
        ev.data.addProperty("authorName", s(organizations.get(organizationId), "name"));
        ev.data.addProperty("timestamp", utc(ev.createdAt));
        ev.data.addProperty("status", 1);
        events.add(ev);
        return ev;
    }

    List<JsonObject> events(String eventType) {
        List<JsonObject> out = new ArrayList<>();
        for (Event ev : events) {
            if (eventType != null && !eventType.equals(ev.type)) continue;
            JsonObject v = eventView(ev, null, null);
            v.addProperty("authorClientId", ev.authorClientId);
            JsonArray list = v.getAsJsonArray("media");
            for (int k = 0; k < list.size(); k++) {
                Media m = media.get(ev.media.get(k));
                list.get(k).getAsJsonObject().addProperty("size", m.bytes.length);
                list.get(k).getAsJsonObject().addProperty("fileName", m.fileName);
            }
            out.add(v);
        }
        return out;
    }

    JsonObject clientInfo(String deviceId) {
        Client c = byDevice(deviceId);
        if (c == null) return null;
        JsonObject out = new JsonObject();
        out.addProperty("id", c.id);
        out.addProperty("deviceId", c.deviceId);
        out.add("user", c.user.deepCopy());
        JsonArray memberships = new JsonArray();
        for (Map.Entry<Integer, JsonArray> m : c.memberships.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.getKey());
            o.add("registrationFields", m.getValue().deepCopy());
            memberships.add(o);
        }
        out.add("memberships", memberships);
        JsonArray pending = new JsonArray();
        for (Map.Entry<Integer, Integer> p : c.pending.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.getKey());
            o.addProperty("sent", p.getValue());
            pending.add(o);
        }
        out.add("pending", pending);
        JsonArray topics = new JsonArray();
        for (int t : c.topics) topics.add(t);
        out.add("topics", topics);
        return out;
    }

    // ------------------------------------------------------------------------------- media

    private JsonObject upload(Client c, JsonObject body, Map<String, Upload> files, String base, boolean ofEvent) {
        Upload file = null;
        String type = s(body, "type");
        for (String part : new String[]{"photo", "videofile", "audio"}) {
            if (files.containsKey(part)) {
                file = files.get(part);
                if (type == null) type = "photo".equals(part) ? "photo" : "videofile".equals(part) ? "video" : "audio";
            }
        }
        if (file == null) return error("no-file");
        Event ev = null;
        if (ofEvent) {
            int eventId = i(body, "eventId");
            String echoId = s(body, "eventEchoId");
            for (Event candidate : events) {
                if (candidate.authorClientId != c.id) continue;
                if ((eventId > 0 && candidate.id == eventId) || (eventId <= 0 && echoId != null && echoId.equals(s(candidate.data, "echoId")))) ev = candidate;
            }
            if (ev == null) return error("invalid-event");
        }
        String uuid = s(body, "uuid");
        Media m = null;
        if (uuid != null) for (Media existing : media.values()) if (uuid.equals(existing.uuid) && existing.clientId == c.id) m = existing;
        if (m == null) {
            m = new Media();
            m.id = nextMedia++;
            m.uuid = uuid != null ? uuid : UUID.randomUUID().toString();
            m.clientId = c.id;
            media.put(m.id, m);
            if (ev != null) ev.media.add(m.id);
            else c.media.add(m.id);
        }
        m.type = type;
        m.fileName = file.fileName;
        m.contentType = file.contentType;
        m.bytes = file.bytes;
        m.eventId = ev != null ? ev.id : 0;
        m.url = base + "media/" + m.id;
        JsonObject mv = new JsonObject();
        mv.addProperty("id", m.id);
        mv.addProperty("uuid", m.uuid);
        mv.addProperty("type", m.type);
        mv.addProperty("url", m.url);
        mv.addProperty("eventId", m.eventId);
        if (ev != null) mv.addProperty("eventEchoId", s(ev.data, "echoId"));
        mv.addProperty("sendingStatus", 2);
        JsonObject out = new JsonObject();
        out.add("media", mv);
        return out;
    }

    // ------------------------------------------------------------------------------- helpers

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String utc(long millis) {
        return utcFormat().format(new java.util.Date(millis));
    }

    /** A UTC date as the SDK sends it, or milliseconds; anything else counts as the beginning of time. */
    static long date(JsonElement e) {
        if (e == null || e.isJsonNull()) return Long.MIN_VALUE;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        try {
            return utcFormat().parse(e.getAsString()).getTime();
        } catch (ParseException | RuntimeException ex) {
            return Long.MIN_VALUE;
        }
    }
}
