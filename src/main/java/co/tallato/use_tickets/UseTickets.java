package co.tallato.use_tickets;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMediaRequestValues;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContentsRequestValues;
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCount;
import co.tallato.domain.interactor.notification.GetUnreadNotificationsCountRequestValues;
import co.tallato.domain.interactor.passes.TransferPassRequestValues;
import co.tallato.domain.interactor.passes.TransferPassUseCaseV1;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptRequestValues;
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatus;
import co.tallato.domain.interactor.userphoto.GetUserPhotoStatusRequestValues;
import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.Pass;
import co.tallato.sdk.PassCacheDatabaseManager;
import co.tallato.sdk.Passes;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.UsePassesActivity;
import co.tallato.sdk.V3_Activity;
import co.tallato.sdk.mvp.MvpBasePresenter;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.passcache.PassCacheManager;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import rx.Observable;
import rx.SingleSubscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * The use-tickets screen's contract: the user's passes by tab (active, available), or the user's
 * virtual cards when the organisation shows fare media instead of passes.
 */
public interface UseTickets {

    interface View extends MvpView {

        Pass getPassFromAdapterWithUuid(String uuid);

        void queueReload();

        void onRefresh();

        void onLoadingStarted();

        void showLoading();

        void hideLoading();

        void setSwipeRefreshingFalse();

        Context getActivityContext();

        void updateFareMedium(FareMedium fareMedium);

        void setFareMediums(List<FareMedium> fareMedia);

        void onPassVPTDownloaded(Pass pass);

        void cloudPassesLoaded();

        void loadPassesOnExpiration();

        void setDeviceAvailablePasses(List<Pass> passes);

        void setAvailablePasses(List<Pass> availablePasses);

        void setRecentActivePasses(List<Pass> recentActivePasses);

        void setActivePasses(List<Pass> activePasses);

        void setUnlimitedPasses(Set<Pass> unlimitedPasses);

        void localPassesLoaded(int passCount, List<Pass> passes);

        void hideRefreshIndicatorIfCloudLoaded();

        void setUnreadNotificationsCount(int count);

        void showResendReceiptResultDialog();

        void showResendReceiptDialog();

        void hideResendReceiptDialog();

        void showNoTicketsView();

        void showNoVirtualFareMediumView();

        void showNetworkConnectionErrorView();

        void hideNetworkConnectionErrorView();

        void showDeviceLostOrStolenError();

        void showCloudPassesErrorDialog();

        void defaultError(String message);

        void showSessionExpiredErrorDialog(String message);

        void closeSession();

        void enforceSecurityQuestions();

        /** The device clock is behind the server's: the session ends. */
        default void showDeviceTimeErrorDialog() {
            showSessionExpiredErrorDialog(TallatoSDK.ResponseCode.getResultMessage(TallatoSDK.ResponseCode.TIME_INCONSISTENCY_DETECTED));
        }

        default void showDeviceLostOrStolenErrorDialog() {
            showDeviceLostOrStolenError();
        }

        /** This app version is no longer served (the screens' base fragment offers the dialog). */
        void showAppUpdateDialog();
    }

    /**
     * Loads the passes through the SDK (this device's passes from the pass cache, then the server's;
     * the cache alone when the server cannot be reached) and sorts them into the tabs: active are the
     * passes in use and the unlimited passes already activated once, available the others that can
     * still be used. Opens the pass screen to activate passes, moves passes between device and cloud
     * and resends receipts. With fare-medium rows configured it loads the user's virtual cards instead.
     */
    class Presenter extends MvpBasePresenter<View> {

        /** Passes asked for per page of the server's list. */
        static final int PER_PAGE = 50;

        @Inject ResendReceiptUseCase resendReceiptUseCase;
        @Inject TransferPassUseCaseV1 transferPassUseCaseV1;
        @Inject RxUtils rxUtils;
        @Inject BMNetwork bmNetwork;
        @Inject ConfHelper confHelper;
        @Inject GetUnreadNotificationsCount getUnreadNotificationsCount;
        @Inject GetFareMedia getFareMedia;
        @Inject GetFareMediumContents getFareMediumContents;
        @Inject GetUserPhotoStatus getUserPhotoStatus;
        @Inject RxEventBus eventBus;
        @Inject UserSecurityQuestionChecker userSecurityQuestionChecker;
        @Inject SharedPreferences sharedPreferences;
        @Inject AnalyticsPlatformAdapter analyticsPlatformAdapter;

        /** Set when the user has virtual cards that are kept on another device. */
        public boolean showTransferVirtualCard;

        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private String userPhotoStatus;
        private Application application;
        private int page = 1;
        private boolean hasMorePages;

        @Inject
        public Presenter() {
        }

        /** Passes come from the server again on the next load (the in-memory pass cache is dropped). */
        public void clearPassCache() {
            PassCacheManager.get().evictAll();
        }

        /** The user's virtual cards, or with none configured, the active and available passes. */
        public void loadContent() {
            if (showsFareMedia()) {
                loadFareMedia();
            } else {
                loadContent(PassType.ACTIVE, "usable", String.valueOf(PER_PAGE), "1");
                loadContent(PassType.AVAILABLE, "usable", String.valueOf(PER_PAGE), "1");
            }
        }

        /**
         * The passes of one tab; status, perPage and page select the server's page (empty for the
         * first page of usable passes). With fare-medium rows configured, the virtual cards.
         */
        public void loadContent(PassType passType, String status, String perPage, String page) {
            if (showsFareMedia()) {
                loadFareMedia();
                return;
            }
            String statusFilter = isEmpty(status) ? "usable" : status;
            String size = isEmpty(perPage) ? String.valueOf(PER_PAGE) : perPage;
            this.page = isEmpty(page) ? 1 : Integer.parseInt(page);
            if (isViewAttached() && this.page == 1) {
                getView().onLoadingStarted();
            }
            if (passType == PassType.ACTIVE && confHelper.isNotificationEnabled()) {
                loadUnreadNotificationsCount();
            }
            // the passes' locks need the user's photo status, so the passes are fetched once it is known
            loadUserPhotoStatus(() -> bmNetwork.getAvailablePasses(application(), new GetAvailablePasses.GetPassesCallback() {
                @Override
                public void onLocalPasses(ArrayList<Pass> localPasses) {
                    if (isViewAttached()) {
                        getView().localPassesLoaded(localPasses.size(), localPasses);
                        if (passType == PassType.AVAILABLE) {
                            getView().setDeviceAvailablePasses(available(localPasses));
                        }
                    }
                }

                @Override
                public void onCloudPasses(Passes cloudPasses) {
                    hasMorePages = cloudPasses.getPasses().size() >= Integer.parseInt(size);
                    deliver(passType, cloudPasses.getPasses());
                    if (isViewAttached()) {
                        getView().cloudPassesLoaded();
                    }
                }

                @Override
                public void onError(BMErrors errors) {
                    co.tallato.sdk.BMError error = errors.getErrors().isEmpty() ? null : errors.getErrors().get(0);
                    if (error != null && error.getCode() == TallatoSDK.ResponseCode.API_ERROR
                            || error != null && error.getCode() == TallatoSDK.ResponseCode.NO_NETWORK) {
                        // The server cannot be reached: the passes kept on this phone are shown.
                        deliver(passType, PassCacheDatabaseManager.getInstance(application()).getPasses());
                        if (isViewAttached()) {
                            getView().showCloudPassesErrorDialog();
                        }
                    } else {
                        showError(error);
                    }
                }
            }, statusFilter, size, String.valueOf(this.page)));
        }

        /** Whether the last page of passes was full, so the next one may hold more. */
        public boolean hasMorePages() {
            return hasMorePages;
        }

        /** The next page of the available passes. */
        public void loadNextPage() {
            loadContent(PassType.AVAILABLE, "usable", String.valueOf(PER_PAGE), String.valueOf(page + 1));
        }

        private void deliver(PassType passType, List<Pass> passes) {
            if (!isViewAttached()) {
                return;
            }
            markLocks(passes);
            if (passType == PassType.ACTIVE) {
                getView().setActivePasses(inUse(passes));
                getView().setUnlimitedPasses(unlimitedActivated(passes));
            } else {
                getView().setAvailablePasses(available(passes));
            }
        }

        /** The passes in use now. */
        public static List<Pass> inUse(List<Pass> passes) {
            Calendar now = Calendar.getInstance();
            List<Pass> using = new ArrayList<>();
            for (Pass pass : passes) {
                if (Pass.STATUS_USING.equals(pass.getStatus(now))) {
                    using.add(pass);
                }
            }
            return using;
        }

        /** Unlimited passes activated before and usable now: shown again without a new use. */
        public static Set<Pass> unlimitedActivated(List<Pass> passes) {
            Calendar now = Calendar.getInstance();
            Set<Pass> unlimited = new LinkedHashSet<>();
            for (Pass pass : passes) {
                if (pass.isUnlimitedPassActivated() && Pass.STATUS_USABLE.equals(pass.getStatus(now))) {
                    unlimited.add(pass);
                }
            }
            return unlimited;
        }

        /** The passes that can still be activated and are not on the active tab. */
        public static List<Pass> available(List<Pass> passes) {
            Calendar now = Calendar.getInstance();
            List<Pass> available = new ArrayList<>();
            for (Pass pass : passes) {
                if (Pass.STATUS_USABLE.equals(pass.getStatus(now)) && !pass.isUnlimitedPassActivated()) {
                    available.add(pass);
                }
            }
            return available;
        }

        /**
         * Why a pass cannot be used here (its locked reason): 1 when it is kept on another phone or
         * in use there, 4 when an activation restriction holds now, 6 when it needs an account photo
         * the user does not have accepted; -1 otherwise.
         */
        void markLocks(List<Pass> passes) {
            markLocks(passes, userPhotoStatus);
        }

        /** As markLocks, for a user whose account photo has the status userPhotoStatus (null: not known). */
        static void markLocks(List<Pass> passes, String userPhotoStatus) {
            Calendar now = Calendar.getInstance();
            String installationId = TallatoSDK.getAppInstallationId();
            for (Pass pass : passes) {
                String lockedTo = pass.getLockedToDeviceAppInstallationId();
                if (lockedTo != null && !lockedTo.isEmpty() && !lockedTo.equals(installationId) || pass.getLockedForStatusUsing()) {
                    pass.setLockedReason(1);
                } else if (pass.isActivationRestricted(now)) {
                    pass.setLockedReason(4);
                } else if (!pass.getAllowedPhotoStatuses().isEmpty() && userPhotoStatus != null
                        && !pass.getAllowedPhotoStatuses().contains(userPhotoStatus)) {
                    pass.setLockedReason(6);
                } else {
                    pass.setLockedReason(-1);
                }
            }
        }

        /** The status of the user's account photo, as the passes' locks were last marked with (null: not known). */
        public String getUserPhotoStatus() {
            return userPhotoStatus;
        }

        private void loadUserPhotoStatus(Runnable then) {
            subscriptions.add(getUserPhotoStatus.singleExecute(new GetUserPhotoStatusRequestValues(), new SingleSubscriber<String>() {
                @Override
                public void onSuccess(String status) {
                    userPhotoStatus = status;
                    then.run();
                }

                @Override
                public void onError(Throwable error) {
                    userPhotoStatus = null;
                    then.run();
                }
            }));
        }

        private void loadUnreadNotificationsCount() {
            subscriptions.add(getUnreadNotificationsCount.singleExecute(new GetUnreadNotificationsCountRequestValues(), new SingleSubscriber<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    if (isViewAttached() && count != null) {
                        getView().setUnreadNotificationsCount(count);
                    }
                }

                @Override
                public void onError(Throwable error) {
                }
            }));
        }

        // ------------------------------------------------------------ fare media

        private boolean showsFareMedia() {
            return confHelper.getOrganizationFareMediumConfigs() != null && !confHelper.getOrganizationFareMediumConfigs().isEmpty();
        }

        /**
         * The virtual cards kept on this phone, each then filled in with its stored value and fares.
         * Cards kept on another phone offer the transfer instead.
         */
        private void loadFareMedia() {
            if (isViewAttached()) {
                getView().showLoading();
            }
            subscriptions.add(getFareMedia.singleExecute(new GetFareMediaRequestValues(), new SingleSubscriber<List<? extends FareMedium>>() {
                @Override
                public void onSuccess(List<? extends FareMedium> loaded) {
                    List<FareMedium> fareMedia = loaded == null ? new ArrayList<>() : new ArrayList<>(loaded);
                    List<FareMedium> here = new ArrayList<>();
                    showTransferVirtualCard = false;
                    for (FareMedium fareMedium : fareMedia) {
                        if (Boolean.TRUE.equals(fareMedium.getActiveFareMedium())) {
                            here.add(fareMedium);
                        } else if (fareMedium.getType() == 1) {
                            showTransferVirtualCard = true;
                        }
                    }
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (here.isEmpty()) {
                        getView().showNoVirtualFareMediumView();
                        return;
                    }
                    getView().setFareMediums(here);
                    for (FareMedium fareMedium : here) {
                        loadContents(fareMedium);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        List<BMError> errors = new BmErrorHandler().getErrors(error);
                        if (errors.get(0).getCode() == TallatoSDK.ResponseCode.NO_NETWORK) {
                            getView().showNetworkConnectionErrorView();
                        } else {
                            getView().defaultError(errors.get(0).getMessage());
                        }
                    }
                }
            }));
        }

        private void loadContents(FareMedium fareMedium) {
            subscriptions.add(getFareMediumContents.singleExecute(new GetFareMediumContentsRequestValues(fareMedium.getUuid()),
                    new SingleSubscriber<FareMediumContents>() {
                        @Override
                        public void onSuccess(FareMediumContents contents) {
                            fareMedium.setFareMediumContents(contents);
                            fareMedium.setLastDownloadTime(System.currentTimeMillis());
                            if (isViewAttached()) {
                                getView().updateFareMedium(fareMedium);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (isViewAttached()) {
                                getView().updateFareMedium(fareMedium);
                            }
                        }
                    }));
        }

        // ------------------------------------------------------------ actions

        public void checkIfSecurityQuestionsAreAnswered() {
            userSecurityQuestionChecker.check(() -> {
                if (isViewAttached()) {
                    getView().enforceSecurityQuestions();
                }
            });
        }

        /** Opens the pass screen, which checks the pass and activates it. */
        public void activateTickets(Pass pass) {
            List<Pass> passes = new ArrayList<>();
            passes.add(pass);
            activateTickets(passes);
        }

        /**
         * Opens the pass screen with these passes: the native ticket (or the HTML template of the
         * passes' event) when the organisation configures native tickets, the legacy pass screen
         * otherwise.
         */
        public void activateTickets(List<Pass> passes) {
            if (!isViewAttached() || passes.isEmpty()) {
                return;
            }
            Context context = getView().getActivityContext();
            context.startActivity(passScreen(context, confHelper, passes));
        }

        /**
         * The pass screen for these passes: the native ticket (or the HTML template of the passes'
         * event) when the organisation configures native tickets, the legacy pass screen otherwise.
         */
        static Intent passScreen(Context context, ConfHelper confHelper, List<Pass> passes) {
            boolean nativeTicket = confHelper.getOrganization().getPassConfiguration() != null
                    && confHelper.getOrganization().getPassConfiguration().getNativeV3Configuration() != null;
            Intent intent = new Intent(context, nativeTicket ? V3_Activity.class : UsePassesActivity.class);
            intent.putParcelableArrayListExtra(nativeTicket ? V3_Activity.EXTRA_PASSES : "passes", new ArrayList<>(passes));
            intent.putExtra("showBottomText", true);
            return intent;
        }

        /** The passes stored in the pass cache on this phone. */
        public Observable<List<Pass>> getDiskPassObservable() {
            return Observable.fromCallable(() -> PassCacheDatabaseManager.getInstance(application()).getPasses());
        }

        /**
         * Moves a pass to this phone (type 0) or to the cloud (type 1), then runs done on the main
         * thread whatever the outcome; a failure is shown as an error.
         */
        public void transferPass(Pass pass, int type, Runnable done) {
            String destination = type == 0 ? "device" : "cloud";
            subscriptions.add(transferPassUseCaseV1.singleExecute(new TransferPassRequestValues(pass.getUuid(), destination),
                    new SingleSubscriber<com.google.gson.JsonObject>() {
                        @Override
                        public void onSuccess(com.google.gson.JsonObject reply) {
                            eventBus.postEvent(new UseTicketsEvents.ForceReload());
                            done.run();
                        }

                        @Override
                        public void onError(Throwable error) {
                            BMError first = new BmErrorHandler().getErrors(error).get(0);
                            done.run();
                            showError(first);
                        }
                    }));
        }

        /** E-mails the order's receipt again. */
        public void resendReceipt(String orderUuid) {
            if (isViewAttached()) {
                getView().showResendReceiptDialog();
            }
            subscriptions.add(resendReceiptUseCase.singleExecute(new ResendReceiptRequestValues(orderUuid), new SingleSubscriber<Data>() {
                @Override
                public void onSuccess(Data data) {
                    analyticsPlatformAdapter.featureResendReceipt("active", orderUuid, "success", "");
                    if (isViewAttached()) {
                        getView().hideResendReceiptDialog();
                        getView().showResendReceiptResultDialog();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    BMError first = new BmErrorHandler().getErrors(error).get(0);
                    analyticsPlatformAdapter.featureResendReceipt("active", orderUuid, "failure", first.getMessage());
                    if (isViewAttached()) {
                        getView().hideResendReceiptDialog();
                    }
                    showError(first);
                }
            }));
        }

        /** Known codes get their own dialogs: device time, lost device, session, app update. */
        private void showError(Object error) {
            if (!isViewAttached()) {
                return;
            }
            int code;
            String message;
            if (error instanceof BMError) {
                code = ((BMError) error).getCode();
                message = ((BMError) error).getMessage();
            } else if (error instanceof co.tallato.sdk.BMError) {
                code = ((co.tallato.sdk.BMError) error).getCode();
                message = ((co.tallato.sdk.BMError) error).getMessage();
            } else {
                code = TallatoSDK.ResponseCode.UNEXPECTED_ERROR;
                message = TallatoSDK.ResponseCode.getResultMessage(code);
            }
            View view = getView();
            view.hideLoading();
            switch (code) {
                case TallatoSDK.ResponseCode.TIME_INCONSISTENCY_DETECTED:
                    TallatoSDK.logout(application());
                    view.showDeviceTimeErrorDialog();
                    break;
                case 50011:
                    TallatoSDK.logout(application());
                    view.showDeviceLostOrStolenError();
                    break;
                case 50020:
                case 401:
                    TallatoSDK.logout(application());
                    view.showSessionExpiredErrorDialog(message);
                    break;
                case TallatoSDK.ResponseCode.APP_UPDATE_REQUIRED:
                    view.showAppUpdateDialog();
                    break;
                case TallatoSDK.ResponseCode.NO_NETWORK:
                    view.showNetworkConnectionErrorView();
                    break;
                default:
                    view.defaultError(message);
            }
        }

        public void cleanUp(Activity activity) {
            subscriptions.clear();
        }

        @Override
        public void attachView(View view) {
            super.attachView(view);
            application = (Application) view.getActivityContext().getApplicationContext();
        }

        private Application application() {
            return application;
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
