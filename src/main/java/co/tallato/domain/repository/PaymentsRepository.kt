/*
 * Declares the payment operations: payment methods, PayPal accounts, the wallet load
 * configuration, wallet autoload, Incomm retailer lookup and barcode details, and wallet creation.
 * Most calls return rx Observables of Data. Incomm lookups are suspend functions returning
 * Response, and the wallet and V2 payment method calls return Deferred BMResponse handles.
 */
package co.tallato.domain.repository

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

/**
 * This interface contains all the Payments related functions call to network
 */
interface PaymentsRepository : Repository {

    fun getPayments(): Observable<Data>

    /**
     * Unlike getPaymentMethodsAsync, this call is scoped by an organization UUID.
     */
    fun getPaymentMethods(organizationUUID: String): Observable<Data>

    fun deletePaymentMethod(paymentMethodUuid: String): Observable<BMResponse>

    fun addPaymentMethod(postPaymentMethod: PostPaymentMethod): Observable<Data>

    fun addPayPalAccount(jsonObject: JsonObject): Observable<Data>

    fun deletePayPalAccount(payPalToken: String): Observable<Data>

    fun getWalletLoadMoneyConfiguration(): Observable<Data>

    /**
     * Wallet autoload reads and deletes need only the wallet UUID. Set and update send the whole
     * CreateWalletAutoload, which also carries that UUID.
     */
    fun getAutoloadForWallet(walletUuid: String): Observable<Data>

    fun setAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data>

    fun updateAutoloadForWallet(createWalletAutoload: CreateWalletAutoload): Observable<Data>

    fun deleteAutoloadForWallet(walletUuid: String): Observable<Data>

    /**
     * The retailer search comes in two forms, by free-text address or by coordinates. Both take a
     * radius and the order UUID.
     */
    suspend fun getIncommRetailerWithAddress(address: String, radius: Double, orderUuid: String): Response<IncommStoreListResponse>

    suspend fun getIncommRetailerWithLocation(latitude: Double, longitude: Double, radius: Double, orderUuid: String): Response<IncommStoreListResponse>

    suspend fun getIncommBarcodeDetails(orderUuid: String): Response<IncommBarcodeDetail>

    fun createWalletAsync(wallet : Wallet) : Deferred<BMResponse>

    fun getPaymentMethodsAsync(): Deferred<BMResponse>

    /**
     * Takes the same PostPaymentMethod as addPaymentMethod but returns a Deferred BMResponse
     * instead of an Observable.
     */
    fun addV2PaymentMethodAsync(postPaymentMethod: PostPaymentMethod): Deferred<BMResponse>


}
