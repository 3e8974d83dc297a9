/*
 * Declares Retrofit endpoints for customer-side features: support email, security questions,
 * retail store lookup and barcodes, fare media, orders and receipts, subscriptions, passes,
 * notifications, fare capping, vouchers, institution eligibility, user photos, wallet and payment
 * methods. Each method maps to one HTTP call. Suspend methods return the converted body, while
 * Deferred-returning methods start the call and leave awaiting to the caller. Paths that begin
 * with a slash resolve against the host root of the base URL. The few without one resolve under
 * the base URL's own path.
 */
package co.tallato.data.net

import co.tallato.domain.interactor.fare_capping.FareCappingResponse
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.LoadConfig
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.TransactionsResponse
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.FareCategoryResponse
import co.tallato.domain.model.manage.InstitutionListData
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import co.tallato.domain.model.manage.VirtualCard
import co.tallato.domain.model.notification.NotificationResponse
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.model.store.filter.SearchResponseData
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.domain.model.voucher_code.VoucherCodeData
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import co.tallato.sdk.model.send_pass.SendPassRequest
import co.tallato.sdk.model.voucher_code.TVMVoucherRedeemRequest
import co.tallato.sdk.post_body.PostPaymentMethod
import co.tallato.sdk.post_body.PostSearch
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CoroutineOvertureApi {

    @POST("/v4.0/customer_support_emails")
    suspend fun sendAppSupportEmailAsync(@Body params: @JvmSuppressWildcards Map<String, String>): Response<BMResponse>

    /**
     * There is no leading slash here. If the base URL's path is /api/, this resolves to
     * /api/users/security_questions, whereas "/users/security_questions" would drop the /api
     * segment.
     */
    @GET("users/security_questions")
    suspend fun getSecurityQuestionsOfUser(): Response<SecurityQuestionsResponse>

    @GET("/v4.0/incomm_stores?")
    suspend fun getRetailerWithLocation(
        @Query("lat") latitude: Double, @Query("lon") longitude: Double,
        @Query("radius") radius: Double, @Query("order_uuid") orderUuid: String?
    ): Response<IncommStoreListResponse>

    /**
     * This is the address-based form of the same store search. A null address or orderUuid drops
     * that parameter, so the server receives only the ones present.
     */
    @GET("/v4.0/incomm_stores?")
    suspend fun getRetailerWithAddress(
        @Query("address") address: String?, @Query("radius") radius: Double,
        @Query("order_uuid") orderUuid: String?
    ): Response<IncommStoreListResponse>

    /**
     * Retrofit URL-encodes the path value and throws IllegalArgumentException for a null one, so
     * callers pass a non-null order id even though the type is nullable.
     */
    @GET("/v4.0/incomm_barcode/{orderUuid}")
    suspend fun getIncommBarcodeDetails(@Path("orderUuid") orderUuid: String?): Response<IncommBarcodeDetail>

    /**
     * This is a relative path like getSecurityQuestionsOfUser and returns the same response type,
     * but it is not scoped under users/.
     */
    @GET("security_questions")
    suspend fun getSecurityQuestions(): Response<SecurityQuestionsResponse>

    @PUT("users/security_questions")
    suspend fun updateSecurityQuestions(
        @Body securityQuestion: UpdateSecurityQuestion
    ): Response<SecurityQuestionsResponse>

    @PUT("/faremedia/balance_transfer")
    suspend fun transferBalance(@Body transferBalanceRequestData: TransferBalanceRequestData): Response<Unit>

    @PUT("/faremedia/update_state")
    suspend fun updateFareMediaState(@Body params: @JvmSuppressWildcards Map<String, String>): Response<Any>

    /**
     * orderUUID fills the {order_uuid} segment, URL-encoded. The Deferred is returned without
     * suspending, and the request outcome is known only once it is awaited.
     */
    @POST("/v4.0/orders/{order_uuid}/receipt_emails")
    fun resendReceiptAsync(@Path("order_uuid") orderUUID: String): Deferred<BMResponse>

    /**
     * This is page-based listing. All four arguments are non-null, so per_page, page, sort_by and
     * order are sent on every call.
     */
    @GET("/v4.0/orders")
    fun getReceiptsAsync(
        @Query("per_page") perPage: Int, @Query("page") pageNo: Int,
        @Query("sort_by") sortBy: String, @Query("order") order: String
    ): Deferred<BMResponse>

    @GET("/subscriptions")
    fun getSubscriptionsAsync(@Query("faremedia_id") fareMediaId: String): Deferred<BMResponse>

    /**
     * The JsonObject is converted and sent as given, so the caller decides which subscription
     * fields the PUT carries.
     */
    @PUT("/subscriptions/{subscription_uuid}")
    fun cancelSubscriptionsAsync(
        @Path("subscription_uuid") subscriptionUUID: String, @Body body: JsonObject
    ): Deferred<BMResponse>

    @GET("/v4.0/passes")
    fun getTicketHistoryAsync(
        @Query("per_page") perPage: Int,
        @Query("status") status: String
    ): Deferred<BMResponse>

    @GET
    fun getTicketHistoryPaginatedDataAsync(@Url nextPageURL: String): Deferred<BMResponse>

    @GET("/faremedia/virtualcards")
    fun getAllVirtualCardsAsync(): Deferred<BMResponse>


    @POST("/faremedia/{fareMediumId}/transfer")
    fun transferVirtualCardAsync(
        @Path("fareMediumId") fareMediumId: String,
        @Body data: Unit
    ): Deferred<BMResponse>

    @GET("/faremedia/farecategories")
    suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse>

    @GET("/wallet/merchant/load_config")
    suspend fun getAutoLoadConfig(): Response<LoadConfig>

    @GET("/v4.0/customer/farecappings")
    suspend fun getFareCapping(): Response<FareCappingResponse>

    /**
     * fareMediumId fills {fareMediumId}, so the result covers one fare medium, unlike
     * getFareCapping above, which takes no id.
     */
    @GET("/faremedia/{fareMediumId}/fare_cappingpots")
    suspend fun getInitFareCappings(@Path("fareMediumId") fareMediumId: String): Response<InitFareCappingData>


    @GET("/notification_settings")
    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    @PUT("/notification_permissions")
    suspend fun updateNotificationPermissions(@Body notificationSettingTypes: NotificationSettingTypes):
            Response<BMResponse>

    @POST("/faremedia/add_faremedia_card")
    suspend fun linkExistingCardsAsync(
        @Body body: LinkExistingCard
    ): Response<AddSmartCard>

    /**
     * The card id travels only in the path, and the DELETE carries no request body.
     */
    @DELETE("/faremedia/delete_physical_card/{fareMediumId}")
    suspend fun removeFareMedia(@Path("fareMediumId") fareMediumId: String): Response<Any>

    @GET("/notifications")
    suspend fun getNotifications(): Response<NotificationResponse>

    @PUT("/v3.0/voucher_orders")
    suspend fun redeemVoucherCodeAsync(
        @Body tvmVoucherRedeemRequest: TVMVoucherRedeemRequest
    ): Response<VoucherCodeData>

    @GET("/institution_accounts")
    suspend fun getInstitutionList(): Response<InstitutionListData>

    /**
     * The institution account id goes in the path, and the eligibility details go in the JSON body
     * of the PUT.
     */
    @PUT("/institution_accounts/{institution_account_id}/validate")
    suspend fun checkUPassEligibility(
        @Path("institution_account_id") institutionId: String,
        @Body uPassEligibilityRequestData:
        UPassEligibilityRequestData
    ): Response<UPassEligibilityResponseData>

    /**
     * GET and POST share /user_photos. GET reads the current photo, and POST uploads a UserPhoto
     * and returns the same response type.
     */
    @GET("/user_photos")
    suspend fun getUserPhoto(): Response<UserPhotoResponse>

    @POST("/user_photos")
    suspend fun setUserPhoto(@Body userPhoto: UserPhoto): Response<UserPhotoResponse>

    @POST("/wallet")
    fun createWalletAsync(@Body wallet: Wallet): Deferred<BMResponse>

    @GET("/payment_methods")
    fun getPaymentMethodsAsync(): Deferred<BMResponse>

    @POST("/v3.0/product/search")
    suspend fun postSearch(@Body postSearch: PostSearch): Response<SearchResponseData>

    /**
     * This is a relative path, resolved under the base URL's path, unlike the root-anchored
     * /payment_methods used by getPaymentMethodsAsync.
     */
    @POST("v2.0/payment_methods")
    fun addV2PaymentMethodAsync(@Body postPaymentMethod: PostPaymentMethod): Deferred<BMResponse>

    /**
     * Creates a virtual card.
     * @param virtualCard
     * @return [Response] of [Data]
     */
    @POST("/faremedia/category_faremedia")
    suspend fun createVirtualCardAsync(@Body virtualCard: VirtualCard): Response<Data>

    /**
     *
     * This method is responsible to transfer pass asynchronously.
     * @param passUuid String
     * @param destination String
     * @return Deferred<JsonObject>
     */
    @PUT("/passes/{passUuid}/locations/{destination}")
    fun transferPassAsync(
        @Path("passUuid") passUuid: String,
        @Path("destination") destination: String
    ): Deferred<JsonObject>

    /**
     * This method is responsible to transfer pass.
     *
     * @param passUuid String
     * @param destination String
     * @return Response<TransferPassResponse>
     */
    @PUT("/passes/{passUuid}/locations/{destination}")
    suspend fun transferPass(
        @Path("passUuid") passUuid: String,
        @Path("destination") destination: String
    ): Response<TransferPassResponse>

    /**
     * pass_uuid fills the path and the SendPassRequest becomes the JSON body. The /v3.0 prefix is
     * part of this root-anchored path.
     */
    @POST("/v3.0/passes/{pass_uuid}/sendPass")
    fun sendPassAsync(
        @Path("pass_uuid") passUuid: String,
        @Body sendPassRequest: SendPassRequest
    ): Deferred<BMResponse>

    /**
     * Payment transaction
     */
    @GET("/orders/transactions")
    suspend fun getTransactionsAsync(
        @Query("faremedia_id") fareMediaId: String,
        @Query("page_index") pageIndex: Int?
    ): Response<TransactionsResponse>
}
