package standin.server.transit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandinHttp;

/**
 * Stand-in for the transit backend the app talks to: the Overture API (OvertureRestApi,
 * CoroutineOvertureApi, the SDK's pass uses) and the account API (CoroutineAccountApi), both served
 * from one HTTP server on 127.0.0.1, routed by path. State (users, tokens, cards, orders, passes, fare
 * media, messages) is built from the requests; catalogue, card stock, retailers and codes come from the
 * small JSON files next to this class. Replies use the app's envelope {"errors", "server_time", "data"};
 * errors come with a 4xx status and the envelope's error list.
 *
 * <pre>
 *   TransitServer server = TransitServer.start();   // free port
 *   String base = server.url();                      // http://127.0.0.1:PORT/
 *   server.stop();
 * </pre>
 */
public final class TransitServer {
    interface Handler {
        Object handle(Call c);
    }

    private enum Auth { PUBLIC, OPTIONAL, USER }

    private static final class Route {
        final String method;
        final String[] segments;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.segments = split(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A reply outside the envelope: an HTML page, or a JSON root that also carries the data's keys. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        static Reply html(String title, String text) {
            return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        }

        /** Envelope whose root repeats the data's keys, for the two calls the app parses as a bare Data. */
        static Reply envelopeAndRoot(JsonObject data) {
            JsonObject root = Wire.envelope(data, null);
            for (Map.Entry<String, JsonElement> e : data.entrySet()) if (!root.has(e.getKey())) root.add(e.getKey(), e.getValue());
            return new Reply(200, "application/json; charset=utf-8", root.toString());
        }
    }

    private final State st = new State();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final boolean log = Boolean.getBoolean("standin.transit.log");

    private TransitServer(int port) throws IOException {
        table();
        http = StandinHttp.start(port, "transit-standin", 4, this::serve);
    }

    // ------------------------------------------------------------------------------- routing table

    private void table() {
        Accounts acc = new Accounts(st);
        Shop shop = new Shop(st);
        Payments pay = new Payments(st);
        Passes pass = new Passes(st);
        FareMedia fm = new FareMedia(st);
        Messages msg = new Messages(st);
        RemoteConfigs rc = new RemoteConfigs();
        Auth P = Auth.PUBLIC, O = Auth.OPTIONAL, U = Auth.USER;
        // account API (CoroutineAccountApi) and the pages its e-mails link to
        on("POST", "/users/login", P, acc::login);
        on("POST", "/users", P, acc::register);
        on("PUT", "/users", U, acc::update);
        on("GET", "/users/self", U, acc::self);
        on("POST", "/users/resend_account_verification", U, acc::resendVerification);
        on("GET", "/users/verify_email", P, acc::verifyEmail);
        on("POST", "/users/reset_password_request", P, acc::resetRequest);
        on("POST", "/users/reset_password", P, acc::resetPassword);
        on("PUT", "/users/change_password", U, acc::changePassword);
        on("PUT", "/users/update_phone_pin", U, acc::changePin);
        on("POST", "/users/deactivate", U, acc::deactivate);
        on("POST", "/transfer_wallet_funds", U, pay::transferWalletFunds);
        // security questions, photo, voucher code
        on("GET", "/security_questions", P, acc::securityQuestions);
        on("GET", "/users/security_questions", U, acc::userSecurityQuestions);
        on("PUT", "/users/security_questions", U, acc::updateSecurityQuestions);
        on("GET", "/user_photos", U, acc::photo);
        on("POST", "/user_photos", U, acc::setPhoto);
        on("POST", "/offer_code", U, shop::offerCode);
        // the organization's server-driven forms (sign-up, profile, passwords, voucher, support)
        on("GET", "/forms/{name}", O, acc::form);
        // store, orders, receipts, vouchers, subscriptions
        on("POST", "/v3.0/product/search", O, shop::search);
        on("POST", "/v2.0/carts", U, shop::applyPromo);
        on("POST", "/v3.0/orders", U, shop::createOrder);
        on("PUT", "/v3.0/orders/{order_uuid}", U, shop::pay);
        on("POST", "/orders", U, shop::legacyOrder);
        on("GET", "/v4.0/orders", U, shop::history);
        on("POST", "/v4.0/orders/{order_uuid}/receipt_emails", U, shop::receipt);
        on("PUT", "/v3.0/voucher_orders", U, shop::tvmVoucher);
        on("GET", "/subscriptions", U, shop::subscriptions);
        on("PUT", "/subscriptions/{subscription_uuid}", U, shop::updateSubscription);
        on("GET", "/psp/{order_uuid}", P, shop::psp);
        on("POST", "/psp/{order_uuid}", P, shop::psp);
        // payment methods, wallets, retailers
        on("GET", "/accepted_payment_methods", O, pay::accepted);
        on("GET", "/accepted_card_types", O, pay::cardTypes);
        on("GET", "/payment_methods", U, pay::list);
        on("GET", "/v2.0/payment_methods", U, pay::list);
        on("POST", "/v2.0/payment_methods", U, pay::addCard);
        on("DELETE", "/v2.0/payment_methods/{uuid}", U, pay::delete);
        on("GET", "/paypal_client_token", U, pay::paypalToken);
        on("POST", "/paypal_accounts", U, pay::addPaypal);
        on("DELETE", "/paypal_accounts/{token}", U, pay::deletePaypal);
        on("POST", "/wallet", U, pay::createWallet);
        on("GET", "/wallet/merchant/load_config", O, pay::loadConfig);
        on("GET", "/wallet_autoload", U, pay::getWalletAutoload);
        on("POST", "/wallet_autoload", U, pay::saveWalletAutoload);
        on("PUT", "/wallet_autoload", U, pay::saveWalletAutoload);
        on("DELETE", "/wallet_autoload", U, pay::deleteWalletAutoload);
        on("GET", "/v4.0/incomm_stores", O, pay::retailers);
        on("GET", "/v4.0/incomm_barcode/{orderUuid}", U, pay::incommBarcode);
        // passes (the SDK's pass uses included)
        on("GET", "/v4.0/passes", U, pass::list);
        on("POST", "/passes/multi/uses", U, pass::useMany);
        on("POST", "/passes/{uuid}/uses", U, pass::useOne);
        on("POST", "/pass_uses", U, pass::batchUses);
        on("PUT", "/passes/{passUuid}/locations/{destination}", U, pass::move);
        on("POST", "/v3.0/passes/{pass_uuid}/sendPass", U, pass::send);
        on("GET", "/private_keys", U, pass::privateKeys);
        // fare media
        on("GET", "/faremedia", U, fm::list);
        on("GET", "/faremedia/virtualcards", U, fm::virtualCards);
        on("GET", "/faremedia/farecategories", O, fm::categories);
        on("PUT", "/faremedia/update_state", U, fm::updateState);
        on("PUT", "/faremedia/balance_transfer", U, fm::balanceTransfer);
        on("POST", "/faremedia/category_faremedia", U, fm::createVirtual);
        on("POST", "/faremedia/add_faremedia_card", U, fm::link);
        on("DELETE", "/faremedia/delete_physical_card/{fareMediumId}", U, fm::removePhysical);
        on("GET", "/faremedia/{fm_uuid}/fares", U, fm::contents);
        on("POST", "/faremedia/{fareMediumId}/transfer", U, fm::transferToDevice);
        on("GET", "/faremedia/{fareMediumId}/fare_cappingpots", U, fm::cappingPots);
        on("GET", "/orders/transactions", U, fm::transactions);
        on("GET", "/orders/autoloads", U, fm::getAutoload);
        on("POST", "/orders/autoloads", U, fm::saveAutoload);
        on("PUT", "/orders/autoloads", U, fm::saveAutoload);
        on("DELETE", "/orders/autoloads", U, fm::deleteAutoload);
        on("GET", "/v4.0/customer/farecappings", U, fm::customerCappings);
        on("GET", "/institution_accounts", O, fm::institutions);
        on("PUT", "/institution_accounts/{institution_account_id}/validate", U, fm::validateUPass);
        // notifications, support, push tokens
        on("GET", "/notifications", U, msg::notifications);
        on("GET", "/notification_settings", U, msg::settings);
        on("PUT", "/notification_permissions", U, msg::updateSettings);
        on("POST", "/v4.0/customer_support_emails", O, msg::supportEmail);
        on("POST", "/v4.0/device_tokens", U, msg::deviceToken);
        // the app client's remote configuration
        on("GET", "/remote_configs", P, rc::list);
    }

    private void on(String method, String path, Auth auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    // ------------------------------------------------------------------------------- public API

    /** Starts the server on a free port of 127.0.0.1. */
    public static TransitServer start() {
        try {
            return new TransitServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("transit stand-in cannot start", e);
        }
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return StandinHttp.url(http);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        StandinHttp.stop(http);
    }

    /** Creates a signed-up user with a verified e-mail; returns the user's uuid. */
    public String createUser(String email, String password, String firstName, String lastName) {
        synchronized (st) {
            State.User u = st.createUser(email, password, firstName, lastName);
            u.emailVerified = true;
            return u.uuid;
        }
    }

    /** Signs the user in as /users/login would and returns the oauth token. */
    public String signIn(String email) {
        synchronized (st) {
            State.User u = st.userByEmail(email);
            if (u == null) throw new IllegalArgumentException("no user " + email);
            return st.issueToken(u);
        }
    }

    /** The e-mails the server sent to this address, oldest first, each "subject\n\nbody". */
    public List<String> mailTo(String email) {
        synchronized (st) {
            List<String> out = new ArrayList<>();
            for (State.Mail m : st.mail) if (m.to.equalsIgnoreCase(email)) out.add(m.subject + "\n\n" + m.body);
            return out;
        }
    }

    /** The push tokens registered (POST /v4.0/device_tokens) for this user. */
    public Set<String> deviceTokens(String email) {
        synchronized (st) {
            State.User u = st.userByEmail(email);
            if (u == null) throw new IllegalArgumentException("no user " + email);
            return new HashSet<>(u.deviceTokens);
        }
    }

    // ------------------------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        int status;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        try {
            Object result;
            Call call;
            synchronized (st) {
                call = call(ex, method, path);
                result = call.handler.handle(call);
            }
            if (result instanceof Reply) {
                Reply r = (Reply) result;
                status = r.status;
                type = r.type;
                out = r.body;
            } else {
                status = 200;
                out = Wire.envelope(Wire.tree(result), null).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.http;
            out = Wire.error(e).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = Wire.error(new ApiError(500, 50000, "Server error: " + e, null)).toString().getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        if (log) System.out.println("[transit] " + method + " " + ex.getRequestURI() + " -> " + status);
        StandinHttp.send(ex, status, type, out);
    }

    private Call call(HttpExchange ex, String method, String rawPath) throws IOException {
        String[] segs = split(rawPath);
        Route found = null;
        Map<String, String> params = new HashMap<>();
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> p = match(r.segments, segs);
            if (p == null) continue;
            pathKnown = true;
            if (r.method.equals(method)) {
                found = r;
                params = p;
                break;
            }
        }
        if (found == null) {
            if (pathKnown) throw new ApiError(405, 40500, method + " is not allowed on " + rawPath, null);
            throw new ApiError(404, 40400, "No endpoint " + method + " " + rawPath, null);
        }
        Call c = new Call(method, "/" + String.join("/", segs), params,
                StandinHttp.query(ex.getRequestURI().getRawQuery()), body(ex), ex.getRequestHeaders(), StandinHttp.base(ex));
        authenticate(c, found.auth);
        c.handler = found.handler;
        return c;
    }

    /**
     * The oauth token comes as query oauth_token or in the Authorization header ("Bearer t",
     * "OAuth t", "OAuth oauth_token=t"); "Client client_id=..." is the app's own id, not a user.
     */
    private void authenticate(Call c, Auth auth) {
        String token = c.q("oauth_token");
        String h = c.header("Authorization");
        if (token == null && h != null && !h.trim().isEmpty() && !h.trim().startsWith("Client")) {
            String v = h.trim();
            int sp = v.lastIndexOf(' ');
            v = sp >= 0 ? v.substring(sp + 1) : v;
            if (v.startsWith("oauth_token=")) v = v.substring("oauth_token=".length());
            token = v.replace("\"", "");
        }
        if (token == null) token = c.header("oauth_token");
        if (token == null) {
            if (auth == Auth.USER) throw new ApiError(401, 401, "Sign in to continue", "oauth_token missing");
            return;
        }
        String uuid = st.tokens.get(token);
        State.User u = uuid == null ? null : st.users.get(uuid);
        if (u == null || !"ACTIVE".equals(u.status)) {
            if (auth == Auth.PUBLIC) return;
            throw new ApiError(401, 50020, "Your session has expired. Please sign in again.", "invalid oauth_token");
        }
        c.user = u;
        c.token = token;
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(decode(s));
        return out.toArray(new String[0]);
    }

    private static Map<String, String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return null;
        Map<String, String> p = new HashMap<>();
        for (int k = 0; k < pattern.length; k++) {
            if (pattern[k].startsWith("{")) p.put(pattern[k].substring(1, pattern[k].length() - 1), segs[k]);
            else if (!pattern[k].equals(segs[k])) return null;
        }
        return p;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw ApiError.bad("The body is not valid JSON");
            }
        }
        if (text.startsWith("[")) throw ApiError.bad("The body must be a JSON object");
        JsonObject form = new JsonObject();
        for (Map.Entry<String, String> e : StandinHttp.query(text).entrySet()) form.addProperty(e.getKey(), e.getValue());
        return form;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
