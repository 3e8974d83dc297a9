/*
 * Implements AuthenticationRepository by passing each call to the remote store and returning the
 * store's Response, Deferred or Observable unchanged. The network manager and local store are
 * taken only to satisfy RepositoryImpl; no method here uses them. Two methods reshape their input:
 * registration drops null fields, and account deletion wraps the card uuid in a one-entry map.
 */
package co.tallato.data.authentication

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.authentication.local.AuthenticationLocalEntityStore
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * Account calls go straight to the server; nothing of the account is kept by this repository.
 */
@Singleton
class AuthenticationRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: AuthenticationRemoteEntityStore,
        @Local localStore: AuthenticationLocalEntityStore
) : RepositoryImpl<AuthenticationRemoteEntityStore, AuthenticationLocalEntityStore>(networkManager, remoteStore, localStore),
        AuthenticationRepository {

    /**
     * Suspends until the token response arrives. The login parameters pass through as given.
     */
    override suspend fun getOauthToken(loginParams: Map<String, String>): Response<SignInResponse> {
        return remoteStore.getLoginOAuthToken(loginParams)
    }

    /**
     * Returns the store's Deferred without awaiting it; the caller awaits the result.
     */
    override fun getUserAsync(): Deferred<ApiResponse<UserProfileData>> {
        return remoteStore.getUserAsync()
    }

    /**
     * Fields without a value are left out of the request.
     */
    override suspend fun registerNewUser(params: Map<String, Any?>): Response<Any> {
        // For example, {"a"=1, "b"=null} sends only "a". Narrowing the values to Any also fits the
        // store's non-null signature.
        val fields = HashMap<String, Any>()
        for ((key, value) in params) {
            if (value != null) fields[key] = value
        }
        return remoteStore.register(fields)
    }

    /**
     * Like getUserAsync, the Deferred is returned unawaited.
     */
    override fun changePassword(params: Map<String, String>): Deferred<BMResponse> {
        return remoteStore.changePasswordAsync(params)
    }

    override suspend fun changePin(changePinRequest: ChangePinRequest): Response<ChangePinData> {
        return remoteStore.changePin(changePinRequest)
    }

    override suspend fun resetPassword(params: Map<String, String>): Response<Any> {
        return remoteStore.resetPassword(params)
    }

    /**
     * cardUuid names the card that receives the wallet's remaining funds; it is sent as
     * "card_uuid".
     */
    override fun deleteAccountAsync(cardUuid: String): Deferred<BMResponse> {
        // The store gets a one-entry map, so no other field goes along with the deletion.
        return remoteStore.deleteAccountAsync(mapOf(CARD_UUID to cardUuid))
    }

    override fun updateUserAsync(params: Map<String, String>): Deferred<BMResponse> {
        return remoteStore.updateUserAsync(params)
    }

    /**
     * The repository method is named resentVerificationEmail while the store's is
     * resendVerificationEmail. Callers of the repository use the former.
     */
    override suspend fun resentVerificationEmail(): Response<Any> {
        return remoteStore.resendVerificationEmail()
    }

    /**
     * This is an RxJava 1 Observable (package rx), unlike the coroutine calls above. Nothing is
     * sent until the caller subscribes.
     */
    override fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse> {
        return remoteStore.submitVoucherCode(params)
    }

    private companion object {
        const val CARD_UUID = "card_uuid"
    }
}
