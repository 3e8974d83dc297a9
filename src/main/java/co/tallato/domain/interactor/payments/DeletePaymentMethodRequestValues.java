package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of DeletePaymentMethodUseCase: the payment method to remove.
 */
public final class DeletePaymentMethodRequestValues implements UseCase.RequestValues {

  final String paymentMethodUuid;

  public DeletePaymentMethodRequestValues(String paymentMethodUuid) {
    this.paymentMethodUuid = paymentMethodUuid;
  }
}
