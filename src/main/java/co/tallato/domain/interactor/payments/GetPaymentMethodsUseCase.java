/*
 * Lists payment methods on the RxJava UseCase path. buildObservable picks the repository call by
 * whether an organization uuid is given, then maps each Data reply into a PaymentMethods that
 * holds its eight kinds of method.
 */
package co.tallato.domain.interactor.payments;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.PaymentsRepository;
import co.tallato.sdk.model.payment_methods.PaymentMethods;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * The user's payment methods: GET /v2.0/payment_methods for an organization, GET /payment_methods
 * without one.
 */
public class GetPaymentMethodsUseCase extends
        UseCase<GetPaymentMethodsUseCaseValue, PaymentMethods, PaymentsRepository> {

  /**
   * The injector supplies the Thread and PostExecution schedulers and the Application for UseCase.
   */
  @Inject
  public GetPaymentMethodsUseCase(PaymentsRepository repository,
                                  @Named("Thread") Scheduler threadScheduler,
                                  @Named("PostExecution") Scheduler postExecutionScheduler,
                                  Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<PaymentMethods> buildObservable(GetPaymentMethodsUseCaseValue requestValues) {
    // A non-null uuid such as "org-1" calls getPaymentMethods("org-1"); null calls getPayments(),
    // which takes no organization.
    Observable<Data> data = requestValues.organizationUuid != null
            ? repository.getPaymentMethods(requestValues.organizationUuid)
            : repository.getPayments();
    // The argument order must match the PaymentMethods constructor, since all eight values are
    // passed by position. Each one is copied from the Data reply with no filtering or defaults.
    return data.map(it -> new PaymentMethods(it.getIdeal(), it.getCards(), it.getPayPalAccounts(),
            it.getGooglePay(), it.getDotPay(), it.getPayNearMe(), it.getStoredWallets(), it.getIncomm()));
  }
}
