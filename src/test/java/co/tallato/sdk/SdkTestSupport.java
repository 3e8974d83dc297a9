/*
 * Helpers the SDK tests share. startSdk points the SDK at a running TransitServer through a system
 * property. signIn creates a user on that server and logs the SDK in with the server's token, and
 * addCard and buy post JSON straight to the server's API with that token. Calls go in that order:
 * startSdk first, so the SDK's URLs resolve to the server's port, then signIn, whose returned
 * token addCard and buy need. awaitOnMainLooper runs Robolectric's main looper on the test thread,
 * so that callbacks posted there are delivered while the test waits.
 */
package co.tallato.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import standin.server.transit.TransitServer;

public final class SdkTestSupport {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private SdkTestSupport() {
    }

    /**
     * Points the host setting at the server and starts the SDK the way the app does.
     */
    public static void startSdk(Context context, TransitServer server) {
        System.setProperty(TallatoSDK.HOST_PROPERTY, "http://127.0.0.1:" + server.port());
        // The callback URL is appended to the fixed account URL, which TallatoSDKTest shows ends
        // in a slash, so it becomes the server's root followed by oauth/client/callback.
        TallatoSDK.setupEnvironment("Sample Transit", "test-client",
                TallatoSDK.fixUrl("https://overture.transit.example/"),
                TallatoSDK.fixUrl("https://accountapi.transit.example"),
                TallatoSDK.fixUrl("https://accountapi.transit.example") + "oauth/client/callback");
        TallatoSDK.initInBackground(context, "", "https://accountapi.transit.example");
    }

    /**
     * A new user of the server, signed in through the SDK; returns the session's token.
     */
    public static String signIn(TransitServer server, String email) throws InterruptedException {
        // The user gets a fixed password and name; server.signIn then issues a token for that
        // email without going through the SDK.
        server.createUser(email, "Secret123", "Ada", "Lovelace");
        String token = server.signIn(email);
        // Logging out first clears any session left by an earlier test, so doLogin starts from a
        // signed-out state.
        TallatoSDK.logout(null);
        // The reference stays null until doLogin's result arrives, and that null is what the wait
        // below checks; whether the result is true or false is not checked here.
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The subscription is not kept; the wait below idles the main looper until the callback
        // has set a value.
        TallatoSDK.doLogin(token).subscribe(done::set);
        awaitOnMainLooper(() -> done.get() != null);
        return token;
    }

    /**
     * Stores a payment card through the server's API, as the payment screens would; returns its uuid.
     */
    public static String addCard(TransitServer server, String token) throws IOException, JSONException {
        // The server wraps the new card in a data object, and its uuid is read from there.
        JSONObject card = post(server, token, "v2.0/payment_methods", new JSONObject()
                .put("card_number", "4111111111111111").put("expiration_date", "12/39").put("cvv", "123"));
        return card.getJSONObject("data").getString("uuid");
    }

    /**
     * Buys one product with the stored card through the server's API, as the store would.
     */
    public static void buy(TransitServer server, String token, String cardUuid, String productUuid, int price)
            throws IOException, JSONException {
        // One unit at the given price, so the item price, the payment amount and the total all
        // carry the same number; for example, price 250 sends 250 in all three places.
        post(server, token, "v3.0/orders", new JSONObject()
                .put("items", new org.json.JSONArray().put(new JSONObject()
                        .put("product_uuid", productUuid).put("qty", 1).put("price", price)))
                .put("payment_type", "STORED_CARD")
                .put("payments", new org.json.JSONArray().put(new JSONObject()
                        .put("card_uuid", cardUuid).put("amount", price).put("cvv2", "123")))
                .put("total", price));
    }

    private static JSONObject post(TransitServer server, String token, String path, JSONObject body)
            throws IOException, JSONException {
        // The path is appended to server.url() as given, so the callers pass paths without a
        // leading slash.
        Request request = new Request.Builder().url(server.url() + path)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // The body is read before the status check so that a failure's message can include the
        // server's reply; any unsuccessful status becomes an IOException naming the path and the
        // code. The response is closed by try-with-resources.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String reply = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(path + " answered " + response.code() + ": " + reply);
            }
            return new JSONObject(reply);
        }
    }

    /**
     * Runs the main looper until the condition holds (background work posts its results there).
     */
    public static void awaitOnMainLooper(BooleanSupplier condition) throws InterruptedException {
        // The budget is ten seconds of wall-clock time. A condition that already holds returns at
        // once, without idling the looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // A timeout fails the test with an AssertionError instead of letting it hang.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
    }
}
