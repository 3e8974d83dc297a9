/*
 * Builds the CreateOrder request body for a purchase from the cart's entity results and the chosen
 * payment method; PurchaseOrderUseCase sends this body to the repository. The first constructor
 * picks one payment source by a fixed precedence: two cards, then a single card, then PayPal, then
 * Google Pay. It fills order items unless omitItems is set, and adds a stored-value charge against
 * walletUuid and an offer code when present. The second constructor builds an iDEAL order with
 * mobile-ticket items and sets no payments list. The body is kept in one package-visible final
 * field that the use case reads directly.
 */
package co.tallato.domain.interactor.product;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.Item;
import co.tallato.sdk.post_body.Payment;
import co.tallato.sdk.post_body.PaymentTypes;
import co.tallato.sdk.post_body.StoredValue;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class PurchaseOrderRequestValues implements UseCase.RequestValues {

  /**
   * Built once in the constructor; PurchaseOrderUseCase reads it from the same package and passes
   * it to ProductRepository.purchaseProducts.
   */
  final CreateOrder createOrder;

  /**
   * At most one payment branch runs: the first non-null of secondCard, card, paypalPaymentMethod
   * and googlePay wins, so passing both a card and googlePay charges only the card. If none is
   * given, the payments list is sent empty. price is used for single-source payments, the
   * stored-value charge and the offer totals.
   */
  public PurchaseOrderRequestValues(
          List<EntityResult> entityResults,
          String walletUuid,
          boolean omitItems,
          Card card,
          Card secondCard,
          int price,
          String traceNumber,
          int localPasses,
          double lat,
          double lon,
          BraintreePaypalPaymentMethod paypalPaymentMethod,
          GooglePay googlePay,
          OfferServe offerServe,
          Boolean process) {

    this.createOrder = new CreateOrder();

    List<Payment> paymentValues = new ArrayList<>();
    Payment payment = new Payment();
    Payment payment2 = new Payment();

    // In a split payment each card carries its own amount and price is ignored: card 600 and
    // secondCard 400 give two Payment entries of 600 and 400. This branch also reads card, so a
    // second card needs a first one.
    if (secondCard != null) {
      payment.setAmount(card.getAmount());
      payment.setCardUuid(card.getUuid());
      payment.setCvv(card.getCvv());
      paymentValues.add(payment);

      payment2.setAmount(secondCard.getAmount());
      payment2.setCardUuid(secondCard.getUuid());
      payment2.setCvv(secondCard.getCvv());
      paymentValues.add(payment2);

      createOrder.setPaymentType(PaymentTypes.STORED_CARD.toString());

    } else if (card != null) {
      // A single card is charged the full price.
      payment.setAmount(price);
      payment.setCardUuid(card.getUuid());
      payment.setCvv(card.getCvv());
      paymentValues.add(payment);

      createOrder.setPaymentType(PaymentTypes.STORED_CARD.toString());
    } else if (paypalPaymentMethod != null) {
      // The PayPal nonce and token travel on the Payment entry itself.
      payment.setAmount(price);
      payment.setPayPalNonce(paypalPaymentMethod.getPayPalNonce());
      payment.setPayPalToken(paypalPaymentMethod.getToken());
      paymentValues.add(payment);
    } else if (googlePay != null) {
      payment.setAmount(price);
      // The Google Pay 3DS payload is copied onto the payment, and the order type is set to
      // GOOGLE_PAY.
      payment.setGoogle3DSPaylaod(googlePay.getGoogle3DSPaylaod());
      paymentValues.add(payment);
      createOrder.setPaymentType(PaymentTypes.GOOGLE_PAY.toString());
    }
    List<Item> items = new ArrayList<>();
    // With omitItems true the order gets a null item list rather than an empty one. Otherwise
    // entityResults must be non-null.
    if (!omitItems) {
      for (int i = 0; i < entityResults.size(); i++) {
        Item item = new Item();
        // A product backed by a legacy product is ordered by the legacy uuid; any other product is
        // ordered by its own uuid.
        item.setProductUuid(
                entityResults.get(i).getLegacyProduct() != null
                        ? entityResults.get(i).getLegacyProduct().getUuid()
                        : entityResults.get(i).getUuid());
        item.setQty(entityResults.get(i).getQuantity());
        item.setPrice(entityResults.get(i).getSalePrice());

        if (entityResults.get(i).getAppliedFilters() != null)
          item.setAppliedFilters(entityResults.get(i).getAppliedFilters());

        item.setCreateSubscription(entityResults.get(i).getCreateSubscription());

        // Input fields are copied only when the product both flags them as required and supplies
        // them.
        if (entityResults.get(i).getInputFieldRequired() != null && entityResults.get(i).getInputFields() != null)
          item.setInputFields(entityResults.get(i).getInputFields());

        items.add(item);
      }
      createOrder.setItems(items);

    } else {
      createOrder.setItems(null);
    }
    Timber.e("Faremediauuid: " + walletUuid);
    // A wallet uuid adds a stored-value charge for the full price, alongside any payment entries
    // built above.
    if (walletUuid != null) {
      StoredValue storedValue = new StoredValue(walletUuid, price);
      createOrder.setStoredValue(storedValue);
    }
    // The offer applies only when its config has at least one code and the first one is non-null.
    // Only that first code is sent, and both total and adjusted price become price as a string:
    // 1250 gives "1250".
    if (offerServe != null && !offerServe.getOfferConfig().getOfferCodes().isEmpty()
            && offerServe.getOfferConfig().getOfferCodes().get(0) != null) {
      createOrder.setOfferCode(offerServe.getOfferConfig().getOfferCodes().get(0).getText());
      createOrder.setOfferServeUUID(offerServe.getUuid());
      createOrder.setTotal(String.valueOf(price));
      createOrder.setAdjustedPrice(String.valueOf(price));
    }
    createOrder.setTraceNumber(traceNumber);
    createOrder.setPayments(paymentValues);
    createOrder.setProcess(process);
    createOrder.setFulfillDigitalPasses(true);
    // saveToDevice is true only when localPasses is 0; for example, 3 local passes give false.
    createOrder.setSaveToDevice(localPasses == 0);

    createOrder.setLat(lat);
    createOrder.setLon(lon);
  }

  /**
   * Builds an iDEAL order: the payment type is the literal "IDEAL", process is always true, and
   * each item and the order itself carry mobile delivery methods. No payments list, stored value
   * or offer is set.
   */
  public PurchaseOrderRequestValues(
          List<EntityResult> entityResults,
          Ideal ideal,
          int price,
          String traceNumber,
          int localPasses,
          double lat,
          double lon) {
    this.createOrder = new CreateOrder();

    List<Item> items = new ArrayList<>();

    for (int i = 0; i < entityResults.size(); i++) {
      Item item = new Item();
      item.setProductUuid(
              entityResults.get(i).getLegacyProduct() != null
                      ? entityResults.get(i).getLegacyProduct().getUuid()
                      : entityResults.get(i).getUuid());
      item.setQty(entityResults.get(i).getQuantity());
      item.setPrice(entityResults.get(i).getSalePrice());
      item.setDeliveryMethod("MOBILE TICKET");
      items.add(item);
    }

    createOrder.setTraceNumber(traceNumber);
    createOrder.setPaymentType("IDEAL");
    createOrder.setProcess(true);
    createOrder.setFulfillDigitalPasses(true);
    createOrder.setSaveToDevice(localPasses == 0);

    createOrder.setItems(items);
    createOrder.setLat(lat);
    createOrder.setLon(lon);
    createOrder.setDeliveryMethod("MOBILE");

  }
}
