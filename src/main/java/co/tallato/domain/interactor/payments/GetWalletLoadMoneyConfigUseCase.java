/*
 * Fetches the wallet load configuration through PaymentsRepository.getWalletLoadMoneyConfiguration
 * and returns that Observable of Data unchanged, on the RxJava UseCase path.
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
 * The wallet's load-money, autoload and autoload-threshold limits (GET wallet/merchant/load_config).
 */
public class GetWalletLoadMoneyConfigUseCase extends
        UseCase<GetWalletLoadMoneyConfigUseCaseValues, Data, PaymentsRepository> {

  /**
   * The injector supplies the Thread and PostExecution schedulers and the Application, and the
   * constructor passes them to UseCase.
   */
  @Inject
  public GetWalletLoadMoneyConfigUseCase(PaymentsRepository repository,
                                         @Named("Thread") Scheduler threadScheduler,
                                         @Named("PostExecution") Scheduler postExecutionScheduler,
                                         Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(GetWalletLoadMoneyConfigUseCaseValues requestValues) {
    // The request values carry nothing and are not read, so every call asks the repository for the
    // same configuration, and no check or mapping is added.
    return repository.getWalletLoadMoneyConfiguration();
  }
}
