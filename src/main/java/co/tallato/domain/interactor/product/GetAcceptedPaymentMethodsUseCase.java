package co.tallato.domain.interactor.product;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.repository.ProductRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Names of the payment methods an organization accepts (for example "Visa", "PayPal",
 * "WalletPay"). The list is the caller's to change; a reply without the list gives an empty one.
 */
public class GetAcceptedPaymentMethodsUseCase extends
        UseCase<GetAcceptedPaymentMethodsUseCaseValue, List<String>, ProductRepository> {

  @Inject
  public GetAcceptedPaymentMethodsUseCase(ProductRepository repository,
                                          @Named("Thread") Scheduler threadScheduler,
                                          @Named("PostExecution") Scheduler postExecutionScheduler,
                                          Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<List<String>> buildObservable(GetAcceptedPaymentMethodsUseCaseValue requestValues) {
    return repository.getAcceptedPaymentMethods(requestValues.organizationUuid)
            .map(bmResponse -> bmResponse.getData() != null
                    && bmResponse.getData().getAcceptedPaymentMethods() != null
                    ? new ArrayList<>(bmResponse.getData().getAcceptedPaymentMethods())
                    : new ArrayList<>());
  }
}
