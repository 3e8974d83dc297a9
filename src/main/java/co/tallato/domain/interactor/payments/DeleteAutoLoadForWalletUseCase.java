/*
 * Deletes a wallet's autoload on the RxJava UseCase path. It hands the wallet uuid from
 * WalletAutoloadRequestValues to PaymentsRepository.deleteAutoloadForWallet and returns that
 * Observable of Data unchanged.
 */
package co.tallato.domain.interactor.payments;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.PaymentsRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Turns off the wallet's autoload (DELETE wallet_autoload).
 */
public class DeleteAutoLoadForWalletUseCase extends UseCase<WalletAutoloadRequestValues, Data, PaymentsRepository> {

  /**
   * The injector supplies the Thread and PostExecution schedulers and the Application, and all
   * three go straight to UseCase.
   */
  @Inject
  public DeleteAutoLoadForWalletUseCase(PaymentsRepository repository,
                                   @Named("Thread") Scheduler threadScheduler,
                                   @Named("PostExecution") Scheduler postExecutionScheduler,
                                   Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(WalletAutoloadRequestValues requestValues) {
    // GetAutoLoadForWalletUseCase takes the same request type, so one WalletAutoloadRequestValues
    // serves both calls. Only walletUuid is read, and no check or mapping is added here.
    return repository.deleteAutoloadForWallet(requestValues.walletUuid);
  }
}
