/*
 * Declares the Retrofit HTTP endpoints for product search, fare-media autoloads and transactions,
 * wallet autoloads, payment methods and PayPal accounts, orders and payments, fare media,
 * vouchers, user photos and promo carts. Every method returns an RxJava 1 Observable, so each
 * request is built and sent only on subscription. Paths with a leading slash resolve from the host
 * root. Paths without one are appended to the base URL's path, so the two groups reach different
 * locations whenever the base URL has a path prefix.
 */
package co.tallato.data.net;

import co.tallato.domain.model.autoload.PostAutoload;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.model.manage.LinkExistingCard;
import co.tallato.domain.model.manage.VirtualCard;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.domain.model.payments.CreateWalletAutoload;
import co.tallato.domain.model.store.filter.Filter;
import co.tallato.domain.model.userphoto.UserPhoto;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.MakePayment;
import co.tallato.sdk.post_body.PostPaymentMethod;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface OvertureRestApi {
    /**
     * A null organizationUuid makes Retrofit leave out the query parameter entirely instead of
     * sending an empty value.
     */
    @GET("accepted_payment_methods")
    Observable<BMResponse> getAcceptedPaymentMethods(@Query(value = "organization_uuid") String organizationUuid);


    /**
     * Under Retrofit's RxJava adapter, wrapping the result in Response exposes the status code and
     * headers. Non-2xx replies then arrive as emitted values rather than as errors, unlike the
     * plain BMResponse methods.
     */
    @POST("/v3.0/product/search")
    Observable<Response<BMResponse>> getSignedInResults(@Body Filter filterRequestBody);

    /**
     * Sends exactly the same request as getSignedInResults (same verb, path and body type); the
     * two differ only in method name.
     */
    @POST("/v3.0/product/search")
    Observable<Response<BMResponse>> getSignedOutResults(@Body Filter filterRequestBody);

    @GET("/orders/autoloads")
    Observable<BMResponse> getAutoload(@Query("faremedia_id") String fareMediumId);

    /**
     * pageIndex is boxed so a caller can pass null, which drops page_index from the query.
     */
    @GET("/orders/transactions")
    Observable<BMResponse> getTransactions(@Query("faremedia_id") String fareMediumId, @Query("page_index") Integer pageIndex);

    @POST("/orders/autoloads")
    Observable<BMResponse> saveAutoload(@Body PostAutoload autoload);

    @PUT("/orders/autoloads")
    Observable<BMResponse> updateAutoload(@Body PostAutoload autoload);

    @DELETE("/orders/autoloads")
    Observable<BMResponse> deleteAutoload(@Query("faremedia_id") String fareMediumId);

    @GET("wallet_autoload")
    Observable<BMResponse> getAutoloadForWallet(@Query("wallet_uuid") String walletUuid);

    @POST("wallet_autoload")
    Observable<BMResponse> setAutoloadForWallet(@Body CreateWalletAutoload autoload);

    @PUT("wallet_autoload")
    Observable<BMResponse> updateAutoloadForWallet(@Body CreateWalletAutoload autoload);

    @DELETE("wallet_autoload")
    Observable<BMResponse> deleteAutoloadForWallet(@Query("wallet_uuid") String walletUuid);

    @POST("v2.0/payment_methods")
    Observable<Data> addPaymentMethod(@Body PostPaymentMethod paymentMethod);

    @DELETE("v2.0/payment_methods/{uuid}")
    Observable<BMResponse> deletePaymentMethod(@Path("uuid") String uuid);

    @GET("paypal_client_token")
    Observable<BMResponse> getPayPalClientToken();

    @DELETE("paypal_accounts/{braintree_paypal_payment_method_token}")
    Observable<Data> deletePayPalAccount(@Path("braintree_paypal_payment_method_token") String braintreePayPalPaymentMethodToken);

    @POST("paypal_accounts")
    Observable<BMResponse> addPayPalAccount(@Body JsonObject paypalPaymentToken);

    @GET("/payment_methods")
    Observable<BMResponse> getPaymentMethods();

    @GET("accepted_card_types")
    Observable<BMResponse> getAcceptedPayments();

    @GET
    Observable<Void> getConf(@Url String url);

    @GET("/v2.0/payment_methods")
    Observable<BMResponse> getPaymentMethodsv2(@Query("organization_uuid") String organizationUuid);

    /**
     * getNotificationsForOauth and getNotificationsForClient issue an identical GET; nothing in
     * these declarations tells them apart.
     */
    @GET("/notifications")
    Observable<BMResponse> getNotificationsForOauth();

    @GET("/notifications")
    Observable<BMResponse> getNotificationsForClient();

    @GET("/private_keys")
    Observable<BMResponse> getPrivateKey();

    @GET("/faremedia/{fareMediumId}/fare_cappingpots")
    Observable<BMResponse> getFareCappings(@Path("fareMediumId") String fareMediumId);

    @POST("/v3.0/orders")
    Observable<BMResponse> createOrder(@Body CreateOrder createOrder);

    /**
     * orderUuid is URL-encoded into the {order_uuid} segment of the same v3.0 orders path that
     * createOrder posts to.
     */
    @PUT("/v3.0/orders/{order_uuid}")
    Observable<BMResponse> makePayment(@Path("order_uuid") String orderUuid, @Body MakePayment makePayment);

    @POST("/orders")
    Observable<BMResponse> postPurchaseOrder(@Body CreateOrder createOrder, @QueryMap Map<String, String> headers);

    /**
     * Same path and body as createOrder plus the extra query map, whereas postPurchaseOrder
     * targets the unversioned root /orders path.
     */
    @POST("/v3.0/orders")
    Observable<BMResponse> postPurchaseOrderForIdeal(@Body CreateOrder createOrder, @QueryMap Map<String, String> headers);

    @GET("/faremedia/farecategories")
    Observable<BMResponse> getFareMediaCategories();

    @POST("/faremedia/category_faremedia")
    Observable<BMResponse> createVirtualCard(@Body VirtualCard virtualCard);

    @POST("/faremedia/add_faremedia_card")
    Observable<BMResponse> linkExistingCards(@Body LinkExistingCard linkExistingCard);

    @GET("/faremedia/{fm_uuid}/fares")
    Observable<BMResponse> getFareMediumContents(@Path("fm_uuid") String fareMediumUuid);

    @GET("wallet/merchant/load_config")
    Observable<BMResponse> getLoadMoneyToWalletConfig();

    /**
     * The map is serialized by the configured converter as the request body; with a JSON converter
     * each entry becomes a top-level field.
     */
    @POST("/offer_code")
    Observable<BMResponse> postVoucherCode(@Body Map<String, String> voucherCode);

    @POST("/user_photos")
    Observable<BMResponse> setUserPhoto(@Body UserPhoto userPhoto);

    @GET("/user_photos")
    Observable<BMResponse> getUserPhoto();

    @GET("/faremedia")
    Observable<BMResponse> getFareMedium();

    @POST("/v2.0/carts")
    Observable<BMResponse> applyPromoCode(@Body ApplyPromoCode applyPromoCode);
}
