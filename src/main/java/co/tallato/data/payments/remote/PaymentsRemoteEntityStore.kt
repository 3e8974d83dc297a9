/*
 * Lists every remote call the payments repository can forward, from payment methods and PayPal
 * accounts to wallet autoload and Incomm store lookups. Each call uses the same Observable,
 * Deferred or suspend style that the repository exposes.
 */
package co.tallato.data.payments.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostPaymentMethod

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

import rx.Observable

interface PaymentsRemoteEntityStore : RemoteEntityStore {
    fun getPayments(): Observable<Data>
    /**
     * The nullable type lets callers pass null, so implementations have to accept it even though
     * the repository only supplies non-null IDs.
     */
    fun getPaymentMethods(organizationUUID: String?): Observable<Data>
    fun getPaymentMethodsAsync(): Deferred<BMResponse>
    fun addV2PaymentMethodAsync(postPaymentMethod: PostPaymentMethod): Deferred<BMResponse>
    fun addPaymentMethod(postPaymentMethod: PostPaymentMethod): Observable<Data>
    /**
     * Unlike the methods around it, deletion returns Observable<BMResponse> rather than
     * Observable<Data>.
     */
    fun deletePaymentMethod(paymentMethodUuid: String): Observable<BMResponse>
    fun addPayPalAccount(jsonObject: JsonObject): Observable<Data>
    fun deletePayPalAccount(payPalToken: String): Observable<Data>
    fun getLoadMoneyToWalletConfig(): Observable<Data>
    fun getAutoloadForWallet(walletUuid: String): Observable<Data>
    fun setAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data>
    fun updateAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data>
    fun deleteAutoloadForWallet(walletUuid: String): Observable<Data>
    fun createWalletAsync(wallet: Wallet): Deferred<BMResponse>
    /**
     * Both Incomm retailer searches take the same radius and order UUID. This one searches by
     * coordinates, and the next one searches by a nullable free-text address.
     */
    suspend fun getIncommRetailerWithLocation(latitude: Double, longitude: Double, radius: Double, orderUuid: String?): Response<IncommStoreListResponse>
    suspend fun getIncommRetailerWithAddress(address: String?, radius: Double, orderUuid: String?): Response<IncommStoreListResponse>
    suspend fun getIncommBarcodeDetails(orderUuid: String?): Response<IncommBarcodeDetail>
}
