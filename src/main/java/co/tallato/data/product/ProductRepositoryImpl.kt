/*
 * Implements ProductRepository by forwarding each order, payment and promo-code call to the
 * products remote store with its arguments unchanged. It returns that store's Observable without
 * adding operators, so all error handling comes from the remote store. Two calls change name on
 * the way: getPayPalToken calls getPayPalClientToken, and purchaseProducts calls
 * postPurchaseOrder.
 */
package co.tallato.data.product

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.product.local.ProductsLocalEntityStore
import co.tallato.data.product.remote.ProductsRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.order.ApplyPromoCode
import co.tallato.domain.repository.ProductRepository
import co.tallato.sdk.post_body.CreateOrder
import co.tallato.sdk.post_body.MakePayment

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable

/**
 * Orders and payments happen only on the server; every call goes to the remote store.
 */
@Singleton
class ProductRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: ProductsRemoteEntityStore,
        @Local localStore: ProductsLocalEntityStore
) : RepositoryImpl<ProductsRemoteEntityStore, ProductsLocalEntityStore>(networkManager, remoteStore, localStore),
        ProductRepository {

    override fun createOrder(createOrder: CreateOrder): Observable<BMResponse> {
        return remoteStore.createOrder(createOrder)
    }

    /**
     * orderUuid and the payment body go to the store in that order. Nothing here checks that the
     * order exists before the request is made.
     */
    override fun makePayment(orderUuid: String, makePaymentBody: MakePayment): Observable<BMResponse> {
        return remoteStore.makePayment(orderUuid, makePaymentBody)
    }

    override fun getPayPalToken(): Observable<BMResponse> {
        return remoteStore.getPayPalClientToken()
    }

    override fun purchaseProducts(createOrder: CreateOrder, parameters: Map<String, String>): Observable<BMResponse> {
        return remoteStore.postPurchaseOrder(createOrder, parameters)
    }

    /**
     * Takes the same inputs as purchaseProducts but reaches a different remote method. The caller
     * chooses between the two, since nothing here inspects the order or the parameters to pick
     * one.
     */
    override fun purchaseProductsForIdeal(createOrder: CreateOrder, parameters: Map<String, String>): Observable<BMResponse> {
        return remoteStore.postPurchaseOrderForIdeal(createOrder, parameters)
    }

    override fun getAcceptedPayments(): Observable<BMResponse> {
        return remoteStore.getAcceptedPayments()
    }

    /**
     * A null orgUuid is passed on unchanged; how it is treated is decided further down, by the
     * remote call.
     */
    override fun getAcceptedPaymentMethods(orgUuid: String?): Observable<BMResponse> {
        return remoteStore.getAcceptedPaymentMethods(orgUuid)
    }

    override fun applyPromoCode(applyPromoCode: ApplyPromoCode): Observable<BMResponse> {
        return remoteStore.applyPromoCode(applyPromoCode)
    }
}
