package co.tallato.domain.interactor.product.order;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.domain.repository.ProductRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Sends the cart with a promo code and emits the offer the server serves to it (the reply
 * carries the serve's uuid and offer_config).
 */
public class ApplyPromoCodeUseCase extends UseCase<ApplyPromoCodeRequestValues, OfferServe, ProductRepository> {

  @Inject
  public ApplyPromoCodeUseCase(ProductRepository repository,
                               @Named("Thread") Scheduler threadScheduler,
                               @Named("PostExecution") Scheduler postExecutionScheduler,
                               Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<OfferServe> buildObservable(ApplyPromoCodeRequestValues requestValues) {
    return repository.applyPromoCode(requestValues.applyPromoCode)
            .map(bmResponse -> new OfferServe(bmResponse.getData().getUuid(),
                    bmResponse.getData().getOfferConfig()));
  }
}
