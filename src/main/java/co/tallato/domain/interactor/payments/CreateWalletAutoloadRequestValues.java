/*
 * Holds the CreateWalletAutoload that SetAutoLoadForWalletUseCase sends to the repository.
 */
package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.payments.CreateWalletAutoload;

/**
 * Request of SetAutoLoadForWalletUseCase and UpdateAutoLoadForWalletUseCase: the wallet's
 * autoload.
 */
public final class CreateWalletAutoloadRequestValues implements UseCase.RequestValues {

  /**
   * The field is package-private so the use cases in this package can read it, and final so it is
   * set only once.
   */
  final CreateWalletAutoload createWalletAutoload;

  public CreateWalletAutoloadRequestValues(CreateWalletAutoload createWalletAutoload) {
    this.createWalletAutoload = createWalletAutoload;
  }
}
