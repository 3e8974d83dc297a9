/*
 * Declares the product purchase operations a data layer must provide: creating orders and paying
 * for them, fetching a payment token and the accepted payment options, purchasing with extra
 * string parameters, and applying promo codes. Every operation returns an rx Observable of
 * BMResponse, so callers get the result by subscribing.
 */
package co.tallato.domain.repository;

import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.MakePayment;

import java.util.Map;

import rx.Observable;

public interface ProductRepository extends Repository {
  Observable<BMResponse> createOrder(CreateOrder createOrder);

  Observable<BMResponse> makePayment(String orderUuid, MakePayment makePaymentBody);

  Observable<BMResponse> getPayPalToken();

  Observable<BMResponse> purchaseProducts(CreateOrder createOrder, Map<String, String> parameters);

  Observable<BMResponse> purchaseProductsForIdeal(
      CreateOrder createOrder, Map<String, String> parameters);

  Observable<BMResponse> getAcceptedPayments();

  Observable<BMResponse> getAcceptedPaymentMethods(String orgUuid);

  Observable<BMResponse> applyPromoCode(ApplyPromoCode applyPromoCode);
}
