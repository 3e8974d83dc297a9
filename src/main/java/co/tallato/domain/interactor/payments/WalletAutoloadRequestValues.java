/*
 * Carries one wallet uuid from the caller to a use case. It is set once, in the constructor.
 */
package co.tallato.domain.interactor.payments;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetAutoLoadForWalletUseCase and DeleteAutoLoadForWalletUseCase: the wallet.
 */
public final class WalletAutoloadRequestValues implements UseCase.RequestValues {

  /**
   * Package-private, so only code in this package reads it.
   */
  final String walletUuid;

  public WalletAutoloadRequestValues(String walletUuid) {
    this.walletUuid = walletUuid;
  }
}
