/*
 * Defines the view contract of the manage-cards screen and its presenter. The presenter builds the
 * card-action tabs from the configured navigation menu. It loads the user's fare media, then loads
 * each card's contents and updates the view card by card as each result arrives. Every view call
 * is guarded by isViewAttached, so results that arrive while no view is attached change no view.
 * All requests share one CompositeSubscription, which cancelRequests clears.
 */
package co.tallato.manage;

import java.util.ArrayList;
import java.util.List;

import co.tallato.domain.interactor.autoload.GetAutoloadUseCase;
import co.tallato.domain.interactor.fare_medium.GetFareMedia;
import co.tallato.domain.interactor.fare_medium.GetFareMediaRequestValues;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents;
import co.tallato.domain.interactor.fare_medium.GetFareMediumContentsRequestValues;
import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.BmErrorHandler;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.menu.MenuGroup;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.sdk.mvp.MvpBasePresenter;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.securityquestion.UserSecurityQuestionChecker;
import rx.SingleSubscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * The manage-cards screen: the user's cards as a carousel, each card's stored value and fares,
 * and the card actions grouped in tabs.
 */
public interface ManageCards {

    /**
     * setFareMedia is always called before any updateFareMedium for the same cards, because
     * contents are only requested after the list is sent.
     */
    interface View extends MvpView {

        void setMenuGroups(List<MenuGroup> menuGroups);

        void enforceSecurityQuestions();

        void showLoading();

        void hideLoading();

        void showNoFaresView();

        void setFareMedia(List<FareMedium> fareMedia);

        void updateFareMedium(FareMedium fareMedium);

        void showError(String message);

        void showLoadFareMediaNetworkError();
    }

    class Presenter extends MvpBasePresenter<View> {

        /** The navigation menu entry whose sub-menu groups are the card actions. */
        static final String MANAGE_SCREEN = "manage";

        private final RxUtils rxUtils;
        private final ConfHelper confHelper;
        private final GetFareMedia getFareMedia;
        private final GetFareMediumContents getFareMediumContents;
        private final GetAutoloadUseCase getAutoloadUseCase;
        private final UserSecurityQuestionChecker userSecurityQuestionChecker;
        /**
         * Collects every running request so that cancelRequests can stop them together. clear
         * leaves the composite usable, so later loads can still add to it.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        public Presenter(RxUtils rxUtils, ConfHelper confHelper, GetFareMedia getFareMedia,
                         GetFareMediumContents getFareMediumContents, GetAutoloadUseCase getAutoloadUseCase,
                         UserSecurityQuestionChecker userSecurityQuestionChecker) {
            this.rxUtils = rxUtils;
            this.confHelper = confHelper;
            this.getFareMedia = getFareMedia;
            this.getFareMediumContents = getFareMediumContents;
            this.getAutoloadUseCase = getAutoloadUseCase;
            this.userSecurityQuestionChecker = userSecurityQuestionChecker;
        }

        /** The card actions: the groups of the "manage" entry of the configured navigation menu. */
        public void loadFareMediumCardDetails() {
            List<MenuGroup> groups = new ArrayList<>();
            // Every navigation entry whose action screen is "manage" adds all of its groups, so
            // two such entries give their groups joined in menu order. An entry with null groups
            // adds nothing.
            for (MenuItem item : confHelper.getSupportedNavigationMenuItems()) {
                if (MANAGE_SCREEN.equals(item.getAction().getScreen()) && item.getAction().getMenuGroups() != null) {
                    groups.addAll(item.getAction().getMenuGroups());
                }
            }
            // An empty list is still sent, which gives no tabs.
            if (isViewAttached()) {
                getView().setMenuGroups(groups);
            }
        }

        /** The user's cards (from the card cache offline), then each card's stored value and fares. */
        public void loadFareMedia() {
            subscriptions.add(getFareMedia.singleExecute(new GetFareMediaRequestValues(), new SingleSubscriber<List<? extends FareMedium>>() {
                @Override
                public void onSuccess(List<? extends FareMedium> loaded) {
                    // The result is copied into a list of the base type. A null result stays null
                    // and is shown the same way as an empty list.
                    List<FareMedium> fareMedia = loaded == null ? null : new ArrayList<>(loaded);
                    if (!isViewAttached()) {
                        return;
                    }
                    if (fareMedia == null || fareMedia.isEmpty()) {
                        getView().showNoFaresView();
                        return;
                    }
                    // The view and the contents loop share this copy. loadContents updates each
                    // FareMedium object in it in place and sends that object back through
                    // updateFareMedium.
                    List<FareMedium> cards = new ArrayList<>(fareMedia);
                    getView().setFareMedia(cards);
                    for (FareMedium fareMedium : cards) {
                        // One contents request is made per card; each result updates only its own
                        // card when it returns.
                        loadContents(fareMedium);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Only the first error is read. A no-network code shows the dedicated network
                    // error. Any other code hides the loading indicator first, then shows the
                    // error's message.
                    BMError first = new BmErrorHandler().getErrors(error).get(0);
                    if (first.getCode() == TallatoSDK.ResponseCode.NO_NETWORK) {
                        getView().showLoadFareMediaNetworkError();
                    } else {
                        getView().hideLoading();
                        getView().showError(first.getMessage());
                    }
                }
            }));
        }

        private void loadContents(FareMedium fareMedium) {
            subscriptions.add(getFareMediumContents.singleExecute(new GetFareMediumContentsRequestValues(fareMedium.getUuid()),
                    new SingleSubscriber<FareMediumContents>() {
                        @Override
                        public void onSuccess(FareMediumContents contents) {
                            // The contents are set even when null. The transfer time is only
                            // replaced when the contents carry one, so a missing value keeps the
                            // card's earlier time.
                            fareMedium.setFareMediumContents(contents);
                            if (contents != null && contents.getTransferTime() != null) {
                                fareMedium.setTransferTime(contents.getTransferTime());
                            }
                            // The card is stamped with the wall-clock time of this download, in
                            // milliseconds.
                            fareMedium.setLastDownloadTime(System.currentTimeMillis());
                            // The card object is updated even with no view attached; only the view
                            // call is skipped.
                            if (isViewAttached()) {
                                getView().updateFareMedium(fareMedium);
                            }
                        }

                        // A failed contents load leaves the card as it was and sends nothing to
                        // the view.
                        @Override
                        public void onError(Throwable error) {
                        }
                    }));
        }

        public void checkIfSecurityQuestionsAreAnswered() {
            // Whenever the checker runs this callback and a view is attached, the view is asked to
            // enforce the security questions.
            userSecurityQuestionChecker.check(() -> {
                if (isViewAttached()) {
                    getView().enforceSecurityQuestions();
                }
            });
        }

        /** Drops the requests still running (the screen went to the background). */
        public void cancelRequests() {
            // Unsubscribes every request added so far, so their results are no longer delivered to
            // this presenter.
            subscriptions.clear();
        }
    }
}
