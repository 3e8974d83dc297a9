package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of DeletePayPalAccountUseCase: the Braintree token of the PayPal account.
 */
public final class DeletePayPalAccountRequestValues implements UseCase.RequestValues {

  final String payPalToken;

  public DeletePayPalAccountRequestValues(String payPalToken) {
    this.payPalToken = payPalToken;
  }
}
