package de.talnolor.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.config.AppContext;
import app.config.RequestQueue;
import app.core.ViewNavigation;
import app.data.Connection;
import app.data.realtime.RealtimeUpdater;
import app.core.request.details.RouteDetails;
import app.connection.details.ConnectionDetailsScreen;
import app.screen.BaseScreen;
import app.tracking.Tracker;
import app.ui.screen.ScreenTrackable;
import de.talnolor.android.R;
import de.talnolor.app.TalnolorApplication;
import de.talnolor.app.debug.DebugInfoActivity;
import de.talnolor.app.menu.MenuActionDelegate;
import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.app.menu.actions.MenuAction;
import de.talnolor.maps.NetworkMapScreen;
import de.talnolor.request.JourneyParser;

/**
 * Stand-in for the trip-planner library's main activity (outside code, not served): the host of
 * the trip planner's screens (a screen stack under the action bar) and of the navigation drawer,
 * whose view the app's {@link NavigationMenuProvider} supplies (intent extra
 * {@value #EXTRA_MENU}, else the one given to {@link TalnolorApplication#initialize}).
 *
 * The first screen is the trip search; it is shown, and its options menu built, before the
 * intent's screen goes on top of it. Intents: {@value #ACTION_SHOW_CONNECTION} shows the trip
 * last shown again; {@value #ACTION_SHOW_STACK} with {@value #EXTRA_STACK} "networkmaps" shows the
 * network maps. Screens are built from their arguments and cannot be restored, so a re-created
 * activity starts from its intent again.
 */
public class TalnolorApp extends AppCompatActivity
        implements AppContext, MenuActionDelegate, RequestQueue.Listener, Tracker.Listener {
    public static final String ACTION_SHOW_CONNECTION = "de.talnolor.android.ACTION_SHOW_CONNECTION";
    public static final String ACTION_SHOW_STACK = "ACTION_SHOW_STACK";
    public static final String EXTRA_STACK = "EXTRA_STACK";
    public static final String EXTRA_MENU = "de.talnolor.app.menu.drawer";
    private static final int MENU_ACTIONS = 100;
    private static final int MENU_NETWORK_MAPS = 1;
    private static final int MENU_DEBUG = 2;

    private RequestQueue requestQueue;
    private Tracker tracker;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private Intent pendingIntent;
    private boolean started;
    /** Whether the options menu was built once (with the first screen on top). */
    private boolean menuShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the screens cannot be rebuilt by the fragment manager: start without its saved state
        super.onCreate(null);
        TalnolorApplication.initialize(this, null);
        setContentView(R.layout.haf_activity_main);
        drawer = findViewById(R.id.drawer_layout);
        requestQueue = new RequestQueue(this, R.id.haf_screen_container, this);
        tracker = new Tracker(requestQueue, this);

        NavigationMenuProvider provider = getIntent().getParcelableExtra(EXTRA_MENU);
        if (provider == null) provider = TalnolorApplication.getMenuProvider();
        ViewGroup drawerContainer = findViewById(R.id.haf_drawer_container);
        if (provider != null) {
            View menu = provider.getNavigationMenu(this, this);
            if (menu.getParent() != null) ((ViewGroup) menu.getParent()).removeView(menu);
            drawerContainer.addView(menu);
            drawerContainer.getLayoutParams().width = provider.getDrawerWidth(this);
            drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.haf_drawer_open, R.string.haf_drawer_close);
            drawer.addDrawerListener(drawerToggle);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(drawerToggle != null);
        pendingIntent = getIntent();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        if (requestQueue.size() == 0) requestQueue.addScreen(new TripSearchScreen(this), null, 7);
        if (menuShown) handlePendingIntent();
    }

    private void handlePendingIntent() {
        if (pendingIntent != null && started) {
            Intent intent = pendingIntent;
            pendingIntent = null;
            handleIntent(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (started && menuShown) handleIntent(intent);
        else pendingIntent = intent;
    }

    private void handleIntent(Intent intent) {
        BaseScreen root = requestQueue.getTopScreen();
        String action = intent.getAction();
        if (ACTION_SHOW_CONNECTION.equals(action)) {
            Connection last = lastConnection();
            if (last != null) {
                requestQueue.addScreen(new ConnectionDetailsScreen(this, root, last, null,
                        new RealtimeUpdater(this, new RouteDetails(last, null)), true, null), root, 7);
            }
        } else if (ACTION_SHOW_STACK.equals(action) && "networkmaps".equals(intent.getStringExtra(EXTRA_STACK))) {
            requestQueue.addScreen(new NetworkMapScreen(this), root, 9);
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("talnolor_host", MODE_PRIVATE);
    }

    private Connection lastConnection() {
        String json = prefs().getString("last_trip", null);
        return json == null ? null : JourneyParser.connection(json);
    }

    @Override
    public void onScreenView(BaseScreen screen) {
        if (screen instanceof ScreenTrackable && ((ScreenTrackable) screen).getConnection() != null) {
            prefs().edit().putString("last_trip", ((ScreenTrackable) screen).getConnection().getJson()).apply();
        }
    }

    @Override
    public void onTopScreenChanged(BaseScreen top) {
        boolean root = requestQueue.size() <= 1;
        if (drawerToggle != null) drawerToggle.setDrawerIndicatorEnabled(root);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(!root || drawerToggle != null);
        tracker.sendScreenView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BaseScreen top = requestQueue.getTopScreen();
        if (top != null) {
            for (int i = 0; i < top.actions.size(); i++) {
                MenuAction a = top.actions.get(i);
                if (!a.isVisible()) continue;
                MenuItem item = menu.add(Menu.NONE, MENU_ACTIONS + i, a.order, a.title).setIcon(a.icon).setEnabled(a.isEnabled());
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        menu.add(Menu.NONE, MENU_NETWORK_MAPS, 50, R.string.haf_nav_title_network_map);
        menu.add(Menu.NONE, MENU_DEBUG, 51, R.string.haf_debuginfo_title);
        if (!menuShown) {
            // the first screen's menu is built: the intent's screen may go on top of it now
            menuShown = true;
            getWindow().getDecorView().post(this::handlePendingIntent);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        BaseScreen top = requestQueue.getTopScreen();
        if (id == android.R.id.home) {
            if (requestQueue.size() > 1) requestQueue.back();
            else if (drawerToggle != null) drawerToggle.onOptionsItemSelected(item);
            return true;
        } else if (id == MENU_NETWORK_MAPS) {
            requestQueue.addScreen(new NetworkMapScreen(this), top, 9);
            return true;
        } else if (id == MENU_DEBUG) {
            startActivity(new Intent(this, DebugInfoActivity.class));
            return true;
        } else if (top != null && id >= MENU_ACTIONS && id - MENU_ACTIONS < top.actions.size()) {
            top.actions.get(id - MENU_ACTIONS).run();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!requestQueue.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public Tracker getTracker() {
        return tracker;
    }

    @Override
    public ViewNavigation getTalnolorViewNavigation() {
        return requestQueue;
    }
}
