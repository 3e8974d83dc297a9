package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetWalletLoadMoneyConfigUseCase. It carries no values.
 */
public final class GetWalletLoadMoneyConfigUseCaseValues implements UseCase.RequestValues {
}
