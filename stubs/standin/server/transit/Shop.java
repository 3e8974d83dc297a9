package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the transit backend (see TransitServer): the store. Product search with filters
 * (products.json), promo codes, orders priced from the catalogue and paid with the user's stored
 * payment methods or through a payment page, passes and card fares issued on payment, order history,
 * receipts, voucher and TVM codes, subscriptions.
 */
final class Shop {
    private static final Set<String> DIRECT = Set.of("STORED_CARD", "STORED_VALUE", "PAYPAL", "GOOGLE_PAY");
    private static final Set<String> REDIRECT = Set.of("IDEAL", "DOTPAY", "PAY_NEAR_ME", "INCOMM");
    private final State st;

    Shop(State st) {
        this.st = st;
    }

    // ---------------------------------------------------------------- product search

    Object search(Call c) {
        String fmId = c.s("faremedia_id");
        State.FareMedium fm = null;
        if (fmId != null) {
            if (c.user == null) throw new ApiError(401, 401, "Sign in to buy for a card", "oauth_token missing");
            fm = st.fareMedium(c.user, fmId);
        }
        List<JsonObject> applied = new ArrayList<>();
        JsonArray in = c.arr("applied_filters");
        if (in != null) for (JsonElement e : in) applied.add(describe(e.getAsJsonObject()));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.catalog.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String channel = Wire.s(p, "channel");
            if (fm == null ? "fare_media".equals(channel) : "mobile".equals(channel)) continue;
            if (matches(p, applied)) found.add(p);
        }
        sort(found, c.arr("sort"));
        JsonArray productFilters = new JsonArray();
        for (JsonObject a : applied) productFilters.add(a);
        if (fm != null) productFilters.add(Wire.obj("key", "faremedia_id", "value", fm.uuid, "type", "faremedia",
                "name", "Card", "value_name", fm.nickname != null ? fm.nickname : fm.printedCardNumber));
        JsonArray entities = new JsonArray();
        for (JsonObject p : found) entities.add(entity(p, productFilters));
        JsonArray filters = new JsonArray();
        for (JsonElement e : st.catalog.getAsJsonArray("filters")) {
            JsonObject f = e.getAsJsonObject();
            String fu = Wire.s(f, "uuid");
            JsonObject chosen = null;
            for (JsonObject a : applied) if (fu.equals(Wire.s(a, "filter_uuid"))) chosen = a;
            JsonArray values = new JsonArray();
            for (JsonElement ve : f.getAsJsonArray("values")) {
                String vu = Wire.s(ve.getAsJsonObject(), "uuid");
                if (chosen != null ? vu.equals(Wire.s(chosen, "filter_value")) : offered(found, fu, vu)) values.add(ve);
            }
            if (values.size() == 0) continue;
            JsonObject r = Wire.obj("uuid", fu, "name", Wire.s(f, "name"), "type", Wire.s(f, "type"), "values", values);
            if (chosen != null) {
                JsonArray a = new JsonArray();
                a.add(chosen);
                r.add("applied_filters", a);
            }
            filters.add(r);
        }
        String ret = c.s("return");
        JsonObject out = Wire.obj("total_count", found.size());
        if (ret == null || !ret.toLowerCase().startsWith("product") && !ret.toLowerCase().startsWith("entit")) out.add("filters", filters);
        if (ret == null || !ret.toLowerCase().startsWith("filter")) out.add("entities", entities);
        return out;
    }

    private JsonObject describe(JsonObject a) {
        JsonObject o = a.deepCopy();
        String fu = Call.str(a, "filter_uuid"), fv = Call.str(a, "filter_value");
        if (fu == null) return o;
        for (JsonElement e : st.catalog.getAsJsonArray("filters")) {
            JsonObject f = e.getAsJsonObject();
            if (!fu.equals(Wire.s(f, "uuid"))) continue;
            Wire.put(o, "name", Wire.s(f, "name"));
            Wire.put(o, "type", Wire.s(f, "type"));
            for (JsonElement v : f.getAsJsonArray("values"))
                if (Wire.s(v.getAsJsonObject(), "uuid").equals(fv)) Wire.put(o, "value_name", Wire.s(v.getAsJsonObject(), "name"));
        }
        return o;
    }

    private static boolean matches(JsonObject p, List<JsonObject> applied) {
        JsonObject pf = p.getAsJsonObject("filters");
        JsonObject attrs = p.has("attributes") ? p.getAsJsonObject("attributes") : new JsonObject();
        for (JsonObject a : applied) {
            String fu = Call.str(a, "filter_uuid"), fv = Call.str(a, "filter_value");
            String key = Call.str(a, "key"), value = Call.str(a, "value");
            if (fu != null && fv != null && !fv.equals(Wire.s(pf, fu))) return false;
            if (fu == null && key != null && value != null && !key.equals("faremedia_id") && !value.equals(Wire.s(attrs, key)))
                return false;
        }
        return true;
    }

    private static boolean offered(List<JsonObject> products, String filter, String value) {
        for (JsonObject p : products) if (value.equals(Wire.s(p.getAsJsonObject("filters"), filter))) return true;
        return false;
    }

    private static void sort(List<JsonObject> list, JsonArray sort) {
        if (sort == null) return;
        for (int k = sort.size() - 1; k >= 0; k--) {
            JsonObject s = sort.get(k).getAsJsonObject();
            String field = Call.str(s, "field", "key", "sort_by", "name");
            if (field == null) continue;
            Comparator<JsonObject> cmp = "sale_price".equals(field) || "price".equals(field)
                    ? Comparator.comparingInt(p -> Wire.i(p, "sale_price", 0))
                    : Comparator.comparing(p -> State.nz(Wire.s(p, "name")));
            String dir = Call.str(s, "order", "direction", "value");
            list.sort(dir != null && dir.equalsIgnoreCase("desc") ? cmp.reversed() : cmp);
        }
    }

    private JsonObject entity(JsonObject p, JsonArray appliedFilters) {
        JsonObject e = Wire.obj("uuid", Wire.s(p, "uuid"), "name", Wire.s(p, "name"),
                "short_description", Wire.s(p, "short_description"), "long_description", Wire.s(p, "short_description"),
                "sale_price", Wire.i(p, "sale_price", 0), "quantity", 1, "currency_code", Wire.s(st.organization, "currency_code"),
                "organization", Wire.obj("uuid", st.orgUuid, "legacy_uuid", Wire.s(st.organization, "legacy_uuid"),
                        "name", Wire.s(st.organization, "name")),
                "applied_filters", appliedFilters, "alert_message", Wire.s(p, "alert_message"),
                "subscription", Wire.obj("subscription_allowed", Wire.b(p, "subscription_allowed")),
                "create_subscription", false, "input_field_required", Wire.b(p, "input_field_required") ? Boolean.TRUE : null,
                "product_type", p.has("pass") ? "PASS" : "FARE");
        if (p.has("pass")) {
            JsonObject t = p.getAsJsonObject("pass");
            Wire.put(e, "allowed_uses", Wire.i(t, "allowed_uses", 1));
            Wire.put(e, "validity_minutes", Wire.i(t, "use_minutes", 90));
        }
        return e;
    }

    /**
     * The order, payment and promo calls answer a refusal (a changed price, a declined payment, an
     * invalid code) in the envelope of a 200 reply: the app's checkout reads a server error from the
     * envelope (its data layer turns envelope errors, not HTTP statuses, into the errors it shows).
     */
    private static Object enveloped(java.util.function.Supplier<Object> call) {
        try {
            return call.get();
        } catch (ApiError e) {
            return new TransitServer.Reply(200, "application/json; charset=utf-8", Wire.error(e).toString());
        }
    }

    // ---------------------------------------------------------------- promo codes

    private JsonObject promo(String code) {
        for (JsonElement e : st.offerData.getAsJsonArray("promo_codes"))
            if (Wire.s(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        return null;
    }

    /** Per-unit discounts: one adjustment for SINGLE_PRODUCT_USAGE, one per eligible product for MULTIPLE. */
    private JsonArray adjustments(JsonObject offer, List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        JsonArray only = offer.has("product_uuids") ? offer.getAsJsonArray("product_uuids") : null;
        for (JsonObject line : lines) {
            String pu = Wire.s(line, "product_uuid");
            if (only != null && !only.contains(Wire.str(pu))) continue;
            int price = Wire.i(line, "price", 0);
            int off = offer.has("percent_off") ? price * Wire.i(offer, "percent_off", 0) / 100
                    : Math.min(price, Wire.i(offer, "amount_off", 0));
            if (off <= 0) continue;
            out.add(Wire.obj("product_uuid", pu, "adjusted_price", off, "qty", Wire.i(line, "qty", 1)));
            if ("SINGLE_PRODUCT_USAGE".equals(Wire.s(offer, "usage_type"))) break;
        }
        return out;
    }

    private static int discount(JsonObject offer, JsonArray adjustments) {
        int d = 0;
        boolean multiple = "MULTIPLE_PRODUCT_USAGE".equals(Wire.s(offer, "usage_type"));
        for (JsonElement e : adjustments)
            d += Wire.i(e.getAsJsonObject(), "adjusted_price", 0) * (multiple ? Wire.i(e.getAsJsonObject(), "qty", 1) : 1);
        return d;
    }

    /** Answered as the app's order screens read errors: in the envelope of a 200 reply (see enveloped). */
    Object applyPromo(Call c) {
        return enveloped(() -> applyPromoNow(c));
    }

    private Object applyPromoNow(Call c) {
        String code = c.need("offer_code_text", "offer_code", "code");
        JsonObject offer = promo(code);
        if (offer == null) throw new ApiError(404, 40410, "The promo code " + code + " is not valid", "offer_code_text");
        List<JsonObject> lines = new ArrayList<>();
        int subtotal = 0;
        JsonArray items = c.arr("items");
        if (items == null || items.size() == 0) throw ApiError.missing("items");
        for (JsonElement e : items) {
            JsonObject p = st.product(Call.str(e.getAsJsonObject(), "product_uuid"));
            if (p == null) throw ApiError.notFound("Product " + Call.str(e.getAsJsonObject(), "product_uuid"));
            int qty = Math.max(1, Call.integer(e.getAsJsonObject(), "qty") == null ? 1 : Call.integer(e.getAsJsonObject(), "qty"));
            lines.add(Wire.obj("product_uuid", Wire.s(p, "uuid"), "price", Wire.i(p, "sale_price", 0), "qty", qty));
            subtotal += Wire.i(p, "sale_price", 0) * qty;
        }
        int min = Wire.i(offer, "min_total", 0);
        if (subtotal < min) throw ApiError.conflict(40920, "The code needs an order of at least " + st.money(min));
        JsonArray adj = adjustments(offer, lines);
        if (adj.size() == 0) throw ApiError.conflict(40921, "The code does not apply to the products in your cart");
        JsonArray codes = new JsonArray();
        codes.add(Wire.obj("text", Wire.s(offer, "code")));
        int discount = discount(offer, adj);
        JsonObject serve = Wire.obj("uuid", st.uuid(), "offer_uuid", Wire.s(offer, "uuid"),
                "offer_config", Wire.obj("usage_type", Wire.s(offer, "usage_type"), "price_adjustments", adj, "offer_codes", codes),
                "subtotal", subtotal, "discount", discount, "total", subtotal - discount);
        JsonObject kept = serve.deepCopy();
        kept.addProperty("user_uuid", c.user.uuid);
        st.offerServes.put(Wire.s(serve, "uuid"), kept);
        return serve;
    }

    // ---------------------------------------------------------------- orders

    private State.Order build(Call c, String fallbackType) {
        State.User u = c.user;
        State.Order o = new State.Order();
        o.uuid = st.uuid();
        o.userUuid = u.uuid;
        o.paymentType = c.s("payment_type");
        o.traceNumber = c.s("trace_number");
        o.deliveryMethod = c.s("delivery_method");
        o.saveToDevice = Boolean.TRUE.equals(c.bool("save_to_device"));
        o.installationId = c.installationId();
        JsonArray payments = c.arr("payments");
        if (o.paymentType == null) o.paymentType = payments != null && payments.size() > 0 ? inferType(payments.get(0).getAsJsonObject()) : fallbackType;
        List<JsonObject> priced = new ArrayList<>();
        int reloads = 0;
        JsonArray items = c.arr("items");
        if (items != null) for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String reload = Call.str(it, "reloading_wallet_uuid");
            if (reload != null) {
                o.items.add(reloadLine(u, reload));
                reloads++;
                continue;
            }
            String pu = Call.str(it, "product_uuid");
            JsonObject p = st.product(pu);
            if (p == null) throw ApiError.notFound("Product " + pu);
            Integer q = Call.integer(it, "qty");
            int qty = q == null ? 1 : q;
            if (qty < 1 || qty > 20) throw ApiError.bad("The quantity must be between 1 and 20");
            int price = Wire.i(p, "sale_price", 0);
            Integer sent = Call.integer(it, "price");
            if (sent != null && sent != price)
                throw ApiError.conflict(24005, Wire.s(p, "name") + " now costs " + st.money(price) + "; refresh the store");
            JsonArray filters = Call.arr(it, "applied_filters");
            State.FareMedium fm = null;
            if (filters != null) for (JsonElement fe : filters)
                if ("faremedia_id".equals(Call.str(fe.getAsJsonObject(), "key")))
                    fm = st.fareMedium(u, Call.str(fe.getAsJsonObject(), "value"));
            boolean onCard = "fare_media".equals(Wire.s(p, "channel"));
            if (onCard && fm == null) throw ApiError.bad(Wire.s(p, "name") + " goes on a card; buy it from the card's screen");
            if (fm != null && fm.state == 2) throw ApiError.conflict(40911, "The card " + fm.printedCardNumber + " is blocked");
            JsonArray inputs = Call.arr(it, "input_fields");
            JsonObject inputObj = it.has("input_fields") && it.get("input_fields").isJsonObject() ? it.getAsJsonObject("input_fields") : null;
            if (Wire.b(p, "input_field_required") && (inputs == null || inputs.size() == 0) && (inputObj == null || inputObj.size() == 0))
                throw new ApiError(400, 40009, Wire.s(p, "name") + " needs the licence plate number", "input_fields");
            JsonObject line = Wire.obj("uuid", st.uuid(), "product_uuid", Wire.s(p, "uuid"), "name", Wire.s(p, "name"),
                    "qty", qty, "price", price, "total", price * qty, "delivery_method", Call.str(it, "delivery_method"),
                    "applied_filters", filters, "input_fields", it.get("input_fields"),
                    "faremedia_id", fm == null ? null : fm.uuid,
                    "create_subscription", Boolean.TRUE.equals(Wire.b(it, "create_subscription")) && Wire.b(p, "subscription_allowed"));
            o.items.add(line);
            priced.add(line);
            o.subtotal += price * qty;
        }
        String serveUuid = c.s("offer_serve_uuid");
        String code = c.s("offer_code");
        if (serveUuid != null || code != null) {
            JsonObject serve = serveUuid == null ? null : st.offerServes.get(serveUuid);
            JsonObject offer = code != null ? promo(code) : serve == null ? null : promo(Wire.s(serve.getAsJsonObject("offer_config")
                    .getAsJsonArray("offer_codes").get(0).getAsJsonObject(), "text"));
            if (offer == null || serveUuid != null && (serve == null || !c.user.uuid.equals(Wire.s(serve, "user_uuid"))))
                throw new ApiError(404, 40410, "The promo code is not valid", "offer_code");
            o.offerCode = Wire.s(offer, "code");
            o.offerServeUuid = serveUuid;
            o.discount = discount(offer, adjustments(offer, priced));
        }
        JsonObject storedValue = c.obj("stored_value");
        if (storedValue != null) {
            JsonObject line = reloadLine(u, Call.str(storedValue, "wallet_uuid", "uuid"));
            line.addProperty("amount", Call.integer(storedValue, "amount"));
            o.items.add(line);
        }
        int goods = o.subtotal - o.discount;
        if (reloads > 0) {
            int paid = 0;
            if (payments != null) for (JsonElement e : payments) {
                Integer a = Call.integer(e.getAsJsonObject(), "amount");
                paid += a == null ? 0 : a;
            }
            Integer total = c.i("total");
            int amount = (paid > 0 ? paid : total == null ? 0 : total) - goods;
            for (JsonObject line : o.items) if (line.has("reloading_wallet_uuid") && !line.has("amount")) {
                line.addProperty("amount", amount / reloads);
            }
        }
        int reloadTotal = 0;
        JsonObject lc = st.org.getAsJsonObject("load_config");
        for (JsonObject line : o.items) {
            if (!line.has("reloading_wallet_uuid")) continue;
            int amount = Wire.i(line, "amount", 0);
            if (amount < Wire.i(lc, "min_wallet_load_value", 0) || amount > Wire.i(lc, "max_wallet_load_value", Integer.MAX_VALUE))
                throw new ApiError(400, 40010, "Load between " + st.money(Wire.i(lc, "min_wallet_load_value", 0)) + " and "
                        + st.money(Wire.i(lc, "max_wallet_load_value", 0)), "amount");
            State.FareMedium target = st.fareMedia.get(Wire.s(line, "reloading_wallet_uuid"));
            if (target != null && target.storedValue + amount > st.maxLoad())
                throw ApiError.conflict(40910, "The card cannot hold more than " + st.money(st.maxLoad()));
            line.addProperty("total", amount);
            reloadTotal += amount;
        }
        if (o.items.isEmpty()) throw ApiError.missing("items");
        o.total = goods + reloadTotal;
        Integer total = c.i("total");
        if (total != null && reloads == 0 && total != o.total)
            throw ApiError.conflict(24005, "The order total is " + st.money(o.total) + ", not " + st.money(total));
        o.kind = reloadTotal > 0 && priced.isEmpty() ? "RELOAD" : "PURCHASE";
        return o;
    }

    private JsonObject reloadLine(State.User u, String target) {
        if (target == null) throw ApiError.missing("wallet_uuid");
        JsonObject line = Wire.obj("uuid", st.uuid(), "reloading_wallet_uuid", target, "qty", 1);
        State.Wallet w = st.wallets.get(target);
        if (w != null && w.userUuid.equals(u.uuid)) {
            line.addProperty("name", "Wallet reload");
            return line;
        }
        State.FareMedium fm = st.fareMedium(u, target);
        if (fm.state == 2) throw ApiError.conflict(40911, "The card " + fm.printedCardNumber + " is blocked");
        line.addProperty("reloading_wallet_uuid", fm.uuid);
        line.addProperty("name", "Stored value for card " + fm.printedCardNumber);
        return line;
    }

    private static String inferType(JsonObject p) {
        if (Call.str(p, "card_uuid") != null) return "STORED_CARD";
        if (Call.str(p, "wallet_uuid") != null) return "STORED_VALUE";
        if (Call.str(p, "braintree_paypal_payment_method_token", "braintree_payment_method_nonce") != null) return "PAYPAL";
        if (p.has("google_3ds_payload")) return "GOOGLE_PAY";
        return null;
    }

    /** Pays the order with the payments given (none when it is free), then issues what it bought. */
    private void complete(State.Order o, List<JsonObject> receipts) {
        State.User u = st.user(o.userUuid);
        o.payments.addAll(receipts);
        for (JsonObject line : o.items) {
            String reload = Wire.s(line, "reloading_wallet_uuid");
            if (reload != null) {
                int amount = Wire.i(line, "amount", 0);
                State.Wallet w = st.wallets.get(reload);
                if (w != null) w.availableAmount += amount;
                else st.credit(st.fareMedia.get(reload), amount, "LOAD", "Stored value added (order " + o.uuid.substring(0, 8) + ")");
                continue;
            }
            JsonObject p = st.product(Wire.s(line, "product_uuid"));
            int qty = Wire.i(line, "qty", 1);
            String fmUuid = Wire.s(line, "faremedia_id");
            JsonArray filters = line.has("applied_filters") ? line.getAsJsonArray("applied_filters") : null;
            for (int k = 0; k < qty; k++) {
                if (fmUuid != null && !p.has("pass")) addFare(st.fareMedia.get(fmUuid), p);
                else st.issuePass(u, p, o, Wire.s(line, "uuid"), filters);
            }
            if (fmUuid != null) st.transaction(st.fareMedia.get(fmUuid), "PURCHASE", qty + " x " + Wire.s(p, "name"), 0, null);
            if (Wire.b(line, "create_subscription")) {
                State.Subscription s = new State.Subscription();
                s.uuid = st.uuid();
                s.userUuid = u.uuid;
                s.productUuid = Wire.s(p, "uuid");
                s.productName = Wire.s(p, "name");
                s.price = Wire.i(p, "sale_price", 0);
                s.orderUuid = o.uuid;
                s.faremediaId = fmUuid;
                s.nextRenewal = Instant.now().plus(Duration.ofDays(Wire.i(p, "fare_days", 30)));
                st.subscriptions.put(s.uuid, s);
            }
        }
        o.status = "COMPLETED";
        o.completed = Instant.now();
        st.notify(u, "ORDER", "Order complete", "Your order of " + st.money(o.total) + " is paid",
                "Order " + o.uuid + ": " + describeItems(o) + ". Total " + st.money(o.total) + ".");
        st.mail(u.email, "Your receipt", receiptText(o));
    }

    private void addFare(State.FareMedium fm, JsonObject p) {
        Instant start = Instant.now();
        for (State.Fare f : fm.fares)
            if (f.productUuid.equals(Wire.s(p, "uuid")) && f.expiration.isAfter(start)) start = f.expiration;
        State.Fare f = new State.Fare();
        f.uuid = st.uuid();
        f.productUuid = Wire.s(p, "uuid");
        f.name = Wire.s(p, "name");
        f.shortDescription = Wire.s(p, "short_description");
        f.start = start;
        f.expiration = start.plus(Duration.ofDays(Wire.i(p, "fare_days", 30)));
        fm.fares.add(f);
    }

    private String describeItems(State.Order o) {
        List<String> parts = new ArrayList<>();
        for (JsonObject l : o.items) parts.add(Wire.i(l, "qty", 1) + " x " + Wire.s(l, "name"));
        return String.join(", ", parts);
    }

    private String receiptText(State.Order o) {
        StringBuilder sb = new StringBuilder(Wire.s(st.organization, "name") + " receipt\nOrder " + o.uuid + "\nDate "
                + Wire.time(o.completed) + "\n");
        for (JsonObject l : o.items) sb.append(Wire.i(l, "qty", 1)).append(" x ").append(Wire.s(l, "name")).append("  ")
                .append(st.money(Wire.i(l, "total", 0))).append('\n');
        if (o.discount > 0) sb.append("Discount (").append(o.offerCode).append(")  -").append(st.money(o.discount)).append('\n');
        sb.append("Total  ").append(st.money(o.total)).append('\n');
        for (JsonObject p : o.payments) sb.append("Paid ").append(st.money(Wire.i(p, "amount", 0))).append(" by ")
                .append(Wire.s(p, "payment_type")).append(p.has("last_four") ? " ending in " + Wire.s(p, "last_four") : "").append('\n');
        return sb.toString();
    }

    JsonObject orderJson(State.Order o) {
        return Wire.obj("uuid", o.uuid, "order_uuid", o.uuid, "status", o.status, "order_type", o.kind, "payment_type", o.paymentType,
                "time_created", o.created, "time_purchased", o.completed != null ? o.completed : o.created,
                "subtotal", o.subtotal, "discount", o.discount, "total", o.total,
                "currency_code", Wire.s(st.organization, "currency_code"), "offer_code", o.offerCode,
                "offer_serve_uuid", o.offerServeUuid, "trace_number", o.traceNumber, "delivery_method", o.deliveryMethod,
                "items", Wire.arr(o.items), "payments", Wire.arr(o.payments), "pass_uuids", Wire.arr(o.passUuids),
                "organization", Wire.obj("uuid", st.orgUuid, "name", Wire.s(st.organization, "name")));
    }

    private JsonObject orderData(State.Order o, Call c) {
        JsonObject d = Wire.obj("order_uuid", o.uuid, "order", orderJson(o));
        if ("COMPLETED".equals(o.status)) {
            JsonArray ps = new JsonArray();
            for (String pu : o.passUuids) ps.add(Passes.passJson(st, st.passes.get(pu), c));
            d.add("passes", ps);
        }
        if ("IDEAL".equals(o.paymentType) && !"COMPLETED".equals(o.status))
            d.add("ideal", Wire.obj("issuers", issuers()));
        return d;
    }

    /** Answered as the app's order screens read errors: in the envelope of a 200 reply (see enveloped). */
    Object createOrder(Call c) {
        return enveloped(() -> createOrderNow(c));
    }

    private Object createOrderNow(Call c) {
        State.Order o = build(c, null);
        boolean process = !Boolean.FALSE.equals(c.bool("process"));
        if (process && (o.total == 0 || (o.paymentType != null && DIRECT.contains(o.paymentType))))
            complete(o, st.charge(c.user, c.arr("payments"), o.paymentType, o.total, o.traceNumber));
        else o.status = "PENDING_PAYMENT";
        st.orders.put(o.uuid, o);
        return orderData(o, c);
    }

    /** The older purchase call: create and pay at once; the reply carries data.order. */
    /** Answered as the app's order screens read errors: in the envelope of a 200 reply (see enveloped). */
    Object legacyOrder(Call c) {
        return enveloped(() -> legacyOrderNow(c));
    }

    private Object legacyOrderNow(Call c) {
        State.Order o = build(c, null);
        boolean process = !Boolean.FALSE.equals(c.bool("process"));
        JsonArray payments = c.arr("payments");
        if (o.total == 0 || process || payments != null && payments.size() > 0)
            complete(o, st.charge(c.user, payments, o.paymentType, o.total, o.traceNumber));
        else o.status = "PENDING_PAYMENT";
        st.orders.put(o.uuid, o);
        return orderData(o, c);
    }

    private State.Order order(Call c, String uuid) {
        State.Order o = st.orders.get(uuid);
        if (o == null || !o.userUuid.equals(c.user.uuid)) throw ApiError.notFound("Order " + uuid);
        return o;
    }

    /** Answered as the app's order screens read errors: in the envelope of a 200 reply (see enveloped). */
    Object pay(Call c) {
        return enveloped(() -> payNow(c));
    }

    private Object payNow(Call c) {
        State.Order o = order(c, c.param("order_uuid"));
        if ("COMPLETED".equals(o.status)) return orderData(o, c);
        String type = c.s("payment_type");
        if (type != null) o.paymentType = type;
        if (o.paymentType == null && c.arr("payments") != null && c.arr("payments").size() > 0)
            o.paymentType = inferType(c.arr("payments").get(0).getAsJsonObject());
        Integer total = c.i("total");
        if (total != null && total != o.total) throw ApiError.conflict(24005, "The order total is " + st.money(o.total));
        if (o.total == 0 || (o.paymentType != null && DIRECT.contains(o.paymentType))) {
            complete(o, st.charge(c.user, c.arr("payments"), o.paymentType, o.total, o.traceNumber));
            return orderData(o, c);
        }
        if (o.paymentType == null || !REDIRECT.contains(o.paymentType)) throw ApiError.bad("Unknown payment_type " + o.paymentType);
        o.pspToken = st.randomHex(12);
        JsonObject payment = Wire.obj("order_uuid", o.uuid, "amount", String.valueOf(o.total),
                "currency", Wire.s(st.organization, "currency_code"));
        if ("INCOMM".equals(o.paymentType)) {
            if (o.incommAccountNumber == null) o.incommAccountNumber = State.luhn("7" + st.digits(14));
            o.status = "PENDING_CASH";
            Wire.put(payment, "url", "");
            Wire.put(payment, "account_number", o.incommAccountNumber);
            Wire.put(payment, "icon_url", Wire.s(st.organization, "icon_url"));
            Wire.put(payment, "org_name", Wire.s(st.organization, "name"));
        } else {
            if ("IDEAL".equals(o.paymentType)) {
                JsonObject ideal = c.obj("ideal");
                JsonArray pays = c.arr("payments");
                if (ideal == null && pays != null && pays.size() > 0 && pays.get(0).getAsJsonObject().get("ideal") instanceof JsonObject)
                    ideal = pays.get(0).getAsJsonObject().getAsJsonObject("ideal");
                String issuer = Call.str(ideal, "code", "issuer_code", "issuer", "issuer_id", "id");
                boolean known = false;
                for (JsonElement e : st.org.getAsJsonArray("ideal_issuers"))
                    known |= Wire.s(e.getAsJsonObject(), "code").equals(issuer);
                if (!known) throw new ApiError(400, 40011, "Choose your bank", "ideal.code");
                Wire.put(payment, "issuer", issuer);
            }
            o.status = "PENDING_PAYMENT";
            Wire.put(payment, "url", c.base + "/psp/" + o.uuid);
            Wire.put(payment, "t", o.pspToken);
        }
        JsonObject d = orderData(o, c);
        d.add("payment", payment);
        return d;
    }

    /** The banks of iDEAL, each with its code also under "id" (the app's Issuer reads id and name). */
    JsonArray issuers() {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.org.getAsJsonArray("ideal_issuers")) {
            JsonObject issuer = e.getAsJsonObject().deepCopy();
            issuer.addProperty("id", Wire.s(issuer, "code"));
            out.add(issuer);
        }
        return out;
    }

    /** The payment page a web payment (iDEAL, DotPay, PayNearMe) opens: GET shows it, POST pays. */
    Object psp(Call c) {
        State.Order o = st.orders.get(c.param("order_uuid"));
        String t = c.q("t") != null ? c.q("t") : c.s("t", "token");
        if (o == null || o.pspToken == null || !o.pspToken.equals(t))
            return new TransitServer.Reply(404, "text/html; charset=utf-8", "<html><body>Unknown payment</body></html>");
        if ("COMPLETED".equals(o.status)) return TransitServer.Reply.html("Already paid", "Order " + o.uuid + " is paid.");
        if (c.method.equals("GET"))
            return new TransitServer.Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>Pay "
                    + st.money(o.total) + "</h1><p>" + o.paymentType + " payment to " + Wire.s(st.organization, "name")
                    + "</p><form method=\"post\" action=\"/psp/" + o.uuid + "\"><input type=\"hidden\" name=\"t\" value=\""
                    + t + "\"><button type=\"submit\">Pay</button></form></body></html>");
        List<JsonObject> receipt = new ArrayList<>();
        receipt.add(Wire.obj("uuid", st.uuid(), "amount", o.total, "status", "CAPTURED", "time", Instant.now(),
                "payment_type", o.paymentType, "issuer", c.s("issuer")));
        complete(o, receipt);
        return TransitServer.Reply.html("Payment complete", "Thank you. Order " + o.uuid + " is paid: " + st.money(o.total) + ".");
    }

    Object history(Call c) {
        int perPage = Math.max(1, c.qInt("per_page", 10));
        int page = Math.max(1, c.qInt("page", 1));
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : st.orders.values())
            if (o.userUuid.equals(c.user.uuid) && !"PENDING_PAYMENT".equals(o.status)) mine.add(o);
        Comparator<State.Order> cmp = "total".equals(c.q("sort_by")) ? Comparator.comparingInt(o -> o.total)
                : Comparator.comparing(o -> o.completed != null ? o.completed : o.created);
        mine.sort("ASC".equalsIgnoreCase(c.q("order")) ? cmp : cmp.reversed());
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * perPage; k < Math.min(mine.size(), page * perPage); k++) list.add(orderJson(mine.get(k)));
        int pages = (mine.size() + perPage - 1) / perPage;
        String next = page < pages ? c.base + c.path + "?per_page=" + perPage + "&page=" + (page + 1) + "&sort_by="
                + State.nz(c.q("sort_by")) + "&order=" + State.nz(c.q("order")) : null;
        return Wire.obj("total_count", mine.size(), "orders", list, "pagination",
                Wire.obj("page", page, "per_page", perPage, "total_pages", pages, "next", next));
    }

    Object receipt(Call c) {
        State.Order o = order(c, c.param("order_uuid"));
        if (!"COMPLETED".equals(o.status)) throw ApiError.conflict(40930, "The order is not paid yet");
        String to = c.s("email") != null ? c.s("email") : c.user.email;
        st.mail(to, "Your receipt", receiptText(o));
        return Wire.obj("order_uuid", o.uuid, "email", to, "sent", true);
    }

    // ---------------------------------------------------------------- codes

    private Object freeOrder(Call c, JsonObject product, int qty, String type, String code) {
        State.Order o = new State.Order();
        o.uuid = st.uuid();
        o.userUuid = c.user.uuid;
        o.paymentType = type;
        o.offerCode = code;
        o.kind = type;
        o.saveToDevice = Boolean.TRUE.equals(c.bool("save_to_device"));
        o.installationId = c.installationId();
        o.items.add(Wire.obj("uuid", st.uuid(), "product_uuid", Wire.s(product, "uuid"), "name", Wire.s(product, "name"),
                "qty", qty, "price", 0, "total", 0));
        st.orders.put(o.uuid, o);
        complete(o, new ArrayList<>());
        JsonObject d = orderData(o, c);
        d.addProperty("message", qty + " x " + Wire.s(product, "name") + " added to your tickets");
        return d;
    }

    Object offerCode(Call c) {
        String code = c.need("offer_code", "voucher_code", "code");
        JsonObject v = null;
        for (JsonElement e : st.offerData.getAsJsonArray("voucher_codes"))
            if (Wire.s(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) v = e.getAsJsonObject();
        if (v == null) {
            if (promo(code) != null) throw ApiError.conflict(40922, "Enter this promo code at checkout");
            throw new ApiError(404, 40411, "The code " + code + " is not valid", "offer_code");
        }
        String key = c.user.uuid + ":" + Wire.s(v, "code");
        if (st.redeemed.contains(key)) throw ApiError.conflict(40931, "You have already used this code");
        int used = st.voucherRedemptions.getOrDefault(Wire.s(v, "code"), 0);
        if (used >= Wire.i(v, "max_redemptions", 1)) throw ApiError.conflict(40932, "This code has been used up");
        st.voucherRedemptions.put(Wire.s(v, "code"), used + 1);
        st.redeemed.add(key);
        return freeOrder(c, st.product(Wire.s(v, "product_uuid")), Wire.i(v, "qty", 1), "VOUCHER", Wire.s(v, "code"));
    }

    Object tvmVoucher(Call c) {
        String code = c.need("voucher_code", "code", "voucher_number", "tvm_voucher_code", "voucher");
        JsonObject v = null;
        for (JsonElement e : st.offerData.getAsJsonArray("tvm_vouchers"))
            if (Wire.s(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) v = e.getAsJsonObject();
        if (v == null) throw new ApiError(404, 40412, "The voucher " + code + " is not valid", "voucher_code");
        if (!st.redeemed.add("tvm:" + Wire.s(v, "code"))) throw ApiError.conflict(40933, "This voucher was already redeemed");
        return freeOrder(c, st.product(Wire.s(v, "product_uuid")), Wire.i(v, "qty", 1), "TVM_VOUCHER", Wire.s(v, "code"));
    }

    // ---------------------------------------------------------------- subscriptions

    private JsonObject subscriptionJson(State.Subscription s) {
        return Wire.obj("uuid", s.uuid, "product_uuid", s.productUuid, "product_name", s.productName,
                "faremedia_id", s.faremediaId, "status", s.status, "auto_renew", "ACTIVE".equals(s.status), "price", s.price,
                "next_renewal_date", "ACTIVE".equals(s.status) ? s.nextRenewal : null, "time_created", s.created,
                "order_uuid", s.orderUuid);
    }

    Object subscriptions(Call c) {
        String fmId = c.q("faremedia_id");
        String fmUuid = fmId == null ? null : st.fareMedium(c.user, fmId).uuid;
        JsonArray list = new JsonArray();
        for (State.Subscription s : st.subscriptions.values())
            if (s.userUuid.equals(c.user.uuid) && (fmUuid == null || fmUuid.equals(s.faremediaId))) list.add(subscriptionJson(s));
        return Wire.obj("subscriptions", list);
    }

    Object updateSubscription(Call c) {
        State.Subscription s = st.subscriptions.get(c.param("subscription_uuid"));
        if (s == null || !s.userUuid.equals(c.user.uuid)) throw ApiError.notFound("Subscription " + c.param("subscription_uuid"));
        String status = c.s("status", "action");
        Boolean active = c.bool("is_active", "auto_renew", "active");
        boolean cancel = Boolean.FALSE.equals(active) || Boolean.TRUE.equals(c.bool("cancel"))
                || status != null && (status.toUpperCase().startsWith("CANCEL") || status.equalsIgnoreCase("INACTIVE"));
        boolean resume = Boolean.TRUE.equals(active) || status != null && status.equalsIgnoreCase("ACTIVE");
        if (!cancel && !resume) throw ApiError.bad("Send status CANCELLED or ACTIVE");
        s.status = cancel ? "CANCELLED" : "ACTIVE";
        st.notify(st.user(s.userUuid), "ORDER", cancel ? "Subscription cancelled" : "Subscription renewed",
                s.productName, s.productName + (cancel ? " will not renew." : " renews on " + Wire.time(s.nextRenewal) + "."));
        return Wire.obj("subscription", subscriptionJson(s));
    }
}
