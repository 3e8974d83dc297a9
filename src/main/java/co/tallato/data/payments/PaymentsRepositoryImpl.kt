/*
 * Fronts payment, wallet, autoload and Incomm retailer lookups for the domain layer. It passes
 * each call straight to the injected remote payments store and returns that store's result
 * unchanged. No method reads the local store or the network manager; both go only to the
 * RepositoryImpl base. Three call styles exist side by side: Observable for most endpoints,
 * Deferred for the Async ones, and suspend functions for Incomm, so callers must consume each one
 * in its own way.
 */
package co.tallato.data.payments

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.payments.local.PaymentsLocalEntityStore
import co.tallato.data.payments.remote.PaymentsRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.domain.repository.PaymentsRepository
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostPaymentMethod

import com.google.gson.JsonObject

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * Scoped as a singleton, so the injector gives every dependent the same instance and therefore the
 * same remote store.
 */
@Singleton
class PaymentsRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: PaymentsRemoteEntityStore,
        @Local localStore: PaymentsLocalEntityStore
) : RepositoryImpl<PaymentsRemoteEntityStore, PaymentsLocalEntityStore>(
        networkManager, remoteStore, localStore
), PaymentsRepository {

    /**
     * remoteStore here is the property inherited from RepositoryImpl. The constructor parameter
     * with the same name is not a val, so it is not visible inside member functions.
     */
    override fun getPayments(): Observable<Data> {
        return remoteStore.getPayments()
    }

    /**
     * Takes a non-null UUID even though the store accepts null, so this path can never send a null
     * organization to the store.
     */
    override fun getPaymentMethods(organizationUUID: String): Observable<Data> {
        return remoteStore.getPaymentMethods(organizationUUID)
    }

    /**
     * Like the other Async methods, returns the store's Deferred as it is; awaiting it is where
     * the response or its error appears.
     */
    override fun getPaymentMethodsAsync(): Deferred<BMResponse> {
        return remoteStore.getPaymentMethodsAsync()
    }

    override fun addV2PaymentMethodAsync(postPaymentMethod: PostPaymentMethod): Deferred<BMResponse> {
        return remoteStore.addV2PaymentMethodAsync(postPaymentMethod)
    }

    override fun addPaymentMethod(postPaymentMethod: PostPaymentMethod): Observable<Data> {
        return remoteStore.addPaymentMethod(postPaymentMethod)
    }

    override fun deletePaymentMethod(paymentMethodUuid: String): Observable<BMResponse> {
        return remoteStore.deletePaymentMethod(paymentMethodUuid)
    }

    override fun addPayPalAccount(jsonObject: JsonObject): Observable<Data> {
        return remoteStore.addPayPalAccount(jsonObject)
    }

    override fun deletePayPalAccount(payPalToken: String): Observable<Data> {
        return remoteStore.deletePayPalAccount(payPalToken)
    }

    /**
     * Forwards to the store's getLoadMoneyToWalletConfig, whose name differs from this method's
     * name.
     */
    override fun getWalletLoadMoneyConfiguration(): Observable<Data> {
        return remoteStore.getLoadMoneyToWalletConfig()
    }

    override fun getAutoloadForWallet(walletUuid: String): Observable<Data> {
        return remoteStore.getAutoloadForWallet(walletUuid)
    }

    override fun setAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data> {
        return remoteStore.setAutoloadForWallet(createWalletAutoload)
    }

    override fun updateAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data> {
        return remoteStore.updateAutoloadForWallet(createWalletAutoload)
    }

    override fun deleteAutoloadForWallet(walletUuid: String): Observable<Data> {
        return remoteStore.deleteAutoloadForWallet(walletUuid)
    }

    override fun createWalletAsync(wallet: Wallet): Deferred<BMResponse> {
        return remoteStore.createWalletAsync(wallet)
    }

    /**
     * A suspend function, so it must be called from a coroutine. The coordinates and radius pass
     * through without any range check here.
     */
    override suspend fun getIncommRetailerWithLocation(latitude: Double, longitude: Double, radius: Double, orderUuid: String): Response<IncommStoreListResponse> {
        return remoteStore.getIncommRetailerWithLocation(latitude, longitude, radius, orderUuid)
    }

    override suspend fun getIncommRetailerWithAddress(address: String, radius: Double, orderUuid: String): Response<IncommStoreListResponse> {
        return remoteStore.getIncommRetailerWithAddress(address, radius, orderUuid)
    }

    override suspend fun getIncommBarcodeDetails(orderUuid: String): Response<IncommBarcodeDetail> {
        return remoteStore.getIncommBarcodeDetails(orderUuid)
    }
}
