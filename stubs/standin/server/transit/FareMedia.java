/*
 * Serves the card endpoints from a shared State. Each method takes a Call, finds the caller's card
 * with st.fareMedium, and turns a blocked card away with a 409 through usable. It then changes the
 * card record, logs the change with st.transaction and st.notify, and answers with Wire objects
 * built by fmJson. fmJson treats a physical card as always active. A virtual card is active when
 * the caller's installation id matches the card's, or by its active flag when no id is sent. Only
 * an unblocked, active virtual card gets a barcode, signed for the current 30-second window.
 */
package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;

/**
 * Stand-in for the transit backend (see TransitServer): fare media (cards). Virtual cards from the
 * categories and physical cards from the stock in fare_media.json; linking, block and unblock,
 * removal, balance transfer, moving a virtual card to this device, fares and stored value, card
 * transactions, card autoload, fare capping and U-Pass eligibility (institutions).
 */
final class FareMedia {
    static final int VIRTUAL = 1, PHYSICAL = 2, UNBLOCKED = 1, BLOCKED = 2;
    private final State st;

    FareMedia(State st) {
        this.st = st;
    }

    JsonObject fmJson(State.FareMedium fm, Call c) {
        JsonObject cat = st.category(fm.categoryId);
        String device = c.installationId();
        boolean active = fm.type == PHYSICAL || (device != null ? device.equals(fm.installationId) : fm.active);
        JsonObject o = Wire.obj("uuid", fm.uuid, "name", Wire.s(cat, "category_name"),
                "nickname", fm.nickname != null ? fm.nickname : Wire.s(cat, "category_name"),
                "category", Wire.s(cat, "category_name"), "type", fm.type, "faremedia_id", fm.faremediaId,
                "is_active_faremedium", active, "stored_value", fm.storedValue, "printed_card_number", fm.printedCardNumber,
                "state", fm.state, "institution_account_id", fm.institutionAccountId, "theme", cat.get("theme"));
        if (fm.type == VIRTUAL && fm.state == UNBLOCKED && active) {
            long window = Instant.now().getEpochSecond() / 30;
            String payload = "TXFM:" + fm.faremediaId + ":" + window + ":" + st.sign(fm.faremediaId, State.nz(fm.installationId), "" + window);
            o.addProperty("barcode_payload", payload);
            o.add("barcode_payload_v2", Wire.obj("barcode_type", "QR", "payload_type", "ENCRYPTED PAYLOAD", "refresh_rate", "30",
                    "payload_data", payload, "media_scheme", "TRANSIT", "media_type", "VIRTUAL_CARD"));
        }
        return o;
    }

    private JsonArray mine(Call c, boolean virtualOnly) {
        JsonArray a = new JsonArray();
        for (State.FareMedium fm : st.fareMedia.values())
            if (c.user.uuid.equals(fm.userUuid) && (!virtualOnly || fm.type == VIRTUAL)) a.add(fmJson(fm, c));
        return a;
    }

    private State.FareMedium usable(State.FareMedium fm) {
        if (fm.state == BLOCKED) throw ApiError.conflict(40911, "The card " + fm.printedCardNumber + " is blocked");
        return fm;
    }

    Object list(Call c) {
        return Wire.obj("fare_mediums", mine(c, false));
    }

    Object virtualCards(Call c) {
        return Wire.obj("fare_mediums", mine(c, true));
    }

    Object categories(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.fareData.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            cat.addProperty("faremedia_id", Wire.s(cat, "uuid"));
            out.add(cat);
        }
        return Wire.obj("fare_categories", out);
    }

    Object createVirtual(Call c) {
        String catId = c.need("faremedia_category_id", "fare_category_id", "category_id", "faremedia_id", "fare_media_id", "category_uuid", "category");
        JsonObject cat = st.category(catId);
        if (cat == null) throw ApiError.notFound("Card category " + catId);
        int count = 0;
        for (State.FareMedium fm : st.fareMedia.values()) if (c.user.uuid.equals(fm.userUuid) && fm.type == VIRTUAL) count++;
        if (count >= 5) throw ApiError.conflict(40964, "You can have at most 5 virtual cards");
        State.FareMedium fm = st.newFareMedium(c.user.uuid, catId, VIRTUAL, null);
        fm.nickname = c.s("nickname", "nick_name", "name");
        fm.installationId = c.installationId();
        st.transaction(fm, "CREATED", "Virtual card created", 0, null);
        st.notify(c.user, "CARD", "Virtual card created", "Card " + fm.printedCardNumber,
                "Your " + Wire.s(cat, "category_name") + " virtual card " + fm.printedCardNumber + " is ready.");
        return Wire.obj("fare_medium", fmJson(fm, c), "fare_mediums", mine(c, false));
    }

    Object link(Call c) {
        String number = c.need("card_number", "printed_card_number", "faremedia_id", "number", "card_id").replaceAll("[\\s-]", "");
        String code = c.need("security_code", "cvv", "pin", "card_security_code", "verification_code");
        State.FareMedium fm = null;
        for (State.FareMedium x : st.fareMedia.values()) if (x.type == PHYSICAL && x.printedCardNumber.equals(number)) fm = x;
        if (fm == null || !code.equals(fm.securityCode))
            throw new ApiError(400, 40040, "The card number or security code is wrong", "card_number");
        if (c.user.uuid.equals(fm.userUuid)) throw ApiError.conflict(40960, "This card is already on your account");
        if (fm.userUuid != null) throw ApiError.conflict(40961, "This card belongs to another account");
        fm.userUuid = c.user.uuid;
        fm.nickname = c.s("nickname", "nick_name", "name");
        st.transaction(fm, "LINKED", "Card added to your account", 0, null);
        st.notify(c.user, "CARD", "Card added", "Card " + fm.printedCardNumber, "The card " + fm.printedCardNumber
                + " was added to your account. Its balance is " + st.money(fm.storedValue) + ".");
        return Wire.obj("fare_medium", fmJson(fm, c), "fare_mediums", mine(c, false));
    }

    Object removePhysical(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.param("fareMediumId"));
        if (fm.type != PHYSICAL) throw new ApiError(400, 40041, "Only physical cards can be removed", "fareMediumId");
        fm.userUuid = null;
        fm.autoload = null;
        fm.nickname = null;
        for (State.Subscription s : st.subscriptions.values()) if (fm.uuid.equals(s.faremediaId)) s.status = "CANCELLED";
        st.notify(c.user, "CARD", "Card removed", "Card " + fm.printedCardNumber, "The card " + fm.printedCardNumber
                + " was removed from your account.");
        return Wire.obj("removed", true, "faremedia_id", fm.faremediaId, "fare_mediums", mine(c, false));
    }

    Object updateState(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.need("uuid", "faremedia_id"));
        Integer state = c.i("state");
        if (state == null || state != BLOCKED && state != UNBLOCKED) throw new ApiError(400, 40042, "state must be 1 (unblock) or 2 (block)", "state");
        if (state == fm.state) throw ApiError.conflict(40962, "The card is already " + (state == BLOCKED ? "blocked" : "unblocked"));
        fm.state = state;
        String what = state == BLOCKED ? "blocked" : "unblocked";
        st.transaction(fm, state == BLOCKED ? "BLOCKED" : "UNBLOCKED", "Card " + what, 0, null);
        st.notify(c.user, "CARD", "Card " + what, "Card " + fm.printedCardNumber, "The card " + fm.printedCardNumber + " was " + what + ".");
        return Wire.obj("fare_medium", fmJson(fm, c));
    }

    Object balanceTransfer(Call c) {
        State.FareMedium from = usable(st.fareMedium(c.user, c.need("from_uuid", "fromUUID", "from_faremedia_uuid", "from", "source_uuid")));
        State.FareMedium to = usable(st.fareMedium(c.user, c.need("to_uuid", "toUUID", "to_faremedia_uuid", "to", "destination_uuid")));
        Integer amount = c.i("amount");
        if (amount == null) throw ApiError.missing("amount");
        if (from == to) throw ApiError.bad("Choose two different cards");
        if (amount <= 0) throw ApiError.bad("The amount must be positive");
        if (amount > from.storedValue) throw ApiError.payment(24003, "The card holds only " + st.money(from.storedValue));
        if (to.storedValue + amount > st.maxLoad())
            throw ApiError.conflict(40910, "The card cannot hold more than " + st.money(st.maxLoad()));
        st.debit(c.user, from, amount, "TRANSFER_OUT", "Transfer to card " + to.printedCardNumber);
        st.credit(to, amount, "TRANSFER_IN", "Transfer from card " + from.printedCardNumber);
        return Wire.obj("amount", amount, "from", fmJson(from, c), "to", fmJson(to, c));
    }

    Object contents(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.param("fm_uuid"));
        Instant now = Instant.now();
        JsonArray fares = new JsonArray();
        for (State.Fare f : fm.fares)
            fares.add(Wire.obj("uuid", f.uuid, "fare_medium_uuid", fm.uuid, "name", f.name, "short_description", f.shortDescription,
                    "org_id", st.orgUuid, "is_active", !now.isBefore(f.start) && now.isBefore(f.expiration),
                    "start_date", f.start, "expiration", f.expiration));
        JsonObject contents = Wire.obj("stored_value", String.valueOf(fm.storedValue), "fares", fares);
        return Wire.obj("fare_medium_contents", contents, "fare_medium_uuid", fm.uuid);
    }

    Object transferToDevice(Call c) {
        State.FareMedium fm = usable(st.fareMedium(c.user, c.param("fareMediumId")));
        if (fm.type != VIRTUAL) throw new ApiError(400, 40043, "Only virtual cards can move to a phone", "fareMediumId");
        String device = c.installationId() != null ? c.installationId() : "unknown-device";
        if (device.equals(fm.installationId)) throw ApiError.conflict(40963, "The card is already on this phone");
        fm.installationId = device;
        fm.active = true;
        st.transaction(fm, "DEVICE_TRANSFER", "Card moved to a new phone", 0, null);
        st.notify(c.user, "CARD", "Card moved", "Card " + fm.printedCardNumber, "The virtual card " + fm.printedCardNumber
                + " now works on this phone only.");
        return Wire.obj("fare_medium", fmJson(fm, c), "fare_mediums", mine(c, false));
    }

    Object transactions(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.q("faremedia_id"));
        int page = Math.max(0, c.qInt("page_index", 0)), size = 10;
        JsonArray list = new JsonArray();
        for (int k = page * size; k < Math.min(fm.transactions.size(), (page + 1) * size); k++) {
            // a transaction at no particular place has an empty location (the app hides the row for "")
            JsonObject t = fm.transactions.get(k).deepCopy();
            if (!t.has("location") || t.get("location").isJsonNull()) t.addProperty("location", "");
            list.add(t);
        }
        return Wire.obj("transactions", list, "page_index", page, "page_size", size, "total_count", fm.transactions.size(),
                "has_more", (page + 1) * size < fm.transactions.size());
    }

    // ---------------------------------------------------------------- autoload

    Object getAutoload(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.q("faremedia_id"));
        return fm.autoload == null ? Wire.obj("faremedia_id", fm.faremediaId) : Wire.obj("autoload", Payments.autoloadJson(fm.autoload, "faremedia_id"));
    }

    Object saveAutoload(Call c) {
        State.FareMedium fm = usable(st.fareMedium(c.user, c.need("faremedia_id", "fare_media_id", "faremedia_uuid", "fare_medium_id")));
        if (c.method.equals("POST") && fm.autoload != null) throw ApiError.conflict(40942, "Autoload is already set; update it instead");
        if (c.method.equals("PUT") && fm.autoload == null) throw ApiError.notFound("Autoload for card " + fm.faremediaId);
        fm.autoload = Payments.readAutoload(st, c, fm.autoload, fm.faremediaId);
        if (fm.autoload.enabled && fm.storedValue < fm.autoload.threshold) {
            st.charge(c.user, fm.autoload.payments, "STORED_CARD", fm.autoload.value, fm.autoload.traceNumber);
            st.credit(fm, fm.autoload.value, "AUTOLOAD", "Autoload");
            st.notify(c.user, "AUTOLOAD", "Card topped up", "Autoload added " + st.money(fm.autoload.value),
                    "Your card " + fm.printedCardNumber + " was below " + st.money(fm.autoload.threshold) + " and autoload added "
                            + st.money(fm.autoload.value) + ".");
        }
        return Wire.obj("autoload", Payments.autoloadJson(fm.autoload, "faremedia_id"), "fare_medium", fmJson(fm, c));
    }

    Object deleteAutoload(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.q("faremedia_id"));
        if (fm.autoload == null) throw ApiError.notFound("Autoload for card " + fm.faremediaId);
        fm.autoload = null;
        return Wire.obj("faremedia_id", fm.faremediaId, "deleted", true);
    }

    // ---------------------------------------------------------------- fare capping

    private static Instant periodStart(int days) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate start = days >= 7 ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : today;
        return start.atStartOfDay(ZoneOffset.UTC).toInstant();
    }

    /** Rides (pass uses) of the user in the cap's period against the cap's ride count. */
    Object customerCappings(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.org.getAsJsonArray("fare_caps")) {
            JsonObject cap = e.getAsJsonObject();
            int days = Wire.i(cap, "period_days", 1), target = Wire.i(cap, "target_quantity", 1);
            Instant start = periodStart(days), end = start.plus(Duration.ofDays(days));
            int rides = 0;
            for (State.Pass p : st.passes.values())
                if (p.userUuid.equals(c.user.uuid))
                    for (JsonObject u : p.uses) if (!Wire.parseTime(Wire.s(u, "time")).isBefore(start)) rides++;
            boolean capped = rides >= target;
            out.add(Wire.obj("uuid", Wire.s(cap, "uuid"), "type", Wire.s(cap, "type"), "description", Wire.s(cap, "description"),
                    "current_quantity", Math.min(rides, target), "target_quantity", target, "is_capped", capped,
                    "status_message", capped ? "Capped: ride free until " + Wire.time(end)
                            : (target - rides) + " more ride" + (target - rides == 1 ? "" : "s") + " to reach the cap",
                    "period_start", start, "period_end", end));
        }
        return Wire.obj("fare_cappings", out);
    }

    /** Money the card's fares cost in each cap period against the cap's amount. */
    Object cappingPots(Call c) {
        State.FareMedium fm = st.fareMedium(c.user, c.param("fareMediumId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.org.getAsJsonArray("fare_caps")) {
            JsonObject cap = e.getAsJsonObject();
            int days = Wire.i(cap, "period_days", 1), capValue = Wire.i(cap, "cap_value", 0);
            Instant start = periodStart(days), end = start.plus(Duration.ofDays(days));
            int spent = 0;
            for (State.Order o : st.orders.values())
                if ("COMPLETED".equals(o.status) && o.completed != null && !o.completed.isBefore(start))
                    for (JsonObject line : o.items) if (fm.uuid.equals(Wire.s(line, "faremedia_id"))) spent += Wire.i(line, "total", 0);
            out.add(Wire.obj("uuid", Wire.s(cap, "uuid") + "-" + fm.faremediaId, "name", Wire.s(cap, "type"),
                    "description", Wire.s(cap, "description"), "current_value", Math.min(spent, capValue), "cap_value", capValue,
                    "remaining_value", Math.max(0, capValue - spent), "is_capped", spent >= capValue,
                    "period_start", start, "period_end", end));
        }
        return Wire.obj("faremedia_id", fm.faremediaId, "fare_capping_pots", out);
    }

    // ---------------------------------------------------------------- U-Pass

    private JsonObject institution(String id) {
        for (JsonElement e : st.fareData.getAsJsonArray("institutions"))
            if (Wire.s(e.getAsJsonObject(), "institution_account_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    Object institutions(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.fareData.getAsJsonArray("institutions")) {
            JsonObject i = e.getAsJsonObject();
            out.add(Wire.obj("institution_account_id", Wire.s(i, "institution_account_id"), "uuid", Wire.s(i, "institution_account_id"),
                    "name", Wire.s(i, "name"), "email_domain", Wire.s(i, "email_domain")));
        }
        return Wire.obj("institution_accounts", out);
    }

    Object validateUPass(Call c) {
        JsonObject inst = institution(c.param("institution_account_id"));
        if (inst == null) throw ApiError.notFound("Institution " + c.param("institution_account_id"));
        State.FareMedium fm = usable(st.fareMedium(c.user,
                c.need("faremedia_uuid", "fare_medium_uuid", "faremedia_id", "fare_media_id", "uuid")));
        String email = c.need("email", "student_email", "institution_email");
        String studentId = c.need("student_id", "institution_user_id", "id_number", "student_number");
        String reason = null;
        if (!email.toLowerCase().endsWith("@" + Wire.s(inst, "email_domain"))) reason = "Use your " + Wire.s(inst, "name") + " email address";
        else if (!studentId.matches(Wire.s(inst, "student_id_pattern"))) reason = "The student ID is not a " + Wire.s(inst, "name") + " ID";
        if (reason != null) return Wire.obj("is_eligible", false, "message", reason, "institution_account_id", Wire.s(inst, "institution_account_id"));
        String instId = Wire.s(inst, "institution_account_id");
        if (!instId.equals(fm.institutionAccountId)) {
            fm.institutionAccountId = instId;
            State.Fare f = new State.Fare();
            f.uuid = st.uuid();
            f.productUuid = "upass-" + instId;
            f.name = Wire.s(inst, "name") + " U-Pass";
            f.shortDescription = "Unlimited rides for the term";
            f.start = Instant.now();
            f.expiration = f.start.plus(Duration.ofDays(Wire.i(inst, "term_days", 120)));
            fm.fares.add(f);
            st.transaction(fm, "UPASS", f.name + " added", 0, null);
            st.notify(c.user, "CARD", "U-Pass added", f.name, f.name + " is on your card " + fm.printedCardNumber
                    + " until " + Wire.time(f.expiration) + ".");
        }
        return Wire.obj("is_eligible", true, "message", "You are eligible for the " + Wire.s(inst, "name") + " U-Pass",
                "institution_account_id", instId, "fare_medium", fmJson(fm, c));
    }
}
