/*
 * Turns the payment response into what is needed to submit a payment form. It reuses the
 * observable of the injected payment use case, moves work onto the thread scheduler, takes the
 * payment map out of the response data and splits it into a target url, a form-encoded body and
 * barcode details. The url entry is used only as the target. Every other entry goes into the body,
 * including the three that are also read for the barcode detail.
 */
package co.tallato.domain.interactor.product.order.ideal;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.repository.ProductRepository;

import java.net.URLEncoder;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class GetPaymentUrlUseCase extends UseCase<MakePaymentRequestValues, GetPaymentUrlUseCase.ReturnValue, ProductRepository> {

    /**
     * Supplies the underlying request; only its buildObservable stream is used here, so whatever
     * it emits drives this chain.
     */
    private final MakePaymentUseCase makePaymentUseCase;

    @Inject
    public GetPaymentUrlUseCase(ProductRepository repository, @Named("Thread") Scheduler threadScheduler,
                                @Named("PostExecution") Scheduler postExecutionScheduler, Application application, MakePaymentUseCase makePaymentUseCase) {

        super(repository, threadScheduler, postExecutionScheduler, application);
        this.makePaymentUseCase = makePaymentUseCase;
    }

    @Override
    protected Observable<ReturnValue> buildObservable(MakePaymentRequestValues requestValues) {
        // observeOn places both map steps on the thread scheduler rather than on whichever
        // scheduler the payment stream emits on.
        return makePaymentUseCase.buildObservable(requestValues)
                .observeOn(threadScheduler)
                .map(Data::getPayment)
                .map(stringStringHashMap -> {
                    StringBuilder postData = new StringBuilder();
                    // Because these start empty, a null or empty map yields an empty url, empty
                    // post data and a barcode detail of three empty strings. In a non-empty map, a
                    // missing key gives null instead.
                    String api = "";
                    String accountNumber = "";
                    String iconUrl = "";
                    String orgName = "";

                    if (stringStringHashMap != null && stringStringHashMap.size() > 0) {
                        api = stringStringHashMap.get("url");
                        accountNumber = stringStringHashMap.get("account_number");
                        iconUrl = stringStringHashMap.get("icon_url");
                        orgName = stringStringHashMap.get("org_name");

                        // Every entry except the target url becomes a form-encoded post parameter
                        for (Iterator<String> stringIterator = stringStringHashMap.keySet().iterator(); stringIterator.hasNext(); ) {
                            String key = stringIterator.next();
                            // Keys are written raw and values are URL-encoded, joined by '&' in
                            // the map's iteration order. For example, account_number "12 34" and
                            // org_name "A&B" give account_number=12+34&org_name=A%26B, in either
                            // order.
                            if (!key.equals("url")) {
                                if (postData.length() > 0) {
                                    postData.append("&");
                                }
                                postData.append(String.format("%s=%s", key, URLEncoder.encode(stringStringHashMap.get(key))));
                            }
                        }
                    }

                    return new ReturnValue(api, postData.toString(), new IncommBarcodeDetail(accountNumber, iconUrl, orgName));
                });
    }

    /**
     * Result holder: url is the post target, postData is the encoded body, and incommBarcodeDetail
     * carries the account number, icon url and organisation name.
     */
    public class ReturnValue {
        public final String url;
        public final String postData;
        public final IncommBarcodeDetail incommBarcodeDetail;

        public ReturnValue(String url, String postData, IncommBarcodeDetail incommBarcodeDetail) {
            this.url = url;
            this.postData = postData;
            this.incommBarcodeDetail = incommBarcodeDetail;
        }
    }
}
