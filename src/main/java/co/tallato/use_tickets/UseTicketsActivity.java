/*
 * Shows the ticket screen for a logged-in user, either as a single fare-medium fragment when the
 * organization has fare medium configs, or as a three-page tab pager whose pages the code
 * addresses as active (position 0), available (1) and history (2). A logged-out user is sent to a
 * login screen and the activity finishes. Most public methods act as routers: they find the page
 * now showing by its pager tag, then step one or two positions from it to forward data, refresh or
 * dialog calls to the active or available page. Unread notification counts from the listener reach
 * the toolbar badge through invalidateOptionsMenu.
 */
package co.tallato.use_tickets;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.appnotification.NotificationsActivity;
import co.tallato.authentication.AuthenticationActivity;
import co.tallato.base.MasterActivity;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RatingAndFeedBackHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.Pass;
import co.tallato.use_tickets.adapter.UseTicketsViewPagerAdapter;
import co.tallato.widgets.util.Util;

import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * One setNavigateAwayReason serves both fragments' NavigateAwayReason interfaces and uses its
 * origin argument to tell the caller apart, while the NotificationsListener side receives unread
 * counts.
 */
public class UseTicketsActivity extends MasterActivity implements
        UseTicketsAvailableFragment.NavigateAwayReason,
        UseTicketsActiveFragment.NavigateAwayReason,
        UseTicketsUIComponent.NotificationsListener {

    private String TAG = getClass().getSimpleName();

    private TabLayout useTicketsTabs;
    /**
     * Public and assigned only in setupViewPager, so it stays null in fare-medium mode; every
     * routing method below that reads it assumes tab mode.
     */
    public ViewPager useTicketsViewPager;
    private UseTicketsViewPagerAdapter useTicketsViewPagerAdapter;
    /**
     * Last value passed to onUnreadNotificationsCountChanged; 0 hides the badge in
     * onPrepareOptionsMenu.
     */
    private int unreadNotificationsCount;

    /**
     * Both dialog flags start true and are read or written only through the getters and setters
     * near the end; no shown method of this class acts on them itself.
     */
    private boolean shouldShowDeviceStolenDialog = true;
    private boolean shouldShowAppUpdateDialog = true;
    private CallbackManager callbackManager;

    /**
     * Filled by the inject call in onCreate, which must run before any use of confHelper.
     */
    @Inject ConfHelper confHelper;
    @Inject AnalyticsPlatformAdapter analyticsPlatformAdapter;

    /**
     * Bound by UseTicketsActivity_ViewBinding; holds the fare-medium fragment and is the only
     * container onBackPressed consults.
     */
    @BindView(R.id.fragment) FrameLayout fragment;
    /**
     * The same tabs view that setupViewPager looks up again by id into useTicketsTabs; onCreate
     * hides it in fare-medium mode.
     */
    @BindView(co.tallato.cmta.R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.dorronoBottomSheet) ImageButton bottomSheetBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection comes before the login check because launchLoginScreen reads confHelper.
        CustomerMobileApp.Companion.getComponent().inject(this);

        // finish() inside launchLoginScreen does not return from onCreate, so onCreate returns
        // explicitly for a logged-out user.
        if (!TallatoSDK.isLoggedIn()) {
            launchLoginScreen();
            return;
        }else {
            // The same "use_tickets" key selects both the checked navigation item and the toolbar
            // title from the config.
            setNavigationViewCheckedItem("use_tickets");
            setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("use_tickets"));

            // The rating prompt is one-shot: the app-wide flag is cleared right after showing, so
            // later creations of this screen skip it.
            if (CustomerMobileApp.Companion.getIsRatingPopUPRequired()) {
                RatingAndFeedBackHelper ratingAndFeedBackHelper = new RatingAndFeedBackHelper(this);
                ratingAndFeedBackHelper.showRatingPopUP();
                CustomerMobileApp.Companion.setRatingPopUpRequired(false);
            }
        }

        // A non-null, non-empty list of fare medium configs switches the screen to the fare-medium
        // fragment; in that mode the pager is never set up and the dorroNo button setup is
        // skipped.
        if(confHelper.getOrganizationFareMediumConfigs() != null && !confHelper.getOrganizationFareMediumConfigs().isEmpty()) {

            fragment.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            FareMediumFragment fareMediumFragment = new FareMediumFragment();
            // replace swaps out any fragment already in the container, and no back stack entry is
            // added here.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fareMediumFragment).commit();

        }else {

            // The extra reads as false when the launching intent does not carry it.
            setupViewPager(getIntent().getBooleanExtra("INTENT_INCOMM_USE_TICKET", false));

            if (confHelper.isElertSdkEnabled()) {

                // register the user and organization with the dorroNo SDK
                Util.regUserAndOrgForECUI(getApplication());

                // Only this flag makes the button visible; the tint and click listener below are
                // applied whether or not it is shown.
                if (confHelper.isElertSdkEnabledOnTicketsScreen()) {
                    bottomSheetBtn.setVisibility(View.VISIBLE);
                }

                Drawable dorroNoBottomSheetDrawable = bottomSheetBtn.getDrawable();
                DrawableCompat.setTint(DrawableCompat.wrap(dorroNoBottomSheetDrawable), ContextCompat.getColor(this, R.color.orgBackgroundAccentColor));

                bottomSheetBtn.setOnClickListener(v -> {
                    showDorronoBottomSheet();
                });

            }

        }

        // Reached in both layout modes, but never for a logged-out user, who returned earlier.
        analyticsPlatformAdapter.useTicketsScreenDisplayed();
    }

    /**
     * Builds the tab pager. An offscreen limit of 2 keeps pages within two positions of the
     * current one alive, so with positions 0 to 2 every page the routing methods look up by tag
     * can be reached from any tab. setCurrentItem(1) opens on the available page, and
     * setupWithViewPager runs after the adapter is set so the tabs are built from it.
     */
    private void setupViewPager(boolean hasIncommTicket){

        useTicketsViewPager = findViewById(R.id.viewPager);
        useTicketsViewPager.setVisibility(View.VISIBLE);
        useTicketsTabs = findViewById(co.tallato.cmta.R.id.tabs);

        useTicketsViewPagerAdapter = new UseTicketsViewPagerAdapter(getSupportFragmentManager(), this, hasIncommTicket);
        useTicketsViewPager.setOffscreenPageLimit(2);
        useTicketsViewPager.setAdapter(useTicketsViewPagerAdapter);
        useTicketsViewPager.setCurrentItem(1);
        useTicketsTabs.setupWithViewPager(useTicketsViewPager);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_use_tickets_new;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Native authentication opens AuthenticationActivity with origin "use_tickets"; otherwise
     * MainActivity starts with request code 1. In both cases finish() removes this activity, so
     * back does not return to a ticket screen without a user.
     */
    private void launchLoginScreen() {
        if (confHelper.isAuthenticationNative()) {
            Intent intent = new Intent(this, AuthenticationActivity.class);
            intent.putExtra("origin", "use_tickets");
            startActivity(intent);
        } else {
            startActivityForResult(new Intent(this, MainActivity.class), 1);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The notifications menu exists only when notifications are enabled; onPrepareOptionsMenu
        // checks the same flag before looking up its item.
        if(confHelper.isNotificationEnabled()){

            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_use_tickets, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs on every invalidateOptionsMenu call, so the badge is rebuilt from
     * unreadNotificationsCount each time the count changes. Returning true keeps the menu shown
     * even when notifications are disabled and nothing was inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if(confHelper.isNotificationEnabled()){

            MenuItem notifications = menu.findItem(R.id.action_notifications);
            // The custom action view replaces the plain item with the bell and badge layout, which
            // is why clicks are handled by a listener on that view further down.
            notifications.setActionView(R.layout.menu_item_notifications_layout);

            TextView tvNotificationCount = notifications.getActionView().findViewById(R.id.tv_notifications_count);
            // The badge background follows the header accent colour and the bell tint the header
            // primary text colour, so both track the configured header theme.
            tvNotificationCount.setBackgroundTintList(ColorStateList.valueOf(confHelper.getHeaderThemeAccentColor()));
            tvNotificationCount.setTextColor(Color.WHITE);

            String notificationCount="";

            // CHECK FOR UNREAD COUNT
            if (unreadNotificationsCount != 0) {

                notificationCount = String.valueOf(unreadNotificationsCount);

                tvNotificationCount.setVisibility(View.VISIBLE);

                tvNotificationCount.setContentDescription(
                        getResources().getQuantityString(
                                R.plurals.notifications_count,
                                unreadNotificationsCount,
                                unreadNotificationsCount
                        )
                );

                tvNotificationCount.setText(notificationCount);

            } else {
                tvNotificationCount.setVisibility(View.GONE);
            }

            ImageView notificationBell = notifications.getActionView().findViewById(R.id.iv_notifications);
            notificationBell.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bell_filled));
            notificationBell.setImageTintList(ColorStateList.valueOf(confHelper.getHeaderThemePrimaryTextColor()));

            notificationBell.setContentDescription(getResources().getString(R.string.screen_title_notification));

            notifications.getActionView().setOnClickListener(v -> startActivity(new Intent(this, NotificationsActivity.class)));
        }

        return true;
    }

    /**
     * Only a fragment in the R.id.fragment container is asked; the pager pages do not live there.
     * A BackHandler returning true lets the default back handling run, and returning false pops
     * the fragment back stack instead; any other fragment, or none, gets the default.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof BackHandler) {
            if (((BackHandler) fragment).onBackPressed()) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Forwards a navigate-away reason to both the available and active pages, locating them
     * relative to the caller's page named by origin. With "available" at position 1, available is
     * tag position 1 and active 0; with "active" at 0, available is 1 and active 0; any other
     * origin is treated as history at 2, giving 1 and 0 again.
     */
    @Override
    public void setNavigateAwayReason(int navigateAwayReason, String origin) {

        // Any exception, such as a ClassCastException when a tag resolves to a page of another
        // type, is printed and dropped, and the rest of that branch is skipped.
        try {
            if (origin.equalsIgnoreCase("available")) {

                UseTicketsAvailableFragment fragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());
                if (fragment != null)
                    fragment.setNavigateAwayReason(navigateAwayReason);

                UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
                if (activeFragment != null)
                    activeFragment.setNavigateAwayReason(navigateAwayReason);

            } else if (origin.equalsIgnoreCase("active")) {

                UseTicketsAvailableFragment fragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() + 1));
                if (fragment != null)
                    fragment.setNavigateAwayReason(navigateAwayReason);

                UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());
                if (activeFragment != null)
                    activeFragment.setNavigateAwayReason(navigateAwayReason);

            } else {
                // from the third tab: available is one page back, active two pages back
                UseTicketsAvailableFragment fragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
                if (fragment != null)
                    fragment.setNavigateAwayReason(navigateAwayReason);

                UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 2));
                if (activeFragment != null)
                    activeFragment.setNavigateAwayReason(navigateAwayReason);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With isGoingToTabSwipe true the pager jumps to the active page unless already there; with
     * false it returns to the available page at position 1.
     */
    public void moveToActiveTabsIfActivePassesAreAvailable(boolean isGoingToTabSwipe) {
        if (isGoingToTabSwipe && useTicketsViewPager.getCurrentItem() != 0) {
            useTicketsViewPager.setCurrentItem(0);
        } else if (!isGoingToTabSwipe) {
            useTicketsViewPager.setCurrentItem(1);
        }

    } // moveToActiveTabsIfActivePassesAreAvailable

    /**
     * Ends the refresh spinner on the active page whichever tab is showing, reaching it two
     * positions back from history or one back from available. If no page is found under the
     * current tag, nothing happens.
     */
    public void CloudPassesLoaded() {

        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());

        if (currentVisibleFragment == null) return;

        if (currentVisibleFragment instanceof TicketHistoryFragment) {
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 2));
            if (activeFragment != null)
                activeFragment.setSwipeRefreshingToFalse();

        } else if (currentVisibleFragment instanceof UseTicketsActiveFragment) {

            ((UseTicketsActiveFragment) currentVisibleFragment).setSwipeRefreshingToFalse();

        } else if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
            if (activeFragment != null)
                activeFragment.setSwipeRefreshingToFalse();

        }
    } // CloudPassesLoaded

    /**
     * Opens the dorroNo bottom sheet on the page now showing; any page that is neither history nor
     * available is cast to the active page.
     */
    private void showDorronoBottomSheet() {

        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());
        if (currentVisibleFragment == null) return;

        if (currentVisibleFragment instanceof TicketHistoryFragment) {

            ((TicketHistoryFragment) currentVisibleFragment).showDorronoBottomSheet();

        } else if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {

            ((UseTicketsAvailableFragment) currentVisibleFragment).showDorronoBottomSheet();

        } else {

            ((UseTicketsActiveFragment) currentVisibleFragment).showDorronoBottomSheet();
        }
    }

    /**
     * Clears the selection state on the available page: directly when it shows, one position
     * forward from the active page, or one position back from any other page.
     */
    public void clearEnablerAndSelectedTicketsList() {
        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());
        if (currentVisibleFragment == null) return;
        if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {
            ((UseTicketsAvailableFragment) currentVisibleFragment).clearEnablerAndSelectedTicketsList();
        } else if (currentVisibleFragment instanceof UseTicketsActiveFragment) {
            UseTicketsAvailableFragment fragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() + 1));
            if (fragment != null)
                fragment.clearEnablerAndSelectedTicketsList();
        } else {
            UseTicketsAvailableFragment fragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
            if (fragment != null)
                fragment.clearEnablerAndSelectedTicketsList();
        }
    } // clearEnablerAndSelectedTicketsList

    /**
     * Delivers the active pass list to the active page with the same offsets as CloudPassesLoaded;
     * when that page has not been created yet, the list is not kept anywhere here.
     */
    public void setActivePasses(List<Pass> activePasses) {

        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());

        if (currentVisibleFragment == null) return;

        if (currentVisibleFragment instanceof TicketHistoryFragment) {

            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 2));
            if (activeFragment != null)
                activeFragment.setActivePasses(activePasses);

        } else if (currentVisibleFragment instanceof UseTicketsActiveFragment) {

            ((UseTicketsActiveFragment) currentVisibleFragment).setActivePasses(activePasses);

        } else if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
            if (activeFragment != null)
                activeFragment.setActivePasses(activePasses);
        }


    } // setActivePasses

    /**
     * Same routing as setActivePasses, applied to the set of unlimited passes.
     */
    public void setUnlimitedPasses(Set<Pass> unlimitedPasses) {

        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());

        if (currentVisibleFragment == null) return;

        if (currentVisibleFragment instanceof TicketHistoryFragment) {

            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 2));
            if (activeFragment != null)
                activeFragment.setUnlimitedPasses(unlimitedPasses);

        } else if (currentVisibleFragment instanceof UseTicketsActiveFragment) {

            ((UseTicketsActiveFragment) currentVisibleFragment).setUnlimitedPasses(unlimitedPasses);

        } else if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
            if (activeFragment != null)
                activeFragment.setUnlimitedPasses(unlimitedPasses);
        }


    } // setUnlimitedPasses

    /**
     * Resets the active page's unlimited-callback flag to false, routed like setActivePasses.
     */
    public void notifyRefreshToActiveFragment() {

        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());

        if (currentVisibleFragment == null) return;

        if (currentVisibleFragment instanceof TicketHistoryFragment) {

            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 2));
            if (activeFragment != null)
                activeFragment.setUnlimitedCallbackCalled(false);

        } else if (currentVisibleFragment instanceof UseTicketsActiveFragment) {

            ((UseTicketsActiveFragment) currentVisibleFragment).setUnlimitedCallbackCalled(false);

        } else if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {
            UseTicketsActiveFragment activeFragment = (UseTicketsActiveFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
            if (activeFragment != null)
                activeFragment.setUnlimitedCallbackCalled(false);
        }


    } // notifyRefreshToActiveFragment


    /**
     * Storing the count and invalidating the menu makes onPrepareOptionsMenu redraw the badge.
     */
    @Override
    public void onUnreadNotificationsCountChanged(int unreadNotificationsCount) {
        this.unreadNotificationsCount = unreadNotificationsCount;
        invalidateOptionsMenu();
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public void setDeviceStolenFlag(boolean flag) {
        this.shouldShowDeviceStolenDialog = flag;
    }

    public boolean getDeviceStolenFlag() {
        return shouldShowDeviceStolenDialog;
    }

    public boolean isShouldShowAppUpdateDialog() {
        return shouldShowAppUpdateDialog;
    }

    public void setShouldShowAppUpdateDialog(boolean shouldShowAppUpdateDialog) {
        this.shouldShowAppUpdateDialog = shouldShowAppUpdateDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 120 carries the dorroNo result. A null error message counts as success, and
        // a missing error code reads as 0.
        if (requestCode == 120 && resultCode == RESULT_OK && data != null) {

            String errorString = data.getExtras().getString("elert_error_message", null);
            int errorCode = data.getExtras().getInt("elert_error_code");

            // The result goes to the page now showing. History shows the dialog, puts its own
            // error dialog on hold, and the available page one back holds its cloud error dialog;
            // the available page does both itself; any other page is taken as active, shows the
            // dialog, and the available page one forward holds its cloud error dialog.
            Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());

            if (currentVisibleFragment == null) return;

            if (currentVisibleFragment instanceof TicketHistoryFragment) {

                TicketHistoryFragment fragment = (TicketHistoryFragment) currentVisibleFragment;

                // Example: no error message gives success true with the error code passed through;
                // any message gives success false with that message and code.
                fragment.showDorronoDialog(errorString != null ? false : true, errorString, errorCode);
                fragment.putErrorDialogOnHold();

                UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
                if (availableFragment != null)
                    availableFragment.putHoldonCloudErrorDialog();

            } else if (currentVisibleFragment instanceof UseTicketsAvailableFragment) {

                UseTicketsAvailableFragment fragment = (UseTicketsAvailableFragment) currentVisibleFragment;

                fragment.showDorronoDialog(errorString != null ? false : true, errorString, errorCode);
                fragment.putHoldonCloudErrorDialog();

            } else {

                ((UseTicketsActiveFragment) currentVisibleFragment).showDorronoDialog(errorString != null ? false : true, errorString, errorCode);

                UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() + 1));
                if (availableFragment != null)
                    availableFragment.putHoldonCloudErrorDialog();

            }

        }

        // super runs for every request, including 120 after the pages are updated; the early
        // return when no page is found skips it.
        super.onActivityResult(requestCode, resultCode, data);
    } // onActivityResult

    /**
     * Shows the cloud pass error on the available page when history (one back) or active (one
     * forward) is showing; when the available page itself is showing, neither branch matches and
     * nothing is shown here.
     */
    public void showCloudPassErrorDialog() {

        Fragment currentVisibleFragment = (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + useTicketsViewPager.getCurrentItem());

        if (currentVisibleFragment == null) return;

        if (currentVisibleFragment instanceof TicketHistoryFragment) {

            UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() - 1));
            if (availableFragment != null)
                availableFragment.showCloudPassesErrorDialog();

        } else if (currentVisibleFragment instanceof UseTicketsActiveFragment) {

            UseTicketsAvailableFragment availableFragment = (UseTicketsAvailableFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + (useTicketsViewPager.getCurrentItem() + 1));
            if (availableFragment != null)
                availableFragment.showCloudPassesErrorDialog();

        }
    }
}
