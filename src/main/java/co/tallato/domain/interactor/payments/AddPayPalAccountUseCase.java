/*
 * Links a PayPal account on the RxJava UseCase path. It posts the prebuilt nonce body through
 * PaymentsRepository.addPayPalAccount and returns that Observable of Data unchanged.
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
 * Links a PayPal account to the user (POST paypal_accounts).
 */
public class AddPayPalAccountUseCase extends
        UseCase<AddPayPalAccountRequestValues, Data, PaymentsRepository> {

  /**
   * The injector supplies the schedulers named Thread and PostExecution, and these go with the
   * Application to UseCase.
   */
  @Inject
  public AddPayPalAccountUseCase(PaymentsRepository repository,
                                 @Named("Thread") Scheduler threadScheduler,
                                 @Named("PostExecution") Scheduler postExecutionScheduler,
                                 Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(AddPayPalAccountRequestValues requestValues) {
    // The JsonObject from the request values is sent as is. This method adds no error check or
    // mapping of its own, unlike the Kotlin use cases here that call throwIfErrors.
    return repository.addPayPalAccount(requestValues.body);
  }
}
