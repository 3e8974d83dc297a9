/*
 * Wraps a PayPal nonce in the JSON body that AddPayPalAccountUseCase posts.
 */
package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

import com.google.gson.JsonObject;

/**
 * Request of AddPayPalAccountUseCase: the PayPal payment-method nonce Braintree returned.
 */
public final class AddPayPalAccountRequestValues implements UseCase.RequestValues {

  /**
   * Package-private so AddPayPalAccountUseCase can read it; it is built once in the constructor.
   */
  final JsonObject body;

  public AddPayPalAccountRequestValues(String paymentMethodNonce) {
    body = new JsonObject();
    // Gives {"payment_method_nonce": nonce}; Gson stores a null nonce as JSON null.
    body.addProperty("payment_method_nonce", paymentMethodNonce);
  }
}
