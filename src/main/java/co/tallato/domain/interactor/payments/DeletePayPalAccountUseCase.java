/*
 * Unlinks a PayPal account. It passes the token from DeletePayPalAccountRequestValues to
 * PaymentsRepository.deletePayPalAccount and returns that Observable of Data unchanged, on the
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
 * Unlinks a PayPal account (DELETE paypal_accounts/{token}).
 */
public class DeletePayPalAccountUseCase extends
        UseCase<DeletePayPalAccountRequestValues, Data, PaymentsRepository> {

  /**
   * The injector supplies the Thread and PostExecution schedulers and the Application, and all
   * three are handed to UseCase.
   */
  @Inject
  public DeletePayPalAccountUseCase(PaymentsRepository repository,
                                    @Named("Thread") Scheduler threadScheduler,
                                    @Named("PostExecution") Scheduler postExecutionScheduler,
                                    Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(DeletePayPalAccountRequestValues requestValues) {
    // The token is forwarded as is; a null or empty token is not rejected here, and no error check
    // or mapping is added.
    return repository.deletePayPalAccount(requestValues.payPalToken);
  }
}
