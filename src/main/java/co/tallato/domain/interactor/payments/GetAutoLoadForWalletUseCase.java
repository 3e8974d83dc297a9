/*
 * Reads a wallet's autoload on the RxJava UseCase path. It passes the wallet uuid to
 * PaymentsRepository.getAutoloadForWallet and returns that Observable of Data unchanged, so
 * callers take the autoload out of the Data themselves.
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
 * The wallet's autoload, under data.autoload (GET wallet_autoload).
 */
public class GetAutoLoadForWalletUseCase extends UseCase<WalletAutoloadRequestValues, Data, PaymentsRepository> {

  /**
   * The injector supplies the named schedulers and the Application, and the constructor only
   * passes them up to UseCase.
   */
  @Inject
  public GetAutoLoadForWalletUseCase(PaymentsRepository repository,
                                   @Named("Thread") Scheduler threadScheduler,
                                   @Named("PostExecution") Scheduler postExecutionScheduler,
                                   Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(WalletAutoloadRequestValues requestValues) {
    // It shares WalletAutoloadRequestValues with DeleteAutoLoadForWalletUseCase, and only
    // walletUuid is read; the Data is not unwrapped or checked here.
    return repository.getAutoloadForWallet(requestValues.walletUuid);
  }
}
