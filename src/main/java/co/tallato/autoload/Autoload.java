/*
 * Holds the autoload screen's contract and presenter. The presenter reads a fare medium's or a
 * wallet's autoload, the organization's amount and threshold configuration and the user's cards,
 * then creates, updates or deletes the autoload, each through its own use case. Results come back
 * on SingleSubscribers kept in one CompositeSubscription, apart from the legacy card request held
 * in legacyPayments; unSubscribe clears both. Shared subscriber builders give the read, save and
 * delete paths the same handling: failures are turned into TallatoException where possible,
 * session, lost-device and clock codes go to their own view calls, and other failures go to
 * network-error view calls.
 */
package co.tallato.autoload;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.autoload.AutoloadRequestValues;
import co.tallato.domain.interactor.autoload.DeleteAutoloadUseCase;
import co.tallato.domain.interactor.autoload.GetAutoloadUseCase;
import co.tallato.domain.interactor.autoload.PostAutoloadRequestValues;
import co.tallato.domain.interactor.autoload.SaveAutoloadUseCase;
import co.tallato.domain.interactor.autoload.UpdateAutoloadUseCase;
import co.tallato.domain.interactor.payments.CreateWalletAutoloadRequestValues;
import co.tallato.domain.interactor.payments.DeleteAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCaseValues;
import co.tallato.domain.interactor.payments.SetAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.UpdateAutoLoadForWalletUseCase;
import co.tallato.domain.interactor.payments.WalletAutoloadRequestValues;
import co.tallato.domain.model.autoload.PostAutoload;
import co.tallato.domain.model.payments.CreateWalletAutoload;
import co.tallato.helpers.ConfHelper;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.BMError;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.payment_methods.PaymentMethods;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;
import co.tallato.sdk.post_body.Payment;
import rx.SingleSubscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Autoload: when a fare medium's (or a wallet's) balance falls below a threshold, the server loads
 * it with a set amount charged to one or two stored cards. The screen reads the autoload set, the
 * organization's amounts and limits and the user's cards, and saves, updates or deletes it.
 */
public class Autoload {

    /**
     * Each presenter call to this view happens after isViewAttached has been checked.
     */
    public interface View extends MvpView {
        void showAutoLoadFetchError();

        /**
         * Called only when both the autoload amount part and the threshold part of the
         * configuration are present.
         */
        void applyAutoloadConfig(co.tallato.domain.model.common.Data data);

        void showLoadPaymentsError();

        void showLoadPaymentsError(String message);

        void showDeviceLostOrStolenError();

        void showSessionExpiredError(String message);

        void showDeviceTimeError();

        void setPayments(Data data);

        void showLoading();

        void hideLoading();

        void showError(String errorMessage);

        void showNetworkErrorDeleting();

        /**
         * One of the two is null: fare-medium saves pass the request values, while wallet saves
         * and updates pass the body.
         */
        void showNetworkErrorSaving(PostAutoloadRequestValues requestValues, CreateWalletAutoload createWalletAutoload);

        void showNetworkErrorUpdating(PostAutoloadRequestValues requestValues);

        /**
         * Gets the autoload or null, together with the card uuid of its first payment as worked
         * out by firstCardOf.
         */
        void setAutoload(co.tallato.domain.model.autoload.Autoload autoload, String walletCardUuid);

        void setUpdatedAutoload(co.tallato.domain.model.autoload.Autoload autoload);

        void deleteAutoloadStatus(Boolean isAutoloadDeleted);
    }

    public static class Presenter extends MvpBasePresenter<View> {

        private final ConfHelper confHelper;
        private final BMNetwork bmNetwork;
        private final SharedPreferences sharedPreferences;
        private final GetPaymentMethodsUseCase getPaymentMethodsUseCase;
        private final GetAutoloadUseCase getAutoloadUseCase;
        private final SaveAutoloadUseCase saveAutoloadUseCase;
        private final UpdateAutoloadUseCase updateAutoloadUseCase;
        private final DeleteAutoloadUseCase deleteAutoloadUseCase;
        private final GetAutoLoadForWalletUseCase getAutoLoadForWalletUseCase;
        private final SetAutoLoadForWalletUseCase setAutoLoadForWalletUseCase;
        private final UpdateAutoLoadForWalletUseCase updateAutoLoadForWalletUseCase;
        private final DeleteAutoLoadForWalletUseCase deleteAutoLoadForWalletUseCase;
        private final GetWalletLoadMoneyConfigUseCase getWalletLoadMoneyConfigUseCase;
        /**
         * Holds every use-case subscription; clearing it unsubscribes them, so late results no
         * longer reach the view.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * The legacy card request in flight; a new loadPayments call unsubscribes the previous one
         * before starting another.
         */
        private GetPaymentMethods legacyPayments;

        public Presenter(ConfHelper confHelper, BMNetwork bmNetwork, SharedPreferences sharedPreferences,
                         GetPaymentMethodsUseCase getPaymentMethodsUseCase, GetAutoloadUseCase getAutoloadUseCase,
                         SaveAutoloadUseCase saveAutoloadUseCase, UpdateAutoloadUseCase updateAutoloadUseCase,
                         DeleteAutoloadUseCase deleteAutoloadUseCase, GetAutoLoadForWalletUseCase getAutoLoadForWalletUseCase,
                         SetAutoLoadForWalletUseCase setAutoLoadForWalletUseCase,
                         UpdateAutoLoadForWalletUseCase updateAutoLoadForWalletUseCase,
                         DeleteAutoLoadForWalletUseCase deleteAutoLoadForWalletUseCase,
                         GetWalletLoadMoneyConfigUseCase getWalletLoadMoneyConfigUseCase) {
            this.confHelper = confHelper;
            this.bmNetwork = bmNetwork;
            this.sharedPreferences = sharedPreferences;
            this.getPaymentMethodsUseCase = getPaymentMethodsUseCase;
            this.getAutoloadUseCase = getAutoloadUseCase;
            this.saveAutoloadUseCase = saveAutoloadUseCase;
            this.updateAutoloadUseCase = updateAutoloadUseCase;
            this.deleteAutoloadUseCase = deleteAutoloadUseCase;
            this.getAutoLoadForWalletUseCase = getAutoLoadForWalletUseCase;
            this.setAutoLoadForWalletUseCase = setAutoLoadForWalletUseCase;
            this.updateAutoLoadForWalletUseCase = updateAutoLoadForWalletUseCase;
            this.deleteAutoLoadForWalletUseCase = deleteAutoLoadForWalletUseCase;
            this.getWalletLoadMoneyConfigUseCase = getWalletLoadMoneyConfigUseCase;
        }

        /** The fare medium's autoload; none set gives setAutoload(null, null). */
        public void loadAutoload(String fareMediumId) {
            subscriptions.add(getAutoloadUseCase.singleExecute(new AutoloadRequestValues(fareMediumId), autoloadSubscriber()));
        }

        /** The wallet's autoload, then the amounts and limits it may take. */
        public void getAutoloadForWallet(String walletUuid) {
            subscriptions.add(getAutoLoadForWalletUseCase.singleExecute(new WalletAutoloadRequestValues(walletUuid), autoloadSubscriber()));
            // The configuration request runs alongside the autoload read, so their results can
            // reach the view in either order.
            getAutoLoadConfiguration();
        }

        private SingleSubscriber<co.tallato.domain.model.common.Data> autoloadSubscriber() {
            return new SingleSubscriber<co.tallato.domain.model.common.Data>() {
                @Override
                public void onSuccess(co.tallato.domain.model.common.Data data) {
                    // A null Data and a Data without an autoload both reach the view as no
                    // autoload.
                    co.tallato.domain.model.autoload.Autoload autoload = data == null ? null : data.getAutoload();
                    if (isViewAttached()) getView().setAutoload(autoload, firstCardOf(autoload));
                }

                @Override
                public void onError(Throwable failure) {
                    Throwable error = TallatoException.fromThrowable(failure);
                    // Session, lost-device and clock errors stop here with their own view call;
                    // any other failure is shown as no autoload set.
                    if (!isViewAttached() || handleSessionErrors(error)) return;
                    getView().setAutoload(null, null);
                }
            };
        }

        /** The card that pays (first) for an autoload. */
        static String firstCardOf(co.tallato.domain.model.autoload.Autoload autoload) {
            // Example: payments for card A then card B give card A's uuid; a null or empty payment
            // list gives null.
            if (autoload == null || autoload.getPayments() == null || autoload.getPayments().isEmpty()) return null;
            return autoload.getPayments().get(0).getCardUuid();
        }

        /** The organization's autoload amounts, thresholds and their limits. */
        public void getAutoLoadConfiguration() {
            subscriptions.add(getWalletLoadMoneyConfigUseCase.singleExecute(new GetWalletLoadMoneyConfigUseCaseValues(),
                    new SingleSubscriber<co.tallato.domain.model.common.Data>() {
                        @Override
                        public void onSuccess(co.tallato.domain.model.common.Data data) {
                            if (!isViewAttached()) return;
                            // Both configuration parts must be present; a response with only one
                            // of them counts as a fetch failure, the same as a request error.
                            if (data == null || data.getWalletAutoLoadConfig() == null || data.getWalletAutoLoadThresholdConfig() == null) {
                                getView().showAutoLoadFetchError();
                            } else {
                                getView().applyAutoloadConfig(data);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (isViewAttached()) getView().showAutoLoadFetchError();
                        }
                    }));
        }

        /** The user's cards, to pay for the autoload. */
        public void loadPayments(String organizationUuid) {
            // The configuration flag picks between the use-case path and the legacy BMNetwork
            // callback path; both end in setPayments with the sdk Data.
            if (confHelper.isV2PaymentMethodsEnabled()) {
                subscriptions.add(getPaymentMethodsUseCase.singleExecute(new GetPaymentMethodsUseCaseValue(organizationUuid),
                        new SingleSubscriber<PaymentMethods>() {
                            @Override
                            public void onSuccess(PaymentMethods paymentMethods) {
                                // Only the cards are copied into a new sdk Data, as a new list;
                                // with no cards the field is left unset.
                                Data data = new Data();
                                if (paymentMethods.getCards() != null) data.cards = new ArrayList<>(paymentMethods.getCards());
                                if (isViewAttached()) getView().setPayments(data);
                            }

                            @Override
                            public void onError(Throwable failure) {
                                Throwable error = TallatoException.fromThrowable(failure);
                                if (!isViewAttached() || handleSessionErrors(error)) return;
                                String message = TallatoException.messageOf(error);
                                // A null or empty message falls back to the view's generic
                                // payments error.
                                if (message == null || message.isEmpty()) getView().showLoadPaymentsError();
                                else getView().showLoadPaymentsError(message);
                            }
                        }));
            } else {
                // Cancels the previous legacy request so that only the latest result reaches the
                // view.
                if (legacyPayments != null) legacyPayments.unSubscribe();
                legacyPayments = bmNetwork.getPaymentMethods(organizationUuid, new BaseNetworkRequestCallback() {
                    @Override
                    public void onNetworkRequestSuccessWithResponse(Object response) {
                        // The response is cast to the sdk Data, so this callback must deliver that
                        // type.
                        if (isViewAttached()) getView().setPayments((Data) response);
                    }

                    @Override
                    public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses) {
                    }

                    @Override
                    public void onNetworkRequestSuccessWithUnexpectedError() {
                        if (isViewAttached()) getView().showLoadPaymentsError();
                    }

                    @Override
                    public void onNetworkRequestSuccessWithDeviceTimeError() {
                        if (isViewAttached()) getView().showDeviceTimeError();
                    }

                    @Override
                    public void onNetworkRequestSuccessWithError(BMError error) {
                        if (!isViewAttached()) return;
                        // The BMError is wrapped in a TallatoException so the same code table in
                        // handleSessionErrors applies; codes not handled there show the server's
                        // message.
                        if (!handleSessionErrors(new TallatoException(error.getCode(), error.getMessage()))) {
                            getView().showLoadPaymentsError(error.getMessage());
                        }
                    }

                    @Override
                    public void onNetworkRequestSuccessfullyCompleted() {
                    }
                });
            }
        }

        /** Creates the fare medium's autoload, or updates the one it has. */
        public void saveAutoload(ArrayList<Payment> payments, String fareMediumId, boolean isAutoloadAvailable,
                                 String traceNumber, double lat, double lon, int value, int threshold) {
            // The payments, fare medium, trace number, location, value and threshold travel in one
            // PostAutoload body; isAutoloadAvailable alone decides whether it updates the existing
            // autoload or creates one.
            PostAutoloadRequestValues requestValues = new PostAutoloadRequestValues(
                    new PostAutoload(payments, fareMediumId, traceNumber, lat, lon, value, threshold));
            if (isAutoloadAvailable) updateAutoload(requestValues);
            else saveAutoload(requestValues);
        }

        public void saveAutoload(PostAutoloadRequestValues requestValues) {
            // The lambda is run only after the subscriber has checked that the view is attached,
            // so getView is not called on a detached view.
            subscriptions.add(saveAutoloadUseCase.singleExecute(requestValues,
                    savedSubscriber(() -> getView().showNetworkErrorSaving(requestValues, null))));
        }

        public void updateAutoload(PostAutoloadRequestValues requestValues) {
            subscriptions.add(updateAutoloadUseCase.singleExecute(requestValues,
                    savedSubscriber(() -> getView().showNetworkErrorUpdating(requestValues))));
        }

        public void saveAutoloadForWallet(CreateWalletAutoload body) {
            subscriptions.add(setAutoLoadForWalletUseCase.singleExecute(new CreateWalletAutoloadRequestValues(body),
                    savedSubscriber(() -> getView().showNetworkErrorSaving(null, body))));
        }

        public void updateAutoloadForWallet(CreateWalletAutoload body) {
            // A failed wallet update reports through showNetworkErrorSaving with the body, the
            // same call a failed wallet create uses.
            subscriptions.add(updateAutoLoadForWalletUseCase.singleExecute(new CreateWalletAutoloadRequestValues(body),
                    savedSubscriber(() -> getView().showNetworkErrorSaving(null, body))));
        }

        private SingleSubscriber<co.tallato.domain.model.common.Data> savedSubscriber(Runnable onNetworkError) {
            return new SingleSubscriber<co.tallato.domain.model.common.Data>() {
                @Override
                public void onSuccess(co.tallato.domain.model.common.Data data) {
                    if (!isViewAttached()) return;
                    getView().hideLoading();
                    // The view gets the autoload from the server's response, or null when the
                    // response carries none.
                    getView().setUpdatedAutoload(data == null ? null : data.getAutoload());
                }

                @Override
                public void onError(Throwable failure) {
                    Throwable error = TallatoException.fromThrowable(failure);
                    if (!isViewAttached()) return;
                    // After fromThrowable, a failure that is still not a TallatoException counts
                    // as a network error: loading is not hidden here, and the caller's
                    // onNetworkError decides what the view shows.
                    if (!(error instanceof TallatoException)) {
                        onNetworkError.run();
                        return;
                    }
                    getView().hideLoading();
                    // Server errors hide the loading and go to handleSessionErrors first; any
                    // other code shows the exception's message.
                    if (!handleSessionErrors(error)) getView().showError(TallatoException.messageOf(error));
                }
            };
        }

        public void deleteAutoload(String fareMediumId) {
            subscriptions.add(deleteAutoloadUseCase.singleExecute(new AutoloadRequestValues(fareMediumId), deletedSubscriber()));
        }

        public void deleteAutoloadForWallet(String walletUuid) {
            subscriptions.add(deleteAutoLoadForWalletUseCase.singleExecute(new WalletAutoloadRequestValues(walletUuid), deletedSubscriber()));
        }

        private SingleSubscriber<co.tallato.domain.model.common.Data> deletedSubscriber() {
            return new SingleSubscriber<co.tallato.domain.model.common.Data>() {
                @Override
                public void onSuccess(co.tallato.domain.model.common.Data data) {
                    if (!isViewAttached()) return;
                    getView().hideLoading();
                    // Any success counts as deleted; the response body is not read.
                    getView().deleteAutoloadStatus(true);
                }

                @Override
                public void onError(Throwable failure) {
                    Throwable error = TallatoException.fromThrowable(failure);
                    if (!isViewAttached()) return;
                    // As with saving, a failure that is not a TallatoException is a network error,
                    // and the loading state is left to the view's network-error call.
                    if (!(error instanceof TallatoException)) {
                        getView().showNetworkErrorDeleting();
                        return;
                    }
                    getView().hideLoading();
                    // Server errors that handleSessionErrors does not take report the delete as
                    // failed.
                    if (!handleSessionErrors(error)) getView().deleteAutoloadStatus(false);
                }
            };
        }

        /** Session, lost device and device clock errors; true when handled. */
        private boolean handleSessionErrors(Throwable error) {
            // Failures that are not server errors are never handled here, so callers go on to
            // their own error view.
            if (!(error instanceof TallatoException)) return false;
            // Example: status 50020 shows session expired with its message, 50011 shows the lost
            // or stolen device error, 122 shows the clock error, and any other code returns false.
            switch (((TallatoException) error).getStatusCode()) {
                case 50020:
                    getView().showSessionExpiredError(TallatoException.messageOf(error));
                    return true;
                case 50011:
                    getView().showDeviceLostOrStolenError();
                    return true;
                case 122:
                    getView().showDeviceTimeError();
                    return true;
                default:
                    return false;
            }
        }

        /**
         * clear unsubscribes the pending requests but keeps the composite usable, so the presenter
         * can load again afterwards.
         */
        public void unSubscribe() {
            subscriptions.clear();
            if (legacyPayments != null) legacyPayments.unSubscribe();
        }
    }
}
