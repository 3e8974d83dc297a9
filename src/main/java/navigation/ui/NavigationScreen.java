/*
 * Map screen that hosts a NavigationMapContent and either binds it to a navigation manager or
 * shows one fixed connection without navigation. The short constructors chain into the full one,
 * which sets up the screen and adds a hidden details action. With navigation enabled, a lifecycle
 * observer binds the service and calls bindNavigation, which fills the content's manager, handler,
 * route, overlay and pager in a set order. openDetails passes the content's route and section on
 * to a details screen.
 */
package navigation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ui.connection.ScreenTrackable;
import app.connection.details.ConnectionDetailsScreen;
import app.core.navigation.NavigationCallback;
import app.core.navigation.NavigationSession;
import app.core.navigation.manager.NavigationAction;
import app.core.request.details.RouteDetails;
import app.core.base.AppContext;
import app.data.Connection;
import app.core.data.ConnectionPart;
import app.core.data.WalkLeg;
import app.core.data.realtime.model.RealtimeInfo;
import app.screen.BaseScreen;
import app.core.screen.MapAction;
import app.core.map.MapEventListener;
import app.core.map.layer.MapLayer;

import de.talnolor.android.R;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.navigation.NavigationManagerProvider;

/**
 * Screen to display a map and a route that can be navigated.
 */
public class NavigationScreen extends BasicMapScreen {

    /**
     * Created hidden. onStart shows it when there is no pending route, and openDetails disables it
     * while the details screen opens.
     */
    public MapAction detailsAction;
    public final BaseScreen mapProvider;

    public NavigationScreen(AppContext appContext, BaseScreen mapProvider) {
        // Navigation is enabled here with no fixed connection, so the route comes from the bound
        // manager.
        this(appContext, mapProvider, null, true);
    }

    public NavigationScreen(AppContext appContext, BaseScreen mapProvider, final Connection connection, boolean enableNavigation) {
        this(null, appContext, mapProvider,
                new NavigationMapContent(appContext.getContext()),
                null, null
        );
        setTitle(getContext().getString(R.string.haf_details_navigate));

        // When navigation is enabled, the connection argument is not used. Only the fixed-route
        // path stores it and draws its overlay, once the map is ready.
        if (enableNavigation) {
            addSetupTask(this::registerNavigationService);
        } else if (connection != null) {
            ((NavigationMapContent) mapContent).setRoute(connection);
            addMapTask(this::showRouteOverlay);
        }
    }

    public NavigationScreen(String name, AppContext appContext, BaseScreen mapProvider, NavigationMapContent content, BasicMapHeaderView headerView, BasicMapFooterView footerView) {
        super(null, appContext, mapProvider, content, null, null, false);

        this.mapProvider = mapProvider;

        setupScreen();
        setParentScreen(mapProvider);

        // The details action starts invisible and is shown in onStart.
        detailsAction = addAction(R.string.haf_navigation_action_details, R.drawable.haf_action_connection, 0, this::openDetails).setVisible(false);
    }

    /**
     * The observer follows this screen's lifecycle and hands the manager to bindNavigation through
     * the callback.
     */
    private void registerNavigationService() {
        NavigationCallback callback = this::bindNavigation;

        Context ctx = getContext();

        getLifecycle().addObserver(new NavigationManagerProvider.ServiceBindingLifecycleObserver(ctx, callback));
    }

    /**
     * Each added overlay re-applies the current route. This recomputes isActive and refreshes the
     * adapter, and because the route is equal to the current one, the shown card is kept.
     */
    public class ContentListener implements MapEventListener {

        @Override
        public void onOverlayAdded(MapLayer mapLayer) {
            NavigationMapContent navContent = (NavigationMapContent) mapContent;
            if (navContent != null && navContent.route != null) {
                navContent.setRoute(navContent.route);
            }
        }

        @Override
        public void onOverlayRemoved(MapLayer mapLayer) {
        }

        @Override
        public void onDelayedAction(int actionId, Runnable action) {
        }
    }

    @Override
    public ContentInfo createContentInfo(ConnectionPart leg) {
        // Only walk legs are passed on to the content info; every other part type gives null.
        ContentInfo info = new ContentInfo(leg instanceof WalkLeg ? leg : null);
        info.eventListener = new ContentListener();
        return info;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Margins are set to zero so the content fills the screen edge to edge, and the tag is
        // cleared.
        ViewGroup.LayoutParams params = mapContent.getLayoutParams();
        if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        }
        mapContent.setTag(null);

        Resources res = getContext().getResources();
        // The map inset is the collapsed card height plus the indicator height. For example, 120 +
        // 16 px gives an inset of 136 px, so map content stays clear of the cards.
        final int mapInsetBottom = res.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default) +
                res.getDimensionPixelSize(R.dimen.haf_navigate_card_indicator_height);

        setMapPadding(0, 0, 0, mapInsetBottom);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        detailsAction.setEnabled(true);
        // The details action becomes visible only when no route is pending and the content is a
        // NavigationMapContent.
        if (pendingRoute == null && mapContent instanceof NavigationMapContent) {
            detailsAction.setVisible(true);
        }
    }

    private void showRouteOverlay() {
        NavigationMapContent navigationContent = (NavigationMapContent) mapContent;

        navigationContent.refreshRouteOverlay(true);
    }

    /**
     * Only the first bound manager is used. Once navigationManager is set, later calls return
     * without changes.
     */
    private void bindNavigation(NavigationAction navigationManager) {
        NavigationMapContent navigationContent = (NavigationMapContent) mapContent;
        if (navigationContent.navigationManager == null) {
            // assigning visible fields.
            navigationContent.navigationManager = navigationManager;
            // The screen itself is used as the route params for manager.start.
            navigationContent.routeParams = this;

            navigationContent.resumeButton.setOnClickListener(navigationContent.new ResumeClickListener(navigationManager));
            navigationContent.navigationHandler = navigationContent.new NavigationEventHandler(navigationManager);
            navigationContent.navigationHandler.manager.addListener(navigationContent.navigationHandler);
            navigationContent.updateResumeButton();
            // Only active content takes over the manager's connection and realtime section.
            // Inactive content keeps a route that was set earlier.
            if (navigationContent.isActive) {
                navigationManager.addListener(navigationContent.navigationHandler);
                navigationContent.route = navigationManager.connection;
                //update selected realtime Info
                navigationContent.selectedSection = navigationManager.realtimeInfo;
            }

            // The overlay is rebuilt before the pager is set up, so the route layer exists when
            // the card fragments are created.
            navigationContent.refreshRouteOverlay(false);

            if (navigationContent.mapScreen != null) {
                if (navigationContent.routeOverlay != null) {
                    navigationContent.mapScreen.showLayer(navigationContent.routeOverlay);
                }
            }

            navigationContent.setupPager();
            navigationContent.updateSelectedPage();
            // When navigating, the card for the current stop is focused. A -1 from findPageForStop
            // is handled by focusStop as the departure stop.
            navigationContent.focusStop(navigationManager.isNavigating() ? navigationContent.pagerAdapter.findPageForStop(((NavigationSession) navigationManager).currentStopIndex) : 0);
        }
    }

    /**
     * Reuses the map provider when it tracks the same connection. Otherwise it opens a new details
     * screen built from the content's route and selected section.
     */
    public final void openDetails() {
        if (mapContent instanceof NavigationMapContent) {
            detailsAction.setEnabled(false);

            NavigationMapContent content = (NavigationMapContent) mapContent;

            Connection connection = content.route;
            RealtimeInfo section = content.selectedSection;
            getNavigator().open(mapProvider instanceof ScreenTrackable && ((ScreenTrackable) mapProvider).getConnection().equals(connection)
                    ? mapProvider
                    : new ConnectionDetailsScreen(context, mapProvider, connection, new RouteDetails(connection, section), null, false, null), this, 9);
        }
    }
}
