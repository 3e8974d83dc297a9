/*
 * Payments pairs the View callbacks of the payment methods screen with the Presenter that loads
 * and deletes methods. Each presenter call runs a use case or an SDK request and answers through
 * View callbacks, and only while a view is attached. Use case work is held in one
 * CompositeSubscription and the SDK request in legacyRequest, and unSubscribe cancels both. Load
 * and delete failures pass through TallatoException.fromThrowable and then handleSessionErrors
 * before the screen's own error message is shown.
 */
package co.tallato.payment_methods;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.payments.DeletePayPalAccountRequestValues;
import co.tallato.domain.interactor.payments.DeletePayPalAccountUseCase;
import co.tallato.domain.interactor.payments.DeletePaymentMethodRequestValues;
import co.tallato.domain.interactor.payments.DeletePaymentMethodUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue;
import co.tallato.domain.model.common.Data;
import co.tallato.helpers.ConfHelper;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.BMError;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.PayPalAccounts;
import co.tallato.sdk.model.payment_methods.PaymentMethods;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;
import co.tallato.shopping_cart.GooglePayUtil;
import rx.SingleSubscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * The payment methods screen: the user's stored methods (cards, PayPal accounts, wallets and the
 * methods the organization offers), which of them the organization accepts, whether Google Pay is
 * ready on this device, and deleting a card, wallet or PayPal account.
 */
public class Payments {

    /**
     * The Presenter calls every one of these callbacks only after isViewAttached() is true, so an
     * implementation is not called once it is detached.
     */
    public interface View extends MvpView {
        void showLoading();

        void setPaymentMethods(PaymentMethods paymentMethods);

        void showLoadingError(String message);

        void showSessionExpiredError(String message);

        void showDeviceLostOrStolenError();

        void showAppUpdateDialog();

        void showDeviceTimeError();

        void setAcceptedPaymentMethods(List<String> acceptedPaymentMethods);

        void setGooglePayReady(boolean ready);

        void onPaymentMethodDeleted(PaymentMethod paymentMethod);

        void showDeleteError(String message);
    }

    public static class Presenter extends MvpBasePresenter<View> {

        private final BMNetwork bmNetwork;
        private final DeletePayPalAccountUseCase deletePayPalAccountUseCase;
        private final GooglePayUtil googlePayUtil;
        private final GetPaymentMethodsUseCase getPaymentMethodsUseCase;
        private final GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase;
        private final DeletePaymentMethodUseCase deletePaymentMethodUseCase;
        private final ConfHelper confHelper;
        /**
         * Holds every use case subscription; unSubscribe uses clear(), which cancels them but
         * leaves the composite usable for later loads.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * The SDK request from the last legacy load. It is kept apart because it is not an Rx
         * subscription, and a new legacy load cancels it first, so only the latest answer reaches
         * the view.
         */
        private GetPaymentMethods legacyRequest;

        public Presenter(BMNetwork bmNetwork, DeletePayPalAccountUseCase deletePayPalAccountUseCase,
                         GooglePayUtil googlePayUtil, GetPaymentMethodsUseCase getPaymentMethodsUseCase,
                         GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase,
                         DeletePaymentMethodUseCase deletePaymentMethodUseCase, ConfHelper confHelper) {
            this.bmNetwork = bmNetwork;
            this.deletePayPalAccountUseCase = deletePayPalAccountUseCase;
            this.googlePayUtil = googlePayUtil;
            this.getPaymentMethodsUseCase = getPaymentMethodsUseCase;
            this.getAcceptedPaymentMethodsUseCase = getAcceptedPaymentMethodsUseCase;
            this.deletePaymentMethodUseCase = deletePaymentMethodUseCase;
            this.confHelper = confHelper;
        }

        /** Through the V2 payment methods when the configuration says so, else the SDK's call. */
        public void loadPaymentMethods(String organizationUuid) {
            // The loading callback fires before either path, so the view shows progress for both.
            if (isViewAttached()) getView().showLoading();
            if (confHelper.isV2PaymentMethodsEnabled()) {
                subscriptions.add(getPaymentMethodsUseCase.singleExecute(new GetPaymentMethodsUseCaseValue(organizationUuid),
                        new SingleSubscriber<PaymentMethods>() {
                            @Override
                            public void onSuccess(PaymentMethods paymentMethods) {
                                if (isViewAttached()) getView().setPaymentMethods(paymentMethods);
                            }

                            @Override
                            public void onError(Throwable error) {
                                handleLoadError(error);
                            }
                        }));
            } else {
                if (legacyRequest != null) legacyRequest.unSubscribe();
                legacyRequest = bmNetwork.getPaymentMethods(organizationUuid, new BaseNetworkRequestCallback() {
                    @Override
                    public void onNetworkRequestSuccessWithResponse(Object response) {
                        // The legacy response is the SDK's own Data type, not the domain Data
                        // imported above. Its fields are mapped into the same PaymentMethods the
                        // V2 path returns, with null as the seventh argument.
                        co.tallato.sdk.model.common.Data data = (co.tallato.sdk.model.common.Data) response;
                        if (isViewAttached()) {
                            getView().setPaymentMethods(new PaymentMethods(data.ideal, data.cards,
                                    new PayPalAccounts(data.paypalList), data.googlePay, data.dotPay, data.payNearMe,
                                    null, data.incomm));
                        }
                    }

                    // Only the single-object callback is used; list responses and the completion
                    // callback are ignored.
                    @Override
                    public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> responses) {
                    }

                    @Override
                    public void onNetworkRequestSuccessWithUnexpectedError() {
                        // PaymentsFragment turns a null message into its default loading error
                        // text.
                        if (isViewAttached()) getView().showLoadingError(null);
                    }

                    @Override
                    public void onNetworkRequestSuccessWithDeviceTimeError() {
                        if (isViewAttached()) getView().showDeviceTimeError();
                    }

                    @Override
                    public void onNetworkRequestSuccessWithError(BMError error) {
                        // Wraps the SDK error code in a TallatoException, so the legacy path
                        // reaches the same handleSessionErrors mapping as the V2 path; for
                        // example, code 50011 shows the lost-device error here too.
                        handleLoadError(new TallatoException(error.getCode(), error.getMessage()));
                    }

                    @Override
                    public void onNetworkRequestSuccessfullyCompleted() {
                    }
                });
            }
        }

        public void loadAcceptedPaymentMethods(String organizationUuid) {
            // A null uuid falls back to the configured organization, so PaymentsFragment can pass
            // its extra even when the extra was absent.
            subscriptions.add(getAcceptedPaymentMethodsUseCase.singleExecute(
                    new GetAcceptedPaymentMethodsUseCaseValue(organizationUuid != null ? organizationUuid : confHelper.getOrganization().getUuid()),
                    new SingleSubscriber<List<String>>() {
                        @Override
                        public void onSuccess(List<String> accepted) {
                            if (isViewAttached()) getView().setAcceptedPaymentMethods(accepted);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A failure is reported as an empty list rather than an error; the
                            // view then sees no accepted methods, which for PaymentsFragment means
                            // no wallet option.
                            if (isViewAttached()) getView().setAcceptedPaymentMethods(new ArrayList<>());
                        }
                    }));
        }

        /** Google Pay is offered only when the configuration enables it and the device is ready. */
        public void checkGooglePayReady(Context context) {
            // When the configuration disables Google Pay, the answer is false at once and no
            // payment client is made.
            if (!confHelper.isGooglePayEnabled()) {
                if (isViewAttached()) getView().setGooglePayReady(false);
                return;
            }
            // The client is made on the helper before its readiness task is requested. The
            // listener is not kept in subscriptions, so unSubscribe does not cancel it and only
            // the attach check guards the callback.
            googlePayUtil.makePaymentClient(context);
            googlePayUtil.getGooglePayReadyTask().addOnCompleteListener(task -> {
                boolean ready;
                try {
                    // Boolean.TRUE.equals maps a null result to false. getResult throws
                    // ApiException when the task failed with one, and the catch maps that to false
                    // as well.
                    ready = Boolean.TRUE.equals(task.getResult(ApiException.class));
                } catch (ApiException e) {
                    ready = false;
                }
                if (isViewAttached()) getView().setGooglePayReady(ready);
            });
        }

        /** A card or a wallet: DELETE v2.0/payment_methods/{uuid}. */
        public void deletePaymentMethod(PaymentMethod paymentMethod) {
            // Only a Card or a Wallet yields a uuid; any other PaymentMethod passes null on to the
            // use case.
            String uuid = paymentMethod instanceof Card ? ((Card) paymentMethod).getUuid()
                    : paymentMethod instanceof Wallet ? ((Wallet) paymentMethod).getUuid() : null;
            subscriptions.add(deletePaymentMethodUseCase.singleExecute(new DeletePaymentMethodRequestValues(uuid),
                    new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean deleted) {
                            // The deleted method itself goes back to the view, so the view can
                            // drop it from the selection and report it.
                            if (isViewAttached()) getView().onPaymentMethodDeleted(paymentMethod);
                        }

                        @Override
                        public void onError(Throwable error) {
                            handleDeleteError(error);
                        }
                    }));
        }

        public void deletePayPalAccount(BraintreePaypalPaymentMethod payPal) {
            // PayPal accounts are deleted by token through their own use case, not by uuid.
            subscriptions.add(deletePayPalAccountUseCase.singleExecute(new DeletePayPalAccountRequestValues(payPal.getToken()),
                    new SingleSubscriber<Data>() {
                        @Override
                        public void onSuccess(Data data) {
                            if (isViewAttached()) getView().onPaymentMethodDeleted(payPal);
                        }

                        @Override
                        public void onError(Throwable error) {
                            handleDeleteError(error);
                        }
                    }));
        }

        public void unSubscribe() {
            subscriptions.clear();
            // The legacy request is outside the composite, so it is cancelled on its own.
            if (legacyRequest != null) legacyRequest.unSubscribe();
        }

        private void handleLoadError(Throwable failure) {
            // Normalised before the attach check; a detached view simply drops the error.
            Throwable error = TallatoException.fromThrowable(failure);
            if (!isViewAttached()) return;
            // Session, device and update errors take precedence; only an unhandled error reaches
            // showLoadingError, with TallatoException.messageOf supplying the text.
            if (!handleSessionErrors(error)) getView().showLoadingError(TallatoException.messageOf(error));
        }

        private void handleDeleteError(Throwable failure) {
            Throwable error = TallatoException.fromThrowable(failure);
            if (!isViewAttached()) return;
            // Same order as handleLoadError, ending in showDeleteError.
            if (!handleSessionErrors(error)) getView().showDeleteError(TallatoException.messageOf(error));
        }

        /** The errors that end the session or need the app or device fixed; true when handled. */
        private boolean handleSessionErrors(Throwable error) {
            // Calls getView() without its own attach check, so callers must check isViewAttached
            // first, as both handlers do. Anything that is not a TallatoException is left to the
            // caller.
            if (!(error instanceof TallatoException)) return false;
            // For example, a TallatoException with status code 122 calls showDeviceTimeError and
            // returns true, so no load or delete error follows; any code not listed returns false.
            switch (((TallatoException) error).getStatusCode()) {
                case 50020:
                    getView().showSessionExpiredError(TallatoException.messageOf(error));
                    return true;
                case 50011:
                    getView().showDeviceLostOrStolenError();
                    return true;
                case 10000:
                    getView().showAppUpdateDialog();
                    return true;
                case 122:
                    getView().showDeviceTimeError();
                    return true;
                default:
                    return false;
            }
        }
    }
}
