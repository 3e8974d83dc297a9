package co.tallato.domain.interactor.product;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetAcceptedPaymentMethodsUseCase: the organization whose accepted methods are asked.
 */
public final class GetAcceptedPaymentMethodsUseCaseValue implements UseCase.RequestValues {

  final String organizationUuid;

  public GetAcceptedPaymentMethodsUseCaseValue(String organizationUuid) {
    this.organizationUuid = organizationUuid;
  }
}
