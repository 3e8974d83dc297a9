/*
 * Creates a wallet autoload. It passes the CreateWalletAutoload from its request values to
 * PaymentsRepository.setAutoloadForWallet and returns that Observable of Data unchanged, on the
 * RxJava UseCase path.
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
 * Creates the wallet's autoload (POST wallet_autoload).
 */
public class SetAutoLoadForWalletUseCase extends UseCase<CreateWalletAutoloadRequestValues, Data, PaymentsRepository> {

  /**
   * The injector supplies the Thread and PostExecution schedulers and the Application, and all
   * three are handed to UseCase.
   */
  @Inject
  public SetAutoLoadForWalletUseCase(PaymentsRepository repository,
                                   @Named("Thread") Scheduler threadScheduler,
                                   @Named("PostExecution") Scheduler postExecutionScheduler,
                                   Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(CreateWalletAutoloadRequestValues requestValues) {
    // No error check or mapping is added, and the autoload object goes out exactly as the caller
    // built it; turning autoload off goes through DeleteAutoLoadForWalletUseCase instead.
    return repository.setAutoloadForWallet(requestValues.createWalletAutoload);
  }
}
