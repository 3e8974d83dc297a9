/*
 * Sends a prepared CreateOrder body from PurchaseRequestValues to ProductRepository.createOrder
 * and emits only the Data payload of the response. Schedulers and the application go to the
 * UseCase base class.
 */
package co.tallato.domain.interactor.product.order;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class CreateOrderUseCase extends UseCase<PurchaseRequestValues,
        Data, ProductRepository> {

  @Inject
  public CreateOrderUseCase(final ProductRepository _repo,
                            @Named("Thread") final Scheduler
                                    _threadScheduler,
                            @Named("PostExecution") final Scheduler _postExecutionThread, final Application application) {
    super(_repo, _threadScheduler, _postExecutionThread, application);
  }

  @Override
  public Observable<Data> buildObservable(PurchaseRequestValues requestValues) {
    // The map drops the response wrapper, so subscribers receive only the Data part.
    return repository.createOrder(requestValues.createOrder).map(BMResponse::getData);
  }


}
