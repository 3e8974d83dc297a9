package co.tallato.sdk.network_impl;

import android.app.Application;
import android.util.Log;

import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.BMError;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.RestClientImpl;
import co.tallato.sdk.TallatoSDK;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * The SDK's requests to the transit API for the app's screens: payment methods and passes.
 * Replies are read in the API's envelope; an error reply (with a 2xx or an error status) is
 * reported through its first error.
 */
public class BMNetwork {

  private static final String TAG = BMNetwork.class.getSimpleName();

  /** Hands a successful reply's "data" (null when absent) to a request. */
  public interface DataHandler {
    void handle(JSONObject data);
  }

  public BMNetwork() {
  }

  /** Loads the user's payment methods; see {@link GetPaymentMethods}. */
  public GetPaymentMethods getPaymentMethods(String organizationUuid, BaseNetworkRequestCallback callback) {
    return new GetPaymentMethods(organizationUuid, callback);
  }

  /** Deletes a stored payment method (DELETE v2.0/payment_methods/{uuid}); success only completes. */
  public void deletePaymentMethod(String paymentMethodUuid, BaseNetworkRequestCallback callback) {
    request(RestClientImpl.getRestClient(true).deletePaymentMethod(paymentMethodUuid), callback, data -> {
    });
  }

  /** Loads the user's passes: this device's from the cache, then a page from the server. */
  public void getAvailablePasses(Application application, GetAvailablePasses.GetPassesCallback callback,
                                 String status, String perPage, String page) {
    new GetAvailablePasses(application, callback, status, perPage, page);
  }

  /**
   * Runs call in the background and reports on the main thread: an error reply through the
   * callback's error methods (122 as the device time error), no reply as the unexpected error,
   * otherwise the data to onData, then completion.
   */
  public static Subscription request(Observable<ResponseBody> call, BaseNetworkRequestCallback callback,
                                     DataHandler onData) {
    return call.map(BMNetwork::readEnvelope)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          JSONArray errors = response.getErrors();
          if (errors != null && errors.length() > 0) {
            deliverError(callback, new BMErrors(response));
            return;
          }
          try {
            onData.handle(response.getData());
          } catch (RuntimeException e) {
            Log.w(TAG, "Unreadable reply", e);
            callback.onNetworkRequestSuccessWithUnexpectedError();
            return;
          }
          callback.onNetworkRequestSuccessfullyCompleted();
        }, throwable -> {
          BMErrors errors = errorsOf(throwable);
          if (errors != null) {
            deliverError(callback, errors);
          } else {
            Log.w(TAG, "Request failed", throwable);
            callback.onNetworkRequestSuccessWithUnexpectedError();
          }
        });
  }

  private static void deliverError(BaseNetworkRequestCallback callback, BMErrors errors) {
    BMError first = errors.getErrors().get(0);
    if (first.getCode() == TallatoSDK.ResponseCode.TIME_INCONSISTENCY_DETECTED) {
      callback.onNetworkRequestSuccessWithDeviceTimeError();
    } else {
      callback.onNetworkRequestSuccessWithError(first);
    }
  }

  /** Reads a reply body in the API's envelope (an empty body is an empty reply). */
  public static JsonResponse readEnvelope(ResponseBody body) {
    try {
      return new JsonResponse(body.string());
    } catch (IOException | JSONException e) {
      throw Exceptions.propagate(e);
    } finally {
      body.close();
    }
  }

  /**
   * The errors of a reply with an error status that carries the envelope's error list, or null
   * for any other failure.
   */
  public static BMErrors errorsOf(Throwable throwable) {
    if (!(throwable instanceof HttpException)) {
      return null;
    }
    retrofit2.Response<?> response = ((HttpException) throwable).response();
    if (response == null || response.errorBody() == null) {
      return null;
    }
    try {
      BMErrors errors = new BMErrors(readEnvelope(response.errorBody()));
      return errors.getErrors().isEmpty() ? null : errors;
    } catch (RuntimeException e) {
      return null;
    }
  }
}
