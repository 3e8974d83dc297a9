/*
 * Map content view that places a default map content in the slot of a layout stub, shows a
 * ViewPager of route cards built from a PageList, and carries a start, stop and resume button. The
 * navigation manager, event handler and route params are assigned from outside, after which
 * manager events update the route, overlay, selected card and button label. When the user picks a
 * card while navigation runs, the run is paused, and hiding the content resumes a paused run. The
 * isActive flag gates most of this, and the suppressed flag lets programmatic card changes pass
 * without pausing. attachToScreen must set mapScreen before content is shown, because the pager
 * setup and the camera moves use it without a null check.
 */
package navigation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.core.NavigationUtils;
import app.core.navigation.NavigationSession;
import app.core.navigation.StopConfirmationCallback;
import app.core.navigation.manager.NavigationAction;
import app.core.navigation.manager.NavigationListener;
import app.core.navigation.manager.NavigationNotification;
import app.core.navigation.manager.NavigationStatus;
import app.core.navigation.pages.OverviewFragment;
import app.core.navigation.pages.OverviewPage;
import app.core.navigation.pages.Page;
import app.core.navigation.pages.PageList;
import app.core.navigation.pages.PageState;
import app.core.navigation.pages.RouteFragment;
import app.core.navigation.pages.RoutePage;
import app.core.navigation.pages.StopFragment;
import app.core.navigation.pages.StopPage;
import app.core.speech.SpeechOutput;
import app.core.base.Config;
import app.core.base.RouteParams;
import app.data.Connection;
import app.core.data.ConnectionPart;
import app.core.data.realtime.model.RealtimeInfo;
import app.core.util.AppUtils;
import app.core.map.camera.MapViewOptions;
import app.core.map.layer.MapLayer;
import app.core.map.layer.MapOptions;
import app.core.map.viewport.MapViewport;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.BasicMapContent;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.tracking.Webbug;
import de.talnolor.ui.view.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NavigationMapContent extends BasicMapContent {

    /**
     * Set by setRoute, by the event handler when the manager's connection changes, and directly by
     * NavigationScreen.bindNavigation.
     */
    public Connection route;
    public ViewPager pager;
    /**
     * Stays null until setupPager runs, and each later setupPager call replaces it, so every
     * reader checks it for null first.
     */
    public RoutePagerAdapter pagerAdapter;
    /**
     * Stays null when the inflated layout has no stub, in which case getContentView also returns
     * null.
     */
    public BasicMapContent defaultContent;
    /**
     * Holds the layer added last by refreshRouteOverlay, so that the next refresh can remove it
     * before adding a new one.
     */
    public MapLayer routeOverlay;
    public BasicMapScreen mapScreen;

    public Button resumeButton;

    /*
     * navigation stuff
     */
    public NavigationAction navigationManager;
    /**
     * Added to the manager's listeners when the view is attached and removed again when it is
     * detached.
     */
    public NavigationEventHandler navigationHandler;
    /**
     * Created once by the first setupPager call. Because a non-null pagerAdapter implies that
     * setupPager has run, updateSelectedPage can write its suppressed flag without a null check.
     */
    public PageChangeListener pageChangeListener;
    /**
     * Realtime section that is passed to manager.start. It is cleared by setRoute and replaced by
     * the manager's realtime info on status ordinal 18.
     */
    public RealtimeInfo selectedSection;
    public RouteParams routeParams;
    /**
     * Are the views in/ above the map active?
     */
    public boolean isActive;

    public NavigationMapContent(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // Only the background navigation mode can make the cards active. setRoute narrows this
        // further to a manager that is running.
        isActive = Config.mainConfig.getNavigationMode() == MainConfig.NavigationMode.BACKGROUND;

        // Attaching to this view makes the layout's children its own children, so the findViewById
        // calls below search that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigate_map_content, this, true);

        ViewStub mapContentStub = findViewById(R.id.stub_navigation_default_content);
        if (mapContentStub != null) {
            defaultContent = new DefaultMapContent(getContext());

            Resources res = getContext().getResources();
            int paddingLeft = res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_left_additional);
            int paddingTop = res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_top_additional);
            int paddingRight = res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_right_additional);
            // Reserves room at the bottom for the collapsed card, its page indicator and an extra
            // margin. For example, 120 + 16 + 8 px adds 144 px to the bottom padding the content
            // already had.
            int paddingBottom =
                    res.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default) +
                            res.getDimensionPixelSize(R.dimen.haf_navigate_card_indicator_height) +
                            res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_bottom_additional);
            defaultContent.setPadding(defaultContent.getPaddingLeft() + paddingLeft,
                    defaultContent.getPaddingTop() + paddingTop,
                    defaultContent.getPaddingRight() + paddingRight,
                    defaultContent.getPaddingBottom() + paddingBottom
            );
            // The default content takes the stub's index and layout params, so it fills the exact
            // slot and keeps the same stacking order among its siblings.
            ViewGroup parent = (ViewGroup) mapContentStub.getParent();
            int mapContentStubIndex = parent.indexOfChild(mapContentStub);
            parent.removeView(mapContentStub);
            parent.addView(defaultContent, mapContentStubIndex, mapContentStub.getLayoutParams());
        }

        resumeButton = findViewById(R.id.button_nav_resume);
        pager = findViewById(R.id.navigation_swipe);
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public void attachToScreen(BasicMapScreen mapScreen, MapViewport baseScreenMappingStrategy, MapOptions options) {
        // Forwards the screen so the default content works with the same map, viewport and
        // options.
        if (defaultContent != null) {
            defaultContent.attachToScreen(mapScreen, baseScreenMappingStrategy, options);
        }

        this.mapScreen = mapScreen;
    }

    @Override
    public RelativeLayout getContentView() {
        return defaultContent;
    }

    /**
     * route must not be null, because equals is called on it. different is true only when the new
     * route is not equal to the current one, so re-setting the same route keeps the card that is
     * shown now.
     */
    public void setRoute(Connection route) {
        boolean different = !route.equals(this.route);

        this.route = route;
        selectedSection = null;

        isActive = Config.mainConfig.getNavigationMode() == MainConfig.NavigationMode.BACKGROUND;
        // The content counts as active only in background mode and only while a manager is present
        // and running. Otherwise button, selection and pause handling stay off.
        isActive = isActive && navigationManager != null && navigationManager.isRunning;

        // Before setupPager has run, only the field is stored; setupPager later passes the stored
        // route to the new adapter.
        if (pagerAdapter != null) {
            pagerAdapter.setRoute(route);
            // A new route with at least one card scrolls the pager back to card 0, animated.
            if (different && pagerAdapter.getCount() > 0) {
                pager.setCurrentItem(0, true);
            }
        }
    }

    @Override
    public void onShowContent() {
        updateResumeButton();
        // Posting defers the pager rebuild until the current message has been handled, and
        // refreshWhenAdded then skips it if the screen's fragment is not added.
        post(this::refreshWhenAdded);
    }

    @Override
    public void onHideContent() {
        // Leaving the navigation content resumes a run that was paused by a card swipe or by any
        // other pause.
        post(this::resumeIfPaused);
    }

    /**
     * Each time the content is shown, the pager gets a new adapter, and then the card is selected
     * to match the manager.
     */
    private void refreshWhenAdded() {
        if (!mapScreen.isAdded()) {
            return;
        }
        setupPager();
        updateSelectedPage();
    }

    private void resumeIfPaused() {
        if (navigationManager != null && navigationManager.isPaused) {
            navigationManager.resume();
        }
    }

    /**
     * Picks one of three labels: start when the manager has never started, stop while it is
     * running, and resume when it has started but is not running. It also re-enables the button
     * after disableResumeButton. When the content is inactive or no manager is bound, the button
     * is hidden.
     */
    public final void updateResumeButton() {
        if (isActive && navigationManager != null) {
            resumeButton.setVisibility(VISIBLE);
            resumeButton.setEnabled(true);

            NavigationAction navMgr = navigationManager;

            if (!navMgr.hasStarted) {
                resumeButton.setText(R.string.haf_navigate_start);
                resumeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_navigate_start, 0, 0, 0);
            } else if (navMgr.isRunning) {
                resumeButton.setText(R.string.haf_navigate_stop);
                resumeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_navigate_stop, 0, 0, 0);
            } else {
                resumeButton.setText(R.string.haf_navigate_resume);
                resumeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_navigate_continue, 0, 0, 0);
            }
        } else {
            resumeButton.setVisibility(GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-registers the handler on re-attach. This pairs with the removal in
        // onDetachedFromWindow, so a detached view gets no events.
        if (mapScreen != null && navigationHandler != null) {
            navigationHandler.manager.addListener(navigationHandler);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (navigationHandler != null) {
            navigationHandler.manager.removeListener(navigationHandler);
        }
    }

    /**
     * Inner class, so its callbacks write the outer content's route, selectedSection and pager
     * state directly.
     */
    public class NavigationEventHandler implements NavigationListener {

        public final NavigationAction manager;

        public NavigationEventHandler(NavigationAction navigationManager) {
            manager = navigationManager;
        }

        @Override
        public boolean onNavigationStatusChanged(NavigationStatus status) {
            // The switch acts only on status ordinals 18 and 19. Every other status goes straight
            // to the button update below.
            switch (status.ordinal()) {
                case 18: {
                    // the navigated connection has changed
                    route = manager.connection;
                    // The overlay is redrawn for the new connection without moving the camera.
                    refreshRouteOverlay(false);
                    selectedSection = manager.realtimeInfo;
                    if (pagerAdapter != null) {
                        pagerAdapter.setRoute(route);
                    }
                    updateSelectedPage();
                }
                break;
                case 19: {
                    updateSelectedPage();
                }
                break;
            }

            // Runs for every status, so the start, stop and resume label follows the manager's
            // running and started flags.
            updateResumeButton();
            return true;
        }

        @Override
        public void onConnectionIndexChanged(int newSectionIndex, int newStopIndex) {
            // A new section or stop index can fall on another card, so the selection is worked out
            // again.
            updateSelectedPage();
        }

    }

    /**
     * Turns the PageList entries into fragments by page type. The screen is held through a
     * WeakReference, which is passed to each StopFragment, so the adapter does not keep the screen
     * reachable.
     */
    public static class RoutePagerAdapter extends FragmentStatePagerAdapter {

        public final WeakReference<BasicMapScreen> screenRef;
        public final Context context;
        public final StateLiveData liveData;
        public PageList pageItems;

        public RoutePagerAdapter(FragmentManager fm, NavigationAction navMgr, BasicMapScreen screen) {
            super(fm);

            // One StateLiveData per adapter. It is handed to every PageList this adapter builds,
            // so all cards watch the same navigation state.
            liveData = new StateLiveData(navMgr);
            screenRef = new WeakReference<>(screen);
            context = screen.getContext();
        }

        public void setRoute(Connection connection) {
            // Each call builds a new page list. Together with POSITION_NONE in getItemPosition,
            // this makes the pager drop and rebuild every card fragment.
            pageItems = new PageList(context, connection, liveData);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            if (pageItems == null) {
                // The adapter has no pages until setRoute is called, and getCount reports 0 then.
                return null;
            }

            Page item = pageItems.pages.get(position);
            if (item instanceof OverviewPage) {
                return new OverviewFragment((OverviewPage) item);
            } else if (item instanceof RoutePage) {
                return new RouteFragment((RoutePage) item);
            } else if (item instanceof StopPage) {
                return new StopFragment((StopPage) item, screenRef);
            }
            // A page of any other type gets no fragment.
            return null;
        }

        @Override
        public int getCount() {
            return pageItems == null ? 0 : pageItems.pages.size();
        }

        /**
         * Returns the first card whose inclusive start and end range holds stopIndex, or -1 when
         * no card does or no list exists. For example, with ranges [0,0], [0,3] and [4,6], stop 2
         * gives card 1, and stop 0 gives card 0 because the earlier card wins.
         */
        public int findPageForStop(int stopIndex) {
            if (pageItems == null) {
                return -1;
            }

            for (int i = 0, size = pageItems.pages.size(); i < size; i++) {
                Page p = pageItems.pages.get(i);
                if (p.getStartIndex() <= stopIndex && p.getEndIndex() >= stopIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemPosition(Object item) {
            // Make sure any previously computed data is updated when
            // the adapter data has changed.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so the card fragments are not restored from saved state.
            return null;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Set by updateSelectedPage just before a programmatic setCurrentItem, so the
         * onPageSelected that follows does not pause navigation. It is cleared at the end of every
         * onPageSelected.
         */
        public boolean suppressed = false;
        /**
         * True only from a drag that turns into settling until the pager goes idle, so
         * programmatic changes are not tracked as swipes.
         */
        public boolean wasSwiped = false;
        /**
         * Holds the previous scroll state, which is compared with the new one to spot the
         * drag-to-settle and settle-to-idle transitions.
         */
        public int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // NOOP
        }

        @Override
        public void onPageSelected(int position) {
            // Only a user-driven selection while the content is active and a manager is bound
            // reaches the pause path.
            if (suppressed || !isActive || navigationManager == null) {
                // We're currently updating the view, don't do anything
            } else {
                NavigationAction navMgr = navigationManager;
                // pause the running navigation
                synchronized (navMgr) {
                    if (navMgr.isRunning) {
                        SpeechOutput speechOutput = navMgr.speechOutput;
                        if (speechOutput != null) {
                            // Pending announcements are dropped. Queue mode 0 is
                            // TextToSpeech.QUEUE_FLUSH, so the 500 ms of silence also cuts off
                            // speech that is playing.
                            speechOutput.queue.clear();
                            TextToSpeech textToSpeech = speechOutput.textToSpeech;
                            if (textToSpeech != null) {
                                textToSpeech.playSilence(500L, 0, null);
                            }
                        }
                        navMgr.superCalled = false;
                        // Assumes that the bound manager is a NavigationSession; any other type
                        // makes this cast throw ClassCastException.
                        NavigationSession session = (NavigationSession) navMgr;
                        session.pauseUpdates();
                        session.timer.stop();
                        session.pauseGuidance();
                        session.superCalled = true;
                        if (!navMgr.superCalled) {
                            navMgr.stop(false);
                            throw new NavigationAction.SuperNotCalledException("super.onPauseNavigation() wurde nicht aufgerufen!");
                        }
                        // The flags change only after the updates, timer and guidance have been
                        // paused. Each listener is then notified through a posted
                        // NavigationNotification, with the listener list locked while it is
                        // iterated.
                        navMgr.isPaused = true;
                        navMgr.isRunning = false;
                        synchronized (navMgr.listeners) {
                            for (NavigationListener listener : navMgr.listeners) {
                                AppUtils.post(new NavigationNotification(navMgr, listener));
                            }
                        }
                    }
                }
            }

            if (wasSwiped) {
                Webbug.trackEvent("navigation-card-swiped");
            }

            // The camera follows every selection, programmatic ones included.
            focusStop(position);

            suppressed = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // DRAGGING followed by SETTLING marks a touch swipe. SETTLING followed by IDLE clears
            // the mark after the selection has been reported.
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                // touch gestures trigger setting wasSwiped here.
                wasSwiped = true;
            } else if (scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                // reset wasSwiped once the pager has settled
                wasSwiped = false;
            }
            scrollState = state;
        }

    }

    /**
     * Publishes a PageState to the cards, made of whether navigation is running, the current stop
     * index and the current section index. It listens to the manager only while the LiveData has
     * active observers.
     */
    public static class StateLiveData extends MutableLiveData<PageState> {

        public final NavigationListener listener;
        public final NavigationAction navigationManager;

        public StateLiveData(final NavigationAction navigationManager) {
            this.navigationManager = navigationManager;

            listener = new NavigationListener() {
                @Override
                public boolean onNavigationStatusChanged(NavigationStatus status) {
                    updateValue();
                    return true;
                }

                @Override
                public void onConnectionIndexChanged(int newSectionIndex, int newStopIndex) {
                    updateValue();
                }
            };
            // Sets a value in the constructor, so observers get a state even before any manager
            // event. setValue has to run on the main thread, so the manager callbacks must arrive
            // there too.
            updateValue();
        }

        public final void updateValue() {
            if (navigationManager == null) {
                // Without a manager the state is not navigating, with stop and section index 0.
                setValue(new PageState(false, 0, 0));
            } else {
                setValue(new PageState(navigationManager.isNavigating(), ((NavigationSession) navigationManager).currentStopIndex,
                        ((NavigationSession) navigationManager).currentSectionIndex));
            }
        }

        @Override
        public void onActive() {
            if (navigationManager != null) {
                navigationManager.addListener(listener);
            }
            // Refreshes on activation, because events that came in while no one was observing were
            // not delivered.
            updateValue();
        }

        @Override
        public void onInactive() {
            if (navigationManager != null) {
                navigationManager.removeListener(listener);
            }
        }

    }

    /**
     * Does nothing while inactive, paused, or without an adapter or manager. Otherwise the target
     * is card 0 when not navigating, or else the card that holds the current stop. For example,
     * stop 5 falling in card 2 moves the pager to card 2, unless it is already there.
     */
    public final void updateSelectedPage() {
        if (!isActive) {
            return;
        }
        int pageToDisplay = 0;
        final NavigationAction navMgr = navigationManager;
        if (pagerAdapter != null && navMgr != null && !navMgr.isPaused) {
            if (navMgr.isNavigating()) {
                // -1 when no page covers the stop; it is clamped here to the first page.
                pageToDisplay = Math.max(0, pagerAdapter.findPageForStop(((NavigationSession) navMgr).currentStopIndex));
            }
            // suppressed is set only when the item really changes. ViewPager reports a selection
            // only for a new item, so otherwise no callback would clear the flag.
            if (pageToDisplay != pager.getCurrentItem()) {
                pageChangeListener.suppressed = true;
                pager.setCurrentItem(pageToDisplay);
            }
        }
    }

    /**
     * Needs mapScreen, for its child fragment manager and its context. A new adapter replaces the
     * old one on every call, but the page-change listener is added only once so that swipes are
     * not handled twice.
     */
    public final void setupPager() {
        pagerAdapter = new RoutePagerAdapter(mapScreen.getChildFragmentManager(), navigationManager, mapScreen);
        pager.setAdapter(pagerAdapter);
        if (pageChangeListener == null) {
            pageChangeListener = new PageChangeListener();
            pager.addOnPageChangeListener(pageChangeListener);
        }

        CirclePageIndicator indicator = findViewById(R.id.navigation_page_indicator);
        // The indicator is bound again to the pager, which now has a new adapter, starting at the
        // current item.
        indicator.setViewPager(pager, pager.getCurrentItem());

        if (route != null) {
            pagerAdapter.setRoute(route);
        }
    }

    /**
     * Returns early without a screen. Otherwise it swaps the old route layer for one built from
     * the current route. With focusFirstStop the camera then goes to the departure stop, because
     * card 0 always takes the departure branch in focusStop.
     */
    public void refreshRouteOverlay(boolean focusFirstStop) {
        if (mapScreen == null) {
            return;
        }
        if (routeOverlay != null) {
            mapScreen.removeLayer(routeOverlay);
        }
        if (route != null) {
            routeOverlay = mapScreen.addConnection(route, null);
        }

        if (focusFirstStop) {
            focusStop(0);
        }
    }

    /**
     * Checks isPaused first, so a paused run is resumed even though it has started. A started run
     * asks for confirmation before stopping, and otherwise an unexpired route is started. Every
     * action disables the button first, and updateResumeButton enables it again on the next status
     * change.
     */
    public class ResumeClickListener implements OnClickListener {

        public final NavigationAction manager;

        public ResumeClickListener(NavigationAction manager) {
            this.manager = manager;
        }

        @Override
        public void onClick(View v) {
            NavigationAction manager = this.manager;

            if (manager.isPaused) {
                Webbug.trackEvent("navigation-resumed");
                // The camera moves to the card that is shown before resuming, and
                // updateSelectedPage then jumps the pager to the manager's current stop.
                focusStop(pager.getCurrentItem());
                disableResumeButton(NavigationMapContent.this);
                manager.resume();
                updateSelectedPage();
            } else if (manager.hasStarted) {
                // Stops only after confirmation. Cancelling leaves the button enabled and the run
                // unchanged.
                NavigationUtils.confirmStop(getContext(), false, new StopConfirmationCallback() {
                    @Override
                    public void onConfirmed() {
                        Webbug.trackEvent("navigation-stopped");
                        disableResumeButton(NavigationMapContent.this);
                        manager.stop(true);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
            } else if (route != null && !NavigationUtils.isConnectionExpired(route)) {
                Webbug.trackEvent("navigation-started");
                disableResumeButton(NavigationMapContent.this);
                manager.start(route, selectedSection, routeParams);
            }
        }
    }

    public static void disableResumeButton(NavigationMapContent content) {
        content.resumeButton.setEnabled(false);
    }

    /**
     * Page 0, page -1 (no page), pages with a negative stopIndex and any page while there is no
     * adapter show the departure stop at zoom 16. Other pages fit the camera to that part.
     */
    public final void focusStop(int pageIndex) {
        // Any earlier focus location is cleared before the camera is moved.
        mapScreen.setFocusLocation((GeoPoint) null);
        int stop = -1;
        if (pagerAdapter != null && pagerAdapter.pageItems != null && pageIndex > 0) {
            // pageIndex must be below the card count here. The card's stopIndex is used as the
            // part index for route.getPart, so a card with stopIndex 3 fits the camera to part 3.
            stop = pagerAdapter.pageItems.pages.get(pageIndex).stopIndex;
        }
        if (stop < 0) {
            if (route != null) {
                MapViewOptions options = new MapViewOptions();
                options.animated = Boolean.TRUE;
                options.bearing = 0.0F;
                options.tilt = 0.0F;
                // The zoom is set only for the single departure point. The part branch leaves it
                // unset, so the camera is fitted to the points.
                options.zoom = 16.0F;
                options.points = new GeoPoint[]{route.getDepartureStop().getLocation().getPoint()};
                mapScreen.moveCamera(options);
            }
        } else {
            if (route != null) {
                ConnectionPart part = route.getPart(stop);
                List<GeoPoint> points = new ArrayList<>();
                // The part's geometry is used when it exists. Otherwise only its departure and
                // arrival stops are used, which frames the straight span between them.
                if (part.getGeometry() != null) {
                    points.addAll(part.getGeometry().getPoints());
                } else {
                    points.add(part.getDepartureStop().getLocation().getPoint());
                    points.add(part.getArrivalStop().getLocation().getPoint());
                }
                MapViewOptions options = new MapViewOptions();
                options.animated = Boolean.TRUE;
                options.bearing = 0.0F;
                options.tilt = 0.0F;
                options.points = points.toArray(new GeoPoint[points.size()]);
                mapScreen.moveCamera(options);
            }
        }
    }
}
