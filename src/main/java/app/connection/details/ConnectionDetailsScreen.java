/*
 * Presents one connection in detail: a header that is either a single connection view or a
 * swipeable pager over the surrounding connection list, the expandable list of legs, message lists
 * above and below it, tariff areas, a note block and a quick action bar, with a map child screen
 * that can replace the content. The constructor builds the adapters, tariff data and menu actions.
 * onCreateView inflates the root view or reattaches the cached one and wires the listeners, and
 * onDestroyView clears that wiring again. Realtime reloads arrive through ConnectionLoadListener,
 * which replaces the connection set and calls updateConnection; that method rebuilds the adapters,
 * tariffs and map route and ends in updateUi. updateUi hands its work to AppUtils.runOnUiThread
 * and recomputes every connection-dependent view, so most state changes finish by calling it. The
 * mapVisible and detailsVisible flags track the switch between map and list, and detailsVisible
 * blocks a second switch while a fade animation runs.
 */
package app.connection.details;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.wearable.DataItem;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.Location;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.tariff.TariffUpdateTask;
import de.talnolor.tracking.Webbug;
import de.talnolor.trm.TrmLocationType;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.ui.view.QuickactionView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import app.UiHelper;
import app.calendar.CalendarEntry;
import app.config.AppContext;
import app.config.RequestQueue;
import app.config.Settings2;
import app.config.messages.MessageSettings;
import app.config.store.ConfigProperties;
import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionList;
import app.data.ConnectionPart;
import app.data.ContentType;
import app.data.EntryDate;
import app.data.LegStop;
import app.data.LineEntry;
import app.data.Product;
import app.data.Subscription2;
import app.data.TariffInfo;
import app.data.WalkLeg;
import app.data.lines.LineItem;
import app.data.lines.LineSelection;
import app.data.lines.LineStyle;
import app.data.live.RefreshableConnection;
import app.data.realtime.RealtimeInfo;
import app.data.realtime.RealtimeListener;
import app.data.realtime.RealtimeRequest;
import app.data.realtime.RealtimeUpdater;
import app.data.request.ErrorInfo;
import app.data.storage.ConnectionStore;
import app.format.Formatter;
import app.format.TicketingService;
import app.hint.DetailsSotHint;
import app.hint.SotHint;
import app.map.layer.MapLayer;
import app.map.params.MapViewParams;
import app.navigation.NavigationCallback;
import app.navigation.NavigationChecker;
import app.navigation.manager.NavigationAction;
import app.navigation.manager.NavigationEvent;
import app.navigation.manager.NavigationListener;
import app.push.Cancelable;
import app.push.RequestHandle;
import app.push.export.ExportRequest;
import app.push.reminder.ReminderStore;
import app.push.store.SubscriptionStore;
import app.push.usage.UsageEvent;
import app.push.util.ServiceUtils;
import app.rating.RatingPrompt;
import app.screen.BaseScreen;
import app.stationtable.StationTableMode;
import app.stationtable.StationTableScreen;
import app.tariff.InfoBoxAdapter;
import app.tariff.InfoBoxHandler;
import app.tariff.TariffBuilder;
import app.tariff.TariffClickHandler;
import app.tariff.TariffListAdapter;
import app.tariff.TariffScreenFragment;
import app.tracking.ScreenType;
import app.tracking.TrackingInfo;
import app.ui.adapter.ConnectionAdapter;
import app.ui.adapter.ConnectionMessageAdapter;
import app.ui.adapter.ConnectionPagerAdapter;
import app.ui.adapter.ExpandableConnectionAdapter;
import app.ui.adapter.LegendAdapter;
import app.ui.adapter.ListAdapter2;
import app.ui.adapter.MessageListAdapter;
import app.ui.dialog.JourneyDetailsScreen;
import app.ui.dialog.SaveOptionsDialog;
import app.ui.dialog.ShareDialog;
import app.ui.listener.MessageItemClickListener;
import app.ui.push.ChangeReminderScreen;
import app.ui.push.CommuterSubscriptionScreen;
import app.ui.push.PushMessagesScreen;
import app.ui.push.PushSubscriptionScreen;
import app.ui.screen.ScreenTrackable;
import app.util.AppUtils;
import app.util.TextMode;
import app.util.ViewUtils;
import app.util.html.HtmlImageGetter;
import app.wear.CapabilityListener;
import app.wear.ConnectionSyncTask;
import app.wear.DataItemsFailureListener;
import app.wear.DataItemsSuccessListener;
import app.wear.WearClient;
import app.wear.WearConnection;
import app.wear.WearState;
import navigation.ui.NavigationMapContent;
import navigation.ui.NavigationScreen;

/**
 * Shows details for a single connection.
 */
public class ConnectionDetailsScreen extends BaseScreen implements ScreenTrackable {

    /**
     * The view with the connection content.
     */
    public ViewGroup container;

    /**
     * Child map screen shown in place of the content. createMapScreen returns this same instance
     * again when it is called without a part, so the map is reused while it exists.
     */
    public BasicMapScreen mapScreen;
    /**
     * Becomes true only when the fade-out animation ends and false when the fade-in ends.
     * onBackPressed, updateMapOption and onCreateView read it; onCreateView reattaches the map
     * when this is still set.
     */
    public boolean mapVisible;
    /**
     * Busy flag for the map/list switch. It is set while a fade runs and cleared 300 ms after the
     * fade ends, or right away when the map is shown without animation. While it is set,
     * onMapPressed and hideMapScreen return without doing anything. onScreenHidden also clears it.
     */
    public volatile boolean detailsVisible;

    /**
     * Whether navigation is available for the current connection.
     */
    public boolean navigationPending;

    /**
     * Container of the sticky external-content button. showExternalContent looks it up again on
     * every call, and the map toggles fade it together with the content.
     */
    public View stickyContainer;
    /**
     * True only when the sticky button mode is configured and external content is being shown.
     * showMapScreen and hideMapScreen fade stickyContainer only while this is set.
     */
    public boolean stickyExternalContent = false;

    /**
     * True if the connection was taken from the connection store.
     */
    public boolean fromCache;

    /**
     * mapRoute is the connection layer added by createMapScreen or updateConnection, and the old
     * layer is removed before a new one is added. resetMapRoute removes mapRouteOverlay when it is
     * set.
     */
    public MapLayer mapRoute, mapRouteOverlay;
    /**
     * Running tariff task, if any. It is cancelled before a new task starts or a refresh begins,
     * and rebuildTariffs sets it back to null.
     */
    public TariffUpdateTask tariffUpdate;

    /**
     * Connection currently shown. updateConnection replaces it when the pager moves or a realtime
     * reload returns.
     */
    public Connection connection;
    /**
     * List the connection belongs to, or null. Every realtime reload replaces it, and its presence
     * decides whether the header pager and page indicator are used.
     */
    public ConnectionList connectionSet;
    /**
     * When true, the header never uses the pager, even if a connection set exists.
     */
    public boolean standalone;
    /**
     * Built from the connection list's request parameters, and null when either of them is
     * missing. It is final, so it keeps the parameters of the list the screen was opened with.
     * Some checks in updateSubscriptionState apply only when it is non-null.
     */
    public final RealtimeInfo realtimeInfo;
    /**
     * May be null. When it is present, the refresh menu action, pull-to-refresh and leg reloads
     * all go through it, and ConnectionLoadListener is registered on its listener list.
     */
    public final RealtimeUpdater realtimeUpdater;
    /**
     * Subscription this screen was opened for, or null. When it is set, showPushDialog and
     * PushClickListener take its id instead of looking one up in SubscriptionStore.
     */
    public Subscription2 pushConnection;
    /**
     * True for right-to-left layouts. Pager positions are then mirrored, and the two edge pages
     * load in the opposite directions.
     */
    public boolean rightToLeft;
    /**
     * The view fields from here on are filled once, in the first onCreateView, and live as long as
     * rootView. Several of them are null-checked before use because the layout may lack them.
     */
    public ConnectionView connectionHead;
    public TextView dateText;
    public CustomListView connectionList;
    public TextView noteText;
    public QuickactionView quickActions;
    /**
     * Inflated only once. Later onCreateView calls detach it from its old parent and return it
     * again, so all stored view references stay valid.
     */
    public ViewGroup rootView;
    public ProgressBar tariffProgress;

    /**
     * Adapter of the leg list. It is created for the first connection, and updateConnection
     * changes it in place instead of replacing it. The legend in onCreateView reads its part
     * views.
     */
    public ExpandableConnectionAdapter connectionAdapter;

    /**
     * Message lists above and below the leg list. updateUi hides each one when its adapter holds
     * no messages.
     */
    public CustomListView upperMessageList;
    public CustomListView lowerMessageList;

    /**
     * Adapter for the upper message list.
     */
    public ListAdapter2<Connection> headerAdapter;

    /**
     * Adapter for the lower message list.
     */
    public ListAdapter2<Connection> footerAdapter;
    /**
     * Non-null only when the layout's container is a SwipeRefreshLayout. updateUi enables it only
     * when the pull-to-refresh setting and isRefreshEnabled both allow it.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Created only when a realtimeUpdater exists. It is added to the updater's listener list in
     * onCreateView and removed in onDestroyView and onDestroy.
     */
    public ConnectionLoadListener realtimeListener;
    // hint for saved offline views
    public TextView offlineText;

    /**
     * Button that opens AlternativesScreen. Its visibility is decided at the end of updateUi.
     */
    public View alternativesView;
    /**
     * Hint box that receives the connection set in onCreateView. updateUi shows or hides it and
     * fills its date line.
     */
    public SotHint sotHintHolder;
    /**
     * Optional observer that updateConnection notifies after the adapters have been rebuilt.
     */
    public ConnectionChangeListener connectionListener;

    // data retrieved from the tariff backends
    public TariffBuilder.TariffOverview tariffOverview;
    /**
     * Info box groups built from the tariff. When the list is non-empty, updateTariffViews shows
     * them instead of the tariff overview.
     */
    public List<TariffBuilder.InfoBox> tariffInfoBoxes;
    // the state of the quick actions bar
    public QuickactionState quickActionState;
    /**
     * Listener attached to the navigation action received in onStart. onStop detaches it from the
     * action and sets this field back to null.
     */
    public NavigationStateListener navigationStateListener;
    // the page-swipe views
    public ViewPager headPager;
    /**
     * Created lazily by the first updateConnectionHead call that needs the pager, then reused with
     * each new connection set.
     */
    public ConnectionPagerAdapter headPagerAdapter;
    public CirclePageIndicator pageIndicator;

    /**
     * When true, updateUi shows the buy-ticket button and gives it a click listener that does
     * nothing.
     */
    public boolean showBuyTicket = false;

    /**
     * Leg the user tapped that had no journey details. It is kept while the connection reloads, so
     * onConnectionLoaded can reopen the matching leg. While it is non-null, handleLegSelected does
     * not start another reload.
     */
    public ConnectionLeg pendingLeg = null;
    /**
     * Comma-separated leg names computed by updateSubscriptionState, or null until that method
     * fills it. It is attached to push subscriptions and shown before a commuter subscription is
     * made.
     */
    public String subscriptionDirections = null;
    /**
     * Set by updateSubscriptionState when subscriptions cannot be used for this connection. The
     * push actions then show only an explanation dialog.
     */
    public boolean subscriptionDisabled = false;
    /**
     * Makes sure checkWatchAvailable starts the wear capability query at most once for each screen
     * instance.
     */
    public boolean watchPinSent = false;
    /**
     * Time this connection was updated for the last time
     */
    public EntryDate updateTime;

    /**
     * Registered with the local broadcast manager while the screen is shown, and unregistered when
     * it is hidden or its view is destroyed. Each broadcast just runs updateUi again.
     */
    public UpdateUiReceiver updateReceiver;
    /**
     * Menu entries that switch between map and list. updateMapOption keeps at most one of the two
     * visible.
     */
    public SimpleMenuAction mapMenuAction;
    public SimpleMenuAction listMenuAction;
    /**
     * Lifecycle observer that binds the navigation service. It is added in onStart and removed in
     * onStop.
     */
    private NavigationManagerProvider.ServiceBindingLifecycleObserver bindingObserver;
    /**
     * Created once and added again on every header update. It is removed before each add, so the
     * pager keeps only one registration.
     */
    private PageChangeListener pageChangeListener;


    /**
     * Creates a DetailView Screen for the given connection.
     *
     * @param con             The connection this screen shows.
     * @param connections     The connection list the connection belongs to, may be null.
     * @param realtimeUpdater Updater for the connection list, may be null.
     * @param standalone      True if the screen should never show connections adjacent to the current
     *                        one.
     */
    public ConnectionDetailsScreen(AppContext reqc, BaseScreen parent,
            Connection con, ConnectionList connections, RealtimeUpdater realtimeUpdater,
            boolean standalone, Subscription2 pushConnection) {
        super(reqc);
        this.connection = con;
        this.connectionSet = connections;
        this.realtimeUpdater = realtimeUpdater;
        this.pushConnection = pushConnection;

        setTitle(getContext().getString(R.string.haf_title_conn_details));

        // check if the app is shown right to left
        rightToLeft = AppUtils.isRightToLeft(reqc.getContext());
        this.standalone = standalone;
        // This is the only assignment of the final field. It is null when there is no connection
        // list or the list has no request parameters.
        realtimeInfo = connections != null && connections.getRequestParams() != null
                ? new RealtimeInfo(connections.getRequestParams()) : null;

        // The adapter builds one view per connection part, and the legend in onCreateView later
        // reads these views.
        connectionAdapter = new ExpandableConnectionAdapter(host, con);

        MessageSettings settingsHelper = MessageSettings.get(getContext());
        // Header and footer adapters take their messages from the same connection and differ only
        // in the configured filter they apply.
        headerAdapter = new ConnectionMessageAdapter<>(getContext(),
                settingsHelper.getFilter("ConnectionDetailsHeader"), con);
        footerAdapter = new ConnectionMessageAdapter<>(getContext(),
                settingsHelper.getFilter("ConnectionDetailsFooter"), con);

        // Without an updater, no listener is created and the adapter gets no refresh action, so
        // realtime callbacks never reach this screen.
        if (realtimeUpdater != null) {
            realtimeListener = new ConnectionLoadListener();
            connectionAdapter.setRefreshAction(realtimeUpdater::refresh);
        }

        // The first tariff data is built at once from the tariff the connection already holds.
        // loadTariffs in onCreateView may replace it after a network update.
        tariffOverview = new TariffBuilder()
                .buildOverview(host.getContext(), host.getRequestQueue(), con.getTariff(),
                                                                true, con.getReconstructionKey());

        tariffInfoBoxes = new TariffBuilder()
                .buildInfoBoxes(host.getContext(), host.getRequestQueue(), con.getTariff(), con);

        // The update time comes from the list when there is one. Otherwise a stored copy supplies
        // it and marks the data as cached, which makes updateUi show the offline hint with that
        // time. If neither applies, updateTime stays null.
        if (connections != null) {
            this.updateTime = connections.getUpdateTime();
        } else if (ConnectionStore.isStored(con)) {

            this.updateTime = ConnectionStore.getStoreTime(con);
            fromCache = true;
        }

        // The receiver is created here but only registered in onScreenShown.
        updateReceiver = new UpdateUiReceiver();
        setParentScreen(parent);
        // The base menu is set up before the screen's own actions are added below.
        initMenu();
        // The refresh action needs the setting, isRefreshEnabled and an updater. isRefreshEnabled
        // reads connectionSet, which was assigned above.
        if (Settings2.get().showsRefreshAction() && isRefreshEnabled() && realtimeUpdater != null) {
            addMenuAction(new RefreshMenuAction(10, this::refreshConnection));
        }

        // When export is offered as a menu command, QuickactionState.isExportEnabled turns off the
        // share quick action.
        if (Settings2.get().getBoolean("DETAILS_EXPORT_COMMAND", false)) {
            addSimpleMenuAction(R.string.haf_details_export, R.drawable.haf_action_share, 5,
                    this::showShareDialog);
        }
        // Both the map and the list actions are created here. updateMapOption must run after both
        // exist, because it sets the visibility of each.
        mapMenuAction = addSimpleMenuAction(R.string.haf_show_map, R.drawable.haf_action_map, 5,
                this::onMapPressed);
        listMenuAction = addSimpleMenuAction(R.string.haf_show_list, R.drawable.haf_action_connection, 5,
                this::hideMapScreen);

        updateMapOption();
    }


    /**
     * Called when another connection was chosen, to reset displayed information to the given
     * connection.
     */
    public final void updateConnection(Connection connection) {
        // Assigned first, because loadTariffs, the adapters and updateUi all read the field.
        this.connection = connection;
        // overwrite the current tariff with a new one
        loadTariffs();
        // The adapter is reused: its connection and ticker are pointed at the new connection, its
        // part views are cleared and rebuilt, and refresh redraws the list.
        ExpandableConnectionAdapter adapter = connectionAdapter;
        adapter.connection = connection;
        adapter.ticker.setConnection(connection);
        adapter.views.clear();
        adapter.buildViews(adapter.views);
        connectionAdapter.refresh();
        MessageListAdapter<Connection> header = (MessageListAdapter<Connection>) headerAdapter;
        // The header and footer adapters are changed while holding their own lock, the same lock
        // updateUi takes when it counts their messages.
        synchronized (header) {
            header.connection = connection;
            header.rebuild();
        }
        headerAdapter.update();
        MessageListAdapter<Connection> footer = (MessageListAdapter<Connection>) footerAdapter;
        synchronized (footer) {
            footer.connection = connection;
            footer.rebuild();
        }
        footerAdapter.update();
        // updateUi redraws every view that depends on the connection, and the screen view is
        // tracked again because a different connection is now shown.
        updateUi();
        host.getTracker().sendScreenView();

        if (connectionListener != null) {
            connectionListener.onConnectionChanged(this.connection);
        }
        // An existing map follows the new connection. A navigation screen gets the route and
        // focus; a plain map has its previous route layer removed before the new layer is added
        // and shown.
        if (mapScreen != null) {
            if (mapScreen instanceof NavigationScreen) {
                NavigationScreen navigationScreen = (NavigationScreen) mapScreen;
                ((NavigationMapContent) navigationScreen.mapContent).setRoute(connection);
                ((NavigationMapContent) navigationScreen.mapContent).setFocused(true);
            } else {
                if (mapRoute != null) {
                    mapScreen.removeLayer(mapRoute);
                }
                mapRoute = mapScreen.addConnection(connection, null);
                mapScreen.showLayer(mapRoute, false, null);

            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the map is shown, back handling goes to the map screen; otherwise this screen
        // returns true.
        return mapVisible && mapScreen != null ? mapScreen.onBackPressed() : true;
    }

    /**
     * Shows the map for the current connection, or the navigation screen if navigation is
     * available.
     */
    public final void onMapPressed() {
        // Ignored while a map/list fade is still running.
        if (detailsVisible) {
            return;
        }
        Webbug.trackEvent("map-pressed");
        // When navigation is available, the navigation screen opens instead of the plain map. The
        // map action stays disabled until onStart enables it again.
        if (navigationPending) {
            mapMenuAction.setEnabled(false);
            host.getRequestQueue().addScreen(new NavigationScreen(host, this),
                    this, 7);
        } else {
            showMapScreen(true);
        }
    }

    /**
     * Whether navigation can be used for the current connection with the given action.
     */
    public final boolean isNavigationAvailable(NavigationAction action) {
        // All three conditions must hold: navigation is enabled in the settings, ConnectionStore
        // knows the connection, and the action reports itself as available.
        return Settings2.instance.isNavigationEnabled() &&
                ConnectionStore.getInstance().lookup(
                connection) != null && action.available;
    }

    /**
     * True for walk-only, bike-only and car-only connections. Such connections never offer the
     * watch pin, and with PUSH_HIDE_FOR_IV_CONNECTIONS they also hide push.
     */
    public final boolean isSingleModeConnection() {
        return connection.getGisType() == ConnectionGisType.WALKONLY
                || connection.getGisType() == ConnectionGisType.BIKEONLY
                || connection.getGisType() == ConnectionGisType.CARONLY;
    }

    /**
     * Push is hidden only when the setting is on and the connection uses a single mode.
     */
    public final boolean isPushHidden() {
        return Settings2.instance.properties.getBoolean("PUSH_HIDE_FOR_IV_CONNECTIONS",
                false) && isSingleModeConnection();
    }

    /**
     * True in hybrid data mode when the connection list is a realtime list. It turns on the
     * offline hint, turns off refresh and hides the alternatives button.
     */
    public final boolean isHybridRealtime() {
        return Settings2.instance.getMode()
                        == MainConfig.DataMode.HYBRID && connectionSet != null && connectionSet.isRealtime();
    }

    /**
     * Refresh needs the setting, a data mode other than offline, and no hybrid realtime list.
     * Example: in hybrid mode with a realtime list the result is false even when the setting is
     * on.
     */
    public final boolean isRefreshEnabled() {
        return Settings2.instance.properties
                                         .getBoolean("REFRESH_DETAIL_SCREEN_ENABLED", false)
                && (Settings2.instance.getMode()
                        != MainConfig.DataMode.OFFLINE) && !isHybridRealtime();
    }

    public final void rebuildTariffs() {
        // Returns early when the screen has no context, because both builders need one.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Clearing the field records that no tariff task is running any more. The info boxes and
        // overview are then rebuilt from the connection's current tariff, and the final views are
        // shown.
        tariffUpdate = null;
        tariffInfoBoxes = new TariffBuilder()
                .buildInfoBoxes(context, getRequestQueue(), connection.getTariff(),
                                             connection);

        tariffOverview = new TariffBuilder()
                .buildOverview(context, getRequestQueue(), connection.getTariff(),
                        true, connection.getReconstructionKey());
        updateTariffViews(false);
    }

    /**
     * Requests a commuter subscription for this connection.
     */
    public final void subscribeConnection() {
        // The commuter id that the list holds for this connection is passed on; without a list it
        // is null.
        String oldId = connectionSet == null ? null
                : connectionSet.getCommuterId(connection);
        Subscription2 subscription = ServiceUtils.createCommuterSubscription(getContext(), connection,
                realtimeInfo, false, oldId);
        // A null subscription means it could not be created, so an error is shown and no screen is
        // queued.
        if (subscription == null) {
            Formatter.showSubscriptionError(getContext(), false);
            return;
        }
        RequestQueue reqc = getRequestQueue();
        // When the subscription screen reports its result, onPushResult returns the request queue
        // to this screen.
        CommuterSubscriptionScreen request = new CommuterSubscriptionScreen(host, subscription, true,
                this, (item) -> onPushResult(reqc, item));
        host.getRequestQueue().addScreen(request, this, 7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
            Bundle bundle) {
        quickActionState = new QuickactionState();
        // The root view is inflated and its children are looked up only on the first call. Later
        // calls reuse it after removing it from its previous parent, because a view can have only
        // one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.haf_screen_connection_details, group, false);
            container = rootView.findViewById(R.id.view_connection_detail_container);

            // Pull-to-refresh exists only when the layout's container is a SwipeRefreshLayout.
            if (container instanceof SwipeRefreshLayout) {
                refreshLayout = (SwipeRefreshLayout) container;
            } else {
                refreshLayout = null;
            }

            connectionHead = rootView.findViewById(R.id.connection_detail_head);
            connectionHead.setWalkInfoVisible(false);

            dateText = rootView.findViewById(R.id.text_date);
            connectionList = rootView.findViewById(R.id.list_connection);
            upperMessageList = rootView.findViewById(R.id.rt_upper_message_list);
            lowerMessageList = rootView.findViewById(R.id.rt_lower_message_list);
            noteText = rootView.findViewById(R.id.text_note);
            quickActions = rootView
                    .findViewById(R.id.connection_detail_navigation_quickactions);
            tariffProgress = rootView.findViewById(R.id.progress_load_tariffs);

            // build the legend which lists all products shown within the given connection
            CustomListView legendList = rootView
                    .findViewById(R.id.connection_detail_legend_list);
            // The legend collects every product shown in the expandable part views. Products are
            // keyed by their product key, so duplicates collapse, and the LinkedHashMap keeps the
            // order in which they were first seen. Example: two legs whose products share a key
            // add a single legend row.
            if (legendList != null) {
                HashMap<Object, Product> products = new LinkedHashMap<>();
                for (View partView : connectionAdapter.views) {
                    if (partView instanceof ExpandView) {
                        ViewGroup content = ((ExpandView) partView).content;
                        if (content instanceof ProductLineView) {
                            for (LineEntry entry : ((ProductLineView) content).lines) {
                                Product product = (Product) entry.getProduct();
                                products.put(product.getKey(), product);
                            }
                        }
                    }
                }
                LineSelection<Product> all = new LineSelection<>();

                for (Product prod : products.values()) {
                    all.items.add(new LineItem<>(prod, new LineStyle(-1, -1, null)));
                }

                // With no products, the legend is hidden instead of showing an empty list.
                if (all.items.size() == 0) {
                    legendList.setVisibility(View.GONE);
                } else {
                    legendList.setAdapter(new LegendAdapter(getContext(), all, null));
                }
            }

            View sotView = rootView.findViewById(R.id.sot_hint_layout);
            // The hint holder wraps its layout view and receives the connection set that updateUi
            // checks later.
            sotHintHolder = new DetailsSotHint(host, sotView);
            sotHintHolder.setConnectionSet(connectionSet);

            offlineText = rootView.findViewById(R.id.text_offline);

            alternativesView = rootView.findViewById(R.id.button_show_alternatives);
            if (alternativesView != null) {
                alternativesView.setOnClickListener(new ShowAlternativesClickListener());
            }
        } else {
            // The cached root view must leave its old parent before it can be returned and
            // attached again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Runs on every view creation, once rootView holds the tariff progress bar and tariff
        // lists that the update shows or hides.
        loadTariffs();

        // The pager and indicator are looked up on every call. updateConnectionHead then chooses
        // between the pager and the single header.
        headPager = rootView.findViewById(
                R.id.connection_detail_head_pager);
        pageIndicator = rootView.findViewById(
                R.id.connection_detail_head_pager_indicator);
        updateConnectionHead();

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
            ViewUtils.styleRefreshLayout(refreshLayout);
        }

        quickActionState = new QuickactionState();
        // The adapter listener and the item click listener are cleared in onDestroyView and set
        // again here.
        connectionAdapter.listener = new EmptyAdapterListener();
        connectionList.setAdapter(connectionAdapter);
        connectionList.setOnItemClickListener(new ItemClickListener());

        if (upperMessageList != null) {
            upperMessageList.setAdapter(headerAdapter);
            upperMessageList.setOnItemClickListener(
                    new MessageItemClickListener(getContext()));
        }
        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(footerAdapter);
            lowerMessageList.setOnItemClickListener(
                    new MessageItemClickListener(getContext()));
        }

        // onDestroyView clears every quick action listener set here. The navigate listener is set
        // later, in onStart, once a navigation action is known.
        if (quickActions != null) {
            quickActions.setState(quickActionState);
            // set listener for user interaction with the quickaction bar
            quickActions.setPushListener(new PushClickListener());
            quickActions.setExportListener(new ShareClickListener());
            quickActions.setCalendarListener(new CalendarClickListener());
            quickActions.setMapListener(new MapClickListener());
            quickActions.setSaveListener(new SaveClickListener());
            quickActions
                    .setTicketListener(new TrackingClickListener("tariffcontent-bar-pressed", "tariff-overview"));
            quickActions.setExtContentTariffsListener(new TariffBarClickListener());
            quickActions.setWearListener(new WearClickListener());
            // Computes the subscription message and subscriptionDisabled before updateUi relies on
            // them.
            updateSubscriptionState(connection, rootView, quickActions);
        }
        // When the map was shown before the view was recreated, it is attached again without
        // animation.
        if (mapVisible) {
            showMapScreen(false);
        }
        // The realtime listener is added while holding the updater's lock; every change to the
        // listener list in this class takes the same lock.
        if (realtimeUpdater != null) {
            synchronized (realtimeUpdater) {
                realtimeUpdater.listeners.add(realtimeListener);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the realtime listener under the updater's lock, as onDestroyView also does.
        if (realtimeUpdater != null && realtimeListener != null) {
            synchronized (realtimeUpdater) {
                realtimeUpdater.listeners.remove(realtimeListener);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Every listener set in onCreateView and onStart is cleared, so the detached views keep no
        // references to this screen.
        if (quickActions != null) {
            quickActions.setPushListener(null);
            quickActions.setExportListener(null);
            quickActions.setCalendarListener(null);
            quickActions.setMapListener(null);
            quickActions.setNavigateListener(null);
            quickActions.setSaveListener(null);
            quickActions.setTicketListener(null);
            quickActions.setWearListener(null);
            quickActions.setExtContentTariffsListener(null);
        }
        if (connectionAdapter != null) {
            connectionAdapter.listener = null;
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (connectionList != null) {
            connectionList.setOnItemClickListener(null);
        }
        if (lowerMessageList != null) {
            lowerMessageList.setOnItemClickListener(null);
        }
        if (upperMessageList != null) {
            upperMessageList.setOnItemClickListener(null);
        }

        // The UI receiver is unregistered here as well as in onScreenHidden, so it is released
        // together with the view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        // Page change listeners and the indicator's link to the pager are dropped;
        // updateConnectionHead adds them again.
        headPager.clearOnPageChangeListeners();
        if (pageIndicator != null) {
            pageIndicator.setViewPager(null);
        }
        // Same listener removal as in onDestroy, done when only the view goes away.
        if (realtimeUpdater != null && realtimeListener != null) {
            synchronized (realtimeUpdater) {
                realtimeUpdater.listeners.remove(realtimeListener);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The callback runs once the navigation service has an action for this screen. It installs
        // the navigate click listener, recomputes whether the connection can still be navigated,
        // and registers a NavigationStateListener so later navigation events keep the button and
        // navigationPending up to date.
        NavigationCallback callback = new NavigationCallback() {
            @Override
            public void onActionAvailable(NavigationAction action) {
                quickActions.setNavigateListener(new NavigateClickListener(action));
                quickActionState.navigable = connection != null && !UiHelper.hasEnded(connection);
                quickActions.setState(quickActionState);
                navigationStateListener = new NavigationStateListener();
                NavigationStateListener listener = navigationStateListener;
                listener.navigation = action;
                action.addListener(listener);
                boolean available = isNavigationAvailable(listener.navigation);
                quickActions.setNavigateButtonState(available);
                navigationPending = available;
                navigationPending = isNavigationAvailable(action);
            }
        };
        Context context = getContext();
        // The navigation service binding follows the screen lifecycle through this observer, which
        // onStop removes.
        bindingObserver = new NavigationManagerProvider.ServiceBindingLifecycleObserver(context, callback);
        getLifecycle().addObserver(bindingObserver);
        // Re-enables the map action that onMapPressed disables when it opens navigation.
        mapMenuAction.setEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is detached from its action before the field is cleared, so the action no
        // longer calls into this screen.
        NavigationStateListener listener = this.navigationStateListener;
        if (listener != null) {
            listener.navigation.removeListener(listener);
        }
        this.navigationStateListener = null;
        if (bindingObserver != null) {
            getLifecycle().removeObserver(bindingObserver);
            bindingObserver = null;
        }
    }

    @Override
    public void onScreenHidden() {
        // Stops the ticker, marks the screen inactive, stops UI broadcasts and clears the map/list
        // busy flag.
        connectionAdapter.ticker.stop();
        active = false;

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        detailsVisible = false;
    }

    @Override
    public void onScreenShown() {
        // Redraws everything, restarts the ticker only when the adapter has it enabled, and
        // listens for UI-update broadcasts until the screen is hidden.
        super.onScreenShown();
        Webbug.trackScreen(requireActivity(), "tripplanner-details");
        RatingPrompt.get(getContext()).showIfDue(3);

        updateUi();
        if (connectionAdapter.tickerEnabled) {
            connectionAdapter.ticker.start();
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver,
                new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

    /**
     * Returns WearState.watchAvailable as it is when the method is called. It does not wait for
     * the capability query it may start, so that query cannot change the result of the call that
     * starts it.
     */
    public boolean checkWatchAvailable() {
        ConfigProperties properties = Settings2.instance.properties;
        boolean available = false;
        // The pin feature must be configured and the connection must not be single-mode; otherwise
        // the result is false.
        if (properties.getBoolean("DETAILS_PIN_TO_WATCH_AVAILABLE", false) && !isSingleModeConnection()) {
            // query the connected wear devices only once
            if (!watchPinSent && AppUtils.isWearSupported()) {
                watchPinSent = true;
                Context context = getContext();
                WatchCapabilityListener listener = new WatchCapabilityListener(this);
                WearConnection.get(context).findCapability("wear_device", new CapabilityListener(listener));
            }
            available = WearState.watchAvailable;
        }
        return available;
    }

    /**
     * Finds out which quickactions are available.
     */
    public class QuickactionState extends QuickactionView.Configuration {

        /**
         * Recomputed by the navigation callback in onStart and by updateUi: true while a
         * connection exists and has not ended.
         */
        public boolean navigable = false;
        /**
         * Settings read once, when the state object is created.
         */
        public Settings2 rc = Settings2.get();

        @Override
        public String getTariffLink() {
            // The link text is the title of the overview's bar content, or null when there is no
            // bar content.
            TariffInfo info = tariffOverview.barContent;
            if (info != null) {
                return info.title;
            }
            return null;
        }

        @Override
        public boolean isSaveCalendarEnabled() {
            return rc.properties.getBoolean("DETAILS_SAVE_CALENDAR", false);
        }

        /**
         * Always off when the menu already has the export command. Otherwise it is on if email is
         * allowed, or if SMS is allowed and the device can send SMS, or if calendar export is
         * allowed; && binds tighter than ||. Example: email false, SMS true without SMS support,
         * calendar true gives true.
         */
        @Override
        public boolean isExportEnabled() {
            // avoid having two 'share' buttons
            return !rc.properties.getBoolean("DETAILS_EXPORT_COMMAND", false)
                    && (rc.properties.getBoolean("EXPORT_DIALOG_EMAIL", true)
                    || rc.properties.getBoolean("EXPORT_DIALOG_SMS", true)
                    && AppUtils.canSendSms(getContext())
                    || rc.properties.getBoolean("EXPORT_DIALOG_CALENDAR", true));
        }

        @Override
        public boolean hasTariff() {
            return tariffOverview.barContent != null;
        }

        @Override
        public boolean isMapEnabled() {
            // The map quick action appears only on screens that are not large, with maps enabled,
            // and when the map is not offered as a menu command.
            return rc.properties.getBoolean("USE_MAPS", true) && !AppUtils.largeScreen
                    && !rc.properties.getBoolean("DETAILS_MAP_COMMAND", false);
        }

        @Override
        public boolean isNavigateEnabled() {
            return rc.isNavigationEnabled() && navigable;
        }

        @Override
        public boolean isPushEnabled() {
            // On when either push type is enabled, or when change reminders and the new push
            // activation are both on; then off for hidden single-mode push. Example: neither push
            // type, reminders on, activation off gives false.
            return (rc.isPushTypeEnabled(1) || rc.isPushTypeEnabled(2)
                    || rc.isChangeReminderEnabled()
                    && rc.properties.getBoolean("DETAILS_NEW_PUSH_ACTIVATION", false)) && !isPushHidden();
        }

        @Override
        public boolean isStoredConnectionEnabled() {
            // Needs a reconstruction key on the connection as well as the stored connections
            // setting.
            return connection.getReconstructionKey() != null
                    && rc.properties.getBoolean("ENABLE_STORED_CONNECTIONS", false);
        }

        @Override
        public boolean isTariffShortcutEnabled() {
            return tariffOverview.showQuickAction && rc.properties
                    .getBoolean("DETAILS_TARIFF_QUICK_ACTION_SHOW", false);
        }

        @Override
        public boolean isWatchAvailable() {
            // Delegates to checkWatchAvailable, so reading this state can start the capability
            // query.
            return checkWatchAvailable();
        }
    }

    /**
     * Sets up the connection details header.
     */
    public final void updateConnectionHead() {
        // The indicator appears only when the pager setting is on. Without a connection set it is
        // INVISIBLE and keeps its space; when the setting is off, setVisible(false) hides it.
        if (pageIndicator != null && Settings2.instance.isDetailsPagerEnabled()) {
            pageIndicator.setVisibility(connectionSet != null ? View.VISIBLE : View.INVISIBLE);
        } else {
            ViewUtils.setVisible(pageIndicator, false);
        }

        // The pager is used only with a connection set, the pager setting and a screen that is not
        // standalone. Otherwise the single header view shows the connection.
        if (connectionSet != null && Settings2.instance.isDetailsPagerEnabled() && !standalone) {
            if (headPagerAdapter == null) {
                headPagerAdapter = new ConnectionPagerAdapter(host);
                if (headPager != null) {
                    headPager.setAdapter(headPagerAdapter);
                }
            }
            headPagerAdapter.setConnectionSet(connectionSet);
            headPagerAdapter.notifyDataSetChanged();

            // find current position in connection set
            int position = 0;
            // Comparison is by identity, so the shown connection must be the very object stored in
            // the set. Without a match the position stays 0; with several matches the last one
            // counts, because the loop does not stop.
            for (int i = 0; i < connectionSet.getConnectionCount(); i++) {
                if (connection == connectionSet
                        .getConnection(i)) {
                    position = i;
                }
            }

            // When the set has an earlier page and adjacent pages are shown, the pager has one
            // extra page in front, so every index moves up by one. Example: the third connection,
            // index 2, becomes page 3.
            if (connectionSet.hasEarlierPage() && Settings2.instance.showsAdjacentPage()) {
                ++position;
            }

            // Mirrored index for right-to-left layouts. Example: with 5 connections and position
            // 1, the result is 5 - 1 - 1 = 3.
            int reversePosition = (connectionSet.getConnectionCount()
                    - 1 - position);

            if (headPager != null) {
                headPager.setCurrentItem(rightToLeft ? reversePosition : position);
                // A single listener instance is kept; removing it before adding keeps it
                // registered exactly once, however often the header is updated.
                if (pageChangeListener == null) {
                    pageChangeListener = new PageChangeListener();
                }
                headPager.removeOnPageChangeListener(pageChangeListener);
                headPager.addOnPageChangeListener(pageChangeListener);
                headPager.setVisibility(View.VISIBLE);
            }

            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setViewPager(headPager);
            }
            // The pager takes the place of the single header, which is hidden.
            if (connectionHead != null) {
                connectionHead.setVisibility(View.GONE);
            }

        } else {
            if (headPager != null) {
                headPager.setVisibility(View.GONE);
            }

            // Without the pager, the single header shows the connection with the header info
            // filter.
            if (connectionHead != null) {
                connectionHead
                        .setConnection(realtimeInfo, connection, -1, -1, false, true, null,
                                "ConnectionDetailsHeaderInfo", null);
                connectionHead.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds a list of available push options and shows it to the user.
     */
    public final void showPushDialog() {
        // Builds two parallel lists: vec holds the labels shown to the user and veca the string
        // resource id of each entry. onPushDialogItem uses the tapped index to read the action
        // from veca.
        Settings2 settings = Settings2.instance;
        Vector<String> vec = new Vector<>();
        // contains action id for each item of the list
        Vector<Integer> veca = new Vector<>();
        Context ctxt = requireContext();

        Resources res = ctxt.getResources();
        String id;
        // The id comes from the subscription the screen was opened for, or else from
        // SubscriptionStore. Null means the connection has no subscription.
        if (pushConnection == null) {
            id = SubscriptionStore.getId(requireContext(), connection);
        } else {
            id = pushConnection.getId();
        }
        boolean alertEnabled = settings.isPushTypeEnabled(1);

        // Without a subscription: set-alert and individual-settings entries when alerts are
        // enabled, and a commuter entry when that push type is enabled and the list knows a
        // commuter for this connection.
        if (id == null) {
            if (alertEnabled) {
                vec.add(res.getString(R.string.haf_pushdialog_set_connection_alert));
                veca.add(R.string.haf_pushdialog_set_connection_alert);
            }

            if (alertEnabled && !settings.hidesIndividualAlertSettings()) {
                vec.add(res.getString(R.string.haf_pushdialog_individual_alert_settings));
                veca.add(R.string.haf_pushdialog_individual_alert_settings);
            }

            if (settings.isPushTypeEnabled(2) && connectionSet != null
            && connectionSet.hasCommuter(connectionSet.getCommuterId(connection))) {
                vec.add(res.getString(R.string.haf_pushdialog_set_commuter_alert));
                veca.add(R.string.haf_pushdialog_set_commuter_alert);
            }
        } else {
            // With a subscription: a delete entry replaces the set entry, the individual-settings
            // and commuter entries follow the same rules, and a messages entry shows the stored
            // subscription's message count.
            if (alertEnabled) {
                vec.add(res.getString(R.string.haf_pushdialog_delete_connection_alert));
                veca.add(R.string.haf_pushdialog_delete_connection_alert);
            }

            if (alertEnabled && !settings.hidesIndividualAlertSettings()) {
                vec.add(res.getString(R.string.haf_pushdialog_individual_alert_settings));
                veca.add(R.string.haf_pushdialog_individual_alert_settings);
            }

            if (settings.isPushTypeEnabled(2) && connectionSet != null
            && connectionSet.hasCommuter(connectionSet.getCommuterId(connection))) {
                vec.add(res.getString(R.string.haf_pushdialog_set_commuter_alert));
                veca.add(R.string.haf_pushdialog_set_commuter_alert);
            }

            if (alertEnabled && !settings.properties.getBoolean(
                    "PUSH_HIDE_SINGLE_PUSH_MESSAGES",
                    false)) {
                // The message count is appended to the label, for example the label followed by "
                // [3]" for three messages.
                Subscription2 mons = SubscriptionStore.getSubscription(ctxt, id);
                // display messages of the subscription
                vec.add(res.getString(R.string.haf_pushdialog_show_messages) + " ["
                        + mons.getMessageCount() + "]");
                veca.add(R.string.haf_pushdialog_show_messages);
            }
        }

        // Change reminders add either a delete entry or a set entry, depending on whether the
        // reminder store, read under its own lock, holds this connection.
        if (settings.isChangeReminderEnabled()) {
            ReminderStore reminders = ReminderStore.get(ctxt);
            boolean hasReminders;
            synchronized (reminders) {
                hasReminders = reminders.store.contains(connection);
            }
            if (hasReminders) {
                vec.add(res.getString(R.string.haf_pushdialog_delete_reminders));
                veca.add(R.string.haf_pushdialog_delete_reminders);
            } else {
                vec.add(res.getString(R.string.haf_pushdialog_set_change_reminder));
                veca.add(R.string.haf_pushdialog_set_change_reminder);
            }
        }

        // An empty list still opens the dialog, showing only its title.
        String[] items = new String[vec.size()];
        vec.copyInto(items);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctxt);
        String id2 = id;
        builder.setTitle(R.string.haf_pushdialog_title)
                .setItems(items, (di, which) -> onPushDialogItem(veca, id2, di, which))
                .setOnDismissListener(this::onPushDialogDismissed);
        builder.create().show();
    }

    /**
     * Opens the push subscription screen for a new or an existing subscription.
     */
    public final void startPushSubscription(String id) {
        // Three outcomes: an explanation dialog when subscriptions are disabled, a toast when the
        // connection has expired, and otherwise the subscription screen.
        if (subscriptionDisabled) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(R.string.haf_ok, (di, which) -> di.dismiss()).show();
        } else if (isConnectionExpired(connection)) {
            // if connection has expired just show a toast
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        } else {
            Subscription2 pc;
            boolean subConnection;
            // A null id creates a new subscription from the connection and passes true as the
            // second flag; an existing id loads the stored subscription and passes false.
            if (id == null) {
                pc = ServiceUtils.createSubscription(getContext(), connection, realtimeInfo, true);
                if (pc == null) {
                    Formatter.showSubscriptionError(getContext(), false);
                    return;
                }
                subConnection = true;
            } else {
                pc = SubscriptionStore.getSubscription(getContext(), id);
                subConnection = false;
            }
            // The leg names from updateSubscriptionState are attached to new and stored
            // subscriptions alike.
            pc.setDirections(subscriptionDirections);
            RequestQueue reqc = getRequestQueue();
            // When the subscription screen finishes, onReminderSaved returns the queue to this
            // screen and redraws the UI.
            reqc.addScreen(new PushSubscriptionScreen(host, pc, subConnection,
                    this, (item) -> onReminderSaved(reqc, item)), this, 7);
        }
    }

    /**
     * Asynchronously exports the connection to an external application.
     */
    public final void exportConnection() {
        Context c = getContext();
        // Cancelling the progress dialog cancels this handle, which the export request uses.
        Cancelable cancelable = new RequestHandle(c);

        ProgressDialog dlg = new ProgressDialog(getContext());
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                cancelable.cancel();
            }
        });

        // When no subscription can be created, the error is shown before the progress dialog
        // appears, so no dialog is left open.
        Subscription2 subscription = ServiceUtils.createSubscription(getContext(), connection, realtimeInfo, true);
        if (subscription == null) {
            Formatter.showSubscriptionError(getContext(), false);
            return;
        }
        dlg.show();
        // ExportCallback receives the dialog and the subscription and handles every outcome of the
        // export.
        new ExportRequest(getContext(), cancelable)
                .export(subscription, new ExportCallback(this, dlg, subscription));
    }

    public void refreshConnection() {
        // A running tariff task is cancelled and forgotten before the reload begins.
        AsyncTask tariffUpdate = this.tariffUpdate;
        if (tariffUpdate != null) {
            tariffUpdate.cancel(true);
        }
        this.tariffUpdate = null;

        // With an updater the reload goes through it, and ConnectionLoadListener reports the
        // result. Without one, the pull-to-refresh spinner is stopped at once.
        if (realtimeUpdater != null) {
            realtimeUpdater.refresh(connection);
        } else if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final void showShareDialog() {
        new ShareDialog(getContext(), connection).shareDialog.show();
    }

    public final void showMapScreen(boolean showAnimation) {
        // Reuses the existing map screen or creates one, registers it as a child of this screen
        // and puts it in the detail fragment slot.
        BasicMapScreen screen = createMapScreen(null);
        mapScreen = screen;
        childScreens.add(screen);
        screen.parentScreen = this;

        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        if (showAnimation) {
            transaction.setCustomAnimations(R.anim.haf_fade_in,
                    R.anim.haf_fade_out);
        }

        transaction.replace(R.id.fragment_connection_detail,
                mapScreen).commit();

        // With animation, the content fades out and HideAnimationListener hides it and sets
        // mapVisible when the fade ends. Without animation, the content is hidden at once and
        // mapVisible keeps its value.
        if (container != null) {
            if (showAnimation) {
                Animation animationFadeOut = AnimationUtils.loadAnimation(getContext(),
                        R.anim.haf_fade_out);

                animationFadeOut.setAnimationListener(new HideAnimationListener(container));
                container.startAnimation(animationFadeOut);
            } else {
                container.setVisibility(View.GONE);
            }
            // The sticky tariff button is outside the content container, so it is faded
            // separately, and FadeListener sets its final visibility.
            if (stickyExternalContent && stickyContainer != null) {
                if (showAnimation) {
                    Animation animationFadeOut = AnimationUtils
                            .loadAnimation(getContext(), R.anim.haf_fade_out);

                    animationFadeOut.setAnimationListener(new FadeListener(false));
                    stickyContainer.startAnimation(animationFadeOut);
                } else {
                    ViewUtils.setVisible(stickyContainer, false);
                }
            }
        }

        // The back navigation state follows what the map screen's onBackPressed returns.
        UiHelper.updateBackNavigation(requireActivity(), mapScreen.onBackPressed());

        // With animation, the busy flag stays set until 300 ms after the fade ends; without
        // animation it is cleared here.
        detailsVisible = showAnimation;
        Webbug.trackScreen(requireActivity(), "map", new Webbug.Attribute("type", "tripdetails"));
    }

    public final void hideMapScreen() {
        // Ignored while a fade is still running.
        if (detailsVisible) {
            return;
        }

        // The map screen is removed from this screen's children before its fragment is removed.
        if (mapScreen != null) {
            childScreens.remove(mapScreen);
            mapScreen.parentScreen = null;
        }

        getChildFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.haf_fade_in,
                R.anim.haf_fade_out).
                remove(mapScreen).commit();

        // The content becomes visible before it fades in, and ShowAnimationListener resets
        // mapVisible and the menu when the fade ends.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            Animation animationFadeIn =
                    AnimationUtils.loadAnimation(getContext(), R.anim.haf_fade_in);

            animationFadeIn.setAnimationListener(new ShowAnimationListener());
            container.startAnimation(animationFadeIn);

            if (stickyExternalContent && stickyContainer != null) {
                Animation a = AnimationUtils
                .loadAnimation(getContext(), R.anim.haf_fade_in);
                a.setAnimationListener(new FadeListener(true));
                stickyContainer.startAnimation(a);
            }
        }

        // The back navigation state now follows this screen's own onBackPressed.
        UiHelper.updateBackNavigation(requireActivity(), onBackPressed());

        // The busy flag stays set until ShowAnimationListener clears it 300 ms after the fade.
        detailsVisible = true;
    }

    /**
     * Loads the tariffs of the connection if the tariff refresh mode is configured to do so and
     * shows a progress bar, otherwise rebuilds the tariff data directly.
     */
    public final void loadTariffs() {
        // A network update runs only when the connection's tariff has not been updated yet and the
        // refresh mode is the details screen. Otherwise the tariff data is rebuilt from what the
        // connection holds.
        if (!connection.isTariffUpdated()
                && Settings2.instance.getTariffRefreshMode()
                        == MainConfig.TariffRefreshMode.CON_DETAILS) {
            // While the task runs, the progress bar replaces every tariff view.
            updateTariffViews(true);

            // Any older task is cancelled before the new one starts, so at most one task is kept
            // in the field.
            AsyncTask tariffUpdate = this.tariffUpdate;
            if (tariffUpdate != null) {
                tariffUpdate.cancel(true);
            }
            // The task receives the current connection, and its callback rebuilds the tariff views
            // whatever the result flag says.
            this.tariffUpdate = new TariffUpdateTask(this,
                    requireContext(), (a) -> onTariffsUpdated(a));
            ((AsyncTask) this.tariffUpdate).execute(new Connection[]{connection});
        } else {
            rebuildTariffs();
        }
    }

    public final void postRefreshing(final boolean refresh) {
        // Hands the change to AppUtils.runOnUiThread, so realtime callbacks can call this from any
        // thread.
        AppUtils.runOnUiThread(() -> setRefreshing(refresh));
    }

    /**
     * Shows either the map or the list option in the menu.
     */
    public final void updateMapOption() {
        if (!mapVisible) {
            // Without the map shown, the expression reduces to DETAILS_MAP_COMMAND &&
            // !largeScreen. Example: the command setting on, on a small screen, shows the map
            // action.
            mapMenuAction.setVisible((!Settings2.instance.properties
                    .getBoolean("DETAILS_MAP_COMMAND", false) || AppUtils.largeScreen)
                    ? false : true);
            listMenuAction.setVisible(false);
        } else {
            // With the map shown, only the list action can appear, and never on large screens.
            listMenuAction.setVisible(!AppUtils.largeScreen);
            mapMenuAction.setVisible(false);
        }
    }

    /**
     * Updates all views which depend on the current connection.
     */
    public final void updateUi() {
        // All work goes through AppUtils.runOnUiThread, so updateUi can be called from any thread,
        // such as the broadcast receiver or a realtime callback.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The hint box is shown only when it has a view, its connection set has an update
                // time, and its realtime info enables it or names a source. The date line reads
                // "day, time" of the set's update time.
                if (sotHintHolder != null && sotHintHolder.view != null &&
                        sotHintHolder.connectionSet != null &&
                        sotHintHolder.connectionSet.getUpdateTime() != null &&
                        (sotHintHolder.realtimeInfo.sotEnabled
                                || sotHintHolder.realtimeInfo.sotSource != null)) {
                    sotHintHolder.view.setVisibility(View.VISIBLE);
                    sotHintHolder.updateHeader();
                    TextView view = sotHintHolder.view.findViewById(R.id.sot_date);
                    String date = Formatter.formatDay(sotHintHolder.appContext.getContext(),
                            sotHintHolder.connectionSet.getUpdateTime()) + ", ";
                    view.setText(date + Formatter.formatTime(sotHintHolder.appContext
                            .getContext(), sotHintHolder.connectionSet.getUpdateTime()));
                    sotHintHolder.updateButton();
                    sotHintHolder.updateDescription();
                } else if (sotHintHolder != null && sotHintHolder.view != null) {
                    sotHintHolder.view.setVisibility(View.GONE);
                }

                if (refreshLayout != null) {
                    // Pull-to-refresh is enabled only when its setting and isRefreshEnabled both
                    // allow it.
                    refreshLayout.setEnabled(Settings2.instance.isPullToRefreshEnabled() &&
                            isRefreshEnabled());
                }

                // Without the pager the single header is redrawn here; with the pager, the pager
                // adapter shows the connection.
                if (connectionSet == null || !Settings2.instance.isDetailsPagerEnabled()) {
                    if (connectionHead != null) {
                        connectionHead
                                .setConnection(realtimeInfo, connection, -1, -1, false, true, null,
                                        "ConnectionDetailsHeaderInfo", null);
                    }
                }

                // The date text and its accessibility description show the same date, in normal
                // and in description text mode.
                if (dateText != null) {
                    dateText.setText(Formatter.formatDate(getContext(),
                            connection.getDate(), true, TextMode.NORMAL));
                    dateText.setContentDescription(
                            getResources()
                                    .getString(R.string.haf_descr_details_date, Formatter
                                            .formatDate(getContext(), connection.getDate(), true,
                                                    TextMode.DESCRIPTION)));
                }

                // The note is built only when SHOW_NOTE_TEXT is set. Otherwise note stays null and
                // the text view is cleared.
                if (noteText != null) {
                    Context context = getContext();
                    boolean noTariff = tariffOverview.noTariff;
                    Spanned note = null;
                    if (MainConfig.current.properties.getBoolean("SHOW_NOTE_TEXT", false)) {
                        Resources res = context.getResources();
                        String text = "";
                        if (noTariff) {
                            text = "" + res.getString(R.string.haf_note_content_format,
                                    res.getString(R.string.haf_note_no_tariff));
                        }
                        // The no-realtime note appears, when configured, if there is no connection
                        // set or the set is not a realtime one.
                        if ((connectionSet == null || !connectionSet.isRealtime())
                                && MainConfig.current.properties.getBoolean("DISPLAY_NO_RT_HINT", false)) {
                            text = text + res.getString(R.string.haf_note_content_format,
                                    res.getString(R.string.haf_note_no_realtime));
                        }
                        if (res.getString(R.string.haf_note_without_liability).length() > 0) {
                            text = text + res.getString(R.string.haf_note_content_format,
                                    res.getString(R.string.haf_note_without_liability));
                        }
                        if (res.getString(R.string.haf_note_no_guarantee).length() > 0) {
                            text = text + res.getString(R.string.haf_note_content_format,
                                    res.getString(R.string.haf_note_no_guarantee));
                        }
                        if (res.getString(R.string.haf_note_copyright).length() > 0) {
                            text = text + res.getString(R.string.haf_note_content_format,
                                    res.getString(R.string.haf_note_copyright, AppUtils.getCopyrightYear()));
                        }
                        // At most one cancellation note is added: the loop stops at the first
                        // cancelled leg.
                        for (int i = 0; i < connection.getPartCount(); i++) {
                            if (connection.getPart(i) instanceof ConnectionLeg
                                    && Formatter.isCancelled((ConnectionLeg) connection.getPart(i))) {
                                text = text + res.getString(R.string.haf_note_content_format,
                                        res.getString(R.string.haf_stop_cancelled_html));
                                break;
                            }
                        }
                        // A heading is put in front only when some part was added. The HTML is
                        // parsed with an image getter so that inline images can be shown.
                        note = Html.fromHtml(text.length() > 0
                                ? res.getString(R.string.haf_note_head_format,
                                res.getString(R.string.haf_note_head)) + text : text,
                                new HtmlImageGetter(context), null);
                    }

                    noteText.setText(note);
                    // Links become tappable only when the parsed note contains URL spans.
                    if (note != null
                            && note.getSpans(0, note.length(), URLSpan.class).length > 0) {
                        noteText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }

                // configure the quickactions according to the current connection
                if (quickActions != null) {
                    // The quick actions are refreshed for the current connection: the save state,
                    // the subscription state and, unless subscriptions are disabled, the push
                    // button.
                    quickActions.setSaveButtonState(ConnectionStore.isStored(connection));
                    updateSubscriptionState(connection, rootView, quickActions);
                    if (!subscriptionDisabled) {
                        quickActions.setPushButtonUnavailable(false);
                        quickActions.setPushButtonInSections(subscriptionDirections != null);
                        quickActions.setPushButtonState(hasPushSubscription());
                    }

                    // A new navigation request updates the navigate button and navigationPending
                    // once an action becomes available.
                    UiHelper.requestNavigationAction(ConnectionDetailsScreen.this,
                            new NavigationCallback() {
                                @Override
                                public void onActionAvailable(NavigationAction action) {
                                    boolean available =
                                            isNavigationAvailable(action);
                                    if (quickActions != null) {
                                        quickActions.setNavigateButtonState(
                                                available);
                                    }
                                    navigationPending = available;
                                }
                            });

                    // navigable is recomputed on every update, so a connection that ends while the
                    // screen is open can no longer be navigated.
                    quickActionState.navigable =
                            connection != null && !UiHelper.hasEnded(connection);
                    quickActions.setState(quickActionState);
                }

                if (offlineText != null) {
                    // The offline hint appears for hybrid realtime data or a cached connection,
                    // with updateTime formatted as its text.
                    boolean visible = isHybridRealtime()
                            || fromCache;

                    offlineText.setVisibility(visible ? View.VISIBLE : View.GONE);
                    if (visible) {
                        offlineText.setText(Formatter.formatUpdateTime(getContext(), updateTime));
                    }
                }

                // rootView must already exist here, because the button is looked up in it.
                if (showBuyTicket) {
                    Button btn = rootView.findViewById(R.id.button_show_buy_ticket);
                    if (btn != null) {
                        btn.setOnClickListener(new NoOpClickListener());
                        btn.setVisibility(View.VISIBLE);
                    }
                }

                // Each message list is shown only when its adapter holds messages. The counts are
                // read under the same adapter lock that updateConnection holds while rebuilding.
                CustomListView list = rootView.findViewById(R.id.rt_lower_message_list);
                if (list != null) {
                    MessageListAdapter<Connection> adapter = (MessageListAdapter<Connection>) footerAdapter;
                    int size;
                    synchronized (adapter) {
                        size = adapter.messages.size();
                    }
                    if (size > 0) {
                        list.setVisibility(View.VISIBLE);
                    } else {
                        list.setVisibility(View.GONE);
                    }
                }

                list = rootView.findViewById(R.id.rt_upper_message_list);
                // The upper list's divider is shown and hidden together with the list.
                View divider = rootView.findViewById(R.id.rt_upper_message_list_divider);

                int headerCount = 0;
                if (list != null) {
                    MessageListAdapter<Connection> adapter = (MessageListAdapter<Connection>) headerAdapter;
                    synchronized (adapter) {
                        headerCount = adapter.messages.size();
                    }
                }
                if (list != null && headerCount > 0) {
                    list.setVisibility(View.VISIBLE);

                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                } else if (list != null) {
                    list.setVisibility(View.GONE);

                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }

                boolean showAlternatives = false;
                // Alternatives need a connection that is not hybrid realtime and whose time to
                // departure is not negative, that is, it has not departed yet.
                if (connection != null && !isHybridRealtime()
                        && UiHelper.getTimeToDeparture(connection) >= 0) {
                    int configValue = Settings2.instance.properties
                            .getInt("DETAILS_SHOW_ALTERNATIVES_BUTTON", 0);
                    // 1: only for connections with problems, 2: always
                    if (configValue != 1 ? configValue == 2
                            : connection.getProblemState() != ProblemState.NOINFO
                            && connection.getProblemState() != ProblemState.INTIME) {
                        showAlternatives = true;
                    }
                }

                ViewUtils.setVisible(alternativesView, showAlternatives);
            }
        });
    }

    /**
     * A new adapter is built every time the boxes are shown, with the tariff's external ids and a
     * handler for the current connection. Hiding only hides the list.
     */
    public final void showTariffInfoBoxes(boolean show) {
        RecyclerView list = rootView.findViewById(R.id.list_tariff_infobox_groups);
        if (list != null) {
            if (show) {
                list.setVisibility(View.VISIBLE);
                InfoBoxAdapter adapter = new InfoBoxAdapter(getContext(),
                        new InfoBoxHandler(host, getRequestQueue(), connection, realtimeInfo));
                adapter.setData(tariffInfoBoxes, connection.getTariff().getExternalIds());
                list.setAdapter(adapter);
            } else {
                list.setVisibility(View.GONE);
            }
        }
    }

    public final void showTariffOverview(boolean show) {
        RecyclerView list = rootView.findViewById(R.id.list_overview_tariff);
        // The list mode defaults to UNGROUPED. Mode OFF hides both the list and the button,
        // whatever the overview flags say.
        MainConfig.TariffListMode mode = MainConfig.current.getEnum("DETAILS_TARIFF_LIST_MODE",
                MainConfig.TariffListMode.UNGROUPED);
        if (list != null) {
            if (show && tariffOverview.showTariffList && mode != MainConfig.TariffListMode.OFF) {
                list.setVisibility(View.VISIBLE);
                // In the simple tariff layout the list background is made transparent.
                if (MainConfig.current.getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
                    list.setBackgroundColor(getContext().getResources().getColor(R.color.haf_transparent));
                }
                // The host is cast to the application type that the list adapter and the click
                // handler take.
                TalnolorApp app = (TalnolorApp) this.host;
                TariffBuilder.TariffOverview overview = tariffOverview;
                list.setAdapter(new TariffListAdapter(app, overview, overview, false, null,
                        new TariffClickHandler(app), mode));
            } else {
                list.setVisibility(View.GONE);
            }
        }
        Button button = rootView.findViewById(R.id.button_show_tariff_list);
        if (button != null) {
            // The button opens the tariff screen through TrackingClickListener and is shown only
            // when the overview asks for it.
            if (show && tariffOverview.showTariffButton && mode != MainConfig.TariffListMode.OFF) {
                button.setOnClickListener(new TrackingClickListener("tariff-overview-pressed", null));
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the progress bar while tariffs are loading, otherwise the available tariff views.
     */
    public final void updateTariffViews(boolean loading) {
        // While loading, every tariff area is hidden and only the progress bar is shown.
        if (loading) {
            showExternalContent(null, false);
            showTariffInfoBoxes(false);
            showTariffOverview(false);
            ViewUtils.setVisible(tariffProgress, true);
        } else {
            // External content of an external type takes precedence over info boxes, and info
            // boxes, when present, replace the overview. Example: external content with two info
            // boxes shows the external button and hides the boxes and the overview.
            TariffInfo content = tariffOverview.externalContent;
            boolean hasInfoBoxes = tariffInfoBoxes.size() > 0;
            boolean external = content != null && ServiceUtils.isExternalContent(content.type);
            boolean showInfoBoxes = !external && hasInfoBoxes;
            boolean showOverview = !hasInfoBoxes;
            showExternalContent(content, external);
            showTariffInfoBoxes(showInfoBoxes);
            showTariffOverview(showOverview);
            ViewUtils.setVisible(tariffProgress, false);
        }
    }

    public final boolean isConnectionExpired(Connection connection) {
        // Combines the connection's day with its arrival time and adds the configured grace
        // period, 120 minutes by default. Example: an arrival at 10:00 counts as expired once the
        // current time passes 12:00.
        EntryDate time = new EntryDate(
                EntryDate.combine(connection.getDate().getDay(), connection.getArrival().getArrivalTime()));
        EntryDate now = new EntryDate();
        return time.toMinutes() + MainConfig.current.properties.getInt("CONNECTION_EXPIRATION_TIME", 120)
                < now.toMinutes();
    }

    public final void showSubscriptionState(View root, String text, int icon) {
        // ViewStub.inflate replaces the stub with its layout, so later calls normally find no stub
        // and the first message stays in place.
        ViewStub stub = root.findViewById(R.id.stub_subscription_state_message);
        if (stub != null) {
            View inflated = stub.inflate();
            ((ImageView) inflated.findViewById(R.id.attribute_icon)).setImageResource(icon);
            ((TextView) inflated.findViewById(R.id.attribute_text)).setText(text);
        }
    }

    /**
     * Checks which legs of the connection can be subscribed and shows the subscription state.
     */
    public final void updateSubscriptionState(Connection con, View root, QuickactionView actions) {
        // Does nothing unless isPushTypeEnabled accepts Integer.MAX_VALUE.
        if (!Settings2.instance.isPushTypeEnabled(Integer.MAX_VALUE)) {
            return;
        }
        // In negative mode the message lists the legs that are not monitored; otherwise it lists
        // the monitored legs, found through their part indices.
        boolean negative = Settings2.instance.getSubscriptionMode().equals(MainConfig.SubscriptionMode.NEGATIVE);
        LinkedList<ConnectionLeg> unmonitored = new LinkedList<>();
        LinkedList<Integer> legIndices = new LinkedList<>();
        int legCount = 0;
        // Counts the legs, records their part indices (except in negative mode) and collects the
        // unmonitored legs.
        for (int i = 0; i < con.getPartCount(); i++) {
            if (con.getPart(i) instanceof ConnectionLeg) {
                legCount++;
                if (!negative) {
                    legIndices.add(i);
                }
                if (!con.getPart(i).isMonitored()) {
                    unmonitored.add((ConnectionLeg) con.getPart(i));
                }
            }
        }
        // Reset before the checks, so a disabled state from an earlier call does not remain.
        subscriptionDisabled = false;
        // Returns with subscriptions left enabled when realtime subscription is not allowed, the
        // connection has legs and realtime info exists.
        if (!Settings2.instance.allowsRealtimeSubscription() && legCount > 0 && realtimeInfo != null) {
            return;
        }
        // && binds tighter than ||. The message branch runs when neither push type is enabled, or
        // when realtime info exists and push is hidden or the leg counts differ. Example: 3 legs
        // with 1 unmonitored gives 3 != 1 and the message branch; 3 legs all unmonitored gives 3
        // == 3 and, with a push type on and push not hidden, the disabled branch.
        if (!Settings2.instance.isPushTypeEnabled(1) && !Settings2.instance.isPushTypeEnabled(2)
                || (isPushHidden() || legCount != unmonitored.size()) && realtimeInfo != null) {
            if (!unmonitored.isEmpty()) {
                if (negative) {
                    // Negative mode joins the unmonitored legs as name plus an optional "
                    // direction-label direction" suffix, separated by ", ", and cuts the trailing
                    // separator. Example: legs A and B without directions give "A, B".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < unmonitored.size(); i++) {
                        ConnectionLeg leg = unmonitored.get(i);
                        String direction = leg.getDirection();
                        String suffix = !TextUtils.isEmpty(direction)
                                ? " " + getContext().getString(R.string.haf_title_stationlist_direction) + " " + direction : "";
                        builder.append(leg.getName());
                        builder.append(suffix);
                        builder.append(", ");
                    }
                    if (builder.length() >= 2) {
                        builder = new StringBuilder((String) builder.subSequence(0, builder.length() - 2));
                    }
                    showSubscriptionState(root, getContext()
                            .getString(R.string.haf_connection_subscription_sub_negative, builder.toString()),
                            R.drawable.haf_subscription);
                    // The joined names are also kept for the push subscription flow.
                    subscriptionDirections = builder.toString();
                } else {
                    // Positive mode joins the names of the monitored legs found through the
                    // recorded indices, with the same separator and cut.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < legIndices.size(); i++) {
                        ConnectionPart part = con.getPart(legIndices.get(i));
                        if (part instanceof ConnectionLeg && part.isMonitored()) {
                            builder.append(part.getName());
                            builder.append(", ");
                        }
                    }
                    StringBuilder names = builder.length() >= 2
                            ? new StringBuilder((String) builder.subSequence(0, builder.length() - 2))
                            : builder;
                    showSubscriptionState(root, root.getContext().getString(R.string.haf_connection_subscription_sub,
                            names.toString()), R.drawable.haf_subscription);
                    subscriptionDirections = names.toString();
                }
            }
        } else {
            // Subscriptions are marked disabled: the disabled message is shown and the push button
            // is marked unavailable.
            subscriptionDisabled = true;
            showSubscriptionState(root, root.getContext().getString(R.string.haf_connection_subscription_disabled),
                    R.drawable.haf_subscription_disabled);
            actions.setPushButtonUnavailable(true);
        }
    }

    @Override
    public boolean prepareMapScreen(BasicMapScreen screen) {
        // Returns false when no connection is set. On large screens the map setup is handed to the
        // UI thread.
        Connection current = connection;
        if (current == null) {
            return false;
        }
        if (AppUtils.largeScreen) {
            AppUtils.runOnUiThread(new MapScreenSetup(this, screen, current));
        }
        return true;
    }

    private void setRefreshing(boolean refresh) {
        // The overlay view is shown while refreshing. rootView must already exist.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refresh);
        }
        ViewUtils.setVisible(rootView.findViewById(R.id.overlay), refresh);
    }

    /**
     * Starts navigation for the given action.
     */
    public final void startNavigation(NavigationAction action) {
        // Starts the action with the connection and realtime info, then opens the navigation
        // screen and tracks the start.
        action.start(connection, realtimeInfo, this);
        quickActions.setNavigateButtonState(true);
        host.getRequestQueue().addScreen(new NavigationScreen(host, this), this, 7);
        Webbug.trackEvent("navigation-started");
    }

    /**
     * The result flag is ignored; tariffs are rebuilt from the connection either way.
     */
    private void onTariffsUpdated(boolean updated) {
        rebuildTariffs();
    }

    public final void showExternalContent(TariffInfo content, boolean show) {
        // Uses the sticky button when that is configured, otherwise the inline button. Both the
        // chosen button and the sticky container must exist, or nothing changes.
        boolean sticky = Settings2.instance.properties.getBoolean("TARIFF_EXTERNAL_CONTENT_BUTTON_STICKY", false);
        Button button = rootView.findViewById(sticky ? R.id.button_external_content_sticky
                : R.id.button_external_content);
        // stickyContainer is looked up again on every call, even when the inline button is used.
        View containerView = stickyContainer = rootView.findViewById(R.id.button_external_content_sticky_container);
        if (button != null && containerView != null) {
            // Records whether the sticky container now shows content, which decides whether the
            // map toggles fade it.
            stickyExternalContent = sticky && show;
            if (!show) {
                ViewUtils.setVisible(sticky ? stickyContainer : button, false);
            } else {
                // content must be non-null when show is true; updateTariffViews passes true only
                // for non-null content.
                button.setText(content.title);
                ViewUtils.setVisible(sticky ? stickyContainer : button, true);
                button.setOnClickListener(v -> onExternalContentClicked(content, v));
            }
        }
    }

    public void handleLegSelected(ConnectionLeg leg) {
        // Null legs are ignored.
        if (leg != null) {
            // Without journey details, a refreshable connection is reloaded and the leg is kept in
            // pendingLeg. A second tap while a reload is pending, or a connection that cannot be
            // refreshed, does nothing.
            if (!leg.hasJourneyDetails()) {
                // reload the connection first, the leg is opened once it is loaded
                if (connection instanceof RefreshableConnection && pendingLeg == null) {
                    pendingLeg = leg;
                    refreshConnection();
                }
            } else {
                // With journey details, the pending leg is cleared and the journey screen opens at
                // the leg's departure.
                pendingLeg = null;
                JourneyDetailsScreen screen = new JourneyDetailsScreen(host, this, leg, leg.getDeparture());
                host.getRequestQueue().addScreen(screen, this, 7);
            }
        }
    }

    @Override
    public void resetMapRoute(BasicMapScreen screen) {
        // Removes the overlay layer, if any, and centers the map on a null point.
        if (mapRouteOverlay != null) {
            screen.removeLayer(mapRouteOverlay);
        }

        screen.centerOn((GeoPoint) null);
    }

    public boolean hasPushSubscription() {
        // True when a push subscription id or a change reminder exists for the connection. The
        // reminder store is read under its own lock.
        String id = SubscriptionStore.getId(getContext(), connection);
        boolean subscribed = id != null;
        ReminderStore reminders = ReminderStore.get(getContext());
        boolean result;
        synchronized (reminders) {
            boolean hasReminders = reminders.store.contains(connection);
            result = subscribed || hasReminders;
        }
        return result;
    }

    private void onExternalContentClicked(TariffInfo content, View view) {
        // The current connection and realtime info are attached to the content when it is clicked,
        // so it refers to the connection shown at that moment.
        content.connection = connection;
        content.realtimeInfo = realtimeInfo;
        ServiceUtils.openExternalContent(requireContext(), content, getRequestQueue(), host, "tariffcontent-pressed");
    }

    @Override
    public final Connection getConnection() {
        return connection;
    }

    public final BasicMapScreen createMapScreen(ConnectionPart part) {
        BasicMapScreen scr;
        // A new screen is built when none exists or a part is given. Otherwise the existing screen
        // is reused, and only its options are set again.
        boolean show = mapScreen == null || part != null;
        if (!show) {
            scr = mapScreen;
        } else if (Settings2.instance.properties
                .getBoolean("DETAILS_MAP_SWIPE_ENABLED", false) && part == null) {
            // With map swiping configured and no part, a navigation screen focused on the route
            // serves as the map.
            NavigationScreen navigationScreen =
                    new NavigationScreen(host,
                            ConnectionDetailsScreen.this, connection, false);
            ((NavigationMapContent) navigationScreen.mapContent).setRoute(connection);
            ((NavigationMapContent) navigationScreen.mapContent).setFocused(true);
            scr = navigationScreen;
        } else {
            // Otherwise a plain map screen gets the connection route. The route layer is shown
            // here only without a part, because a part focuses the view below.
            scr = new BasicMapScreen(null, host,
                    ConnectionDetailsScreen.this);
            mapRoute = scr.addConnection(connection, null);

            if (part == null) {
                scr.showLayer(mapRoute, false, null);
            }
        }

        // focus the map on the clicked part
        if (show && part != null) {
            // A part focuses the map either on walking directions, when configured, or on the
            // part's bounding points without animation.
            if (MainConfig.current.properties
                    .getBoolean("QUICK_WALK_DIRECTIONS_CONNECTION_DETAILS",
                            false)) {
                scr.showPartDirections(connection, part, mapRoute, false);
            } else {
                MapViewParams prms = new MapViewParams();
                prms.animated = Boolean.FALSE;
                prms.points = Formatter.getBoundingPoints(part, 0.0F, 0.0F, 0.0F, 0.0F, 15);
                scr.applyViewParams(prms);
            }
        }
        // Screen options are applied to new and reused screens alike.
        scr.setScreenOptions(screenOptions);
        return scr;
    }


    @Override
    public TrackingInfo getTrackingInfo() {
        return new TrackingInfo(
                ScreenType.CONNECTION_DETAILS,
                TrmLocationType.NONE, null);
    }

    private void onPushDialogItem(Vector<Integer> veca, String id, DialogInterface di, int which) {
        // which is an index into veca, the action list built in step with the labels.
        int action = veca.elementAt(which);

        // Deleting looks the id up again in SubscriptionStore instead of using the id passed in.
        // With no stored id, nothing happens.
        if (action == R.string.haf_pushdialog_delete_connection_alert) {
            // remove the connection from the push service
            String code = SubscriptionStore.getId(getContext(), connection);
            if (code != null) {
                Context c = getContext();
                RequestHandle handle = new RequestHandle(c);

                // The progress dialog's cancel listener gets the request handle, and the
                // unsubscribe callback gets the dialog.
                ProgressDialog dlg = new ProgressDialog(getContext());
                dlg.setOnCancelListener(new DeleteAlertCancelListener(this, handle));
                dlg.show();

                ServiceUtils.getPushService(getContext(), handle)
                        .unsubscribe(code, new DeleteAlertCallback(this, dlg));
            }

        } else if (action == R.string.haf_pushdialog_set_connection_alert) {
            // Setting an alert: disabled gives an explanation, expired gives a toast, and
            // otherwise a confirmation runs SetAlertAction.
            if (subscriptionDisabled) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.haf_pushdialog_set_connection_alert)
                        .setMessage(R.string.haf_connection_subscription_disabled)
                        .setPositiveButton(R.string.haf_ok, new AlertDisabledDismissListener(this)).show();
            } else if (isConnectionExpired(connection)) {
                // if connection has expired just show a toast
                Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message),
                        Toast.LENGTH_SHORT).show();
            } else {
                UiHelper.showConfirmation(getContext(), new SetAlertAction(this));
            }

        } else if (action == R.string.haf_pushdialog_individual_alert_settings) {
            // Opens the subscription screen for the existing id, or for a new subscription when id
            // is null.
            startPushSubscription(id);

        } else if (action == R.string.haf_pushdialog_set_commuter_alert) {
            // A commuter alert first shows the subscribed leg names for confirmation when they are
            // known; otherwise it subscribes directly.
            if (subscriptionDisabled) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.haf_pushdialog_set_connection_alert)
                        .setMessage(R.string.haf_connection_subscription_disabled)
                        .setPositiveButton(R.string.haf_ok, new CommuterDisabledDismissListener(this)).show();
            } else if (subscriptionDirections != null) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.haf_pushdialog_set_connection_alert)
                        .setMessage(Formatter.formatSubscriptionDirections(getContext(),
                                subscriptionDirections))
                        .setPositiveButton(R.string.haf_ok, new CommuterConfirmListener(this))
                        .setNegativeButton(R.string.haf_cancel, new CommuterCancelListener(this))
                        .show();
            } else {
                subscribeConnection();
            }
        } else if (action == R.string.haf_pushdialog_show_messages) {
            // The messages screen opens only when a subscription id exists.
            if (id != null) {
                getRequestQueue().addScreen(new PushMessagesScreen(host,
                        ConnectionDetailsScreen.this, id), this, 7);
            }

        } else if (action == R.string.haf_pushdialog_set_change_reminder) {
            // Change reminders follow the same disabled and expired checks before the reminder
            // screen is queued.
            if (subscriptionDisabled) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.haf_pushdialog_set_reminder)
                        .setMessage(R.string.haf_connection_subscription_disabled)
                        .setPositiveButton(R.string.haf_ok, new ReminderDisabledDismissListener(this)).show();
            } else if (isConnectionExpired(connection)) {
                // if connection has expired just show a toast
                Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message),
                        Toast.LENGTH_SHORT).show();
            } else {
                getRequestQueue().addScreen(new ChangeReminderScreen(this, connection, realtimeInfo), this, 7);
            }
        } else if (action == R.string.haf_pushdialog_delete_reminders) {
            // Deleting reminders logs the usage, removes them from the store and redraws, so the
            // push button updates.
            Formatter.logReminderUsage(4, UsageEvent.Category.CONNECTION_REMINDER);
            ReminderStore.get(getContext()).deleteReminders(connection);
            updateUi();
        }
    }

    private void onPushDialogDismissed(DialogInterface di) {
        updateUi();
    }

    private void onReminderSaved(RequestQueue reqc, PushSubscriptionScreen r) {
        // Returns the request queue to this screen and redraws, so the push state shows the saved
        // subscription.
        reqc.returnTo(this, this, null, 9);
        updateUi();
    }

    private void onPushResult(RequestQueue reqc, CommuterSubscriptionScreen r) {
        reqc.returnTo(this, this, null, 9);
    }

    public class ShowAlternativesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The alternatives screen is prepared and queued before its request, built from the
            // current connection, is set.
            AlternativesScreen erc = new AlternativesScreen(
                    ConnectionDetailsScreen.this, null, true);
            erc.prepare();
            getRequestQueue().addScreen(erc,
                    ConnectionDetailsScreen.this, 7);
            erc.setRequest(RealtimeInfo.forConnection(realtimeInfo, connection));
        }
    }

    public class TariffBarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The current connection and realtime info are attached to the bar content, which is
            // then opened as external content.
            TariffInfo info = tariffOverview.barContent;
            info.connection = connection;
            info.realtimeInfo = realtimeInfo;
            ServiceUtils.openExternalContent(getContext(), info,
                                                             getRequestQueue(), host,
                                                             "tariffcontent-bar-pressed");
        }
    }

    public class UpdateUiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateUi();
        }
    }

    public class NavigationStateListener implements NavigationListener {

        public NavigationAction navigation;

        @Override
        public boolean onNavigationEvent(NavigationEvent event) {
            // Ordinals 0 and 3 only refresh the navigate state; 18 also refreshes the push button
            // first; every other event is ignored. Every path returns true.
            int ordinal = event.ordinal();
            if (ordinal != 0 && ordinal != 3) {
                if (ordinal != 18) {
                    return true;
                }
                quickActions.setPushButtonState(hasPushSubscription());
            }
            boolean available = isNavigationAvailable(navigation);
            quickActions.setNavigateButtonState(available);
            navigationPending = available;
            return true;
        }

        @Override
        public void onStateChanged(int event, int status) {
        }
    }

    /**
     * When a fade ends, sets the sticky container's visibility to the end state given by visible.
     */
    public class FadeListener implements Animation.AnimationListener {
        public final boolean visible;

        public FadeListener(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ViewUtils.setVisible(stickyContainer, visible);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    public class ShowAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // Once the content has faded in, the map counts as hidden and the menu switches back.
            // The busy flag clears 300 ms later.
            mapVisible = false;
            updateMapOption();

            Handler hand = new Handler();
            hand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailsVisible = false;
                    hand.removeCallbacks(this);
                }
            }, 300L);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    public class HideAnimationListener implements Animation.AnimationListener {
        public ViewGroup target;

        public HideAnimationListener(ViewGroup target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the target when the fade-out ends so it stays gone, marks the map as visible
            // and updates the menu. The busy flag clears 300 ms later.
            this.target.setVisibility(View.GONE);
            mapVisible = true;
            updateMapOption();

            Handler hand = new Handler();
            hand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailsVisible = false;
                    hand.removeCallbacks(this);
                }
            }, 300L);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Listener without overrides, set on the leg adapter while the view exists.
     */
    public class EmptyAdapterListener implements ConnectionAdapter.Listener {
    }

    /**
     * Listener which is notified when the shown connection changes.
     */
    public interface ConnectionChangeListener {

        void onConnectionChanged(Connection con);
    }

    /**
     * Listens to scrolling of the connection pager in the header and asks the updater to load
     * further connections at the edges of the connection set.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // connectionSet is read on every scroll, because reloads replace it.
            ConnectionList set = connectionSet;
            if (set == null) {
                return;
            }

            // only react once the page has completely scrolled into view
            if (positionOffsetPixels != 0) {
                return;
            }

            // The index is moved back by the leading earlier page, if there is one, so -1 stands
            // for that page and getConnectionCount() for the page just past the last connection.
            if (set.hasEarlierPage()
                    && Settings2.instance.showsAdjacentPage()) {
                --position;
            }

            // At the edges the updater loads more connections. In right-to-left layouts the
            // directions swap, so the first page loads later connections.
            if (position == -1) {
                if (realtimeUpdater != null) {
                    if (rightToLeft) {
                        realtimeUpdater.loadLater();
                    } else {
                        realtimeUpdater.loadEarlier();
                    }
                }
            } else if (position == connectionSet
                    .getConnectionCount()) {
                if (realtimeUpdater != null) {
                    if (rightToLeft) {
                        realtimeUpdater.loadEarlier();
                    } else {
                        realtimeUpdater.loadLater();
                    }
                }
            } else {
                // Inside the set, the page maps to a connection, mirrored for right-to-left
                // layouts. Example: with 4 connections, position 0 in a right-to-left layout gives
                // index 3. The screen switches only when the connection actually changes.
                int reversePosition = connectionSet.getConnectionCount() - 1 - position;

                Connection target = connectionSet
                        .getConnection(rightToLeft ? reversePosition : position);
                if (connection != target) {
                    updateConnection(target);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int i) {
        }
    }

    public class ItemClickListener implements CustomListView.OnItemClickListener {

        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            // The tapped view's tag decides the action: a ConnectionLeg opens its journey, a
            // WalkLeg opens a map and a LegStop opens a station table. Any other tag, or a null
            // view, is ignored.
            EntryDate date = null;
            Object data;
            if (view == null) {
                data = null;
            } else {
                data = view.getTag();
            }

            if (data instanceof ConnectionLeg) {
                ConnectionLeg leg = (ConnectionLeg) data;
                handleLegSelected(leg);
            } else if (data instanceof WalkLeg) {
                WalkLeg leg = (WalkLeg) data;

                // create a map screen to show the route to the user
                BasicMapScreen msc =
                        new BasicMapScreen(null, host,
                                ConnectionDetailsScreen.this);
                msc.addConnection(connection, null);
                // The map fits the walk's polyline when it has points, and otherwise just its
                // departure and arrival points.
                if (leg.hasPolyline() && !leg.getPolyline().getPoints().isEmpty()) {
                    GeoPoint[] points = leg.getPolyline().getPoints()
                            .toArray(new GeoPoint[0]);

                    MapViewParams prms = new MapViewParams();
                    prms.points = points;
                    msc.applyViewParams(prms);
                } else {
                    MapViewParams prms = new MapViewParams();
                    prms.points = new GeoPoint[]{leg.getDeparture().getLocation().getPoint(),
                            leg.getArrival().getLocation().getPoint()};
                    msc.applyViewParams(prms);
                }

                host.getRequestQueue()
                        .addScreen(msc,
                                ConnectionDetailsScreen.this,
                                7);
            } else if (data instanceof LegStop) {
                // show a station table for this stop
                LegStop stop = (LegStop) data;
                Location location = stop.getLocation();
                // With main mast support, the stop's main mast location is used when it has one.
                if (Settings2.instance.properties.getBoolean("MAIN_MAST_SUPPORT", false)
                        && location.getMainMast() != null) {
                    location = location.getMainMast();
                }
                Context context = getContext();
                StationTableScreen.Request request = new StationTableScreen.Request(null, StationTableMode.INFO);
                // The arrival time is preferred over the departure time, and -1 means no time. A
                // known time is combined with the connection's day. With no time the date stays
                // null, unless REQUEST_NOW_SETS_NOW_MODE is false, which uses the current time.
                int time = stop.getArrivalTime() > -1 ? stop.getArrivalTime() : stop.getDepartureTime();
                if (time > -1) {
                    date = new EntryDate(EntryDate.combine(connection.getDate().getDay(), time));
                } else if (!Settings2.instance.properties.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
                    date = new EntryDate();
                }
                StationTableScreen screen = UiHelper.createStationTableScreen(context,
                        ConnectionDetailsScreen.this, request, location, date);
                host.getRequestQueue().addScreen(screen, ConnectionDetailsScreen.this, 7);
            }
        }
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refreshConnection();
        }
    }

    public class NoOpClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }
    }

    public class TrackingClickListener implements View.OnClickListener {
        public String trackingName;
        public String trackingType;

        /**
         * @param trackingName name of the tracked event
         * @param trackingType type attribute of the event, may be null
         */
        public TrackingClickListener(String trackingName, String trackingType) {
            this.trackingName = trackingName;
            this.trackingType = trackingType;
        }

        @Override
        public void onClick(View view) {
            // Tracks the event, adding a type attribute only when one was given.
            if (trackingType == null) {
                Webbug.trackEvent(trackingName);
            } else {
                Webbug.trackEvent(trackingName, new Webbug.Attribute("type", trackingType));
            }

            // When the app's version name is below 1.24 and the ticketing system setting is 4, the
            // first tariff option of that ticket content type opens its ticket directly through
            // the ticketing service, if one exists, and the tariff screen is skipped.
            if (Double.parseDouble(AppUtils.getVersionName()) < 1.24
                    && Settings2.instance.properties.getInt("TICKETING_SYSTEM", 0) == 4) {
                List<TariffBuilder.Group> groups = tariffOverview.groups;
                if (groups != null) {
                    for (TariffBuilder.Group group : groups) {
                        for (TariffBuilder.Option option : group.options) {
                            if (option.content.type == ContentType.TARIFF_WITH_TALLATO) {
                                TicketingService ticketing = (TicketingService) Formatter
                                        .getService(TicketingService.class);
                                if (ticketing != null) {
                                    ticketing.openTicket(host, option.content.ticketId);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // In every other case the tariff screen opens for the connection.
            TariffScreenFragment frag =
                    new TariffScreenFragment(host, ConnectionDetailsScreen.this,
                            connection, realtimeInfo);
            host.getRequestQueue().addScreen(frag, ConnectionDetailsScreen.this, 7);
        }
    }

    public class PushClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Webbug.trackEvent("push-pressed");
            // With the new push activation the options dialog opens. Otherwise a missing id starts
            // a new subscription, and an existing id opens its messages.
            if (Settings2.instance.properties
                    .getBoolean("DETAILS_NEW_PUSH_ACTIVATION", false)) {
                showPushDialog();
            } else {
                String id = pushConnection == null
                        ? SubscriptionStore.getId(requireContext(), connection)
                        : pushConnection.getId();
                if (id == null) {
                    startPushSubscription(null);
                } else {
                    getRequestQueue().addScreen(new PushMessagesScreen(host, ConnectionDetailsScreen.this,
                            id), ConnectionDetailsScreen.this, 7);
                }
            }
        }
    }

    public class MapClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Webbug.trackEvent("map-pressed");
            // Always opens the plain map with animation, without the navigation branch of
            // onMapPressed.
            showMapScreen(true);
        }
    }

    public class SaveClickListener implements View.OnClickListener {

        /**
         * Stores the connection with its update time, marks the save button as saved and confirms
         * with a snackbar.
         */
        public final void saveConnection() {
            ConnectionStore.store(connection, updateTime);
            quickActions.setSaveButtonState(true);
            ViewUtils.makeSnackbar(container, R.string.haf_toast_connection_stored, -1).show();
        }

        @Override
        public void onClick(View view) {
            // A stored connection is deleted, and the snackbar offers an undo action.
            if (ConnectionStore.isStored(connection)) {
                Webbug.trackEvent("mytrips-deleted");

                ConnectionStore.delete(connection, true);
                quickActions.setSaveButtonState(false);
                ViewUtils.makeSnackbar(container, R.string.haf_toast_connection_erased, 0)
                        .setAction(R.string.haf_undo, new UndoDeleteListener(this)).show();
            } else {

                // Expired connections are not stored; a toast says why.
                if (isConnectionExpired(connection)) {
                    Webbug.trackEvent("mytrips-saved");
                    Toast.makeText(getContext(), ConnectionDetailsScreen.this
                            .getString(R.string.haf_toast_connection_not_stored_expired),
                                    Toast.LENGTH_SHORT).show();
                } else {
                    Webbug.trackEvent("mytrips-saved");
                    if (Settings2.instance.properties.getBoolean("STORED_CONNECTIONS_SHOW_DIALOG",
                            false)) {
                        // Single alerts are offered when push type 1 is on, no subscription id
                        // exists and push is not already active.
                        boolean singleshow = Settings2.instance.isPushTypeEnabled(1)
                                && SubscriptionStore.getId(getContext(), connection) == null
                                && !quickActions.pushActivated;
                        boolean commutershow;
                        if (Settings2.instance.isChangeReminderEnabled()) {
                            ReminderStore reminders = ReminderStore.get(getContext());
                            boolean hasReminders;
                            synchronized (reminders) {
                                hasReminders = reminders.store.contains(connection);
                            }
                            // Reminders are offered when none exist yet and the connection is not
                            // a single walk leg.
                            commutershow = !hasReminders
                                    && (connection.getPartCount() != 1
                                    || !(connection.getPart(0) instanceof WalkLeg));
                        } else {
                            commutershow = false;
                        }

                        // With neither option the connection is saved directly; the stored check
                        // prevents storing it a second time.
                        if (!singleshow && !commutershow) {
                            if (!ConnectionStore.isStored(connection)) {
                                saveConnection();
                            }
                        } else {
                            new SaveOptionsDialog(getLifecycleActivity(), getContext(),
                                    R.string.haf_save_options, singleshow, commutershow,
                                    new SaveOptionsListener(this)).optionsDialog.show();
                        }
                    } else if (!ConnectionStore.isStored(connection)) {
                        saveConnection();
                    }
                }
            }
        }
    }

    public class NavigateClickListener implements View.OnClickListener {

        public final NavigationAction navigationAction;

        public NavigateClickListener(NavigationAction navigationAction) {
            this.navigationAction = navigationAction;
        }

        @Override
        public void onClick(View view) {
            Webbug.trackEvent("navigate-pressed");
            NavigationAction action = navigationAction;
            // Nothing happens for a connection that has ended. Navigation that is already
            // available opens the navigation screen; an available action is confirmed and then
            // started; otherwise a checker decides whether startNavigation needs a confirmation
            // first.
            if (!UiHelper.hasEnded(connection)) {
                if (isNavigationAvailable(action)) {
                    host.getRequestQueue().addScreen(new NavigationScreen(host, ConnectionDetailsScreen.this),
                            ConnectionDetailsScreen.this, 7);
                } else if (action.available) {
                    UiHelper.confirmNavigation(getContext(), true,
                            new StartNavigationAction(ConnectionDetailsScreen.this, action));
                } else {
                    if (new NavigationChecker(action.context).needsConfirmation(connection, realtimeInfo)) {
                        UiHelper.showConfirmation(getContext(),
                                new ConfirmNavigationAction(ConnectionDetailsScreen.this, action));
                    } else {
                        startNavigation(action);
                    }
                }
            }
        }
    }

    public class CalendarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Webbug.trackEvent("calendar-pressed");
            Context context = getContext();
            // Adds a calendar entry built from the current connection.
            UiHelper.addToCalendar(context, new CalendarEntry(connection));
        }
    }

    public class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Webbug.trackEvent("share-pressed");
            showShareDialog();
        }
    }

    public class WearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Webbug.trackEvent("pin2watch-pressed");
            // Pins the connection to the watch. Success shows a snackbar; any failure code shows
            // the same toast.
            WearClient.instance.pinConnection(connection, new WearConnection.Callback<DataItem>() {
                @Override
                public void onSuccess(DataItem item) {
                    ViewUtils.makeSnackbar(rootView, R.string.haf_details_send_to_wear_confirm, -1).show();
                }

                @Override
                public void onFailure(int code) {
                    Toast.makeText(getContext(), R.string.haf_error_connection_not_sent_to_wear,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reacts to the results of the realtime updater.
     */
    public class ConnectionLoadListener extends RealtimeListener {

        @Override
        public void onLoadStarted(RealtimeRequest.RealtimeState state) {
            // Spinner and overlay on while a realtime load runs, off when it finishes.
            postRefreshing(true);
        }

        @Override
        public void onLoadFinished(RealtimeRequest.RealtimeState state) {
            postRefreshing(false);
        }

        @Override
        public void onCancel() {
            // The message is read before the spinner stops, so the context must still exist. The
            // toast appears only while the screen is visible.
            final String msg = getContext().getString(R.string.haf_search_cancelled);
            postRefreshing(false);
            if (isVisible()) {
                ViewUtils.showToast(getContext(), msg, 0);
            }
        }

        @Override
        public void onLoadResult(RealtimeRequest.RealtimeState state, ConnectionList set) {
            // Ordinal 3 posts LoadCompletedTask and ordinal 4 posts LoadAbortedTask; other states
            // are ignored here.
            int ordinal = state.ordinal();
            if (ordinal != 3) {
                if (ordinal == 4) {
                    AppUtils.runOnUiThread(new LoadAbortedTask(this));
                }
            } else {
                AppUtils.runOnUiThread(new LoadCompletedTask(this));
            }
        }

        @Override
        public void onLoadError(ErrorInfo failure) {
            // The error is formatted and the spinner stopped; the toast appears only while the
            // screen is visible.
            final CharSequence msg = Formatter.formatError(getContext(), failure);
            postRefreshing(false);
            if (isVisible()) {
                ViewUtils.showToast(getContext(), msg, 0);
            }
        }

        @Override
        public void onConnectionLoaded(
                final Connection info, final ConnectionList set) {
            // When a watch is available, the loaded connection is also synced to it through the
            // data client's items.
            boolean watchAvailable = checkWatchAvailable();
            ConnectionLeg leg = null;
            if (watchAvailable) {
                WearClient client = WearClient.instance;
                WearConnection wear = WearConnection.get(client.context);
                ConnectionSyncTask task = new ConnectionSyncTask(client, info, wear, null);
                wear.dataClient.getDataItems()
                        .addOnSuccessListener(new DataItemsSuccessListener(wear,
                                "/talnolor/dashboard/connection_phone", task))
                        .addOnFailureListener(new DataItemsFailureListener(wear, task));
            }

            // On the UI thread, in this order: the update time becomes now and the cache flag is
            // cleared, the set is replaced before updateConnection so that updateUi sees the new
            // set, and then the header, the stored copy and the adapters are refreshed.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTime = new EntryDate();
                    fromCache = false;

                    connectionSet = set;
                    updateConnection(info);

                    // requires the connection set, therefore called after updating it
                    updateConnectionHead();

                    // A stored copy is overwritten with the new data and time; connections that
                    // were not stored stay unstored.
                    if (ConnectionStore.isStored(info)) {
                        ConnectionStore.store(info, updateTime);
                    }

                    connectionAdapter.refresh();
                    headerAdapter.update();
                    footerAdapter.update();

                    if (connectionList != null) {
                        connectionList.announceForAccessibility(getContext().getString(
                                R.string.haf_descr_conn_loaded));
                    }
                }
            });

            // Matching runs on the calling thread against the newly loaded connection. A leg
            // matches on station number and departure time, and the first match is opened. With no
            // match, null is passed, handleLegSelected ignores it and pendingLeg keeps its value.
            if (pendingLeg != null) {
                // after loading the connection, find the leg that was selected before
                LegStop pendingStop = pendingLeg.getDeparture();
                for (int i = 0; i < info.getPartCount(); i++) {
                    if (info.getPart(i)
                            instanceof ConnectionLeg) {
                        ConnectionLeg clg = (ConnectionLeg) info.getPart(i);
                        // must be the same station and departure time
                        if (clg.getDeparture().getLocation().getStationNumber()
                                == pendingStop.getLocation().getStationNumber()
                                && clg.getDeparture().getDepartureTime()
                                == pendingStop.getDepartureTime()) {
                            leg = clg;
                            break;
                        }
                    }
                }
                handleLegSelected(leg);
            }
        }
    }
}
