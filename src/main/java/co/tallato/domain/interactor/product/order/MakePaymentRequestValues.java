package co.tallato.domain.interactor.product.order;

import co.tallato.domain.interactor.UseCase;
import co.tallato.sdk.post_body.MakePayment;

/**
 * Request of MakePaymentUseCase: the order to pay and the payment body.
 */
public final class MakePaymentRequestValues implements UseCase.RequestValues {

  final String orderUuid;
  final MakePayment makePayment;

  public MakePaymentRequestValues(String orderUuid, MakePayment makePayment) {
    this.orderUuid = orderUuid;
    this.makePayment = makePayment;
  }
}
