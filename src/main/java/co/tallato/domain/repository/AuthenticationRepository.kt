/*
 * Declares the account operations the domain layer relies on: sign-in with token, fetching and
 * updating the profile, registration, password and PIN changes, password reset, the verification
 * email, account deletion and voucher submission. Results come back in three shapes (suspend
 * functions returning Response, Deferred handles, and an rx Observable), so each caller has to
 * consume a method according to its return type.
 */
package co.tallato.domain.repository

import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData

import kotlinx.coroutines.Deferred

import rx.Observable

interface AuthenticationRepository : Repository {

    suspend fun getOauthToken(loginParams: Map<String, String>): Response<SignInResponse>

    fun getUserAsync(): Deferred<ApiResponse<UserProfileData>>

    suspend fun registerNewUser(params: Map<String, Any?>): Response<Any>

    fun changePassword(params: Map<String, String>): Deferred<BMResponse>

    suspend fun changePin(changePinRequest: ChangePinRequest): Response<ChangePinData>

    suspend fun resetPassword(params: Map<String, String>): Response<Any>

    /**
     * The only input is a card UUID, even though the method is named for deleting the account.
     */
    fun deleteAccountAsync(cardUuid: String): Deferred<BMResponse>

    fun updateUserAsync(params: Map<String, String>): Deferred<BMResponse>

    suspend fun resentVerificationEmail(): Response<Any>

    fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse>
}
