package co.tallato.sdk.network_impl;

import co.tallato.sdk.post_body.PostPassActivation;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The transit (Overture) API as the SDK uses it. Replies come as raw bodies in the API's envelope
 * ({"errors": [...], "data": ...}), which the SDK reads itself.
 */
public interface API {

    /** Uses (activates) one pass. */
    @POST("passes/{pass_uuid}/uses")
    Observable<ResponseBody> postSinglePassActivation(@Path("pass_uuid") String passUuid,
                                                      @Body PostPassActivation postPassActivation);

    /** Uses (activates) the passes named in the body's pass_uuids together. */
    @POST("passes/multi/uses")
    Observable<ResponseBody> postMultiplePassActivation(@Body PostPassActivation postPassActivation);

    /** A page of the user's passes with a status ("usable", ...): data.passes. */
    @GET("v4.0/passes")
    Observable<ResponseBody> getPasses(@Query("status") String status, @Query("per_page") String perPage,
                                       @Query("page") String page);

    /** The user's payment methods: data.cards, ... */
    @GET("payment_methods")
    Observable<ResponseBody> getPaymentMethods(@Query("organization_uuid") String organizationUuid);

    @DELETE("v2.0/payment_methods/{uuid}")
    Observable<ResponseBody> deletePaymentMethod(@Path("uuid") String paymentMethodUuid);

    /** The keys for signing barcode payloads: data.private_keys. */
    @GET("private_keys")
    Observable<ResponseBody> getPrivateKeys();

    /** Registers this installation's push token for the signed-in user. */
    @POST("v4.0/device_tokens")
    Observable<ResponseBody> postDeviceToken(@Body Map<String, String> registration);

    /** The signed-in user's photo and its review status: data.user_photo. */
    @GET("user_photos")
    Observable<ResponseBody> getUserPhoto();
}
