/*
 * Emits the client token for the payment flow: it asks the product repository for a PayPal token
 * response and maps it to the Braintree client token held in the response data.
 */
package co.tallato.domain.interactor.product.order.paypal;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.interactor.product.GetPayPalTokenRequestValue;
import co.tallato.domain.repository.ProductRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class GetPayPalTokenUseCase extends UseCase<GetPayPalTokenRequestValue, String, ProductRepository> {

    @Inject
    public GetPayPalTokenUseCase(ProductRepository repository, @Named("Thread") Scheduler threadScheduler,
                                 @Named("PostExecution") Scheduler postExecutionScheduler, Application application) {

        super(repository, threadScheduler, postExecutionScheduler, application);
    }

    @Override
    protected Observable<String> buildObservable(GetPayPalTokenRequestValue requestValue) {
        // If the response carries no data, getData() returns null and this map step throws, which
        // reaches subscribers as an error.
        return repository.getPayPalToken()
                .map(bmResponse -> bmResponse.getData().getBrainTreeClientToken());
    }
}
