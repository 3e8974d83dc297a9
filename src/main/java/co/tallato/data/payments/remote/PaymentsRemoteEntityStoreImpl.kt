/*
 * Payment, wallet, autoload and retailer-lookup requests are forwarded to two inherited API
 * clients. Most Rx calls on overtureRestApi pass the stream through the inherited
 * errorHandlingTransformer, then map each response to its data field. Coroutine calls on
 * coroutineOvertureApi return the client's Deferred or suspend result unchanged, so awaiting and
 * error handling fall to the caller. No state is kept here beyond what the base class holds.
 */
package co.tallato.data.payments.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.domain.model.payments.CreateWalletAutoload
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.post_body.PostPaymentMethod

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * The injected application and clients go straight to OvertureRestApiStore, which supplies the
 * clients and transformer the methods below use.
 */
class PaymentsRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi),
    PaymentsRemoteEntityStore {

    /**
     * The transformer is applied before the map, so unwrapping to data acts on whatever the
     * transformer emits; most other Data-returning Rx methods repeat this chain.
     */
    override fun getPayments(): Observable<Data> {
        return overtureRestApi.paymentMethods
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    /**
     * A null organizationUUID is forwarded as is to the v2 endpoint.
     */
    override fun getPaymentMethods(organizationUUID: String?): Observable<Data> {
        return overtureRestApi.getPaymentMethodsv2(organizationUUID)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    /**
     * Nothing here awaits the Deferred; its result or failure reaches the caller only through
     * await.
     */
    override fun getPaymentMethodsAsync(): Deferred<BMResponse> {
        return coroutineOvertureApi.getPaymentMethodsAsync()
    }

    override fun addV2PaymentMethodAsync(postPaymentMethod: PostPaymentMethod): Deferred<BMResponse> {
        return coroutineOvertureApi.addV2PaymentMethodAsync(postPaymentMethod)
    }

    override fun addPayPalAccount(jsonObject: JsonObject): Observable<Data> {
        return overtureRestApi.addPayPalAccount(jsonObject)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    /**
     * The transformed stream is returned without the map, so subscribers get the full BMResponse.
     */
    override fun deletePaymentMethod(paymentMethodUuid: String): Observable<BMResponse> {
        return overtureRestApi.deletePaymentMethod(paymentMethodUuid).compose(errorHandlingTransformer)
    }

    /**
     * This stream is returned as the client produces it, with neither the transformer nor the data
     * mapping applied.
     */
    override fun addPaymentMethod(postPaymentMethod: PostPaymentMethod): Observable<Data> {
        return overtureRestApi.addPaymentMethod(postPaymentMethod)
    }

    /**
     * Also returned straight from the client, without the transformer or mapping.
     */
    override fun deletePayPalAccount(payPalToken: String): Observable<Data> {
        return overtureRestApi.deletePayPalAccount(payPalToken)
    }

    override fun getLoadMoneyToWalletConfig(): Observable<Data> {
        return overtureRestApi.loadMoneyToWalletConfig
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun getAutoloadForWallet(walletUuid: String): Observable<Data> {
        return overtureRestApi.getAutoloadForWallet(walletUuid)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun setAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data> {
        return overtureRestApi.setAutoloadForWallet(createWalletAutoload)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    /**
     * Set and update take the same CreateWalletAutoload body and differ only in the client
     * endpoint called.
     */
    override fun updateAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data> {
        return overtureRestApi.updateAutoloadForWallet(createWalletAutoload)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun deleteAutoloadForWallet(walletUuid: String): Observable<Data> {
        return overtureRestApi.deleteAutoloadForWallet(walletUuid)
                .compose(errorHandlingTransformer)
                .map { it.data }
    }

    override fun createWalletAsync(wallet: Wallet): Deferred<BMResponse> {
        return coroutineOvertureApi.createWalletAsync(wallet)
    }

    /**
     * Coordinates, radius and the nullable orderUuid are forwarded unchanged, and the wrapped
     * Response is returned without unwrapping.
     */
    override suspend fun getIncommRetailerWithLocation(
        latitude: Double,
        longitude: Double,
        radius: Double,
        orderUuid: String?
    ): Response<IncommStoreListResponse> {
        return coroutineOvertureApi.getRetailerWithLocation(
            latitude, longitude, radius, orderUuid
        )
    }

    /**
     * Works like the location lookup but is keyed by a nullable address string instead of
     * coordinates.
     */
    override suspend fun getIncommRetailerWithAddress(
        address: String?,
        radius: Double,
        orderUuid: String?
    ): Response<IncommStoreListResponse> {
        return coroutineOvertureApi.getRetailerWithAddress(
            address, radius, orderUuid
        )
    }

    override suspend fun getIncommBarcodeDetails(orderUuid: String?): Response<IncommBarcodeDetail> {
        return coroutineOvertureApi.getIncommBarcodeDetails(orderUuid)
    }

}
