/*
 * Removes a payment method by uuid through PaymentsRepository.deletePaymentMethod and reduces the
 * reply to a Boolean, on the RxJava UseCase path.
 */
package co.tallato.domain.interactor.payments;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.repository.PaymentsRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Removes a stored payment method (DELETE v2.0/payment_methods/{uuid}); emits true once the server
 * has accepted it.
 */
public class DeletePaymentMethodUseCase extends
        UseCase<DeletePaymentMethodRequestValues, Boolean, PaymentsRepository> {

  /**
   * The injector supplies the Thread and PostExecution schedulers and the Application, and all
   * three are passed to UseCase.
   */
  @Inject
  public DeletePaymentMethodUseCase(PaymentsRepository repository,
                                    @Named("Thread") Scheduler threadScheduler,
                                    @Named("PostExecution") Scheduler postExecutionScheduler,
                                    Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Boolean> buildObservable(DeletePaymentMethodRequestValues requestValues) {
    // Every reply item becomes true, so callers never see the response body. A failed request
    // arrives as onError, and this Observable can never emit false.
    return repository.deletePaymentMethod(requestValues.paymentMethodUuid).map(bmResponse -> true);
  }
}
