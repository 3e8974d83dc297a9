package co.tallato.sdk.network_impl;

import co.tallato.sdk.BMError;

import java.util.ArrayList;

/**
 * The outcome of a {@link BMNetwork} request, on the main thread. A success delivers the reply's
 * data (as an object, then as a list where the reply holds one) and then completes; a failure
 * ends in exactly one of the error callbacks.
 */
public interface BaseNetworkRequestCallback {

    /** The reply's data as one object. */
    void onNetworkRequestSuccessWithResponse(Object response);

    /** The reply's data as a list (for payment methods: the cards). */
    <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses);

    /** No usable reply: no connection, or a reply that is not the API's envelope. */
    void onNetworkRequestSuccessWithUnexpectedError();

    /** The server refused the request because the device's clock is wrong (code 122). */
    void onNetworkRequestSuccessWithDeviceTimeError();

    /** The server answered with an error: its first one. */
    void onNetworkRequestSuccessWithError(BMError error);

    /** The request succeeded; comes after the data. */
    void onNetworkRequestSuccessfullyCompleted();
}
