/*
 * Chains three steps into one Observable. First the order is created. It is then paid, using the
 * uuid the order step emits and the request's MakePayment body. Finally the pass cache is emptied
 * and the passes are fetched from the network. If creating or paying fails, the stream ends before
 * the later steps run. A failed fetch ends it with a TallatoException even though the order is
 * already paid. The other two use cases are used only through their buildObservable, so their
 * streams become part of this one.
 */
package co.tallato.domain.interactor.product.order.card;

import android.app.Application;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.repository.ProductRepository;
import co.tallato.sdk.BMError;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.Pass;
import co.tallato.sdk.Passes;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.passcache.PassCacheManager;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;

/**
 * Buys the cart with a stored card, PayPal, Google Pay, a wallet or for free: creates the order,
 * pays it with the request's MakePayment body, then rebuilds the pass cache so the new passes are
 * there when true is emitted.
 */
public class CardPurchaseUseCase extends UseCase<PurchaseRequestValues, Boolean, ProductRepository> {

  /**
   * Its emitted order supplies the uuid that the payment step needs.
   */
  private final CreateOrderUseCase createOrderUseCase;
  private final MakePaymentUseCase makePaymentUseCase;
  /**
   * Network client. Its getAvailablePasses callback decides the final emission.
   */
  private final BMNetwork bmNetwork;

  @Inject
  public CardPurchaseUseCase(ProductRepository repository,
                             @Named("Thread") Scheduler threadScheduler,
                             @Named("PostExecution") Scheduler postExecutionScheduler,
                             Application application,
                             CreateOrderUseCase createOrderUseCase,
                             MakePaymentUseCase makePaymentUseCase,
                             BMNetwork bmNetwork) {
    super(repository, threadScheduler, postExecutionScheduler, application);
    this.createOrderUseCase = createOrderUseCase;
    this.makePaymentUseCase = makePaymentUseCase;
    this.bmNetwork = bmNetwork;
  }

  @Override
  protected Observable<Boolean> buildObservable(PurchaseRequestValues requestValues) {
    // The order matters: payment needs the uuid from the order step, and the refresh starts only
    // once a payment result arrives. That result itself is never inspected.
    return createOrderUseCase.buildObservable(requestValues)
            .flatMap(order -> makePaymentUseCase.buildObservable(
                    new MakePaymentRequestValues(order.getOrderUuid(), requestValues.makePayment)))
            .flatMap(paid -> {
              // Empties the pass cache before the fetch, so the refresh does not start from passes
              // held from before the purchase.
              PassCacheManager.get().evictAll();
              // Turns the callback API into an Observable. LATEST backpressure keeps only the
              // newest value if the subscriber lags. The stream ends only through onCloudPasses or
              // onError.
              return Observable.<Boolean>create(emitter ->
                      bmNetwork.getAvailablePasses(application, new GetAvailablePasses.GetPassesCallback() {
                        @Override
                        public void onCloudPasses(Passes cloudPasses) {
                          // True is emitted whatever the fetched passes contain; reaching this
                          // callback is what counts.
                          emitter.onNext(true);
                          emitter.onCompleted();
                        }

                        // Local passes are ignored, so only the network result decides the
                        // outcome.
                        @Override
                        public void onLocalPasses(ArrayList<Pass> localPasses) {
                        }

                        @Override
                        public void onError(BMErrors errors) {
                          // The order is paid; a failed refresh is reported with its first error.
                          if (errors.getErrors() != null && !errors.getErrors().isEmpty()) {
                            // Only the first error is kept. The sdk error is cast, converted to
                            // the domain BMError, and wrapped in a TallatoException.
                            emitter.onError(TallatoException.fromError(
                                    co.tallato.domain.model.common.BMError.fromError(
                                            (BMError) errors.getErrors().get(0))));
                          } else {
                            // A null or empty error list still fails the stream, with a fixed
                            // code.
                            emitter.onError(new TallatoException(102, ""));
                          }
                        }
                      }, "usable", "10", "1"), Emitter.BackpressureMode.LATEST);
            });
  }
}
