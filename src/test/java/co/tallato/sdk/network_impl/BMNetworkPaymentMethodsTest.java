/*
 * Drives BMNetwork's getPaymentMethods and deletePaymentMethod against a TransitServer, with the
 * SDK signed in, and records every callback in order. A successful load is expected as three
 * events: a Data object, then the list of cards, then "completed". A successful delete is expected
 * as "completed" alone, and deleting the same card again as a BMError. The callbacks are awaited
 * by idling the main looper until the expected events are in.
 */
package co.tallato.sdk.network_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.tallato.sdk.BMError;
import co.tallato.sdk.SdkTestSupport;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.payment_methods.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.transit.TransitServer;

/**
 * The legacy payment methods calls the payment screens make through BMNetwork.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BMNetworkPaymentMethodsTest {

    /** Records the callbacks in the order they come. */
    private static final class Recorder implements BaseNetworkRequestCallback {
        /**
         * A copy-on-write list, because the wait conditions read it from the test thread while
         * callbacks append to it.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Override
        public void onNetworkRequestSuccessWithResponse(Object response) {
            events.add(response);
        }

        @Override
        public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses) {
            events.add(responses);
        }

        @Override
        public void onNetworkRequestSuccessWithUnexpectedError() {
            // Callbacks without an argument append a fixed marker string, which the assertions and
            // wait conditions compare against.
            events.add("unexpected");
        }

        @Override
        public void onNetworkRequestSuccessWithDeviceTimeError() {
            events.add("device time");
        }

        @Override
        public void onNetworkRequestSuccessWithError(BMError error) {
            events.add(error);
        }

        @Override
        public void onNetworkRequestSuccessfullyCompleted() {
            events.add("completed");
        }
    }

    @After
    public void clearHost() {
        System.clearProperty(TallatoSDK.HOST_PROPERTY);
    }

    private static String startAndSignIn(Application app, TransitServer server) throws InterruptedException {
        SdkTestSupport.startSdk(app, server);
        return SdkTestSupport.signIn(server, "payer@example.com");
    }

    /**
     * && binds tighter than ||, so the wait ends on "completed" or on one lone event that is not
     * Data, such as an error arriving alone. A lone Data event keeps the wait going until the
     * cards and "completed" follow.
     */
    private static Recorder load(BMNetwork network) throws InterruptedException {
        Recorder recorder = new Recorder();
        network.getPaymentMethods("org-1", recorder);
        SdkTestSupport.awaitOnMainLooper(() -> recorder.events.contains("completed") || recorder.events.size() == 1
                && !(recorder.events.get(0) instanceof Data));
        return recorder;
    }

    @Test
    public void paymentMethodsArriveAsDataThenCardsAndADeletedCardIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TransitServer server = TransitServer.start();
        try {
            String token = startAndSignIn(app, server);
            String cardUuid = SdkTestSupport.addCard(server, token);
            BMNetwork network = new BMNetwork();

            Recorder loaded = load(network);
            // The event list is the failure message, so a wrong count shows what actually arrived.
            assertEquals(loaded.events.toString(), 3, loaded.events.size());
            assertTrue(loaded.events.get(0) instanceof Data);
            // The cast is unchecked because events holds Object; the second event is the ArrayList
            // given to the list callback.
            @SuppressWarnings("unchecked")
            List<Card> cards = (List<Card>) loaded.events.get(1);
            assertEquals(1, cards.size());
            assertEquals(cardUuid, cards.get(0).getUuid());
            assertEquals("completed", loaded.events.get(2));

            Recorder deleted = new Recorder();
            network.deletePaymentMethod(cardUuid, deleted);
            SdkTestSupport.awaitOnMainLooper(() -> !deleted.events.isEmpty());
            // A successful delete yields only the completion callback, with no response object.
            assertEquals(List.of("completed"), deleted.events);

            // After the delete, the reload's card list, its second event, is empty.
            assertTrue(((List<?>) load(network).events.get(1)).isEmpty());

            Recorder missing = new Recorder();
            network.deletePaymentMethod(cardUuid, missing);
            SdkTestSupport.awaitOnMainLooper(() -> !missing.events.isEmpty());
            // Deleting a uuid that is already gone must report an error first.
            assertTrue(missing.events.get(0) instanceof BMError);
        } finally {
            server.stop();
        }
    }
}
