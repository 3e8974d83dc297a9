/*
 * Drives the product list screen. It checks whether Google Pay is usable on this device, loads the
 * organization's accepted payment methods, searches products for the filters, and hands the result
 * or an error state to BuyTicketsView. Each branch of getAcceptedPaymentMethods ends by asking an
 * attached view to callLoadProducts, with acceptedPaymentMethods already set. The search posts a
 * PostSearch body through OkHttp and passes the call to BMNetwork.request, with a ProductsCallback
 * for error outcomes and a lambda for the list. Every view call checks isViewAttached first, and
 * all requests share one CompositeSubscription that unSubscribe clears.
 */
package co.tallato.buy_tickets;

import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue;
import co.tallato.helpers.ConfHelper;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.BMError;
import co.tallato.sdk.RestClientImpl;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;
import co.tallato.sdk.post_body.AppliedFilter;
import co.tallato.sdk.post_body.PostSearch;
import co.tallato.shopping_cart.GooglePayUtil;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the store's products for the applied filters (POST v3.0/product/search, signed in when
 * the user is, so products for a card can be asked for), the payment methods the organization
 * accepts, and whether Google Pay can be used on this device.
 */
public class BuyTicketsPresenter extends MvpBasePresenter<BuyTicketsView> {

    /**
     * Compared against each accepted method after lowercasing it and removing its whitespace, so
     * "Google Pay" matches.
     */
    static final String GOOGLE_PAY = "googlepay";
    /**
     * A filter with this key marks the search as a fare-id search. An empty result then sends the
     * user back to the filter screen instead of the empty-list view.
     */
    static final String GTFS_FARE_ID = "gtfs_fare_id";

    @Inject
    BMNetwork bmNetwork;
    @Inject
    GooglePayUtil googlePayUtil;
    @Inject
    ConfHelper confHelper;
    @Inject
    GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private List<String> acceptedPaymentMethods = new ArrayList<>();
    /**
     * Stays false until the task in checkGooglePayReady completes with a TRUE result.
     */
    private boolean googlePayReady;

    public BuyTicketsPresenter() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    public void checkGooglePayReady() {
        googlePayUtil.getGooglePayReadyTask().addOnCompleteListener(task -> {
            try {
                // getResult throws ApiException when the task failed with one, and a null result
                // also counts as not ready.
                googlePayReady = Boolean.TRUE.equals(task.getResult(ApiException.class));
            } catch (ApiException e) {
                googlePayReady = false;
            }
            if (isViewAttached()) {
                getView().showGooglePayReady(googlePayReady);
            }
        });
    }

    /**
     * Signed in, the accepted payment methods of the organization are loaded first; either way the
     * screen is then asked to load its products.
     */
    public void getAcceptedPaymentMethods() {
        // When signed out, no methods are fetched and the list is reset to empty, so
        // isGooglePayAccepted returns false.
        if (!TallatoSDK.isLoggedIn()) {
            acceptedPaymentMethods = new ArrayList<>();
            if (isViewAttached()) getView().callLoadProducts();
            return;
        }
        subscriptions.add(getAcceptedPaymentMethodsUseCase.singleExecute(
                new GetAcceptedPaymentMethodsUseCaseValue(confHelper.getOrganization().getUuid()),
                new SingleSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> methods) {
                        acceptedPaymentMethods = methods;
                        if (isViewAttached()) getView().callLoadProducts();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failed fetch is treated as no accepted methods, and the products still
                        // load.
                        acceptedPaymentMethods = new ArrayList<>();
                        if (isViewAttached()) getView().callLoadProducts();
                    }
                }));
    }

    public void loadProductList(ArrayList<? extends Parcelable> filters, String fareMediaId) {
        List<AppliedFilter> appliedFilters = new ArrayList<>();
        boolean byFareId = false;
        if (filters != null) {
            for (Parcelable filter : filters) {
                // Each filter must be an AppliedFilter or this cast throws. byFareId becomes true
                // once any filter's key is gtfs_fare_id and stays true.
                AppliedFilter appliedFilter = (AppliedFilter) filter;
                appliedFilters.add(appliedFilter);
                byFareId |= GTFS_FARE_ID.equals(appliedFilter.getKey());
            }
        }
        PostSearch postSearch = new PostSearch();
        postSearch.set_return("entities");
        postSearch.setAppliedFilters(appliedFilters);
        // An empty or null fare media id is sent as null.
        postSearch.setFareMediaId(TextUtils.isEmpty(fareMediaId) ? null : fareMediaId);
        // Read once here, and the same value picks the signed-in or signed-out HTTP client when
        // the call later runs.
        boolean signedIn = TallatoSDK.isLoggedIn();
        Request request = new Request.Builder()
                .url(TallatoSDK.SDKUtility.getBaseApiUrl() + "v3.0/product/search")
                .post(RequestBody.create(MediaType.parse("application/json"), TallatoSDK.getGson().toJson(postSearch)))
                .build();
        // fromCallable defers the request until subscription. A non-2xx response becomes a
        // retrofit2 HttpException carrying the error body, for BMNetwork.request to report.
        Observable<ResponseBody> call = Observable.fromCallable(() -> {
            okhttp3.Response response = RestClientImpl.getHttpClient(signedIn).newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new retrofit2.HttpException(retrofit2.Response.error(response.body(), response));
            }
            return response.body();
        });
        final boolean searchedByFareId = byFareId;
        subscriptions.add(BMNetwork.request(call, new ProductsCallback(searchedByFareId), data -> {
            // A null data object, or an absent or non-array "entities" field, gives an empty list.
            // A body of {"entities": []} also gives an empty list, which leads to the filter
            // screen or the no-products view.
            JSONArray entities = data == null ? null : data.optJSONArray("entities");
            List<EntityResult> products = entities == null ? new ArrayList<>()
                    : TallatoSDK.getGson().fromJson(entities.toString(), new TypeToken<List<EntityResult>>() {
            }.getType());
            // Parsing happens before this check, so only the view calls are skipped once the
            // screen is gone.
            if (!isViewAttached()) return;
            if (products.isEmpty()) {
                if (searchedByFareId) getView().showFilterScreen();
                else getView().showNoAvailableProductsList();
            } else {
                getView().hideLoading();
                getView().setEntityResult(products);
            }
        }));
    }

    public boolean isGooglePayAccepted() {
        for (String method : acceptedPaymentMethods) {
            // For example, " Google  Pay " lowercases to " google  pay " and loses its spaces to
            // become "googlepay", which matches. toLowerCase uses the device's default locale.
            if (GOOGLE_PAY.equals(method.toLowerCase().replaceAll("\\s+", ""))) return true;
        }
        return false;
    }

    public boolean isGooglePayReady() {
        return googlePayReady;
    }

    public void unSubscribe() {
        // clear unsubscribes every pending request but leaves the composite usable, so later calls
        // can still add to it.
        subscriptions.clear();
    }

    /** The search's outcome when it is not a product list. */
    private class ProductsCallback implements BaseNetworkRequestCallback {
        /**
         * Copied from the search so an error can choose between the filter screen and the
         * empty-list view, the same way an empty result does.
         */
        private final boolean searchedByFareId;

        ProductsCallback(boolean searchedByFareId) {
            this.searchedByFareId = searchedByFareId;
        }

        @Override
        public void onNetworkRequestSuccessWithResponse(Object response) {
        }

        @Override
        public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses) {
        }

        @Override
        public void onNetworkRequestSuccessWithUnexpectedError() {
            if (isViewAttached()) getView().showNetworkConnectionErrorView();
        }

        @Override
        public void onNetworkRequestSuccessWithDeviceTimeError() {
            if (!isViewAttached()) return;
            getView().hideLoading();
            getView().showDeviceTimeErrorView();
        }

        @Override
        public void onNetworkRequestSuccessWithError(BMError error) {
            if (!isViewAttached()) return;
            // Error code 10000 shows the app update dialog ahead of any other handling.
            if (error.getCode() == 10000) {
                getView().showAppUpdateDialog();
            } else if (searchedByFareId) {
                getView().showFilterScreen();
            } else {
                getView().showNoAvailableProductsList();
            }
        }

        @Override
        public void onNetworkRequestSuccessfullyCompleted() {
            if (isViewAttached()) getView().hideDeviceTimeErrorView();
        }
    }
}
