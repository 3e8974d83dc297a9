package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetPaymentMethodsUseCase: the organization whose payment methods are listed (with
 * which of them it accepts), or null for every payment method of the user.
 */
public final class GetPaymentMethodsUseCaseValue implements UseCase.RequestValues {

  final String organizationUuid;

  public GetPaymentMethodsUseCaseValue(String organizationUuid) {
    this.organizationUuid = organizationUuid;
  }
}
