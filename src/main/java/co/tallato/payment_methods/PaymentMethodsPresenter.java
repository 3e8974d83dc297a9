/*
 * Loads and deletes a customer's payment methods through the injected BMNetwork and reports each
 * outcome to the attached PaymentMethodsView. Both operations pass an anonymous callback, and
 * every branch that touches the view first checks isViewAttached, so a response that arrives after
 * the view detaches is dropped. The constructor injects bmNetwork from the app component, so
 * injection must succeed before loadPaymentMethods or deletePaymentMethod is called. Only the load
 * request is stored, so unSubscribe can cancel the latest load but not a pending delete.
 */
package co.tallato.payment_methods;

import co.tallato.CustomerMobileApp;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.BMError;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;

import java.util.ArrayList;

import javax.inject.Inject;

public class PaymentMethodsPresenter extends MvpBasePresenter<PaymentMethodsView> {

    /**
     * Filled by the injection call in the constructor and null until then.
     */
    @Inject
    BMNetwork bmNetwork;

    /**
     * Holds the latest load request. Each loadPaymentMethods call overwrites it, so an earlier
     * request can no longer be cancelled through unSubscribe.
     */
    private GetPaymentMethods getPaymentMethods;

    PaymentMethodsPresenter(){
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    /**
     * Returns nothing; results reach the view only through the callback below.
     */
    void loadPaymentMethods(String configUuid){
        getPaymentMethods = bmNetwork
                .getPaymentMethods(configUuid, new BaseNetworkRequestCallback() {
                    @Override
                    public void onNetworkRequestSuccessfullyCompleted() {
                        if(isViewAttached()){
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses) {
                        if (isViewAttached()) {
                            getView().setSwipeRefreshLayoutRefreshing(false);
                            if(responses.isEmpty()){
                                getView().setSwipeRefreshLayoutEnabled(false);
                                getView().showNoPaymentMethodsView();
                            } else {
                                getView().setSwipeRefreshLayoutEnabled(true);
                                getView().setCards((ArrayList<Card>)responses);
                            }
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithUnexpectedError() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().setSwipeRefreshLayoutRefreshing(false);
                            getView().showLoadingPaymentMethodsErrorDialog();
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithError(BMError error) {
                        // Every branch hides loading and stops refreshing before it shows an
                        // error. For example, code 50020 passes the server message to the
                        // session-expired view, and any code other than 50011 or 50020 falls to
                        // default and shows that message in the load error dialog.
                        switch (error.getCode()) {
                            // device reported lost or stolen
                            case 50011:
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    getView().setSwipeRefreshLayoutRefreshing(false);
                                    getView().showDeviceLostOrStolenError();
                                }
                                break;
                            // session expired
                            case 50020:
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    getView().setSwipeRefreshLayoutRefreshing(false);
                                    getView().showSessionExpiredError(error.getMessage());
                                }
                                break;
                            default:
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    getView().setSwipeRefreshLayoutRefreshing(false);
                                    getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());
                                }
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithDeviceTimeError() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().setSwipeRefreshLayoutRefreshing(false);
                            getView().showDeviceTimeError();
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithResponse(Object response) {}
                });
    }

    /**
     * card must be non-null because its uuid is read at once; the callback also captures it so
     * that its type name can be sent to analytics later.
     */
    void deletePaymentMethod(Card card){
        bmNetwork.deletePaymentMethod(card.getUuid(),
                new BaseNetworkRequestCallback() {
                    @Override
                    public void onNetworkRequestSuccessfullyCompleted() {
                        // A completed deletion asks the view to restart instead of removing the
                        // card locally, then records the deleted card's type for analytics.
                        if(isViewAttached()){
                            getView().requestRestart();
                            getView().registerCardDeletionCompletedAnalytics(card.getTypeName());
                        }
                    }

                    @Override
                    public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses) {
                        // A list response only dismisses the delete confirmation and stops
                        // refreshing; the card list is not updated here.
                        if (isViewAttached()) {
                            getView().hideConfirmDeleting();
                            getView().setSwipeRefreshLayoutRefreshing(false);
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithUnexpectedError() {
                        if (isViewAttached()) {
                            getView().hideConfirmDeleting();
                            getView().setSwipeRefreshLayoutRefreshing(false);
                            getView().showDeletingPaymentMethodsErrorDialog();
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithError(BMError error) {
                        switch (error.getCode()) {
                            // device reported lost or stolen
                            case 50011:
                                if (isViewAttached()) {
                                    getView().hideConfirmDeleting();
                                    getView().setSwipeRefreshLayoutRefreshing(false);
                                    getView().showDeviceLostOrStolenError();
                                }
                                break;
                            // session expired
                            case 50020:
                                if (isViewAttached()) {
                                    getView().hideConfirmDeleting();
                                    getView().setSwipeRefreshLayoutRefreshing(false);
                                    getView().showSessionExpiredError(error.getMessage());
                                }
                                break;
                            default:
                                if (isViewAttached()) {
                                    getView().hideConfirmDeleting();
                                    getView().setSwipeRefreshLayoutRefreshing(false);
                                    // Unlike the load path, unknown error codes on delete go to
                                    // the default error view rather than to a delete-specific
                                    // dialog.
                                    getView().showDefaultError(error.getMessage());
                                }
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithDeviceTimeError() {
                        if (isViewAttached()) {
                            getView().hideConfirmDeleting();
                            getView().setSwipeRefreshLayoutRefreshing(false);
                            getView().showDeviceTimeError();
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessWithResponse(Object response) {}
                });
    }

    /**
     * Does nothing if no load has started, and it never cancels a pending delete.
     */
    public void unSubscribe() {
        if(getPaymentMethods != null){
            getPaymentMethods.unSubscribe();
        }
    }
}
