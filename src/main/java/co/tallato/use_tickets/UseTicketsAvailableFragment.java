/*
 * Runs the available-passes tab. It asks the presenter for passes through UseTicketsUIComponent,
 * merges the pages that come back through setAvailablePasses into one sorted list, and switches
 * among the loading, empty, signed-out and network-error panels. A tap on a pass goes to activate
 * or to MultiSelectFragment. Leaving to sign in, buy or use passes records a reason in
 * navigateAwayReason, and onResume hands that reason and lastPauseMs to the component, which
 * decides whether to reload. presenterLoadsNextPage carries a Load more request over to the next
 * setAvailablePasses call, and the option sheets are built in onViewCreated and shown later.
 */
package co.tallato.use_tickets;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.AuthenticationActivity;
import co.tallato.base.BaseMvpFragment;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.dorrono.DorronoUIComponent;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.PassDateComparator;
import co.tallato.helpers.RxEventBus;
import co.tallato.sdk.Pass;
import co.tallato.sdk.TallatoSDK;
import co.tallato.securityquestion.SecurityQuestionActivity;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;
import rx.subscriptions.CompositeSubscription;

/**
 * Available-tickets tab: the passes that can be activated. A tap activates a pass, or with
 * multi-pass activation for its issuer selects it, and Activate sends the selection to the pass
 * screen together. Further pages of passes come with Load more.
 */
public class UseTicketsAvailableFragment extends BaseMvpFragment<UseTickets.View, UseTickets.Presenter>
        implements UseTickets.View, UseTicketsAdapterNew.ClickListener {

    /** Tells the host why the user left the tab (0 used a ticket, 1 sign in, 2 buy tickets, ...). */
    public interface NavigateAwayReason {
        void setNavigateAwayReason(int reason, String fragmentTag);
    }

    /**
     * Views of the tab's layout. Several of them are bundled into EmptyStates by emptyStates() and
     * handed to the theme builder in setAccentThemeColors.
     */
    LinearLayout loadingUseTickets;
    LinearLayout linearLayoutNoTickets;
    LinearLayout availableTicketsLayout;
    LinearLayout linearLayoutNoVirtualFareMedium;
    CircleBorderImageView imageViewNoFareMedium;
    Button buttonNoFareMedium;
    LinearLayout linearLayoutNetworkDown;
    LinearLayout linearLayoutLogin;
    LinearLayout linearLayoutNoTicketsText;
    LinearLayout linearLayoutNoNetworkText;
    LinearLayout linearLayoutNoLoggedInText;
    ProgressViewLayout progressViewLayout;
    ImageView imageViewLoadingTickets;
    CircleBorderImageView imageViewNetworkError;
    CircleBorderImageView imageViewNoTickets;
    CircleBorderImageView imageViewLoggedOut;
    Button buttonBuyTickets;
    Button buttonBuyTicketsNoTickets;
    TextView buttonRefreshTickets;
    BmSwipeRefreshLayout swipeRefreshLayout;
    Button buttonSignIn;
    Button buttonRetry;
    TextView noTicketsText;
    LinearLayout linearLayoutTicketStorage;
    TextView textViewTicketStorage;
    Button buttonGotIt;
    Button buttonShowMeLater;
    RecyclerView availableTicketsRecycler;
    Button activateButton;
    Button loadMoreButton;
    TextView availableTicketsText;
    List<TextView> textViewNetworkError;

    @Inject
    ConfHelper confHelper;
    @Inject
    UseTickets.Presenter presenter;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;
    @Inject
    RxEventBus eventBus;
    @Inject
    TutorialManager tutorialManager;

    /**
     * The reason codes given to onResume. Any value from 0 to 3 makes the tab reload when it shows
     * again, so setting one of these before leaving gets fresh passes on return.
     */
    private static final int V3 = 0;
    private static final int SIGN_IN = 1;
    private static final int BUY_TICKETS = 2;

    private NavigateAwayReason navigateCallback;
    /**
     * -1 lies outside the reload range 0..3. onResume puts it back after each resume, so an old
     * reason does not trigger a second reload.
     */
    private int navigateAwayReason = -1;
    /**
     * Long.MAX_VALUE means the tab has not paused yet, and UseTicketsUIComponent.onResume treats
     * it as the first showing.
     */
    private long lastPauseMs = Long.MAX_VALUE;
    /**
     * Set by putHoldonCloudErrorDialog and cleared by the OK button in showDorronoDialog. While it
     * is true, showCloudPassesErrorDialog skips its snackbar.
     */
    private boolean cloudErrorDialogOnHold;
    /**
     * Every page received since the last first-page load, without duplicates and sorted by
     * PassDateComparator. The adapter is filled from this list.
     */
    private List<Pass> availablePasses = new ArrayList<>();
    private UseTicketsAdapterNew adapter;
    private ActiveAndAvailableUIThemes themes;
    private final UseTicketsUIComponent useTicketsUIComponent = new UseTicketsUIComponent();
    private final DorronoUIComponent dorronoUIComponent = new DorronoUIComponent();
    private BottomSheetDialog moreOptionsBottomSheetDialog;
    private BottomSheetDialog dorronoBottomSheetDialog;
    /**
     * At most one receiver is registered at a time. activate swaps it for a new one, and onDestroy
     * unregisters the last one.
     */
    private PassActivationReceiver passActivationReceiver;
    /**
     * Holds the ForceReload subscription so that onDestroy can end it.
     */
    private final CompositeSubscription subs = new CompositeSubscription();

    /**
     * The host activity must implement NavigateAwayReason. onClick, activate, signClick and
     * onActivateButtonClicked call navigateCallback without a null check, so attaching to any
     * other activity fails here with ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof NavigateAwayReason)) {
            throw new ClassCastException(activity.toString() + " must implement NavigateAwayReason");
        }
        navigateCallback = (NavigateAwayReason) activity;
    }

    @Override
    protected void onInject() {
        // Fills the @Inject fields from the app-wide component.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public UseTickets.Presenter createPresenter() {
        // Returns the injected presenter, so it relies on onInject having run first.
        return presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_available_tickets;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the presenter to the component first. Its move-to-cloud and resend-receipt actions
        // do nothing while it has no presenter.
        useTicketsUIComponent.initialisePresenter(presenter);
        useTicketsUIComponent.setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout, confHelper);
        // Pull to refresh unticks every pass and clears the presenter's pass cache before
        // fetching, so the list is rebuilt from a fresh load and not from a cache.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            clearSelection();
            presenter.clearPassCache();
            fetchPasses();
        });
        // The more-options sheet is built once per view. onMoreDotsClick only changes its rows and
        // shows it.
        moreOptionsBottomSheetDialog = new BottomSheetDialog(getLifecycleActivity());
        useTicketsUIComponent.setupBottomSheet(moreOptionsBottomSheetDialog, getLifecycleActivity(), this, "available",
                confHelper.isEnableTransferPassInUseTicket());
        // The report sheet exists only when isElertSdkEnabled is on. Otherwise
        // dorronoBottomSheetDialog stays null and showDorronoBottomSheet does nothing.
        if (confHelper.isElertSdkEnabled()) {
            dorronoBottomSheetDialog = new BottomSheetDialog(getLifecycleActivity());
            dorronoUIComponent.setupDorronoBottomSheet(dorronoBottomSheetDialog, getLifecycleActivity(), this);
        }
        adapter = new UseTicketsAdapterNew(getLifecycleActivity());
        useTicketsUIComponent.initialiseAdapterAndAttachToRecycler(new LinearLayoutManager(getLifecycleActivity()),
                availableTicketsRecycler, adapter, PassType.AVAILABLE, this);
        // A ForceReload posted on the bus refetches at once. The subscription lasts until
        // onDestroy.
        subs.add(eventBus.observeEvents(UseTicketsEvents.ForceReload.class).subscribe(reload -> fetchPasses()));
        UseTicketsAccessibility.announceForAccessibility(linearLayoutNoTicketsText,
                getString(R.string.use_tickets_you_have_no_tickets) + ". " + getString(R.string.use_tickets_you_have_no_tickets_message));
        UseTicketsAccessibility.announceForAccessibilityEmptyStates(getLifecycleActivity(), linearLayoutNoNetworkText, linearLayoutNoLoggedInText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The component reloads on the first showing, on a reason from 0 to 3, or after more than
        // five minutes away. For example, after signClick sets SIGN_IN (1), coming back reloads,
        // and the next line puts the reason back to -1.
        useTicketsUIComponent.onResume(lastPauseMs, navigateAwayReason, presenter, swipeRefreshLayout, () -> {
            fetchPasses();
            return kotlin.Unit.INSTANCE;
        });
        navigateAwayReason = -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the time that onResume compares with RELOAD_AFTER_MS.
        lastPauseMs = System.currentTimeMillis();
    }

    /**
     * Bundles the current panel views for the component's show and hide helpers. A new bundle is
     * built on each call.
     */
    private EmptyStates emptyStates() {
        return new EmptyStates(availableTicketsText, linearLayoutLogin, availableTicketsLayout, linearLayoutNoTickets,
                linearLayoutNoVirtualFareMedium, linearLayoutNetworkDown, loadingUseTickets, linearLayoutNoLoggedInText,
                linearLayoutTicketStorage, linearLayoutNoNetworkText);
    }

    private void fetchPasses() {
        // Clears the next-page flag, so the next result is taken as a first page and replaces the
        // list. When signed out, the component shows the login panel and loads nothing.
        presenterLoadsNextPage = false;
        useTicketsUIComponent.fetchPasses(PassType.AVAILABLE, "available", presenter,
                (UseTicketsActivity) getLifecycleActivity(), emptyStates());
    }

    @Override
    protected void onOnline() {
        // Only the network panel is hidden here. Passes are not refetched when the connection
        // returns.
        linearLayoutNetworkDown.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onOffline() {
        // Signed out, this shows the login panel. Signed in with an empty list, it asks the
        // presenter to load again. A list that already holds passes is left as it is.
        useTicketsUIComponent.onOffline(adapter, presenter, PassType.AVAILABLE, "available", emptyStates(),
                (UseTicketsActivity) getLifecycleActivity());
    }

    // ------------------------------------------------------------ passes

    @Override
    public void setAvailablePasses(List<Pass> passes) {
        // Reads and clears the flag that onLoadMoreButtonClicked set. A first page replaces the
        // list, and a later page is appended.
        boolean firstPage = !presenterLoadsNextPage;
        presenterLoadsNextPage = false;
        if (firstPage) {
            availablePasses = new ArrayList<>();
        }
        // A pass already in the list, as Pass.equals decides, is skipped. For example, a first
        // page of 3 and a next page of 2 that repeats one of them leaves 4 passes.
        for (Pass pass : passes) {
            if (!availablePasses.contains(pass)) {
                availablePasses.add(pass);
            }
        }
        // The list is sorted again after merging, so appended passes take their date order and do
        // not simply go to the end.
        Collections.sort(availablePasses, new PassDateComparator());
        availableTicketsLayout.setVisibility(View.VISIBLE);
        useTicketsUIComponent.populatePassesInAdapter(availablePasses, adapter);
        // The presenter decides whether Load more shows again. onLoadMoreButtonClicked hid it
        // while the page loaded.
        loadMoreButton.setVisibility(presenter.hasMorePages() ? View.VISIBLE : View.GONE);
        // Counts the usable passes whose issuer allows multi-pass activation.
        int multi = 0;
        for (Pass pass : availablePasses) {
            if (!pass.isUnavailable() && isMultiPassActivationEnabled(pass)) {
                multi++;
            }
        }
        // Activate shows only when there are at least two such passes. With 2 it is visible; with
        // 1 it is hidden, because a tap on that single pass already opens the choice.
        activateButton.setVisibility(multi > 1 ? View.VISIBLE : View.GONE);
        hideLoading();
        // Reports the size of this page, not of the merged list.
        analyticsPlatformAdapter.cloudPassesLoaded("available", passes.size(), 0, "success", "");
    }

    /**
     * Set true by onLoadMoreButtonClicked just before loadNextPage. Cleared by setAvailablePasses
     * and fetchPasses.
     */
    private boolean presenterLoadsNextPage;

    @Override
    public void setDeviceAvailablePasses(List<Pass> passes) {
        // Passes kept on the device are shown only while the adapter is empty and the list is not.
        // They never overwrite passes already shown, and they are not sorted here.
        if (adapter.isEmpty() && !passes.isEmpty()) {
            availablePasses = new ArrayList<>(passes);
            useTicketsUIComponent.populatePassesInAdapter(availablePasses, adapter);
        }
    }

    /**
     * A tap activates the pass, unless its issuer allows several passes at once: then the choice of
     * passes opens, with this pass ticked.
     */
    @Override
    public void onClick(Pass pass, LinearLayout passOverlay, int position) {
        // Taps are ignored on unavailable passes and while the recycler is unclickable.
        // showLoading makes it unclickable and hideLoading undoes that, so a tap during a load
        // does nothing.
        if (pass.isUnavailable() || !availableTicketsRecycler.isClickable()) {
            return;
        }
        // The reason V3 is stored locally and reported to the host before the choice opens, so
        // returning from it reloads the tab. The tapped pass's uuid is passed on to be
        // preselected.
        if (isMultiPassActivationEnabled(pass)) {
            navigateAwayReason = V3;
            navigateCallback.setNavigateAwayReason(V3, "available");
            MultiSelectFragment.show(getLifecycleActivity(), pass.getUuid(), presenter.getUserPhotoStatus());
        } else {
            // Any other pass is activated on its own, as a one-item list.
            activate(Collections.singletonList(pass));
        }
    }

    /**
     * All three conditions must hold: the organization has a multi-pass setting, the pass has an
     * issuer, and the setting is on for that issuer's user uuid. A pass with no issuer gets single
     * activation.
     */
    private boolean isMultiPassActivationEnabled(Pass pass) {
        return confHelper.getOrganization().getMultiPassesActivation() != null && pass.getIssuer() != null
                && confHelper.isMultiPassesActivationEnabled(pass.getIssuer().getUserUuid());
    }

    /** Opens the choice of passes to show together. */
    public void onActivateButtonClicked() {
        // Same path as a multi-pass tap, but the uuid is null, so no pass is preselected.
        navigateAwayReason = V3;
        navigateCallback.setNavigateAwayReason(V3, "available");
        MultiSelectFragment.show(getLifecycleActivity(), null, presenter.getUserPhotoStatus());
    }

    private void activate(List<Pass> passes) {
        // The previous receiver is removed first, so that only one of them hears each
        // "TicketActivationEvent".
        if (passActivationReceiver != null) {
            LocalBroadcastManager.getInstance(getLifecycleActivity()).unregisterReceiver(passActivationReceiver);
        }
        // The receiver is created with the number of passes being activated.
        passActivationReceiver = new PassActivationReceiver(analyticsPlatformAdapter, 2, passes.size(), false, false);
        LocalBroadcastManager.getInstance(getLifecycleActivity()).registerReceiver(passActivationReceiver, new IntentFilter("TicketActivationEvent"));
        // The reason is recorded before activation starts, so coming back from the pass screen
        // reloads the tab.
        navigateAwayReason = V3;
        navigateCallback.setNavigateAwayReason(V3, "available");
        presenter.activateTickets(passes);
    }

    public void onLoadMoreButtonClicked() {
        // Hidden while the page loads, so it cannot be tapped twice. The flag must be set before
        // loadNextPage so that the result is appended to the list.
        loadMoreButton.setVisibility(View.GONE);
        presenterLoadsNextPage = true;
        presenter.loadNextPage();
    }

    @Override
    public void onMoreDotsClick(Pass pass) {
        // Unavailable passes get no sheet.
        if (pass.isUnavailable()) {
            return;
        }
        // The pass must be assigned before the sheet shows. Its actions and the send row read this
        // pass.
        useTicketsUIComponent.assignPassToRepurchase(pass);
        if (pass.isProductRepurchaseEnabled()) {
            useTicketsUIComponent.showRepurchaseLabel();
        } else {
            useTicketsUIComponent.hideRepurchaseLabel();
        }
        // Move to cloud is hidden on this tab even when setupBottomSheet showed it for the
        // transfer setting.
        useTicketsUIComponent.hideMoveToCloudLabel();
        // Resend receipt needs a non-null, non-empty order uuid. A pass without an order item
        // hides the row.
        if (pass.getOrderItem() != null && pass.getOrderItem().getOrderUuid() != null && !pass.getOrderItem().getOrderUuid().isEmpty()) {
            useTicketsUIComponent.showResendReceipt();
        } else {
            useTicketsUIComponent.hideResendReceipt();
        }
        moreOptionsBottomSheetDialog.show();
    }

    @Override
    public void onLoadMoreClick() {
        onLoadMoreButtonClicked();
    }

    private void clearSelection() {
        // Unticks every pass in the list. The adapter is null until onViewCreated, so it is
        // refreshed only when it exists.
        for (Pass pass : availablePasses) {
            pass.setSelected(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ------------------------------------------------------------ calls from the host

    public void setNavigateAwayReason(int reason) {
        // Sets the reason for the next onResume without telling the host.
        navigateAwayReason = reason;
    }

    /**
     * Does nothing when the report sheet was not built.
     */
    public void showDorronoBottomSheet() {
        if (dorronoBottomSheetDialog != null) {
            dorronoBottomSheetDialog.show();
        }
    }

    public void clearEnablerAndSelectedTicketsList() {
        clearSelection();
    }

    public void showDorronoDialog(boolean result, String message, int errorCode) {
        // A success replaces the message with the success text. A failure with errorCode 0 shows
        // the connection-error text. Any other failure keeps the message that was passed in. For
        // example, (false, "x", 5) shows "x" under the failure title.
        if (result) {
            message = getString(R.string.elert_report_success);
        } else if (errorCode == 0) {
            message = getString(R.string.report_connection_error_message);
        }
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(result ? R.string.report_success_pop_up_title : R.string.report_failure_pop_up_title)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    // Closing the report result lets cloud errors show their snackbar again.
                    cloudErrorDialogOnHold = false;
                })
                .show();
    }

    /** The next cloud error is not shown (a report dialog is showing). */
    public void putHoldonCloudErrorDialog() {
        // Cleared only by the OK button in showDorronoDialog.
        cloudErrorDialogOnHold = true;
    }

    @Override
    public void showCloudPassesErrorDialog() {
        // hideLoading already shows the no-tickets or network panel for an empty list. The network
        // panel is then forced, because a cloud error caused the empty list.
        hideLoading();
        if (adapter.isEmpty()) {
            showNetworkConnectionErrorView();
        }
        // The snackbar is skipped while a report holds errors back, and when the fragment is not
        // added.
        if (!cloudErrorDialogOnHold && isAdded()) {
            Snackbar.make(availableTicketsRecycler, R.string.network_connectivity_error_message, Snackbar.LENGTH_LONG).show();
        }
    }

    // ------------------------------------------------------------ states

    @Override
    public void onLoadingStarted() {
        // Same as showLoading.
        showLoading();
    }

    @Override
    public void showLoading() {
        // Makes the recycler unclickable so onClick ignores taps. The full loading panel shows
        // only for an empty list; otherwise the passes stay visible during the refresh.
        availableTicketsRecycler.setClickable(false);
        if (adapter.isEmpty()) {
            useTicketsUIComponent.showLoading(emptyStates());
        }
    }

    @Override
    public void hideLoading() {
        // Makes the recycler clickable again and stops the refresh spinner before choosing a
        // panel.
        availableTicketsRecycler.setClickable(true);
        swipeRefreshLayout.setRefreshing(false);
        useTicketsUIComponent.hideLoading(emptyStates());
        // An empty list shows the no-tickets panel when online and the network panel when offline.
        // A list with passes hides both.
        if (adapter.isEmpty()) {
            if (isOnline()) {
                showNoTicketsView();
            } else {
                showNetworkConnectionErrorView();
            }
        } else {
            linearLayoutNoTickets.setVisibility(View.GONE);
            linearLayoutNetworkDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSwipeRefreshingFalse() {
        // Runs the whole hideLoading, including the choice of panel, not just stopping the
        // spinner.
        hideLoading();
    }

    @Override
    public void showNoTicketsView() {
        useTicketsUIComponent.showNoTicketsView(emptyStates());
        linearLayoutNoTicketsText.sendAccessibilityEvent(8);
    }

    @Override
    public void showNoVirtualFareMediumView() {
        linearLayoutNoVirtualFareMedium.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkConnectionErrorView() {
        // The other panels are made INVISIBLE, not GONE, so they keep their layout space.
        linearLayoutNetworkDown.setVisibility(View.VISIBLE);
        linearLayoutNoTickets.setVisibility(View.INVISIBLE);
        loadingUseTickets.setVisibility(View.INVISIBLE);
        linearLayoutLogin.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideNetworkConnectionErrorView() {
        linearLayoutNetworkDown.setVisibility(View.INVISIBLE);
    }

    @Override
    public void defaultError(String message) {
        // Failures are reported with zero counts and the error message.
        hideLoading();
        showDefaultErrorDialog(message);
        analyticsPlatformAdapter.cloudPassesLoaded("available", 0, 0, "failure", message);
    }

    @Override
    public void showSessionExpiredErrorDialog(String message) {
        // The dialog cannot be cancelled, so the only way out is OK, which goes on to sign in.
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.popup_error)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> signClick())
                .show();
    }

    @Override
    public void showDeviceLostOrStolenError() {
        // OK goes on to sign in. The component does nothing when the activity is null.
        useTicketsUIComponent.showDeviceLostOrStolenErrorDialog(getLifecycleActivity(), () -> {
            signClick();
            return kotlin.Unit.INSTANCE;
        });
    }

    // ------------------------------------------------------------ buttons

    public void signClick() {
        // Native authentication opens AuthenticationActivity with origin "use_tickets". Otherwise,
        // when online, MainActivity opens with request code 1. When offline, only a snackbar
        // shows.
        if (confHelper.isAuthenticationNative()) {
            Intent intent = new Intent(getLifecycleActivity(), AuthenticationActivity.class);
            intent.putExtra("origin", "use_tickets");
            getLifecycleActivity().startActivity(intent);
        } else if (isOnline()) {
            getLifecycleActivity().startActivityForResult(new Intent(getLifecycleActivity(), MainActivity.class), 1);
        } else {
            Snackbar.make(buttonSignIn, R.string.network_connectivity_error, Snackbar.LENGTH_LONG).show();
        }
        // SIGN_IN is recorded in all three branches, including the offline snackbar, so the next
        // resume reloads.
        navigateAwayReason = SIGN_IN;
        navigateCallback.setNavigateAwayReason(SIGN_IN, "available");
    }

    public void onBuyTicketsClick() {
        useTicketsUIComponent.onBuyTicketsButtonClick(analyticsPlatformAdapter, (UseTicketsActivity) getLifecycleActivity());
        // BUY_TICKETS (2) makes the tab reload on return. It is set locally only.
        navigateAwayReason = BUY_TICKETS;
    }

    public void retry() {
        // Unticks the passes and then fetches them again.
        clearSelection();
        fetchPasses();
    }

    public void onGotItButtonClick() {
        // Marks the tutorial as shown, hides its panel and reloads from a cleared cache.
        analyticsPlatformAdapter.tutorialButtonPressed("Got It");
        tutorialManager.setPassTutorialShown();
        linearLayoutTicketStorage.setVisibility(View.GONE);
        presenter.clearPassCache();
        fetchPasses();
    }

    public void onShowMeLaterButtonClick() {
        // Leaves the tutorial unmarked and clears the launch flag instead, then reloads from a
        // cleared cache like Got It.
        analyticsPlatformAdapter.tutorialButtonPressed("Show Me Later");
        tutorialManager.setAppLaunchedFalse();
        linearLayoutTicketStorage.setVisibility(View.GONE);
        presenter.clearPassCache();
        fetchPasses();
    }

    // ------------------------------------------------------------ themes

    @Override
    protected void setDataThemeColors() {
    }

    @Override
    protected void setAccentThemeColors() {
        // themes is built here. setBackgroundThemeColors uses it, so it relies on this method
        // having run first.
        themes = new ActiveAndAvailableUIThemes.Builder().addConfHelper(confHelper)
                .buyTicketsButton(buttonBuyTickets).buyTicketsNoTicketsButton(buttonBuyTicketsNoTickets).noFareMediumButton(buttonNoFareMedium)
                .refreshTicketsButton(buttonRefreshTickets).signInButton(buttonSignIn).retryButton(buttonRetry)
                .gotItButton(buttonGotIt).showMeLaterButton(buttonShowMeLater).noTicketsImageView(imageViewNoTickets)
                .loggedOutImageView(imageViewLoggedOut).loadingTicketsImageView(imageViewLoadingTickets)
                .networkErrorImageView(imageViewNetworkError).noFareMediumImageView(imageViewNoFareMedium)
                .layoutProgressView(progressViewLayout).useticketsLoading(loadingUseTickets).noTicketsLayout(linearLayoutNoTickets)
                .noVirtualFareMediumLayout(linearLayoutNoVirtualFareMedium).networkDownLayout(linearLayoutNetworkDown)
                .ticketStorageLayout(linearLayoutTicketStorage).build();
        themes.setAccentThemeColors();
        activateButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(confHelper.getAccentThemeBacgroundColor()));
        loadMoreButton.setTextColor(confHelper.getBackgroundThemeAccentColor());
    }

    @Override
    protected void setBackgroundThemeColors() {
        // Needs themes from setAccentThemeColors.
        themes.setBackgroundThemeColors();
        noTicketsText.setTextColor(confHelper.getBackgroundThemePrimaryTextColor());
    }

    // ------------------------------------------------------------ unused parts of the contract

    @Override
    public Pass getPassFromAdapterWithUuid(String uuid) {
        // Looks the uuid up among the passes the adapter holds.
        return adapter.getPassWithUUID(uuid);
    }

    @Override
    public void queueReload() {
    }

    @Override
    public void onRefresh() {
        // Refetches without clearing the selection or the cache, unlike pull to refresh.
        fetchPasses();
    }

    @Override
    public android.content.Context getActivityContext() {
        return getLifecycleActivity();
    }

    @Override
    public void updateFareMedium(FareMedium fareMedium) {
    }

    @Override
    public void setFareMediums(List<FareMedium> fareMedia) {
    }

    @Override
    public void onPassVPTDownloaded(Pass pass) {
        // Swaps the downloaded pass into the adapter and redraws the whole list.
        adapter.replace(pass);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cloudPassesLoaded() {
        ((UseTicketsActivity) getLifecycleActivity()).CloudPassesLoaded();
    }

    @Override
    public void loadPassesOnExpiration() {
        // Reloads when passes expire, so expired passes leave the tab.
        fetchPasses();
    }

    @Override
    public void setRecentActivePasses(List<Pass> recentActivePasses) {
    }

    /** The passes in use go to the Active tab. */
    @Override
    public void setActivePasses(List<Pass> activePasses) {
        ((UseTicketsActivity) getLifecycleActivity()).setActivePasses(activePasses);
    }

    /** The unlimited passes activated before go to the Active tab. */
    @Override
    public void setUnlimitedPasses(Set<Pass> unlimitedPasses) {
        ((UseTicketsActivity) getLifecycleActivity()).setUnlimitedPasses(unlimitedPasses);
    }

    @Override
    public void localPassesLoaded(int passCount, List<Pass> passes) {
    }

    @Override
    public void hideRefreshIndicatorIfCloudLoaded() {
        // Stops the spinner only and leaves the panels as they are, unlike
        // setSwipeRefreshingFalse.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUnreadNotificationsCount(int count) {
    }

    @Override
    public void showResendReceiptResultDialog() {
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.popup_success)
                .content(getString(R.string.sign_in_change_password_success))
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    /**
     * Holds the progress dialog so hideResendReceiptDialog can close it. It stays null until one
     * is shown.
     */
    private MaterialDialog resendDialog;

    @Override
    public void showResendReceiptDialog() {
        // An indeterminate progress dialog that cannot be cancelled. It stays up until
        // hideResendReceiptDialog.
        resendDialog = new MaterialDialog.Builder(getLifecycleActivity()).content(R.string.use_tickets_resending_receipt_text)
                .progress(true, 0).cancelable(false).show();
    }

    @Override
    public void hideResendReceiptDialog() {
        if (resendDialog != null) {
            resendDialog.dismiss();
        }
    }

    /** The server ended the session: the rider is signed out and the tab offers to sign in. */
    @Override
    public void closeSession() {
        // Signs out through the SDK first, then switches the tab to the login panel.
        TallatoSDK.logout(getLifecycleActivity());
        useTicketsUIComponent.showLoginView(emptyStates(), (UseTicketsActivity) getLifecycleActivity());
    }

    /** The rider has not answered the security questions yet: their screen opens. */
    @Override
    public void enforceSecurityQuestions() {
        startActivity(new Intent(getLifecycleActivity(), SecurityQuestionActivity.class));
    }

    @Override
    public void onDestroy() {
        // Ends the ForceReload subscription and unregisters the activation receiver before
        // super.onDestroy, so neither calls into the destroyed fragment.
        subs.clear();
        if (passActivationReceiver != null) {
            LocalBroadcastManager.getInstance(getLifecycleActivity()).unregisterReceiver(passActivationReceiver);
        }
        super.onDestroy();
    }
}
