/*
 * Posts the MakePayment body from MakePaymentRequestValues against an existing order through
 * ProductRepository.makePayment, and emits the Data payload of the response.
 */
package co.tallato.domain.interactor.product.order;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ProductRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class MakePaymentUseCase extends UseCase<MakePaymentRequestValues, Data
        , ProductRepository> {


  @Inject
  public MakePaymentUseCase(ProductRepository _repo,
                            @Named("Thread") Scheduler
                                    _threadScheduler,
                            @Named("PostExecution") Scheduler _postExecutionThread, final Application application) {
    super(_repo, _threadScheduler, _postExecutionThread, application);
  }

  @Override
  public Observable<Data> buildObservable(MakePaymentRequestValues requestValues) {
    // orderUuid identifies the order being paid; the map strips the response wrapper so
    // subscribers get Data only.
    return repository.makePayment(requestValues.orderUuid, requestValues.makePayment).map(data -> data.getData());
  }
}
