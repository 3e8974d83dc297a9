/*
 * Prepares two request bodies for a create-then-pay flow: a CreateOrder for CreateOrderUseCase and
 * a MakePayment for MakePaymentUseCase. Both come from the same cart and payment choice. The
 * constructor picks one payment source by precedence, builds parallel item lists for the two
 * bodies and gives both the same payments list. Reloading a wallet replaces the cart items with a
 * single item naming that wallet. An offer code and its totals are applied last when present.
 */
package co.tallato.domain.interactor.product.order;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.CreateOrder;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.Item;
import co.tallato.sdk.post_body.MakePayment;
import co.tallato.sdk.post_body.PayNearMe;
import co.tallato.sdk.post_body.Payment;
import co.tallato.sdk.post_body.PaymentTypes;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestValues implements UseCase.RequestValues {

  /**
   * Body for CreateOrderUseCase. It is always marked process, digital-pass fulfilment and mobile
   * delivery.
   */
  public final CreateOrder createOrder;
  /**
   * Body for MakePaymentUseCase. It receives the same payments list as createOrder and its own
   * copy of the items.
   */
  public final MakePayment makePayment;


  /**
   * At most one payment branch runs, chosen as the first non-null of secondCard, card,
   * paypalPaymentMethod, ideal, dotPay, payNearMe, incomm, googlePay and wallet. ideal and dotPay
   * set only the payment type and add no Payment entry.
   */
  public PurchaseRequestValues(List<EntityResult> entityResults, Card card, Card secondCard,
                               Ideal ideal, DotPay dotPay, PayNearMe payNearMe, Incomm incomm,
                               int price,
                               String traceNumber, int localPasses, double lat, double lon,
                               BraintreePaypalPaymentMethod paypalPaymentMethod, GooglePay googlePay, Wallet wallet, OfferServe offerServe, String walletUuid) {

    this.createOrder = new CreateOrder();

    List<Payment> paymentValues = new ArrayList<>();
    Payment payment = new Payment();
    Payment payment2 = new Payment();

    // Split payment: each card supplies its own amount instead of price. This branch also reads
    // card, so card must be set too.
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
      payment.setAmount(price);
      payment.setCardUuid(card.getUuid());
      payment.setCvv(card.getCvv());
      paymentValues.add(payment);

      createOrder.setPaymentType(PaymentTypes.STORED_CARD.toString());
    } else if (paypalPaymentMethod != null) {
      payment.setAmount(price);
      payment.setPayPalNonce(paypalPaymentMethod.getPayPalNonce());
      payment.setPayPalToken(paypalPaymentMethod.getToken());
      paymentValues.add(payment);

      createOrder.setPaymentType(PaymentTypes.PAYPAL.toString());
    } else if (ideal != null) {
      createOrder.setPaymentType(PaymentTypes.IDEAL.toString());
    } else if (dotPay != null) {
      createOrder.setPaymentType(PaymentTypes.DOTPAY.toString());
    } else if (payNearMe != null) {
      // Pay-near-me and Incomm entries carry only the price, with no instrument reference.
      payment.setAmount(price);
      paymentValues.add(payment);
      createOrder.setPaymentType(PaymentTypes.PAY_NEAR_ME.toString());
    } else if (incomm != null) {
      payment.setAmount(price);
      paymentValues.add(payment);
      createOrder.setPaymentType(PaymentTypes.INCOMM.toString());
    } else if (googlePay != null) {
      payment.setAmount(price);
      payment.setGoogle3DSPaylaod(googlePay.getGoogle3DSPaylaod());
      paymentValues.add(payment);
      createOrder.setPaymentType(PaymentTypes.GOOGLE_PAY.toString());
    } else if (wallet != null) {
      // A wallet payment puts the wallet uuid on the Payment and uses the stored-value type.
      payment.setAmount(price);
      payment.setWalletUuid(wallet.getUuid());
      paymentValues.add(payment);
      createOrder.setPaymentType(PaymentTypes.STORED_VALUE.toString());
    }
    List<Item> items = new ArrayList<>();

    List<Item> makePaymentItems = new ArrayList<>();

    // Without walletUuid, each cart entry becomes two separate, matching items, one for each body.
    // The only difference is that the MakePayment item gets the "capture" action when paying by
    // wallet.
    if (walletUuid == null) {
      for (int i = 0; i < entityResults.size(); i++) {
        Item item = new Item();
        Item makePaymentItem = new Item();
        // A legacy product's uuid takes precedence over the entry's own uuid.
        String prodUUID = entityResults.get(i).getLegacyProduct() != null ? entityResults.get(i).getLegacyProduct().getUuid() : entityResults.get(i).getUuid();
        item.setProductUuid(prodUUID);
        makePaymentItem.setProductUuid(prodUUID);
        item.setQty(entityResults.get(i).getQuantity());
        makePaymentItem.setQty(entityResults.get(i).getQuantity());
        item.setPrice(entityResults.get(i).getSalePrice());
        makePaymentItem.setPrice(entityResults.get(i).getSalePrice());
        item.setDeliveryMethod("MOBILE TICKET");

        makePaymentItem.setDeliveryMethod("MOBILE TICKET");

        if (entityResults.get(i).getAppliedFilters() != null) {
          item.setAppliedFilters(entityResults.get(i).getAppliedFilters());
          makePaymentItem.setAppliedFilters(entityResults.get(i).getAppliedFilters());
        }
        item.setCreateSubscription(entityResults.get(i).getCreateSubscription());
        makePaymentItem.setCreateSubscription(entityResults.get(i).getCreateSubscription());
        if (wallet != null)
          makePaymentItem.setAction("capture");
        items.add(item);
        makePaymentItems.add(makePaymentItem);
      }
    } else {
      // Reloading a wallet: a single item referencing the wallet
      Item item = new Item();
      item.setReloadingWalletUuid(walletUuid);
      items.add(item);
      // Unlike the cart branch, the same Item object goes into both lists, so a later change to it
      // shows in both bodies. entityResults is not read on this path.
      makePaymentItems.add(item);
    }
    createOrder.setTraceNumber(traceNumber);
    createOrder.setPayments(paymentValues);
    createOrder.setProcess(true);
    createOrder.setFulfillDigitalPasses(true);
    // saveToDevice is true only when localPasses is 0; for example, 2 local passes give false.
    createOrder.setSaveToDevice(localPasses == 0);

    createOrder.setItems(items);
    createOrder.setLat(lat);
    createOrder.setLon(lon);
    createOrder.setDeliveryMethod("MOBILE");


    makePayment = new MakePayment();
    makePayment.setPayments(paymentValues);
    makePayment.setItems(makePaymentItems);
    makePayment.setProcess(true);

    // The MakePayment type is chosen again with its own precedence. card is checked first and
    // there is no secondCard check, so a split payment, which always has card set, gets the
    // stored-card type.
    if (card != null) {
      makePayment.setPaymentType(PaymentTypes.STORED_CARD.toString());
    } else if (paypalPaymentMethod != null) {
      makePayment.setPaymentType(PaymentTypes.PAYPAL.toString());
    } else if (ideal != null) {
      makePayment.setPaymentType(PaymentTypes.IDEAL.toString());
    } else if (dotPay != null) {
      makePayment.setPaymentType(PaymentTypes.DOTPAY.toString());
    } else if (payNearMe != null) {
      makePayment.setPaymentType(PaymentTypes.PAY_NEAR_ME.name());
    } else if (incomm != null) {
      makePayment.setPaymentType(PaymentTypes.INCOMM.name());
    } else if (googlePay != null) {
      makePayment.setPaymentType(PaymentTypes.GOOGLE_PAY.toString());
    } else if (wallet != null) {
      makePayment.setPaymentType(PaymentTypes.STORED_VALUE.toString());
    }
    // Only the first offer code is sent. createOrder's total and adjusted price and makePayment's
    // total all become price as a string: 899 gives "899".
    if (offerServe != null && !offerServe.getOfferConfig().getOfferCodes().isEmpty()
        && offerServe.getOfferConfig().getOfferCodes().get(0) != null) {
      createOrder.setOfferCode(offerServe.getOfferConfig().getOfferCodes().get(0).getText());
      createOrder.setOfferServeUUID(offerServe.getUuid());
      createOrder.setAdjustedPrice(String.valueOf(price));
      createOrder.setTotal(String.valueOf(price));
      makePayment.setTotal(String.valueOf(price));
    }
  }


}
