package co.tallato.use_tickets;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.sdk.BMErrors;
import co.tallato.sdk.GetAvailablePasses;
import co.tallato.sdk.Pass;
import co.tallato.sdk.PassCacheDatabaseManager;
import co.tallato.sdk.Passes;
import co.tallato.sdk.mvp.MvpBasePresenter;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.sdk.network_impl.BMNetwork;

/**
 * Choosing several passes to show together: the passes that can be activated are shown as cards,
 * the user ticks the ones to use, and the pass screen activates them at once.
 */
public interface MultiSelect {

    interface View extends MvpView {

        Context getActivityContext();

        void showLoading();

        /** The passes to choose from, with the position to start on. */
        void showPasses(List<Pass> passes, int startPosition);

        void showError(String message);
    }

    class Presenter extends MvpBasePresenter<View> {

        private final BMNetwork bmNetwork;

        @Inject
        RxEventBus eventBus;

        @Inject
        AnalyticsPlatformAdapter analyticsPlatformAdapter;

        @Inject
        public Presenter(BMNetwork bmNetwork, RxEventBus eventBus) {
            this.bmNetwork = bmNetwork;
            this.eventBus = eventBus;
        }

        /**
         * The available passes, from the server (from this phone's cache when it cannot be reached),
         * starting on the pass with uuid startUuid when there is one. The passes are locked as on the
         * tabs, for a user whose account photo has the status userPhotoStatus (null: not known).
         */
        public void loadPasses(String startUuid, String userPhotoStatus) {
            if (!isViewAttached()) {
                return;
            }
            getView().showLoading();
            Application application = (Application) getView().getActivityContext().getApplicationContext();
            bmNetwork.getAvailablePasses(application, new GetAvailablePasses.GetPassesCallback() {
                @Override
                public void onCloudPasses(Passes cloudPasses) {
                    show(cloudPasses.getPasses(), startUuid, userPhotoStatus);
                }

                @Override
                public void onLocalPasses(ArrayList<Pass> localPasses) {
                }

                @Override
                public void onError(BMErrors errors) {
                    List<Pass> cached = PassCacheDatabaseManager.getInstance(application).getPasses();
                    if (cached.isEmpty() && isViewAttached()) {
                        getView().showError(errors.getErrors().isEmpty() ? "" : errors.getErrors().get(0).getMessage());
                    } else {
                        show(cached, startUuid, userPhotoStatus);
                    }
                }
            }, "usable", String.valueOf(UseTickets.Presenter.PER_PAGE), "1");
        }

        private void show(List<Pass> passes, String startUuid, String userPhotoStatus) {
            if (!isViewAttached()) {
                return;
            }
            List<Pass> available = UseTickets.Presenter.available(passes);
            UseTickets.Presenter.markLocks(available, userPhotoStatus);
            int start = 0;
            for (int i = 0; i < available.size(); i++) {
                if (available.get(i).getUuid().equals(startUuid)) {
                    start = i;
                }
            }
            getView().showPasses(available, start);
        }

        /**
         * Opens the pass screen the configuration picks (as for one pass) with the chosen passes; the
         * tickets reload when the user is back.
         */
        public void displayPasses(List<Pass> passes, ConfHelper confHelper) {
            if (!isViewAttached() || passes.isEmpty()) {
                return;
            }
            Context context = getView().getActivityContext();
            context.startActivity(UseTickets.Presenter.passScreen(context, confHelper, passes));
            eventBus.postEvent(new UseTicketsEvents.QueueReload());
        }
    }
}
