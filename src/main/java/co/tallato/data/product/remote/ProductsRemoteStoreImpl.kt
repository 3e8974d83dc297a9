/*
 * Sends order, payment and promo-code requests to the overtureRestApi inherited from
 * OvertureRestApiStore. Every resulting Observable passes through that base class's
 * errorHandlingTransformer before it is returned. Each method maps one-to-one onto an API call
 * with its arguments unchanged, so every reply reaches the caller through the same error path.
 */
package co.tallato.data.product.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.order.ApplyPromoCode
import co.tallato.sdk.post_body.CreateOrder
import co.tallato.sdk.post_body.MakePayment

import javax.inject.Inject

import rx.Observable

class ProductsRemoteStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), ProductsRemoteEntityStore {

    override fun createOrder(createOrder: CreateOrder): Observable<BMResponse> {
        // compose hands the raw API stream to the shared transformer and returns the transformed
        // stream. A method that left it out would skip the error handling that the interface
        // promises.
        return overtureRestApi.createOrder(createOrder)
                .compose(errorHandlingTransformer)
    }

    override fun makePayment(orderUuid: String, makePayment: MakePayment): Observable<BMResponse> {
        return overtureRestApi.makePayment(orderUuid, makePayment)
                .compose(errorHandlingTransformer)
    }

    override fun getPayPalClientToken(): Observable<BMResponse> {
        // payPalClientToken and acceptedPayments are reached without parentheses because the API
        // exposes them as no-argument members. The same transformer still applies to both.
        return overtureRestApi.payPalClientToken
                .compose(errorHandlingTransformer)
    }

    override fun postPurchaseOrder(createOrder: CreateOrder, parameters: Map<String, String>): Observable<BMResponse> {
        return overtureRestApi.postPurchaseOrder(createOrder, parameters)
                .compose(errorHandlingTransformer)
    }

    override fun postPurchaseOrderForIdeal(createOrder: CreateOrder, parameters: Map<String, String>): Observable<BMResponse> {
        return overtureRestApi.postPurchaseOrderForIdeal(createOrder, parameters)
                .compose(errorHandlingTransformer)
    }

    override fun getAcceptedPayments(): Observable<BMResponse> {
        return overtureRestApi.acceptedPayments
                .compose(errorHandlingTransformer)
    }

    override fun getAcceptedPaymentMethods(organizationUuid: String?): Observable<BMResponse> {
        // organizationUuid may be null and is forwarded as is; nothing here substitutes a default
        // organization.
        return overtureRestApi.getAcceptedPaymentMethods(organizationUuid)
                .compose(errorHandlingTransformer)
    }

    override fun applyPromoCode(applyPromoCode: ApplyPromoCode): Observable<BMResponse> {
        return overtureRestApi.applyPromoCode(applyPromoCode)
                .compose(errorHandlingTransformer)
    }
}
