/*
 * Declares Retrofit endpoints for account work: registration, verification email, profile fetch,
 * password and PIN changes, login, profile update, deactivation and wallet fund transfer. Suspend
 * methods return the converted body directly, and a non-2xx reply surfaces as an HttpException.
 * Methods returning Deferred start the call at once, and the caller awaits its result later.
 */
package co.tallato.data.net

import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface CoroutineAccountApi {
    @POST("/users")
    suspend fun register(@Body params: @JvmSuppressWildcards Map<String, Any>): Response<Any>

    @POST("/users/resend_account_verification")
    suspend fun resendVerificationEmail(): Response<Any>

    @GET("/users/self")
    fun getUserAsync(): Deferred<ApiResponse<UserProfileData>>

    @POST("/users/reset_password_request")
    suspend fun resetPassword(@Body params: @JvmSuppressWildcards Map<String, String>): Response<Any>

    @PUT("/users/change_password")
    fun changePasswordAsync(@Body params: @JvmSuppressWildcards Map<String, String>): Deferred<BMResponse>

    @PUT("/users/update_phone_pin")
    suspend fun changePin(@Body changePinRequest: ChangePinRequest): Response<ChangePinData>

    @POST("/users/login")
    suspend fun getLoginOAuthToken(@Body login: @JvmSuppressWildcards Map<String, String>): Response<SignInResponse>

    /**
     * This uses the same path as register but with PUT, so only the HTTP method tells the server
     * to update rather than create the user.
     */
    @PUT("/users")
    fun updateUserAsync(@Body request: @JvmSuppressWildcards Map<String, String>): Deferred<BMResponse>

    @POST("/users/deactivate")
    fun deleteAccountAsync(@Body request: @JvmSuppressWildcards Map<String, String>): Deferred<BMResponse>

    @POST("/transfer_wallet_funds/")
    fun transferWalletFundsToCcAsync(@Body request: @JvmSuppressWildcards Map<String, String>): Deferred<BMResponse>
}
