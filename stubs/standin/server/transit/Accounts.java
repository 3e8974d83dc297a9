package standin.server.transit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the transit backend (see TransitServer): accounts. Sign-in (password or a social
 * sign-in token), sign-up, profile, e-mail verification, passwords and their reset, PIN, security
 * questions, account photo and deactivation.
 */
final class Accounts {
    private static final Set<String> PROFILE_KEYS = Set.of("first_name", "last_name", "email", "username", "phone",
            "mobile", "address_line1", "address_line2", "postal_code", "city", "state", "country");
    private final State st;

    Accounts(State st) {
        this.st = st;
    }

    static JsonObject userJson(State.User u) {
        JsonObject o = Wire.obj("uuid", u.uuid, "email", u.email, "username", u.username, "first_name", u.firstName,
                "last_name", u.lastName, "full_name", (State.nz(u.firstName) + " " + State.nz(u.lastName)).trim(),
                "mobile", u.mobile, "phone", u.mobile, "email_verified", u.emailVerified, "status", u.status,
                "has_pin", u.pinHash != null, "time_created", u.created, "addresses", Wire.arr(u.addresses));
        for (Map.Entry<String, String> e : u.profile.entrySet()) if (!o.has(e.getKey())) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private JsonObject profile(State.User u) {
        return Wire.obj("user", userJson(u), "organization_details", Wire.obj("uuid", st.orgUuid,
                "name", Wire.s(st.organization, "name"),
                "requires_email_verification", Wire.b(st.organization, "requires_email_verification")));
    }

    // ---------------------------------------------------------------- sign-in and sign-up

    Object login(Call c) {
        String email = c.s("email", "username", "login");
        String password = c.s("password");
        String social = c.s("id_token", "social_token", "access_token", "token");
        State.User u;
        if (password == null && social != null) {
            // Social sign-in: the provider stand-in has already checked the person; the e-mail names the account.
            String provider = c.s("provider", "social_type", "type", "login_type");
            if (email == null) throw ApiError.missing("email");
            u = st.userByEmail(email);
            if (u == null) {
                String name = c.s("name", "full_name");
                u = st.createUser(email, st.randomHex(8) + "A1", c.s("first_name", "given_name"), c.s("last_name", "family_name"));
                if (u.firstName == null && name != null) {
                    String[] parts = name.split(" ", 2);
                    u.firstName = parts[0];
                    u.lastName = parts.length > 1 ? parts[1] : null;
                }
                u.emailVerified = true;
                u.profile.put("social_provider", provider == null ? "social" : provider);
                welcome(u);
            }
        } else {
            if (email == null) throw ApiError.missing("email");
            if (password == null) throw ApiError.missing("password");
            u = st.userByEmail(email);
            if (u == null || !st.hashEquals(u.passwordHash, st.hash(u.salt, password)))
                throw new ApiError(400, 40100, "The email or password is wrong", "credentials");
        }
        if (!"ACTIVE".equals(u.status)) throw new ApiError(403, 40300, "This account has been closed", "status");
        String token = st.issueToken(u);
        return Wire.obj("oauth_token", token, "token_type", "bearer", "user_uuid", u.uuid,
                "email_verified", u.emailVerified, "security_questions_answered", u.answers.size(), "user", userJson(u));
    }

    Object register(Call c) {
        String password = c.need("password");
        String confirm = c.s("confirm_password", "password_confirmation");
        if (confirm != null && !confirm.equals(password)) throw new ApiError(400, 40003, "The passwords do not match", "confirm_password");
        State.User u = st.createUser(c.need("email", "username"), password, c.s("first_name"), c.s("last_name"));
        u.mobile = c.s("mobile", "phone");
        String username = c.s("username");
        if (username != null) u.username = username;
        for (Map.Entry<String, JsonElement> e : c.body.entrySet())
            if (!PROFILE_KEYS.contains(e.getKey()) && !e.getKey().contains("password") && e.getValue().isJsonPrimitive())
                u.profile.put(e.getKey(), e.getValue().getAsString());
        JsonArray questions = c.arr("security_questions", "security_question_answers");
        if (questions != null) {
            try {
                setAnswers(u, questions);
            } catch (ApiError refused) {
                // A refused sign-up leaves no account: the same e-mail can sign up again.
                st.users.remove(u.uuid);
                throw refused;
            }
        }
        if (!u.emailVerified) st.sendVerification(u, c.base);
        welcome(u);
        return profile(u);
    }

    private void welcome(State.User u) {
        st.notify(u, "ACCOUNT", "Welcome to " + Wire.s(st.organization, "name"), "Your account is ready",
                "Buy tickets in the store and find them under My Tickets.");
    }

    Object self(Call c) {
        return profile(c.user);
    }

    Object update(Call c) {
        State.User u = c.user;
        String email = c.s("email");
        boolean emailChanged = email != null && !email.equalsIgnoreCase(u.email);
        if (emailChanged) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("A valid email is required");
            if (st.userByEmail(email) != null) throw ApiError.conflict(40901, "An account with this email already exists");
            if (u.username != null && u.username.equalsIgnoreCase(u.email)) u.username = email.toLowerCase();
            u.email = email.toLowerCase();
            if (Wire.b(st.organization, "requires_email_verification")) {
                u.emailVerified = false;
                st.sendVerification(u, c.base);
            }
        }
        if (c.s("first_name") != null) u.firstName = c.s("first_name");
        if (c.s("last_name") != null) u.lastName = c.s("last_name");
        if (c.s("username") != null) u.username = c.s("username");
        if (c.s("mobile", "phone") != null) u.mobile = c.s("mobile", "phone");
        if (c.s("address_line1", "postal_code", "city") != null) {
            JsonObject a = null;
            for (JsonObject x : u.addresses) if (Wire.s(x, "type").contains("Shipping")) a = x;
            if (a == null) {
                a = Wire.obj("type", "Shipping", "uuid", st.uuid());
                u.addresses.add(a);
            }
            for (String k : new String[]{"address_line1", "address_line2", "postal_code", "city", "state", "country"})
                if (c.body.has(k)) a.addProperty(k, c.s(k) == null ? "" : c.s(k));
        }
        for (Map.Entry<String, JsonElement> e : c.body.entrySet())
            if (!PROFILE_KEYS.contains(e.getKey()) && e.getValue().isJsonPrimitive()) u.profile.put(e.getKey(), e.getValue().getAsString());
        st.notify(u, "ACCOUNT", "Profile updated", "Your profile was changed",
                emailChanged ? "Your email address is now " + u.email + "." : "Your profile details were saved.");
        JsonObject out = profile(u);
        out.addProperty("email_changed", emailChanged);
        return out;
    }

    Object resendVerification(Call c) {
        if (c.user.emailVerified) throw ApiError.conflict(40903, "Your email address is already confirmed");
        st.sendVerification(c.user, c.base);
        return Wire.obj("email", c.user.email, "sent", true);
    }

    Object verifyEmail(Call c) {
        String uuid = c.q("code") == null ? null : st.emailCodes.remove(c.q("code"));
        State.User u = uuid == null ? null : st.user(uuid);
        if (u == null) return TransitServer.Reply.html("Link expired", "This confirmation link is no longer valid.");
        u.emailVerified = true;
        return TransitServer.Reply.html("Email confirmed", "Thank you. " + u.email + " is confirmed.");
    }

    // ---------------------------------------------------------------- passwords and PIN

    Object resetRequest(Call c) {
        String email = c.need("email", "username");
        State.User u = st.userByEmail(email);
        if (u == null || !"ACTIVE".equals(u.status)) throw ApiError.notFound("Account " + email);
        String code = st.digits(6);
        st.resetCodes.put(code, u.uuid);
        st.mail(u.email, "Reset your password", "Use the code " + code + " to choose a new password, or post it with the new "
                + "password to " + c.base + "/users/reset_password (fields code, password).");
        return Wire.obj("email", u.email, "message", "We sent a password reset email to " + u.email);
    }

    Object resetPassword(Call c) {
        String uuid = st.resetCodes.get(c.need("code"));
        State.User u = uuid == null ? null : st.user(uuid);
        if (u == null) throw new ApiError(400, 40004, "The reset code is wrong or was used already", "code");
        String password = c.need("password", "new_password");
        st.checkPassword(password);
        st.resetCodes.remove(c.s("code"));
        st.setPassword(u, password);
        st.revokeTokens(u);
        return c.headers.getFirst("Accept") != null && c.headers.getFirst("Accept").contains("html")
                ? TransitServer.Reply.html("Password changed", "You can sign in with your new password.")
                : Wire.obj("email", u.email, "password_changed", true);
    }

    Object changePassword(Call c) {
        State.User u = c.user;
        String current = c.need("old_password", "current_password", "password");
        String next = c.need("new_password", "password_new");
        String confirm = c.s("confirm_password", "new_password_confirmation", "confirm_new_password");
        if (!st.hashEquals(u.passwordHash, st.hash(u.salt, current)))
            throw new ApiError(400, 40100, "The current password is wrong", "old_password");
        if (confirm != null && !confirm.equals(next)) throw new ApiError(400, 40003, "The passwords do not match", "confirm_password");
        if (next.equals(current)) throw new ApiError(400, 40005, "The new password must differ from the current one", "new_password");
        st.checkPassword(next);
        st.setPassword(u, next);
        st.tokens.entrySet().removeIf(e -> e.getValue().equals(u.uuid) && !e.getKey().equals(c.token));
        st.notify(u, "ACCOUNT", "Password changed", "Your password was changed", "Your password was changed. "
                + "If you did not do this, reset your password now.");
        st.mail(u.email, "Your password was changed", "The password of your account was changed at " + Wire.time(Instant.now()) + ".");
        return Wire.obj("user_uuid", u.uuid, "password_changed", true);
    }

    Object changePin(Call c) {
        State.User u = c.user;
        String pin = c.need("new_pin", "pin", "phone_pin", "new_phone_pin");
        String confirm = c.s("confirm_pin", "confirm_new_pin");
        if (!pin.matches("[0-9]{4,6}")) throw new ApiError(400, 40006, "The PIN must have 4 to 6 digits", "pin");
        if (confirm != null && !confirm.equals(pin)) throw new ApiError(400, 40003, "The PINs do not match", "confirm_pin");
        if (u.pinHash != null) {
            String old = c.s("old_pin", "current_pin", "old_phone_pin");
            String password = c.s("password", "current_password");
            boolean ok = old != null ? st.hashEquals(u.pinHash, st.hash(u.salt, "pin:" + old))
                    : password != null && st.hashEquals(u.passwordHash, st.hash(u.salt, password));
            if (!ok) throw new ApiError(400, 40101, "The current PIN is wrong", "old_pin");
        }
        boolean created = u.pinHash == null;
        u.pinHash = st.hash(u.salt, "pin:" + pin);
        st.notify(u, "ACCOUNT", created ? "PIN set" : "PIN changed", "Your phone PIN was saved", "Your phone PIN was saved.");
        return Wire.obj("pin_set", true, "created", created, "time_modified", Instant.now());
    }

    // ---------------------------------------------------------------- deactivation

    Object deactivate(Call c) {
        State.User u = c.user;
        int funds = 0;
        for (State.Wallet w : st.wallets.values()) if (w.userUuid.equals(u.uuid)) funds += w.availableAmount;
        String cardUuid = c.s("card_uuid", "refund_card_uuid", "uuid");
        JsonObject refund = null;
        if (funds > 0) {
            if (cardUuid == null) throw new ApiError(400, 40007, "Choose a card for the refund of " + st.money(funds), "card_uuid");
            State.Card card = st.card(u, cardUuid);
            for (State.Wallet w : st.wallets.values()) if (w.userUuid.equals(u.uuid)) w.availableAmount = 0;
            refund = Wire.obj("card_uuid", card.uuid, "last_four", card.lastFour, "amount", funds);
            st.mail(u.email, "Your refund", st.money(funds) + " will be refunded to the card ending in " + card.lastFour + ".");
        }
        u.status = "DEACTIVATED";
        st.revokeTokens(u);
        for (State.Subscription s : st.subscriptions.values()) if (s.userUuid.equals(u.uuid)) s.status = "CANCELLED";
        st.mail(u.email, "Your account was closed", "Your account " + u.email + " was closed at " + Wire.time(Instant.now()) + ".");
        return Wire.obj("user_uuid", u.uuid, "status", u.status, "refund", refund);
    }

    // ---------------------------------------------------------------- security questions

    private JsonObject question(String uuid) {
        for (JsonElement e : st.org.getAsJsonArray("security_questions"))
            if (Wire.s(e.getAsJsonObject(), "uuid").equals(uuid)) return e.getAsJsonObject();
        return null;
    }

    Object securityQuestions(Call c) {
        return Wire.obj("security_questions", st.org.getAsJsonArray("security_questions"));
    }

    private JsonObject userQuestions(State.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (String q : u.answers.keySet()) {
            JsonObject o = question(q).deepCopy();
            o.addProperty("answered", true);
            list.add(o);
        }
        return Wire.obj("security_questions", Wire.arr(list));
    }

    Object userSecurityQuestions(Call c) {
        return userQuestions(c.user);
    }

    Object updateSecurityQuestions(Call c) {
        JsonArray list = c.arr("security_questions", "questions", "answers", "security_question_answers");
        if (list == null) {
            list = new JsonArray();
            if (c.s("answer") != null) list.add(c.body);
        }
        setAnswers(c.user, list);
        st.notify(c.user, "ACCOUNT", "Security questions saved", "Your security answers were changed",
                "Your security questions and answers were saved.");
        return userQuestions(c.user);
    }

    private void setAnswers(State.User u, JsonArray list) {
        Map<String, String> answers = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            String q = Call.str(a, "uuid", "question_uuid", "security_question_uuid", "id");
            String answer = Call.str(a, "answer");
            if (q == null || question(q) == null) throw ApiError.notFound("Security question " + q);
            if (answer == null) throw ApiError.missing("answer");
            if (answers.containsKey(q)) throw ApiError.bad("Each question can be answered once");
            answers.put(q, st.hash(u.salt, "answer:" + answer.trim().toLowerCase()));
        }
        // The app's rule: at least one question answered.
        if (answers.isEmpty()) throw new ApiError(400, 40008, "Answer at least one security question", "security_questions");
        u.answers = answers;
    }

    // ---------------------------------------------------------------- forms

    /** The app's field types (formly) for the kinds of field the organization's forms list. */
    private static final Map<String, String> FIELD_TYPES = Map.ofEntries(Map.entry("text", "input"),
            Map.entry("name", "input"), Map.entry("email", "email"), Map.entry("password", "password"),
            Map.entry("phone", "phone"), Map.entry("number", "number"), Map.entry("long_text", "textarea"),
            Map.entry("date", "datepicker"), Map.entry("choice", "select"), Map.entry("consent", "checkbox"),
            Map.entry("toggle", "switch"), Map.entry("note", "text"), Map.entry("submit", "button"));

    /**
     * One of the organization's forms (org.json "forms") as the app's form fields: key, field type,
     * label and whether it is required, and a choice's options. Fields marked signed_out_only are
     * left out when a user asks.
     */
    Object form(Call c) {
        JsonObject forms = st.org.getAsJsonObject("forms");
        JsonArray fields = forms == null ? null : forms.getAsJsonArray(c.param("name"));
        if (fields == null) throw ApiError.notFound("Form " + c.param("name"));
        JsonArray out = new JsonArray();
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            if (c.user != null && Wire.b(f, "signed_out_only")) continue;
            String type = FIELD_TYPES.get(Wire.s(f, "field"));
            if (type == null) throw new IllegalStateException("org.json: unknown field kind " + Wire.s(f, "field"));
            JsonObject field = Wire.obj("key", Wire.s(f, "key"), "type", type,
                    "templateOptions", Wire.obj("label", Wire.s(f, "label"), "required", Wire.b(f, "required")));
            JsonArray options = f.getAsJsonArray("options");
            if (options != null) {
                JsonArray all = new JsonArray();
                for (JsonElement o : options) all.add(Wire.obj("id", o.getAsString(), "name", o.getAsString()));
                field.add("data", Wire.obj("allOptions", all));
            }
            out.add(field);
        }
        return out;
    }

    // ---------------------------------------------------------------- photo

    /** The photo is reviewed when it is next read: a readable image at least 100 px on its short side is accepted. */
    Object photo(Call c) {
        State.User u = c.user;
        if (u.photo == null) return Wire.obj("status", "NONE");
        if ("PENDING".equals(Wire.s(u.photo, "status"))) {
            String reason = null;
            try {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(
                        new ByteArrayInputStream(Base64.getMimeDecoder().decode(u.photoData)));
                if (img == null) reason = "The file is not a picture";
                else if (Math.min(img.getWidth(), img.getHeight()) < 100) reason = "The picture is too small";
            } catch (Exception e) {
                reason = "The picture cannot be read";
            }
            u.photo.addProperty("status", reason == null ? "ACCEPTED" : "REJECTED");
            if (reason != null) u.photo.addProperty("rejection_reason", reason);
            u.photo.addProperty("time_reviewed", Wire.time(Instant.now()));
        }
        JsonObject photo = u.photo.deepCopy();
        photo.addProperty("data", u.photoData);
        photo.addProperty("photo", u.photoData);
        return Wire.obj("user_photo", photo, "status", Wire.s(photo, "status"));
    }

    Object setPhoto(Call c) {
        JsonObject nested = c.obj("user_photo");
        String data = nested != null ? Call.str(nested, "data", "photo", "image") : c.s("data", "photo", "image", "base64");
        if (data == null) throw ApiError.missing("data");
        if (data.startsWith("data:")) data = data.substring(data.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw ApiError.bad("data must be base64");
        }
        if (bytes.length == 0 || bytes.length > 2_000_000) throw ApiError.bad("The picture must be between 1 byte and 2 MB");
        c.user.photoData = data;
        c.user.photo = Wire.obj("uuid", st.uuid(), "status", "PENDING", "time_created", Instant.now(), "size", bytes.length);
        JsonObject photo = c.user.photo.deepCopy();
        photo.addProperty("data", data);
        photo.addProperty("photo", data);
        return Wire.obj("user_photo", photo, "status", "PENDING");
    }
}
