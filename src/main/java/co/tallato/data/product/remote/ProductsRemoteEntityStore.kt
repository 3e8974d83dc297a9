package co.tallato.data.product.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.order.ApplyPromoCode
import co.tallato.sdk.post_body.CreateOrder
import co.tallato.sdk.post_body.MakePayment

import rx.Observable

/**
 * Orders, payments and promo codes on the Overture host. Every reply that carries errors comes out
 * as onError (see OvertureRestApiStore).
 */
interface ProductsRemoteEntityStore : RemoteEntityStore {

    fun createOrder(createOrder: CreateOrder): Observable<BMResponse>

    fun makePayment(orderUuid: String, makePayment: MakePayment): Observable<BMResponse>

    fun getPayPalClientToken(): Observable<BMResponse>

    /** The legacy order endpoint; parameters go into the query string. */
    fun postPurchaseOrder(createOrder: CreateOrder, parameters: Map<String, String>): Observable<BMResponse>

    fun postPurchaseOrderForIdeal(createOrder: CreateOrder, parameters: Map<String, String>): Observable<BMResponse>

    fun getAcceptedPayments(): Observable<BMResponse>

    fun getAcceptedPaymentMethods(organizationUuid: String?): Observable<BMResponse>

    fun applyPromoCode(applyPromoCode: ApplyPromoCode): Observable<BMResponse>
}
