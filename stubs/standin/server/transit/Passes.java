package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the transit backend (see TransitServer): passes. Lists by status with paging, pass
 * activation (uses, one pass or several at once, and uses recorded on the device), moving a pass
 * between device and cloud, sending a pass to another user, and the payload keys.
 */
final class Passes {
    private final State st;

    Passes(State st) {
        this.st = st;
    }

    /**
     * The issuer of the passes: the organization the app is configured for (its conf.json
     * organization uuid, which its per-issuer settings such as multi_passes_activation name).
     */
    static final String ISSUER_UUID = "5a1e0b7c-3f2d-4c8e-9b6a-1d2e3f4a5b6c";

    static JsonObject passJson(State st, State.Pass p, Call c) {
        Instant now = Instant.now();
        JsonObject product = st.product(p.productUuid);
        JsonObject terms = product == null ? null : product.getAsJsonObject("pass");
        JsonArray photoStatuses = terms != null && terms.has("allowed_photo_statuses")
                ? terms.getAsJsonArray("allowed_photo_statuses") : new JsonArray();
        String status = State.status(p, now);
        JsonObject theme = st.organization.getAsJsonObject("theme");
        Instant firstUse = p.uses.isEmpty() ? null : Wire.parseTime(Wire.s(p.uses.get(0), "time"));
        Instant useEnd = State.useEnd(p);
        String bg = Wire.s(theme, "background_color"), accent = Wire.s(theme, "accent_color");
        String text = Wire.s(theme, "primary_text_color"), text2 = Wire.s(theme, "secondary_text_color");
        JsonArray colors = new JsonArray();
        for (String col : new String[]{bg, accent, text, text2, bg, accent}) colors.add(col);
        JsonArray dirs = new JsonArray();
        dirs.add(0);
        JsonArray v3 = new JsonArray();
        v3.add(Wire.obj("uuid", "v3-" + p.productUuid, "colors", colors, "animation_directions", dirs,
                "animation_image_uuids", new JsonArray(), "v3_text_color", Wire.obj("center", text, "header", text, "footer", text)));
        JsonArray events = new JsonArray();
        events.add(Wire.obj("uuid", "pe-" + p.productUuid, "weight", 1,
                "event", Wire.obj("uuid", "evt-" + p.productUuid, "name", p.labelName, "default_active_ticket_screen", "QR Code", "v3", v3),
                "duration_rule", Wire.obj("type", "DURATION", "duration_minutes", p.useMinutes, "window_end", useEnd)));
        JsonArray attributes = new JsonArray();
        attributes.add(Wire.obj("key", "ticket_serial_number", "value", p.serial));
        for (JsonElement f : p.filters) {
            JsonObject a = f.getAsJsonObject();
            String type = Call.str(a, "type", "key");
            String value = Call.str(a, "value_name", "value");
            if (type != null && value != null) attributes.add(Wire.obj("key", type, "value", value));
        }
        String payload = st.sign(p.uuid, String.valueOf(p.uses.size()), status);
        JsonArray uses = new JsonArray();
        for (JsonObject u : p.uses) uses.add(u);
        return Wire.obj("uuid", p.uuid, "status", status, "product_uuid", p.productUuid,
                "label_name", p.labelName, "parent_label_name", p.labelName, "serial", p.serial,
                "short_description", Wire.s(product, "short_description"),
                "time_created", p.created, "first_use", firstUse, "expiration", p.expiration, "active_until", useEnd,
                "allowed_uses", p.allowedUses, "uses_count", p.uses.size(),
                "remaining_uses", p.allowedUses > 0 ? Math.max(0, p.allowedUses - p.uses.size()) : null,
                "usable_offline", p.usableOffline, "is_usable_offline", p.usableOffline,
                "location", p.location, "locked_to_device", "device".equals(p.location) ? p.created : "",
                "locked_to_device_app_installation_id", "device".equals(p.location) && p.lockedInstallationId != null ? p.lockedInstallationId : "",
                "product_enablers", Wire.arr(p.enablers), "allowed_photo_statuses", photoStatuses,
                "theme", theme, "issuer", Wire.obj("user_uuid", ISSUER_UUID, "name", Wire.s(st.organization, "name")),
                "order_item", Wire.obj("uuid", p.orderItemUuid, "order_uuid", p.orderUuid, "product_uuid", p.productUuid, "price", p.price),
                "attributes", attributes, "filter_attributes", p.filters.toString(),
                "barcode_payload_prefix", "TX1:", "encrypted_payload", payload,
                "barcode_validation", Wire.obj("barcode_type", "QR", "payload_type", "ENCRYPTED PAYLOAD", "refresh_rate", "30",
                        "payload_data", payload),
                "pass_events", events,
                "expiration_rule", Wire.obj("type", p.expiration == null ? "NONE" : "FIXED", "window_end", p.expiration),
                "pass_uses", uses);
    }

    /**
     * The HTML (visual) pass templates of products (pass_templates.json), each with its page, its
     * scripts and the page's controls (pass_action|activated, pass_action|dismissed). Pass and
     * activation replies carry the template of each of their products' events ("v3_templates",
     * "visual_pass_templates"), which the app's pass cache stores.
     */
    private static final JsonArray TEMPLATES = Wire.read("pass_templates.json").getAsJsonArray("templates");

    static void addTemplates(JsonObject data, List<State.Pass> passes) {
        JsonArray v3Templates = new JsonArray(), visual = new JsonArray();
        for (JsonElement e : TEMPLATES) {
            JsonObject template = e.getAsJsonObject().deepCopy();
            String product = Wire.s(template, "product_uuid");
            boolean shown = false;
            for (State.Pass p : passes) shown |= p.productUuid.equals(product);
            if (!shown) continue;
            template.remove("product_uuid");
            v3Templates.add(Wire.obj("uuid", Wire.s(template, "uuid"), "event_uuid", "evt-" + product));
            visual.add(template);
        }
        data.add("v3_templates", v3Templates);
        data.add("visual_pass_templates", visual);
    }

    private State.Pass pass(Call c, String uuid) {
        State.Pass p = st.passes.get(uuid);
        if (p == null || !p.userUuid.equals(c.user.uuid)) throw ApiError.notFound("Pass " + uuid);
        return p;
    }

    private static boolean wanted(String filter, String status) {
        if (filter == null || filter.equalsIgnoreCase("all")) return true;
        switch (filter.toLowerCase()) {
            case "usable":
                return status.equals("USABLE") || status.equals("USING");
            case "active":
            case "using":
                return status.equals("USING");
            case "expired":
            case "history":
            case "inactive":
                return status.equals("EXPIRED") || status.equals("USES_GONE");
            default:
                return status.equalsIgnoreCase(filter);
        }
    }

    Object list(Call c) {
        int perPage = Math.max(1, c.qInt("per_page", 10));
        int page = Math.max(1, c.qInt("page", 1));
        Instant now = Instant.now();
        List<State.Pass> mine = new ArrayList<>();
        for (State.Pass p : st.passes.values())
            if (p.userUuid.equals(c.user.uuid) && wanted(c.q("status"), State.status(p, now))) mine.add(p);
        mine.sort((a, b) -> b.created.compareTo(a.created));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * perPage; k < Math.min(mine.size(), page * perPage); k++) list.add(passJson(st, mine.get(k), c));
        int pages = (mine.size() + perPage - 1) / perPage;
        String next = page < pages ? c.base + c.path + "?per_page=" + perPage + "&page=" + (page + 1)
                + (c.q("status") == null ? "" : "&status=" + c.q("status")) : null;
        JsonObject data = Wire.obj("total_count", mine.size(), "passes", list, "pagination",
                Wire.obj("page", page, "per_page", perPage, "total_pages", pages, "next", next));
        addTemplates(data, mine.subList(Math.min(mine.size(), (page - 1) * perPage), Math.min(mine.size(), page * perPage)));
        return data;
    }

    // ---------------------------------------------------------------- activation

    /** Activates all or none: expired (113), no uses left (114), on another device (50030), enabler missing (50202). */
    private Object activate(Call c, List<State.Pass> list) {
        Instant now = Instant.now();
        String lat = c.s("lat") == null ? "0.0" : c.s("lat"), lon = c.s("lon") == null ? "0.0" : c.s("lon");
        String device = c.installationId();
        List<String> usingProducts = new ArrayList<>();
        for (State.Pass p : st.passes.values())
            if (p.userUuid.equals(c.user.uuid) && State.status(p, now).equals("USING")) usingProducts.add(p.productUuid);
        for (State.Pass p : list) usingProducts.add(p.productUuid);
        for (State.Pass p : list) {
            String status = State.status(p, now);
            if (status.equals("EXPIRED")) throw ApiError.conflict(113, "The ticket " + p.labelName + " has expired");
            if (status.equals("USES_GONE")) throw ApiError.conflict(114, "The ticket " + p.labelName + " has no rides left");
            if ("device".equals(p.location) && device != null && p.lockedInstallationId != null && !device.equals(p.lockedInstallationId))
                throw ApiError.conflict(50030, "The ticket " + p.labelName + " is stored on another device");
            if (!p.enablers.isEmpty()) {
                boolean ok = false;
                for (String e : p.enablers) ok |= usingProducts.contains(e);
                if (!ok) throw ApiError.conflict(50202, "Activate the ticket that " + p.labelName + " goes with first");
            }
        }
        JsonArray newUses = new JsonArray();
        JsonArray out = new JsonArray();
        for (State.Pass p : list) {
            if (State.status(p, now).equals("USABLE")) {
                JsonObject use = Wire.obj("uuid", st.uuid(), "pass_uuid", p.uuid, "time", now, "lat", lat, "lon", lon,
                        "event_uuid", "evt-" + p.productUuid);
                p.uses.add(use);
                newUses.add(use);
            }
            out.add(passJson(st, p, c));
        }
        JsonObject data = Wire.obj("passes", out, "pass_uses", newUses);
        addTemplates(data, list);
        return data;
    }

    Object useOne(Call c) {
        List<State.Pass> one = new ArrayList<>();
        one.add(pass(c, c.param("uuid")));
        return activate(c, one);
    }

    Object useMany(Call c) {
        JsonArray uuids = c.arr("pass_uuids", "uuids");
        if (uuids == null || uuids.size() == 0) throw ApiError.missing("pass_uuids");
        List<State.Pass> list = new ArrayList<>();
        for (JsonElement e : uuids) {
            State.Pass p = pass(c, e.getAsString());
            if (!list.contains(p)) list.add(p);
        }
        return activate(c, list);
    }

    /** Uses recorded on the device while offline, sent later; a use already known (same pass and time) is skipped. */
    Object batchUses(Call c) {
        JsonArray uses = c.arr("pass_uses", "uses");
        if (uses == null) throw ApiError.missing("pass_uses");
        int accepted = 0;
        List<State.Pass> touched = new ArrayList<>();
        Instant now = Instant.now();
        for (JsonElement e : uses) {
            JsonObject u = e.getAsJsonObject();
            State.Pass p = pass(c, Call.str(u, "pass_uuid", "uuid"));
            Instant time = Wire.parseTime(Call.str(u, "time", "timestamp"));
            if (time == null) throw ApiError.missing("time");
            if (time.isAfter(now.plusSeconds(300))) throw ApiError.bad("A pass use cannot be in the future");
            boolean known = false;
            for (JsonObject old : p.uses) known |= Wire.parseTime(Wire.s(old, "time")).equals(time);
            if (known) continue;
            if (p.allowedUses > 0 && p.uses.size() >= p.allowedUses) throw ApiError.conflict(114, "The ticket " + p.labelName + " has no rides left");
            p.uses.add(Wire.obj("uuid", st.uuid(), "pass_uuid", p.uuid, "time", time, "lat", Call.str(u, "lat"),
                    "lon", Call.str(u, "lon"), "event_uuid", Call.str(u, "event_uuid"), "recorded_on_device", true));
            p.uses.sort((a, b) -> Wire.parseTime(Wire.s(a, "time")).compareTo(Wire.parseTime(Wire.s(b, "time"))));
            accepted++;
            if (!touched.contains(p)) touched.add(p);
        }
        JsonArray out = new JsonArray();
        for (State.Pass p : touched) out.add(passJson(st, p, c));
        return Wire.obj("accepted", accepted, "passes", out);
    }

    // ---------------------------------------------------------------- storage and sending

    Object move(Call c) {
        State.Pass p = pass(c, c.param("passUuid"));
        String d = c.param("destination").toLowerCase();
        String dest = d.contains("device") || d.equals("0") || d.equals("local") ? "device"
                : d.contains("cloud") || d.equals("1") || d.equals("server") ? "cloud" : null;
        if (dest == null) throw ApiError.bad("The destination must be device or cloud");
        String status = State.status(p, Instant.now());
        if (!status.equals("USABLE")) throw ApiError.conflict(40950, "Only a ticket that is not in use can be moved");
        String device = c.installationId();
        if ("device".equals(p.location) && p.lockedInstallationId != null && device != null && !device.equals(p.lockedInstallationId))
            throw ApiError.conflict(50030, "The ticket is stored on another device");
        if (dest.equals(p.location)) throw ApiError.conflict(40951, "The ticket is already stored on the " + dest);
        p.location = dest;
        p.lockedInstallationId = dest.equals("device") ? (device != null ? device : "unknown-device") : null;
        JsonObject pass = passJson(st, p, c);
        return Wire.obj("pass_uuid", p.uuid, "location", dest, "pass", pass);
    }

    Object send(Call c) {
        State.Pass p = pass(c, c.param("pass_uuid"));
        String email = c.need("email", "recipient_email", "to_email", "receiver_email", "recipient");
        State.User to = st.userByEmail(email);
        if (to == null || !"ACTIVE".equals(to.status)) throw ApiError.notFound("Account " + email);
        if (to.uuid.equals(c.user.uuid)) throw ApiError.bad("You cannot send a ticket to yourself");
        if (!State.status(p, Instant.now()).equals("USABLE") || !p.uses.isEmpty())
            throw ApiError.conflict(40952, "Only an unused ticket can be sent");
        if ("device".equals(p.location)) throw ApiError.conflict(40953, "Move the ticket to the cloud before sending it");
        p.userUuid = to.uuid;
        String from = (State.nz(c.user.firstName) + " " + State.nz(c.user.lastName)).trim();
        String message = c.s("message", "note");
        st.notify(to, "PASS", "A ticket for you", from + " sent you " + p.labelName,
                from + " (" + c.user.email + ") sent you " + p.labelName + "." + (message == null ? "" : " Message: " + message));
        st.mail(to.email, "A ticket was sent to you", from + " sent you " + p.labelName + ". Find it under My Tickets.");
        st.notify(c.user, "PASS", "Ticket sent", p.labelName + " was sent", p.labelName + " was sent to " + to.email + ".");
        return Wire.obj("pass_uuid", p.uuid, "recipient_email", to.email, "sent", true);
    }

    Object privateKeys(Call c) {
        return Wire.obj("private_keys", Wire.arr(st.privateKeys));
    }
}
