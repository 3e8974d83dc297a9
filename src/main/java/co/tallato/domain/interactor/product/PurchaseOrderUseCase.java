/*
 * Submits a purchase and, after the server answers, refreshes the user's passes before handing the
 * created order downstream. buildObservable sends the CreateOrder body from
 * PurchaseOrderRequestValues through ProductRepository.purchaseProducts and waits 300 ms. It then
 * clears the pass cache and asks BMNetwork for available passes. The order is emitted only when
 * cloud passes arrive. The two injected schedulers and the application are passed to the UseCase
 * base class.
 */
package co.tallato.domain.interactor.product;

import android.app.Application;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.Order;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.sdk.BMError;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.Pass;
import co.tallato.sdk.Passes;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.passcache.PassCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;

public class PurchaseOrderUseCase extends
        UseCase<PurchaseOrderRequestValues, Order, ProductRepository> {
  /**
   * Context for the pass request; it is also handed to the base class.
   */
  private final Application application;
  private final BMNetwork bmNetwork;

  @Inject
  PurchaseOrderUseCase(final ProductRepository _repo,
                       @Named("Thread") final Scheduler
                               _threadScheduler,
                       @Named("PostExecution") final Scheduler _postExecutionThread,
                       final Application application,
                       final BMNetwork bmNetwork) {
    super(_repo, _threadScheduler, _postExecutionThread, application);
    this.bmNetwork = bmNetwork;
    this.application = application;
  }

  @Override
  protected Observable<Order> buildObservable(PurchaseOrderRequestValues requestValues) {
    // Passed to purchaseProducts empty; no entries are added here.
    Map<String, String> map = new HashMap<>();
    // Each purchase response is held for 300 ms and then turned by flatMap into one pass-reload
    // stream. That stream either emits the order and completes, or fails.
    return repository.purchaseProducts(requestValues.createOrder, map)
            .delay(300, TimeUnit.MILLISECONDS)
            .flatMap(orderBMResponse -> {
              // Drop cached passes and refresh them before emitting the order
              PassCacheManager.get().evictAll();
              // Observable.create bridges the callback API. The order is emitted only from
              // onCloudPasses, so if the pass reload never calls back, the order is never
              // delivered. LATEST backpressure keeps only the newest value when downstream falls
              // behind.
              return Observable.create(emitter ->
                              bmNetwork.getAvailablePasses(
                                      application, new GetAvailablePasses.GetPassesCallback() {
                                        @Override
                                        public void onCloudPasses(Passes cloudPasses) {
                                          emitter.onNext(orderBMResponse.getData().getOrder());
                                          emitter.onCompleted();
                                        }

                                        // Local passes are ignored; only the cloud result
                                        // completes the stream.
                                        @Override
                                        public void onLocalPasses(ArrayList<Pass>
                                                                          localPasses) {

                                        }

                                        @Override
                                        public void onError(BMErrors errorCode) {
                                          // Only the first error is reported. The SDK BMError is
                                          // mapped to the domain BMError and wrapped in a
                                          // TallatoException.
                                          if (errorCode.getErrors() != null
                                                  && !errorCode.getErrors().isEmpty()) {
                                            emitter.onError(TallatoException.fromError(
                                                    co.tallato.domain.model.common.BMError
                                                            .fromError(
                                                                    (BMError) errorCode.getErrors().get(
                                                                            0))));
                                          } else {
                                            // With no error details the failure still surfaces, as
                                            // an IllegalStateException.
                                            emitter.onError(new IllegalStateException(
                                                    "Pass reload failed"));
                                          }
                                        }
                                      }, "usable",
                                      "10", "1"), Emitter.BackpressureMode.LATEST);
            });
  }

}
