package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the transit backend (see TransitServer): payment methods (cards checked by Luhn,
 * brand, expiry and CVV length; PayPal accounts from a nonce; stored-value wallets), wallet autoload,
 * load limits, refunds of wallet money, and the InComm retailers (retailers.json) with their barcodes.
 */
final class Payments {
    private final State st;
    private final Set<String> usedNonces = new HashSet<>();

    Payments(State st) {
        this.st = st;
    }

    private List<String> accepted() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : st.org.getAsJsonArray("accepted_payment_methods")) out.add(e.getAsString());
        return out;
    }

    private boolean accepts(String name) {
        for (String a : accepted()) if (a.replace(" ", "").equalsIgnoreCase(name.replace(" ", ""))) return true;
        return false;
    }

    static JsonObject cardJson(State.Card c, boolean accepted) {
        return Wire.obj("uuid", c.uuid, "type_name", c.typeName, "type_id", c.typeId, "last_four", c.lastFour,
                "expiration_date", c.expirationDate, "nickname", c.nickname == null ? "" : c.nickname, "cvv_required", true, "accepted", accepted,
                "expired", State.expired(c.expirationDate), "time_created", c.created);
    }

    static JsonObject walletJson(State.Wallet w) {
        return Wire.obj("uuid", w.uuid, "nick_name", w.nickName, "wallet_nick_name", w.walletNickName,
                "wallet_type", w.walletType, "available_amount", w.availableAmount);
    }

    /** The user's payment methods in the PaymentMethods shape. */
    JsonObject methods(State.User u) {
        JsonArray cards = new JsonArray();
        for (State.Card c : st.cards.values())
            if (!c.deleted && c.userUuid.equals(u.uuid)) cards.add(cardJson(c, accepts(c.typeName)));
        JsonArray pps = new JsonArray();
        for (State.PayPal p : st.paypals.values())
            if (!p.deleted && p.userUuid.equals(u.uuid)) pps.add(Wire.obj("token", p.token, "email", p.email));
        JsonArray wallets = new JsonArray();
        for (State.Wallet w : st.wallets.values()) if (w.userUuid.equals(u.uuid)) wallets.add(walletJson(w));
        JsonObject m = Wire.obj("cards", cards, "stored_wallets", Wire.obj("wallets", wallets));
        if (accepts("PayPal")) m.add("paypal_accounts", Wire.obj("braintree_paypal_payment_methods", pps));
        if (accepts("GooglePay")) m.add("google_wallet", Wire.obj("name", "Google Pay"));
        if (accepts("iDEAL")) m.add("ideal", Wire.obj("name", "iDEAL", "issuers", new Shop(st).issuers()));
        if (accepts("DotPay")) m.add("dotpay", Wire.obj("name", "DotPay"));
        if (accepts("PayNearMe")) m.add("pay_near_me", Wire.obj("name", "PayNearMe"));
        if (accepts("InComm")) m.add("incomm", Wire.obj("name", "Pay with cash"));
        return m;
    }

    Object list(Call c) {
        return methods(c.user);
    }

    Object accepted(Call c) {
        return Wire.obj("organization_uuid", c.q("organization_uuid") != null ? c.q("organization_uuid") : st.orgUuid,
                "accepted_payment_methods", Wire.arr(accepted()));
    }

    Object cardTypes(Call c) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : st.org.getAsJsonArray("card_types")) names.add(Wire.s(e.getAsJsonObject(), "type_name"));
        return Wire.obj("accepted_card_types", Wire.arr(names));
    }

    // ---------------------------------------------------------------- cards

    Object addCard(Call c) {
        JsonObject b = c.obj("card") != null ? c.obj("card") : c.body;
        String number = Call.str(b, "card_number", "number", "pan", "account_number");
        if (number == null) throw ApiError.missing("card_number");
        number = number.replaceAll("[\\s-]", "");
        if (!number.matches("[0-9]{12,19}") || !State.luhn(number.substring(0, number.length() - 1)).equals(number))
            throw new ApiError(400, 40020, "The card number is not valid", "card_number");
        JsonObject type = null;
        for (JsonElement e : st.org.getAsJsonArray("card_types")) {
            JsonObject t = e.getAsJsonObject();
            boolean len = false;
            for (JsonElement l : t.getAsJsonArray("lengths")) len |= l.getAsInt() == number.length();
            for (JsonElement p : t.getAsJsonArray("prefixes")) if (len && number.startsWith(p.getAsString())) type = t;
        }
        if (type == null || !accepts(Wire.s(type, "type_name"))) throw new ApiError(400, 40021, "This card brand is not accepted", "card_number");
        String exp = Call.str(b, "expiration_date", "expiry", "exp_date");
        if (exp == null) {
            String m = Call.str(b, "expiration_month", "exp_month"), y = Call.str(b, "expiration_year", "exp_year");
            if (m == null || y == null) throw ApiError.missing("expiration_date");
            exp = String.format("%02d/%s", Integer.parseInt(m), y.substring(y.length() - 2));
        }
        if (exp.matches("[0-9]{1,2}/[0-9]{4}")) exp = String.format("%02d/%s", Integer.parseInt(exp.split("/")[0]), exp.substring(exp.length() - 2));
        else if (exp.matches("[0-9]/[0-9]{2}")) exp = "0" + exp;
        if (!exp.matches("(0[1-9]|1[0-2])/[0-9]{2}")) throw new ApiError(400, 40022, "The expiry date must be MM/YY", "expiration_date");
        if (State.expired(exp)) throw new ApiError(400, 40023, "The card has expired", "expiration_date");
        String cvv = Call.str(b, "cvv", "cvv2", "security_code", "cvc");
        int cvvLength = Wire.i(type, "cvv_length", 3);
        if (cvv == null || !cvv.matches("[0-9]{" + cvvLength + "}"))
            throw new ApiError(400, 40024, "The security code must have " + cvvLength + " digits", "cvv");
        for (State.Card other : st.cards.values())
            if (!other.deleted && other.userUuid.equals(c.user.uuid) && other.number.equals(number))
                throw ApiError.conflict(40940, "This card is already saved");
        State.Card card = new State.Card();
        card.uuid = st.uuid();
        card.userUuid = c.user.uuid;
        card.number = number;
        card.lastFour = number.substring(number.length() - 4);
        card.typeId = Wire.i(type, "type_id", 0);
        card.typeName = Wire.s(type, "type_name");
        card.cvvLength = cvvLength;
        card.expirationDate = exp;
        card.nickname = Call.str(b, "nickname", "nick_name", "name");
        st.cards.put(card.uuid, card);
        JsonObject data = methods(c.user);
        data.add("card", cardJson(card, true));
        data.addProperty("uuid", card.uuid);
        return TransitServer.Reply.envelopeAndRoot(data);
    }

    private boolean inAutoload(String cardUuid) {
        List<State.Autoload> all = new ArrayList<>(st.walletAutoloads.values());
        for (State.FareMedium fm : st.fareMedia.values()) if (fm.autoload != null) all.add(fm.autoload);
        for (State.Autoload a : all)
            for (JsonElement p : a.payments) if (cardUuid.equals(Call.str(p.getAsJsonObject(), "card_uuid"))) return true;
        return false;
    }

    Object delete(Call c) {
        String uuid = c.param("uuid");
        State.Wallet w = st.wallets.get(uuid);
        if (w != null && w.userUuid.equals(c.user.uuid)) {
            if (w.availableAmount > 0) throw ApiError.conflict(40943, "Spend or refund the wallet's money before removing it");
            st.wallets.remove(uuid);
            st.walletAutoloads.remove(uuid);
            return methods(c.user);
        }
        State.Card card = st.card(c.user, uuid);
        if (inAutoload(card.uuid)) throw ApiError.conflict(40941, "This card pays for an autoload; change the autoload first");
        card.deleted = true;
        return methods(c.user);
    }

    // ---------------------------------------------------------------- PayPal

    /**
     * A client token in the form Braintree's SDK reads: base64 of JSON with the authorization
     * fingerprint and the URL of the merchant's configuration. That configuration is Braintree's
     * to serve, and nothing here serves it: the SDK's request for it fails and it tells the app.
     */
    Object paypalToken(Call c) {
        c.user.braintreeToken = "bt_" + st.randomHex(16);
        String json = Wire.obj("version", 2, "authorizationFingerprint", c.user.braintreeToken,
                "configUrl", c.base + "/braintree/client_api/v1/configuration").toString();
        return Wire.obj("braintree_client_token",
                java.util.Base64.getEncoder().encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    Object addPaypal(Call c) {
        String nonce = c.need("payment_method_nonce", "braintree_payment_method_nonce", "nonce", "paypal_nonce");
        if (c.user.braintreeToken == null) throw ApiError.conflict(40947, "Get a PayPal client token first");
        if (!usedNonces.add(nonce)) throw new ApiError(400, 40025, "This PayPal authorisation was used already", "nonce");
        State.PayPal p = new State.PayPal();
        p.token = "pp_" + st.randomHex(10);
        p.userUuid = c.user.uuid;
        p.email = c.s("email") != null ? c.s("email") : c.user.email;
        st.paypals.put(p.token, p);
        JsonObject data = methods(c.user);
        data.add("paypal_account", Wire.obj("token", p.token, "email", p.email));
        return data;
    }

    Object deletePaypal(Call c) {
        State.PayPal p = st.paypals.get(c.param("token"));
        if (p == null || p.deleted || !p.userUuid.equals(c.user.uuid)) throw ApiError.notFound("PayPal account");
        p.deleted = true;
        return TransitServer.Reply.envelopeAndRoot(methods(c.user));
    }

    // ---------------------------------------------------------------- wallets

    Object createWallet(Call c) {
        String type = c.s("wallet_type") != null ? c.s("wallet_type") : "STORED_VALUE";
        for (State.Wallet w : st.wallets.values())
            if (w.userUuid.equals(c.user.uuid) && type.equals(w.walletType)) throw ApiError.conflict(40944, "You already have this wallet");
        State.Wallet w = new State.Wallet();
        w.uuid = st.uuid();
        w.userUuid = c.user.uuid;
        w.walletType = type;
        w.nickName = c.s("nick_name") != null ? c.s("nick_name") : "Wallet";
        w.walletNickName = c.s("wallet_nick_name") != null ? c.s("wallet_nick_name") : w.nickName;
        st.wallets.put(w.uuid, w);
        JsonObject data = methods(c.user);
        data.add("wallet", walletJson(w));
        return data;
    }

    /** The load limits and autoload choices, the threshold's under the names the app's model reads. */
    Object loadConfig(Call c) {
        JsonObject config = st.loadConfig().deepCopy();
        JsonObject tc = config.getAsJsonObject("autoload_threshold_config");
        JsonObject threshold = Wire.obj("autoload_threshold_values", tc.get("auto_load_threshold_values"),
                "min_autoload_threshold_value", tc.get("min_auto_load_threshold_value"),
                "max_autoload_threshold_value", tc.get("max_auto_load_threshold_value"));
        config.add("autoload_threshold_config", threshold);
        return config;
    }

    Object transferWalletFunds(Call c) {
        State.Wallet w = st.wallet(c.user, c.need("wallet_uuid", "uuid"));
        State.Card card = st.card(c.user, c.need("card_uuid"));
        int amount = w.availableAmount;
        if (amount == 0) throw ApiError.conflict(40945, "The wallet is empty");
        w.availableAmount = 0;
        st.mail(c.user.email, "Your refund", st.money(amount) + " will be refunded to the card ending in " + card.lastFour + ".");
        return Wire.obj("refund", Wire.obj("card_uuid", card.uuid, "last_four", card.lastFour, "amount", amount), "wallet", walletJson(w));
    }

    // ---------------------------------------------------------------- autoload (shared with fare media)

    static JsonObject autoloadJson(State.Autoload a, String key) {
        JsonArray pays = new JsonArray();
        for (JsonElement e : a.payments) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("cvv2");
            pays.add(p);
        }
        return Wire.obj("uuid", a.uuid, key, a.target, "autoload_value", a.value, "autoload_threshold_value", a.threshold,
                "is_enable_auto_load", a.enabled, "payments", pays, "time_created", a.created, "time_modified", a.modified);
    }

    /** Checks the values against the configured limits and the payments against the user's cards. */
    static State.Autoload readAutoload(State st, Call c, State.Autoload a, String target) {
        int value = c.i("autoload_value", "value") == null ? -1 : c.i("autoload_value", "value");
        int threshold = c.i("autoload_threshold_value", "threshold_value", "threshold") == null ? -1
                : c.i("autoload_threshold_value", "threshold_value", "threshold");
        JsonObject ac = st.org.getAsJsonObject("autoload_config"), tc = st.org.getAsJsonObject("autoload_threshold_config");
        if (value < Wire.i(ac, "min_wallet_autoload_value", 0) || value > Wire.i(ac, "max_wallet_autoload_value", Integer.MAX_VALUE))
            throw new ApiError(400, 40030, "The autoload amount must be between " + st.money(Wire.i(ac, "min_wallet_autoload_value", 0))
                    + " and " + st.money(Wire.i(ac, "max_wallet_autoload_value", 0)), "autoload_value");
        if (threshold < Wire.i(tc, "min_auto_load_threshold_value", 0) || threshold > Wire.i(tc, "max_auto_load_threshold_value", Integer.MAX_VALUE))
            throw new ApiError(400, 40031, "The threshold must be between " + st.money(Wire.i(tc, "min_auto_load_threshold_value", 0))
                    + " and " + st.money(Wire.i(tc, "max_auto_load_threshold_value", 0)), "autoload_threshold_value");
        JsonArray payments = c.arr("payments");
        if (payments == null || payments.size() == 0) throw ApiError.missing("payments");
        int sum = 0;
        JsonArray kept = new JsonArray();
        for (JsonElement e : payments) {
            JsonObject p = e.getAsJsonObject();
            State.Card card = st.card(c.user, Call.str(p, "card_uuid"));
            if (State.expired(card.expirationDate)) throw ApiError.payment(24002, "The card ending in " + card.lastFour + " has expired");
            String cvv = Call.str(p, "cvv2", "cvv");
            if (cvv == null || !cvv.matches("[0-9]{" + card.cvvLength + "}"))
                throw ApiError.payment(24001, "Enter the security code of the card ending in " + card.lastFour);
            Integer amount = Call.integer(p, "amount");
            int am = amount == null || amount == 0 ? value / payments.size() : amount;
            sum += am;
            kept.add(Wire.obj("card_uuid", card.uuid, "amount", am, "cvv2", cvv, "last_four", card.lastFour, "type_name", card.typeName));
        }
        if (sum != value) throw ApiError.payment(24004, "The card amounts add up to " + st.money(sum) + ", not " + st.money(value));
        if (a == null) {
            a = new State.Autoload();
            a.uuid = st.uuid();
        }
        a.target = target;
        a.value = value;
        a.threshold = threshold;
        a.payments = kept;
        a.traceNumber = c.s("trace_number");
        Boolean enabled = c.bool("is_enable_auto_load", "enabled");
        a.enabled = enabled == null || enabled;
        a.modified = Instant.now();
        return a;
    }

    Object getWalletAutoload(Call c) {
        State.Wallet w = st.wallet(c.user, c.q("wallet_uuid"));
        State.Autoload a = st.walletAutoloads.get(w.uuid);
        return a == null ? Wire.obj("wallet_uuid", w.uuid) : Wire.obj("autoload", autoloadJson(a, "wallet_uuid"));
    }

    Object saveWalletAutoload(Call c) {
        State.Wallet w = st.wallet(c.user, c.need("wallet_uuid"));
        State.Autoload a = st.walletAutoloads.get(w.uuid);
        if (c.method.equals("POST") && a != null) throw ApiError.conflict(40942, "Autoload is already set; update it instead");
        if (c.method.equals("PUT") && a == null) throw ApiError.notFound("Autoload for wallet " + w.uuid);
        a = readAutoload(st, c, a, w.uuid);
        st.walletAutoloads.put(w.uuid, a);
        if (a.enabled && w.availableAmount < a.threshold) {
            st.charge(c.user, a.payments, "STORED_CARD", a.value, a.traceNumber);
            w.availableAmount += a.value;
            st.notify(c.user, "AUTOLOAD", "Wallet topped up", "Autoload added " + st.money(a.value),
                    "Your wallet was below " + st.money(a.threshold) + " and autoload added " + st.money(a.value) + ".");
        }
        return Wire.obj("autoload", autoloadJson(a, "wallet_uuid"), "wallet", walletJson(w));
    }

    Object deleteWalletAutoload(Call c) {
        State.Wallet w = st.wallet(c.user, c.q("wallet_uuid"));
        if (st.walletAutoloads.remove(w.uuid) == null) throw ApiError.notFound("Autoload for wallet " + w.uuid);
        return Wire.obj("wallet_uuid", w.uuid, "deleted", true);
    }

    // ---------------------------------------------------------------- InComm cash payment

    /** Stores within radius (miles) of the position, or of the stores whose address matches the text. */
    Object retailers(Call c) {
        String orderUuid = c.q("order_uuid");
        JsonObject order = null;
        if (orderUuid != null) {
            State.Order o = st.orders.get(orderUuid);
            if (o == null || c.user == null || !o.userUuid.equals(c.user.uuid)) throw ApiError.notFound("Order " + orderUuid);
            order = Wire.obj("order_uuid", o.uuid, "amount", o.total, "status", o.status);
        }
        double radius = c.qDouble("radius") == null ? 10 : c.qDouble("radius");
        Double lat = c.qDouble("lat"), lon = c.qDouble("lon");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.retailerData.getAsJsonArray("retailers")) all.add(e.getAsJsonObject());
        if (lat == null || lon == null) {
            String address = c.q("address");
            if (address == null) throw ApiError.missing("address");
            String q = address.toLowerCase();
            double sLat = 0, sLon = 0;
            int n = 0;
            for (JsonObject r : all) {
                JsonObject a = r.getAsJsonObject("address");
                String full = formatted(a).toLowerCase();
                if (full.contains(q) || q.contains(Wire.s(a, "postal_code")) || q.contains(Wire.s(a, "city").toLowerCase())) {
                    sLat += a.get("lat").getAsDouble();
                    sLon += a.get("lon").getAsDouble();
                    n++;
                }
            }
            if (n == 0) return Wire.obj("stores", new JsonArray(), "total_count", 0, "order", order);
            lat = sLat / n;
            lon = sLon / n;
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject r : all) {
            JsonObject a = r.getAsJsonObject("address");
            double d = miles(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble());
            if (d > radius) continue;
            near.add(Wire.obj("uuid", Wire.s(r, "uuid"), "merchant", r.get("merchant"),
                    "address", Wire.obj("formatted_address", formatted(a), "line1", Wire.s(a, "line1"), "city", Wire.s(a, "city"),
                            "state", Wire.s(a, "state"), "postal_code", Wire.s(a, "postal_code"),
                            "latitude", a.get("lat").getAsDouble(), "longitude", a.get("lon").getAsDouble()),
                    "phone", Wire.s(r, "phone"), "hours", Wire.s(r, "hours"),
                    "latitude", a.get("lat").getAsDouble(), "longitude", a.get("lon").getAsDouble(),
                    "distance", Math.round(d * 100) / 100.0));
        }
        near.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return Wire.obj("stores", Wire.arr(near), "total_count", near.size(), "radius", radius, "order", order);
    }

    private static String formatted(JsonObject a) {
        return Wire.s(a, "line1") + ", " + Wire.s(a, "city") + ", " + Wire.s(a, "state") + " " + Wire.s(a, "postal_code");
    }

    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    Object incommBarcode(Call c) {
        State.Order o = st.orders.get(c.param("orderUuid"));
        if (o == null || !o.userUuid.equals(c.user.uuid)) throw ApiError.notFound("Order " + c.param("orderUuid"));
        if (o.incommAccountNumber == null) throw ApiError.conflict(40946, "This order is not paid in cash");
        return Wire.obj("account_number", o.incommAccountNumber, "icon_url", Wire.s(st.organization, "icon_url"),
                "org_name", Wire.s(st.organization, "name"), "amount", o.total, "order_uuid", o.uuid, "status", o.status);
    }
}
