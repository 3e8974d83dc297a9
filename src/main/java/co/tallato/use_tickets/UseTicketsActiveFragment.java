/*
 * Shows the user's active passes in a RecyclerView and lets them activate one or several of them,
 * swapping the list for loading, empty, login or network-error layouts in the same spot. The
 * injected presenter reports results back through the UseTickets.View callbacks (setActivePasses,
 * setUnlimitedPasses, localPassesLoaded and the error dialogs), and most view work is handed to a
 * UseTicketsUIComponent instance. A tap either activates one pass at once or, when multi-pass
 * activation is on for the pass issuer, builds a selection in passesToDisplay that the display
 * button activates together; a local broadcast receiver is registered before each activation.
 * Lifecycle hooks record a static navigate-away code and the last pause time, which onResume
 * passes to the UI component so it can decide whether to reload. The isUnlimitedCallbackCalled
 * flag lets a load cycle apply unlimited passes only once, and is reset by retry, swipe refresh,
 * going offline, onStop and the end of a transfer.
 */
package co.tallato.use_tickets;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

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
import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.Pass;
import co.tallato.tutorial.TutorialManager;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class UseTicketsActiveFragment extends BaseMvpFragment<UseTickets.View, UseTickets.Presenter> implements UseTickets.View, UseTicketsAdapterNew.ClickListener {

    /**
     * Views below are injected by ButterKnife from the annotated ids, which mix this package's R
     * class with the cmta R class.
     */
    @BindView(R.id.active_tickets_recycler_view)
    RecyclerView activeTicketsRecycler;

    @BindView(R.id.display_button)
    Button displayButton;

    @BindView(R.id.active_tickets_text)
    TextView activeTicketsText;

    @BindView(R.id.active_tickets_layout)
    LinearLayout activeTicketsLayout;
    @BindView(co.tallato.cmta.R.id.tv_no_tickets_2)
    TextView tv_no_tickets_2;
    @BindView(co.tallato.cmta.R.id.iv_loading_tickets)
    ImageView imageViewLoadingTickets;

    @BindView(co.tallato.cmta.R.id.ll_no_tickets)
    LinearLayout linearLayoutNoTickets;

    @BindView(co.tallato.cmta.R.id.ll_no_tickets_text)
    LinearLayout linearLayoutNoTicketsText;

    @BindView(R.id.ll_no_virtual_fare_medium)
    LinearLayout linearLayoutNoVirtualFareMedium;

    @BindView(co.tallato.cmta.R.id.ll_network_connectivity_error_view)
    LinearLayout linearLayoutNetworkDown;
    @BindView(co.tallato.cmta.R.id.ll_no_network_texts)
    LinearLayout linearLayoutNoNetworkText;

    @BindView(co.tallato.cmta.R.id.loginLinearLayout)
    LinearLayout linearLayoutNoLoggedInText;
    @BindView(co.tallato.cmta.R.id.loginParentLinearLayout)
    LinearLayout linearLayoutLogin;

    @BindViews({co.tallato.cmta.R.id.tv_network_error_1, co.tallato.cmta.R.id.tv_network_error_2, R.id.tv_loading_1, co.tallato.cmta.R.id.tv_no_tickets_1, co.tallato.cmta.R.id.tv_no_tickets_2, R.id.tv_no_fare_medium_1})
    List<TextView> textViewNetworkError;

    @BindView(co.tallato.cmta.R.id.ll_loading_use_tickets)
    LinearLayout loadingUseTickets;

    @BindView(R.id.btn_use_tickets_sign_in)
    Button buttonSignIn;
    @BindView(R.id.btn_retry)
    Button buttonRetry;
    @BindView(R.id.btn_got_it)
    Button buttonGotIt;
    @BindView(R.id.ll_ticket_storage)
    LinearLayout linearLayoutTicketStorage;

    @BindView(R.id.tv_ticket_storage)
    TextView textViewTicketStorage;

    @BindView(R.id.btn_show_me_later)
    Button buttonShowMeLater;
    @BindView(R.id.btn_use_tickets_no_fare_medium)
    Button buttonNoFareMedium;

    @BindView(R.id.btn_buy_tickets)
    Button buttonBuyTickets;

    @BindView(R.id.use_tickets_logged_out_image)
    CircleBorderImageView imageViewLoggedOut;

    @BindView(co.tallato.cmta.R.id.iv_network_error)
    CircleBorderImageView imageViewNetworkError;

    @BindView(co.tallato.cmta.R.id.imageViewNoFareMedium)
    CircleBorderImageView imageViewNoFareMedium;

    @BindView(co.tallato.cmta.R.id.use_tickets_image_view)
    CircleBorderImageView imageViewNoTickets;

    private CircleBorderImageView imageViewTapToActivate;

    @BindView(co.tallato.cmta.R.id.btn_buy_tickets_no_tickets)
    Button buttonBuyTicketsNoTickets;
    @BindView(co.tallato.cmta.R.id.btn_refresh_tickets)
    TextView buttonRefreshTickets;
    @BindView(co.tallato.cmta.R.id.tv_no_tickets_1)
    TextView noTicketsText;
    @BindView(co.tallato.cmta.R.id.pvl)
    ProgressViewLayout progressViewLayout;

    @BindView(co.tallato.cmta.R.id.swipeRefreshLayout)
    BmSwipeRefreshLayout swipeRefreshLayout;


    /**
     * Built by initAccentThemes when setAccentThemeColors runs; setBackgroundThemeColors
     * dereferences it, so the accent step has to run first.
     */
    private ActiveAndAvailableUIThemes activeAndAvailableUIThemes;


    /**
     * Set in onAttach to the host activity, which receives code 0 with tag "active" when a ticket
     * is activated and code 1 on sign-in.
     */
    NavigateAwayReason navigateCallback;

    /**
     * Lets the host activity record why the user left this tab, keyed by a fragment tag; the class
     * sends the tag "active".
     */
    public interface NavigateAwayReason {
        void setNavigateAwayReason(int reason, String fragmentTag);
    }


    private int count = 0;

    /**
     * False from onLoadingStarted until the presenter calls cloudPassesLoaded; read by
     * showAdaptiveLoadingForLocalPasses together with the internet check.
     */
    private boolean cloudPasses;

    /**
     * The multi-select list: each accepted tap toggles a pass in or out, and the list is activated
     * as a batch and then emptied. It is also emptied by retry, onOnline, onResume and swipe
     * refresh.
     */
    private List<Pass> passesToDisplay = new ArrayList<>();

    private boolean isItFirstTime = true;


    /**
     * The last list handed to the adapter, kept after populatePassesInAdapter sorts it by
     * PassDateComparator.
     */
    private List<Pass> totalPasses = new ArrayList<>();

    @Inject
    TutorialManager tutorialManager;

    /**
     * At most one receiver is registered at a time: each activation unregisters the previous one
     * before creating a new one, and onDestroy unregisters the last.
     */
    private PassActivationReceiver passActivationReceiver;

    private boolean initialLoad = true;

    /**
     * These codes match the table on navigateAwayReason below; NONE (-1) is the reset value that
     * onResume and retry write as a literal.
     */
    private static final int NONE = -1;
    private static final int V3 = 0;
    private static final int SIGN_IN = 1;
    private static final int BUY_TICKETS = 2;
    private static final int NOTIFICATIONS = 3;
    private static final int OFFLINE = 4;
    private static final int REFRESH = 5;


    /**
     * Writes the static field, so every instance of this fragment in the process sees the new code
     * until onResume resets it to -1.
     */
    public void setNavigateAwayReason(int reason) {
        navigateAwayReason = reason;
    }

    // Should record the reason user navigates away from the Use Tickets Screen
    //
    // 0 = user used their ticket
    // 1 = user decided to sign in
    // 2 = user decided to buy tickets
    // 3 = user reviewed notifications
    // 4 = loss of network connectivity
    // 5 = user performed a refresh of active tickets
    // -1 = no reason since this screen has just been launched
    private static int navigateAwayReason = -1;

    /**
     * Holds the code that was in force at the last onResume, captured just before
     * navigateAwayReason is reset.
     */
    private int previousNavigateAwayReason;


    private LinearLayout selectedOverlay;

    /**
     * Together with previousSelectedPass, holds the overlay and pass from the last call to
     * figureOutPreviouslySelectedPass.
     */
    private LinearLayout previousSelectedOverlay;

    private Pass previousSelectedPass;

    /**
     * Holds the permission request and the event bus subscriptions; onDestroyView clears it, which
     * unsubscribes them all while leaving the composite reusable.
     */
    private CompositeSubscription subs = new CompositeSubscription();

    private List<Pass> cloudActivePasses;

    /**
     * Set by the first setUnlimitedPasses of a load cycle. While it is true, later unlimited
     * results are ignored, an empty active list does not replace the adapter contents, and
     * localPassesLoaded skips hideLoading.
     */
    private boolean isUnlimitedCallbackCalled;

    /**
     * Starts at Long.MAX_VALUE so that the first onResume, before any pause, passes a time that
     * cannot be mistaken for a real pause.
     */
    private long lastPauseMs = Long.MAX_VALUE;


    private View supplementaryViewLayout;
    private TextView textViewSupplementary;

    private MaterialDialog cloudErrorDialog;

    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    @Inject
    ConfHelper confHelper;


    @Inject
    UseTickets.Presenter presenter;

    /**
     * The pass whose more-options sheet is open; it is also handed to the UI component so the
     * sheet's actions apply to it.
     */
    private Pass passToRepurchase;

    /**
     * Shared by the transfer and resend-receipt progress dialogs; dismissDialog closes whichever
     * is open before another is created, so only one is shown.
     */
    private MaterialDialog transferDialog;
    /**
     * Created with the fragment; it does most of the loading, fetch, empty-state and sheet work,
     * and is passed the views each call needs.
     */
    private UseTicketsUIComponent useTicketsUIComponent = new UseTicketsUIComponent();

    @Inject
    RxEventBus eventBus;

    private BottomSheetDialog moreOptionsBottomSheetDialog;
    /**
     * Only created when confHelper.isElertSdkEnabled() is true; otherwise it stays null.
     */
    private BottomSheetDialog dorronoBottomSheetDialog;
    private DorronoUIComponent dorronoUIComponent = new DorronoUIComponent();

    /**
     * The host activity, cast in onAttach; setUnreadNotificationsCount forwards counts to it.
     */
    private UseTicketsUIComponent.NotificationsListener notificationsListener;



    /**
     * Both the adapter and its LinearLayoutManager are created in onViewCreated, so they are null
     * before the view exists.
     */
    private UseTicketsAdapterNew useTicketsAdapterNew;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Time in ms of the last accepted multi-select tap, used to drop taps within 300 ms: with a
     * previous tap at 1000, a tap at 1250 (gap 250) is ignored and a tap at 1400 (gap 400) is
     * accepted.
     */
    private Long previousClick = Long.valueOf(0);

    /**
     * True after a swipe refresh and reported to analytics as 1 (otherwise 0); the tutorial
     * buttons set it to false, and cloudPassesLoaded does too when offline.
     */
    private boolean forceReloaded;

    @Override
    public Pass getPassFromAdapterWithUuid(String uuid) {
        // Returns null for every uuid.
        return null;
    }

    @Override
    protected void onInject() {
        // Fills the @Inject fields (presenter, confHelper, analytics adapter, tutorial manager,
        // event bus) from the application's component.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }




    /**
     * The host activity must implement both NotificationsListener and NavigateAwayReason; if it
     * implements either one alone, a ClassCastException naming the activity is thrown while
     * attaching.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            notificationsListener = (UseTicketsUIComponent.NotificationsListener) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException(activity.toString() + " must implement NavigateAwayReason and NotificationListener");
        }
        try {
            navigateCallback = (NavigateAwayReason) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NavigateAwayReason and NotificationListener");
        }
    }


    @Override
    public void queueReload() {

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreClick() {

    }

    /**
     * Returns the injected presenter, so the base class works with the same instance this fragment
     * calls directly.
     */
    @Override
    public UseTickets.Presenter createPresenter() {
        return presenter;
    }

    /**
     * Each creation sets the static reason to BUY_TICKETS, so the first onResume hands that code,
     * not -1, to the UI component's resume logic.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigateAwayReason = BUY_TICKETS;
    }



    /**
     * Wiring order: swipe colours and refresh listener, bottom sheets, a location permission
     * request, presenter setup, event bus subscriptions, then the adapter is created and attached
     * to the recycler.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //sets colour of the loading indicator in the swipe refresh layout
        setSwipeRefreshLayoutColorSchemes();
        initSwipeRefreshLayout();

        setupBottomSheet();




        // Only logs whether the permission was granted; the subscription lives in subs and is
        // dropped in onDestroyView.
        subs.add(new RxPermissions(getLifecycleActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> Log.d("TAG", "Permission " + granted.toString())));

        //initialize presenter
        useTicketsUIComponent.initialisePresenter(presenter);

        useTicketsUIComponent.downloadGTFS(presenter);
        observeEventBus();
        layoutManager = new LinearLayoutManager(getLifecycleActivity());
        useTicketsAdapterNew = new UseTicketsAdapterNew(getLifecycleActivity());
        // The cast is safe because layoutManager was created as a LinearLayoutManager two lines
        // earlier.
        useTicketsUIComponent.initialiseAdapterAndAttachToRecycler((LinearLayoutManager) layoutManager, activeTicketsRecycler, useTicketsAdapterNew, PassType.ACTIVE, this);
        UseTicketsAccessibility.announceForAccessibility(linearLayoutNoTicketsText, getString(R.string.use_tickets_you_have_no_tickets) + ". "
                + getString(R.string.use_tickets_you_have_no_tickets_message));
        UseTicketsAccessibility.announceForAccessibilityEmptyStates(getLifecycleActivity(),linearLayoutNoNetworkText,linearLayoutNoLoggedInText);
    }

    private void setSwipeRefreshLayoutColorSchemes() {
        useTicketsUIComponent.setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout, confHelper);
    }

    /**
     * Marks the start of a load: cloud passes are treated as not yet loaded before the loading
     * state is shown.
     */
    @Override
    public void onLoadingStarted() {
        cloudPasses = false;
        initialLoad = true;
        showLoading();
    }

    @Override
    public void showLoading() {
        // onClick checks isClickable, so taps on passes are ignored until hideLoading turns clicks
        // back on.
        activeTicketsRecycler.setClickable(false);
        EmptyStates useTicketsEmptyStates = new EmptyStates(null, this.linearLayoutLogin, null, this.linearLayoutNoTickets, this.linearLayoutNoVirtualFareMedium, this.linearLayoutNetworkDown, this.loadingUseTickets, null, null, null);
        useTicketsUIComponent.showLoading(useTicketsEmptyStates);
        // Pull-to-refresh is only re-enabled while a connection is present.
        if (isOnline()) {
            useTicketsUIComponent.enableSwiperefresh(swipeRefreshLayout);
        }
        UseTicketsAccessibility.announceForAccessibility(loadingUseTickets, getString(R.string.loading));
    }

    /**
     * Turns list clicks back on, then decides what replaces an empty adapter: the no-tickets view
     * when online, the network error view when offline.
     */
    @Override
    public void hideLoading() {
        Log.d("TAG", "HIDE LOADING CALLED");
        activeTicketsRecycler.setClickable(true);
        EmptyStates useTicketsEmptyStates = new EmptyStates(activeTicketsText, this.linearLayoutLogin, null, null, null, null, this.loadingUseTickets, null, null, null);
        useTicketsUIComponent.hideLoading(useTicketsEmptyStates);
        if (useTicketsAdapterNew.isEmpty()) {
            if (isOnline()) {
                // While a pull-to-refresh is still running, the no-tickets view is held back;
                // setSwipeRefreshingFalse stops the spinner first, so a later hideLoading can show
                // it.
                if (!swipeRefreshLayout.isRefreshing()) {
                    showNoTicketsView();
                }
            } else {
                showNetworkConnectionErrorView();
            }
        } else {
            // With passes present, both empty layouts are removed with GONE so they no longer take
            // space.
            linearLayoutNoTickets.setVisibility(View.GONE);
            linearLayoutNetworkDown.setVisibility(View.GONE);
        }
    }

    // initialises all the colors in the ui
    private void initAccentThemes() {
        // A new themes object is built on every call, tied to the views bound at that time.
        activeAndAvailableUIThemes = new ActiveAndAvailableUIThemes.Builder().addConfHelper(confHelper)
                .buyTicketsButton(buttonBuyTickets).buyTicketsNoTicketsButton(buttonBuyTicketsNoTickets).noFareMediumButton(buttonNoFareMedium)
                .refreshTicketsButton(buttonRefreshTickets).signInButton(buttonSignIn).retryButton(buttonRetry)
                .gotItButton(buttonGotIt).showMeLaterButton(buttonShowMeLater).noTicketsImageView(imageViewNoTickets).loggedOutImageView(imageViewLoggedOut)
                .loadingTicketsImageView(imageViewLoadingTickets).networkErrorImageView(imageViewNetworkError).noFareMediumImageView(imageViewNoFareMedium)
                .layoutProgressView(progressViewLayout).useticketsLoading(loadingUseTickets).noTicketsLayout(linearLayoutNoTickets)
                .noVirtualFareMediumLayout(linearLayoutNoVirtualFareMedium).networkDownLayout(linearLayoutNetworkDown).ticketStorageLayout(linearLayoutTicketStorage).build();
    }


    private void setupBottomSheet() {
        moreOptionsBottomSheetDialog = new BottomSheetDialog(getLifecycleActivity());

        // The "active" tag and the transfer setting shape the more-options sheet; the dorrono
        // sheet is only built when the elert SDK flag is on.
        useTicketsUIComponent.setupBottomSheet(moreOptionsBottomSheetDialog, getLifecycleActivity(), this, "active", confHelper.isEnableTransferPassInUseTicket());
        if (confHelper.isElertSdkEnabled()) {
            dorronoBottomSheetDialog = new BottomSheetDialog(getLifecycleActivity());
            dorronoUIComponent.setupDorronoBottomSheet(dorronoBottomSheetDialog, getLifecycleActivity(), this);
        }
    }


    /**
     * Shows the dorrono sheet if the fragment still has an activity; the sheet exists only when
     * the elert SDK flag was on during setupBottomSheet.
     */
    public void showDorronoBottomSheet() {
        if (getLifecycleActivity() != null) {
            dorronoBottomSheetDialog.show();
        }
    }

    /**
     * Configures the more-options sheet for the tapped pass and shows it; unavailable passes open
     * nothing. Repurchase shows only when the product allows it, and resend receipt only when the
     * pass has an order item with a non-empty order uuid.
     */
    @Override
    public void onMoreDotsClick(Pass passToRepurchase) {
        if (!passToRepurchase.isUnavailable()) {
            this.passToRepurchase = passToRepurchase;
            useTicketsUIComponent.assignPassToRepurchase(passToRepurchase);
            if (this.passToRepurchase.isProductRepurchaseEnabled()) {
                useTicketsUIComponent.showRepurchaseLabel();
            } else {
                useTicketsUIComponent.hideRepurchaseLabel();

            }

            if (confHelper.isEnableTransferPassInUseTicket()) {
                // A transfer label needs an activated unlimited pass with status USABLE. With no
                // device lock the label reads "move to device" (pass type 0); when locked to this
                // app installation it reads "move to cloud" (pass type 1). A pass locked to
                // another installation gets no label.
                if (TextUtils.isEmpty(this.passToRepurchase.getLockedToDevice()) && this.passToRepurchase.isUnlimitedPassActivated() && this.passToRepurchase.getStatus().equals("USABLE")) {
                    useTicketsUIComponent.showMoveToCloudLabel();
                    useTicketsUIComponent.setMoveToCloudText(getLifecycleActivity().getString(R.string.use_tickets_move_to_device));
                    useTicketsUIComponent.setPassType(0);
                } else if (this.passToRepurchase.getLockedToDeviceAppInstallationId().equals(TallatoSDK.getAppInstallationId()) && this.passToRepurchase.isUnlimitedPassActivated() && this.passToRepurchase.getStatus().equals("USABLE")) {
                    useTicketsUIComponent.showMoveToCloudLabel();
                    useTicketsUIComponent.setMoveToCloudText(getLifecycleActivity().getString(R.string.use_tickets_move_to_cloud));
                    useTicketsUIComponent.setPassType(1);
                } else {
                    useTicketsUIComponent.hideMoveToCloudLabel();
                }
            } else {
                useTicketsUIComponent.hideMoveToCloudLabel();
            }
            useTicketsUIComponent.assignPassToRepurchase(passToRepurchase);

            if (passToRepurchase.getOrderItem() != null && !TextUtils.isEmpty(passToRepurchase.getOrderItem().getOrderUuid())) {
                useTicketsUIComponent.showResendReceipt();
            } else {
                useTicketsUIComponent.hideResendReceipt();
            }

            moreOptionsBottomSheetDialog.show();
        }

    }


    /**
     * An indeterminate, non-cancelable progress dialog that stays until hideTransferPassDialog
     * dismisses it.
     */
    public void showTransferPassDialog() {
        dismissDialog();
        transferDialog = new MaterialDialog.Builder(getLifecycleActivity()).content(R.string.ticket_storage_popup_transferring_passes).
                progress(true, 0).
                cancelable(false).
                show();
    }


    /**
     * Clearing the unlimited flag before refetching lets the reloaded unlimited passes reach the
     * adapter instead of being ignored as a second callback.
     */
    public void hideTransferPassDialog() {
        isUnlimitedCallbackCalled = false;
        dismissDialog();
        fetchPasses();
    }

    private void dismissDialog() {
        if (transferDialog != null) {
            transferDialog.dismiss();
        }
    }

    /**
     * Handles a tap on a pass; unavailable passes and taps during loading do nothing. In
     * multi-activation mode the tap toggles the pass in the selection, and in single mode it
     * activates the pass at once.
     */
    @Override
    public void onClick(Pass pass, LinearLayout passOverlay, int position) {

        if (!pass.isUnavailable() && activeTicketsRecycler.isClickable()) {

            if (isMultiPassActivationEnabled(pass)) {

                // Debounce: a tap within 300 ms of the last accepted one is dropped before it can
                // toggle the selection twice.
                Long now = Calendar.getInstance().getTimeInMillis();
                if (now - previousClick > 300) {
                    previousClick = now;
                    removeOrAddPassFromOrToList(pass);
                    selectUnselectPass(pass, passOverlay);

                    // With the button already showing, an emptied selection fades it out;
                    // otherwise its label is updated, for example "Display (3)" for three selected
                    // passes.
                    if (displayButton.getVisibility() == View.VISIBLE) {
                        if (passesToDisplay.isEmpty()) {
                            fadeOutButton();
                        } else {
                            displayButton.setText(getString(R.string.use_tickets_display) + " (" + passesToDisplay.size() + ")");
                            announceNoOfTicketsSelectedAccessibility();
                        }
                    } else {

                        // With the button hidden, a tap on position 2 or later brings the button
                        // in, while a tap on position 0 or 1 activates the current selection
                        // straight away.
                        if (position > 1) {
                            fadeInButtonWithBounce();
                        } else {
                            removeSelectionAndDisplayTickets();
                        }
                    }
                }
            } else {
                displaySingleTicket(pass, passOverlay);
            }
        }
    }

    /**
     * Sets an empty-label delegate, moves accessibility focus onto the button and off again, then
     * installs a label with the count. The label is plural only above 1: a size of 2 gives "... 2
     * tickets" and a size of 1 gives "... 1 ticket".
     */
    private void announceNoOfTicketsSelectedAccessibility() {
        ViewCompat.setAccessibilityDelegate(displayButton, new EmptyStringDelegate());
        displayButton.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        displayButton.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        if (passesToDisplay.size() > 1) {
            ViewCompat.setAccessibilityDelegate(displayButton, new ActionButtonDelegate(getString(R.string.use_tickets_display) + " " + passesToDisplay.size() + " tickets"));
        } else {
            ViewCompat.setAccessibilityDelegate(displayButton, new ActionButtonDelegate(getString(R.string.use_tickets_display) + " " + passesToDisplay.size() + " ticket"));
        }
    }

    /**
     * Both conditions are needed: the organisation must have a multi-pass setting, and it must be
     * enabled for the issuer user uuid of this pass.
     */
    private boolean isMultiPassActivationEnabled(Pass pass) {
        return confHelper.getOrganization().getMultiPassesActivation() != null &&
                confHelper.isMultiPassesActivationEnabled(pass.getIssuer().getUserUuid());
    }

    /**
     * Membership is tested with contains/remove, so it depends on Pass equality.
     */
    private void removeOrAddPassFromOrToList(Pass pass) {
        if (!passesToDisplay.contains(pass)) {
            passesToDisplay.add(pass);
        } else {
            passesToDisplay.remove(pass);
        }
    }

    /**
     * The button becomes GONE only when the fade ends, so it stays visible, and onClick still sees
     * it as VISIBLE, while the animation runs.
     */
    private void fadeOutButton() {
        Animation fadeOut = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                displayButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        displayButton.startAnimation(fadeOut);
    }

    /**
     * The button is made visible before the bounce starts, and its label and accessibility text
     * show the current selection size.
     */
    private void fadeInButtonWithBounce() {
        displayButton.setVisibility(View.VISIBLE);
        Animation bounce = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.bounce);
        BounceInterpolator interpolator = new BounceInterpolator();
        bounce.setInterpolator(interpolator);
        displayButton.startAnimation(bounce);
        displayButton.setText(getString(R.string.use_tickets_display) + " (" + passesToDisplay.size() + ")");
        announceNoOfTicketsSelectedAccessibility();
    }

    /**
     * Single-pass path: registers a receiver for one pass, marks the pass, reports code 0 with tag
     * "active" to the host, then asks the presenter to activate it.
     */
    private void displaySingleTicket(Pass pass, LinearLayout passOverlay) {
        registerPassActivationReceiver(1);
        selectUnselectPass(pass, passOverlay);
        displayButton.setVisibility(View.GONE);
        navigateCallback.setNavigateAwayReason(0, "active");
        presenter.activateTickets(pass);
    }

    /**
     * Flips the pass's selected flag and makes the overlay match: VISIBLE when selected, GONE when
     * not.
     */
    private void selectUnselectPass(Pass pass, LinearLayout passOverlay) {
        pass.setSelected(!pass.getSelected());
        if (pass.getSelected()) {
            passOverlay.setVisibility(View.VISIBLE);
        } else {
            passOverlay.setVisibility(View.GONE);
        }
    }

    private void figureOutPreviouslySelectedPass(Pass pass, LinearLayout passOverlay) {
        if (previousSelectedOverlay == null) {
            previousSelectedOverlay = passOverlay;
            previousSelectedPass = pass;
        }
        if (previousSelectedOverlay != passOverlay) {
            previousSelectedOverlay.setVisibility(View.GONE);
            previousSelectedOverlay = passOverlay;
            if (previousSelectedPass.getSelected()) {
                previousSelectedPass.setSelected(!previousSelectedPass.getSelected());
            }
            previousSelectedPass = pass;
        }
    }

    @OnClick(R.id.display_button)
    public void onDisplayButtonClicked() {
        removeSelectionAndDisplayTickets();

    }

    /**
     * Activates the batch. When exactly one pass is selected and it has product enablers, matching
     * in-use passes are added first, so the receiver count includes them. For example, one
     * selected pass with enabler product A plus a USING pass of product A gives a count of 2, and
     * both are activated.
     */
    private void removeSelectionAndDisplayTickets() {
        if (passesToDisplay.size() == 1 && isThisPassHasEnabler(passesToDisplay.get(0))) {
            isThisPassEnableeActivated(passesToDisplay.get(0));
        }
        registerPassActivationReceiver(passesToDisplay.size());
        presenter.activateTickets(passesToDisplay);
        displayButton.setVisibility(View.GONE);
        // The selected flags are cleared while the list still holds the passes, since the list is
        // emptied on the next line.
        removePassSelection();
        passesToDisplay.clear();
        navigateCallback.setNavigateAwayReason(0, "active");

    }

    /**
     * Replaces any earlier receiver so that only one listens for "TicketActivationEvent", created
     * with the number of passes being activated.
     */
    private void registerPassActivationReceiver(int passCount) {
        if (passActivationReceiver != null) {
            LocalBroadcastManager.getInstance(getLifecycleActivity()).unregisterReceiver(passActivationReceiver);
        }
        passActivationReceiver = new PassActivationReceiver(analyticsPlatformAdapter, 2, passCount, false, false);
        LocalBroadcastManager.getInstance(getLifecycleActivity()).registerReceiver(passActivationReceiver, new IntentFilter("TicketActivationEvent"));
    }


    private boolean isThisPassHasEnabler(Pass pass) {
        return pass.getProductEnablers() != null && pass.getProductEnablers().size() > 0;
    }

    /**
     * Adds to passesToDisplay each disk pass with status USING (any case) whose product uuid
     * appears, case-insensitively, among the enablers of the given pass.
     */
    private void isThisPassEnableeActivated(Pass singlePass) {
        // toBlocking().subscribe runs on the calling thread until the disk observable ends, so the
        // additions are complete when this method returns; an error is only logged and leaves the
        // list as it was.
        presenter.getDiskPassObservable().flatMapIterable(passes -> passes)
                .filter(pass -> pass.getStatus().equalsIgnoreCase("USING"))
                .toBlocking()
                .subscribe(new Observer<Pass>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Timber.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Pass pass) {
                        boolean isPresent = false;
                        for (String productUuid : singlePass.getProductEnablers()) {
                            if (productUuid.equalsIgnoreCase(pass.getProductUuid())) {
                                isPresent = true;
                                break;
                            }
                        }
                        // The product check stops two passes of the same product from being added,
                        // including a product that is already in the list.
                        if (isPresent && !isThisPassAlreadyPresent(pass)) {
                            passesToDisplay.add(pass);
                        }
                    }
                });
    }

    /**
     * Compares by product uuid, case-insensitively, not by pass identity.
     */
    private boolean isThisPassAlreadyPresent(Pass pass) {
        for (Pass presentPass : passesToDisplay) {
            if (presentPass.getProductUuid().equalsIgnoreCase(pass.getProductUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only resets the selected flag on each pass in the list; overlay views are not touched here.
     */
    private void removePassSelection() {
        for (Pass eachPass : passesToDisplay) {
            if (eachPass.getSelected()) {
                eachPass.setSelected(!eachPass.getSelected());
            }
        }
    }


    /**
     * private methods
     */

    private void observeEventBus() {

        // A ForceReload event triggers a full fetch; both subscriptions are held in subs and end
        // in onDestroyView.
        subs.add(eventBus.observeEvents(UseTicketsEvents.ForceReload.class)
                .subscribe(reload -> fetchPasses()));

        subs.add(eventBus.observeEvents(UseTicketsEvents.QueueReload.class)
                .subscribe(reload -> queueReload()));
    }

    /**
     * Shared by the retry and refresh buttons: resets the reason to -1, lets a fresh unlimited
     * result through, drops any selection and fetches again.
     */
    @OnClick({R.id.btn_retry, co.tallato.cmta.R.id.btn_refresh_tickets})
    public void retry() {
        navigateAwayReason = -1;
        isUnlimitedCallbackCalled = false;
        clearSelection();
        fetchPasses();
    }


    /**
     * Hides the display button and empties the list; the passes' selected flags are left as they
     * are.
     */
    private void clearSelection() {
        displayButton.setVisibility(View.GONE);
        if (passesToDisplay != null) {
            passesToDisplay.clear();
        }
    }

    /**
     * Native authentication always opens AuthenticationActivity, tagged with origin "use_tickets".
     * Otherwise MainActivity is started for a result (request code 1) through the activity only
     * when online, and a snackbar appears offline. SIGN_IN and host code 1 are recorded in every
     * case.
     */
    @OnClick(R.id.btn_use_tickets_sign_in)
    public void signClick() {
        if(confHelper.isAuthenticationNative()) {
            Intent intent = new Intent(getLifecycleActivity(), AuthenticationActivity.class);
            intent.putExtra("origin", "use_tickets");
            getLifecycleActivity().startActivity(intent);
        } else {
            if (isOnline()) {
                getLifecycleActivity().startActivityForResult(new Intent(getLifecycleActivity(), MainActivity.class), 1);
            } else {
                Snackbar.make(buttonSignIn, R.string.network_connectivity_error, Snackbar.LENGTH_LONG).show();
            }
        }
        navigateAwayReason = SIGN_IN;
        navigateCallback.setNavigateAwayReason(1, "active");
    }

    /**
     * Passes the click to the UI component with the host cast to UseTicketsActivity, which it must
     * be, and records BUY_TICKETS.
     */
    @OnClick({R.id.btn_buy_tickets, co.tallato.cmta.R.id.btn_buy_tickets_no_tickets})
    public void onBuyTicketsClick() {
        useTicketsUIComponent.onBuyTicketsButtonClick(analyticsPlatformAdapter, (UseTicketsActivity) getLifecycleActivity());
        navigateAwayReason = BUY_TICKETS;
    }


    private void populatePassesInAdapter(List<Pass> passes) {
        // Sorts the caller's list in place, so totalPasses and the caller share the same ordered
        // list.
        Collections.sort(passes, new PassDateComparator());
        this.totalPasses = passes;
        useTicketsUIComponent.populatePassesInAdapter(passes, this.useTicketsAdapterNew);
    }

    /**
     * Coming back online only drops the pending selection and hides the display button.
     */
    @Override
    protected void onOnline() {
        clearSelection();
    }


    /**
     * Download Passes
     */

    private Unit fetchPasses() {
        // Returns Unit so it can be used as a Kotlin lambda. The EmptyStates passed here includes
        // the login text layout, which showLoading's set leaves null.
        useTicketsUIComponent.fetchPasses(PassType.ACTIVE, "active", presenter, (UseTicketsActivity) getLifecycleActivity(), new EmptyStates(activeTicketsText, linearLayoutLogin, null, linearLayoutNoTickets, linearLayoutNoVirtualFareMedium, linearLayoutNetworkDown, loadingUseTickets, linearLayoutNoLoggedInText, null, null));
        return Unit.INSTANCE;
    }

    /**
     * Stops the spinner before hideLoading, so hideLoading's isRefreshing check is false and an
     * empty list can show the no-tickets view.
     */
    @Override
    public void setSwipeRefreshingFalse() {
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    void showLoginView() {
        // Only when offline with non-native login does it show the login empty state, with
        // pull-to-refresh disabled; every other case goes through signClick.
        if (!isOnline() && !confHelper.isNativeLogin()) {
            swipeRefreshLayout.setEnabled(false);
            useTicketsUIComponent.showLoginView(new EmptyStates(activeTicketsText, linearLayoutLogin, null, linearLayoutNoTickets, linearLayoutNoVirtualFareMedium, linearLayoutNetworkDown, loadingUseTickets, linearLayoutNoLoggedInText, null, null), (UseTicketsActivity) getLifecycleActivity());
        } else {
            signClick();
        }
    }

    private void moveToActiveTabsIfActivePassesAreAvailable(boolean isActivePasses) {
        if (isActivePasses) {
            ((UseTicketsActivity) getLifecycleActivity()).useTicketsViewPager.setCurrentItem(0);
        }
    }

    /**
     * Lifecycle methods
     */
    @Override
    protected void onOffline() {
        // Records OFFLINE, lets the next unlimited result through, hides the loading layout and
        // any shown display button, then lets the UI component rebuild the offline state.
        navigateAwayReason = OFFLINE;
        isUnlimitedCallbackCalled = false;
        loadingUseTickets.setVisibility(View.INVISIBLE);
        if (displayButton.getVisibility() == View.VISIBLE) {
            displayButton.setVisibility(View.GONE);
        }
        useTicketsUIComponent.onOffline(useTicketsAdapterNew, presenter, PassType.ACTIVE, "active", new EmptyStates(activeTicketsText, linearLayoutLogin, null, linearLayoutNoTickets, linearLayoutNoVirtualFareMedium, linearLayoutNetworkDown, loadingUseTickets, linearLayoutNoLoggedInText, null, linearLayoutNoNetworkText), (UseTicketsActivity) getLifecycleActivity());
    }

    /**
     * The UI component receives the last pause time and current reason and may call fetchPasses
     * through the lambda. After that the selection is cleared and the reason is saved and reset to
     * -1, so a reason affects only one resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        useTicketsUIComponent.onResume(lastPauseMs, navigateAwayReason, presenter, swipeRefreshLayout, () -> {
            fetchPasses();
            return Unit.INSTANCE;
        });

        useTicketsUIComponent.clearPassesListAndHideButton(passesToDisplay, displayButton);
        previousNavigateAwayReason = navigateAwayReason;
        navigateAwayReason = -1;

    }

    /**
     * Saves the pause time that the next onResume passes to the UI component.
     */
    @Override
    public void onPause() {
        super.onPause();
        lastPauseMs = System.currentTimeMillis();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_active_tickets;
    }

    @Override
    protected void setDataThemeColors() {

    }

    /**
     * Rebuilds the themes object before applying accent colours; setBackgroundThemeColors depends
     * on that object.
     */
    @Override
    protected void setAccentThemeColors() {
        initAccentThemes();
        activeAndAvailableUIThemes.setAccentThemeColors();
    }

    /**
     * After the shared background colours, both no-tickets texts take the background theme's
     * primary text colour.
     */
    @Override
    protected void setBackgroundThemeColors() {
        activeAndAvailableUIThemes.setBackgroundThemeColors();
        noTicketsText.setTextColor(confHelper.getBackgroundThemePrimaryTextColor());
        tv_no_tickets_2.setTextColor(confHelper.getBackgroundThemePrimaryTextColor());

    }



    private void showTicketStorageTutorial() {
        analyticsPlatformAdapter.tutorialScreenDisplayed("Ticket Storage Tutorial Screen");
        linearLayoutTicketStorage.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the pass tutorial as shown, hides it, and reloads from a cleared cache. The reload
     * counts as not forced for analytics.
     */
    @OnClick(R.id.btn_got_it)
    public void onGotItButtonClick() {
        analyticsPlatformAdapter.tutorialButtonPressed("Got It");
        tutorialManager.setPassTutorialShown();
        linearLayoutTicketStorage.setVisibility(View.GONE);
        presenter.clearPassCache();
        fetchPasses();
        forceReloaded = false;
    }

    /**
     * Same reload as onGotItButtonClick, but it sets the app-launched state to false instead of
     * marking the tutorial as shown.
     */
    @OnClick(R.id.btn_show_me_later)
    public void onShowMeLaterButtonClick() {
        analyticsPlatformAdapter.tutorialButtonPressed("Show Me Later");
        tutorialManager.setAppLaunchedFalse();
        linearLayoutTicketStorage.setVisibility(View.GONE);
        presenter.clearPassCache();
        fetchPasses();
        forceReloaded = false;
    }

    @Override
    public void updateFareMedium(FareMedium newFareMedium) {

    }


    /**
     * Only a pass with status USING is merged into the adapter. The no-tickets layout is hidden
     * and the list shown, then the adapter is fully rebound.
     */
    @Override
    public void onPassVPTDownloaded(Pass pass) {
        if (pass.getStatus().equals("USING")) {
            linearLayoutNoTickets.setVisibility(View.GONE);
            activeTicketsLayout.setVisibility(View.VISIBLE);
            useTicketsAdapterNew.updateActivePasses(pass);
            useTicketsAdapterNew.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh: resets the unlimited flag and selection, shows loading, and clears the pass
     * cache before fetching, so the fetch does not reuse cached passes. forceReloaded marks the
     * reload for analytics and the reason is reset to -1.
     */
    private void initSwipeRefreshLayout() {

        swipeRefreshLayout.setOnRefreshListener(() -> {
            isUnlimitedCallbackCalled = false;
            removePassSelection();
            showLoading();
            presenter.clearPassCache();
            useTicketsUIComponent.clearPassesListAndHideButton(passesToDisplay, displayButton);
            fetchPasses();
            forceReloaded = true;
            navigateAwayReason = -1;
        });
    }


    /**
     * Forwards the unread count to the host activity.
     */
    @Override
    public void setUnreadNotificationsCount(int count) {
        notificationsListener.onUnreadNotificationsCountChanged(count);
    }

    @Override
    public void setFareMediums(List<FareMedium> fareMedia) {

    }


    /**
     * On success the caller's message is replaced by the success text. On failure with errorCode 0
     * it is replaced by the connection error text, and other codes keep the caller's message.
     * Pressing OK while offline asks the activity for its cloud pass error dialog.
     */
    public void showDorronoDialog(boolean result, String message, int errorCode) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getLifecycleActivity()).title(result ? R.string.report_success_pop_up_title : R.string.report_failure_pop_up_title);
        if (result) {
            message = getString(R.string.elert_report_success);
        } else if (errorCode == 0) {
            message = getString(R.string.report_connection_error_message);
        }
        builder.content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog1, which) -> {
                    dialog1.dismiss();
                    if (!isOnline()) {
                        ((UseTicketsActivity) getLifecycleActivity()).showCloudPassErrorDialog();
                    }
                })
                .show();
    }

    @Override
    public void showResendReceiptResultDialog() {
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.popup_success)
                .content(getString(R.string.sign_in_change_password_success))
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog1, which) -> dialog1.dismiss())
                .show();
    }

    /**
     * Uses the shared transferDialog field, so any transfer progress dialog is dismissed first,
     * and hideResendReceiptDialog closes this one.
     */
    @Override
    public void showResendReceiptDialog() {
        dismissDialog();
        transferDialog = new MaterialDialog.Builder(getLifecycleActivity()).content(R.string.use_tickets_resending_receipt_text).
                progress(true, 0).
                cancelable(false).
                show();
    }

    @Override
    public void hideResendReceiptDialog() {
        dismissDialog();
    }

    /**
     * Marks cloud passes as loaded; when offline, the next analytics report counts as not forced.
     */
    @Override
    public void cloudPassesLoaded() {
        cloudPasses = true;
        if (!isOnline()) {
            forceReloaded = false;
        }
    }


    /**
     * Clears the activity's enabler and selected ticket lists, then posts refreshNetworkActivity
     * to the UI thread, so this callback may arrive on any thread.
     */
    @Override
    public void loadPassesOnExpiration() {
        ((UseTicketsActivity) getLifecycleActivity()).clearEnablerAndSelectedTicketsList();
        getLifecycleActivity().runOnUiThread(()-> {
            refreshNetworkActivity();
        });
    }

    @Override
    public void setDeviceAvailablePasses(List<Pass> passes) {

    }

    @Override
    public void setAvailablePasses(List<Pass> availablePasses) {

    }

    @Override
    public void setRecentActivePasses(List<Pass> recentActivePasses) {

    }

    /**
     * Applies the active pass list: shows the list area, may ask the activity to switch tabs,
     * fills the adapter when allowed, and reports the count to analytics.
     */
    @Override
    public void setActivePasses(List<Pass> activePasses) {

        Log.d("TAG", "ACTIVE PASSES CALLED AND NO OF ACTIVE PASSES: " + activePasses.size());
        activeTicketsLayout.setVisibility(View.VISIBLE);
        // A non-empty list asks the activity to move to the active tab unless the reason is
        // REFRESH. An empty list sends false only when a reason other than -1 is set.
        if (activePasses.size() > 0 && navigateAwayReason != REFRESH) {
            ((UseTicketsActivity) getLifecycleActivity()).moveToActiveTabsIfActivePassesAreAvailable(true);
        } else if (activePasses.size() == 0 && navigateAwayReason != -1) {
            ((UseTicketsActivity) getLifecycleActivity()).moveToActiveTabsIfActivePassesAreAvailable(false);
        }

        // An empty list arriving after the unlimited callback is ignored, so it cannot wipe the
        // unlimited passes already added. For example, 2 unlimited passes followed by
        // setActivePasses([]) leaves those 2 in the list.
        if (activePasses.size() > 0 || !isUnlimitedCallbackCalled) {
            populatePassesInAdapter(activePasses);
            hideLoading();
        }
        // Reported even when the adapter update was skipped, with 1 or 0 for forceReloaded.
        analyticsPlatformAdapter.devicePassesLoaded("active", activePasses.size(), forceReloaded ? 1 : 0, "success", "");
    }
    /**
     * Applies unlimited passes once per load cycle: the first call sets the flag, adds the set to
     * the adapter and hides loading, and later calls do nothing until the flag is reset.
     */
    @Override
    public void setUnlimitedPasses(Set<Pass> unlimitedPasses) {
        if (!isUnlimitedCallbackCalled) {
            isUnlimitedCallbackCalled = true;
            activeTicketsLayout.setVisibility(View.VISIBLE);
            if (unlimitedPasses.size() > 0 && navigateAwayReason != REFRESH) {
                ((UseTicketsActivity) getLifecycleActivity()).moveToActiveTabsIfActivePassesAreAvailable(true);
            } else if (unlimitedPasses.size() == 0 && navigateAwayReason != -1) {
                ((UseTicketsActivity) getLifecycleActivity()).moveToActiveTabsIfActivePassesAreAvailable(false);
            }

            useTicketsAdapterNew.addPasses(unlimitedPasses);
            useTicketsAdapterNew.notifyDataSetChanged();
            hideLoading();
        }
    }

    /**
     * Only calls hideLoading; unlike setSwipeRefreshingFalse, it leaves the refresh spinner as it
     * is.
     */
    public void setSwipeRefreshingToFalse(){
        hideLoading();
    }
    /**
     * Local results end loading only before the unlimited callback; after it, hideLoading has
     * already run.
     */
    @Override
    public void localPassesLoaded(int passCount, List<Pass> passes) {
        if (!isUnlimitedCallbackCalled) {
            hideLoading();
        }

    }



    @Override
    public void hideRefreshIndicatorIfCloudLoaded() {

    }

    public void setUnlimitedCallbackCalled(boolean unlimitedCallbackCalled) {
        isUnlimitedCallbackCalled = unlimitedCallbackCalled;
    }

    private void showAdaptiveLoadingForLocalPasses(int localPassesLoaded) {

        boolean shouldShowAdaptiveLoading = !cloudPasses &&
                ApiUtility.internetIsAvailable(getLifecycleActivity());

        if (localPassesLoaded == 0 && shouldShowAdaptiveLoading && useTicketsAdapterNew.isEmpty()) {
        } else if (!useTicketsAdapterNew.isEmpty()) {
        }
    }

    /**
     * Shows the no-tickets state through the UI component, including the list layout, then sends
     * an accessibility event from the no-tickets text layout.
     */
    @Override
    public void showNoTicketsView() {
        EmptyStates useTicketsEmptyStates = new EmptyStates(activeTicketsText, this.linearLayoutLogin, this.activeTicketsLayout, this.linearLayoutNoTickets, this.linearLayoutNoVirtualFareMedium, this.linearLayoutNetworkDown, this.loadingUseTickets, null, null, null);
        useTicketsUIComponent.showNoTicketsView(useTicketsEmptyStates);
        linearLayoutNoTicketsText.sendAccessibilityEvent(8);
    }

    /**
     * The other layouts are made INVISIBLE, not GONE, so they keep their space while the
     * no-fare-medium layout shows.
     */
    @Override
    public void showNoVirtualFareMediumView() {
        linearLayoutNoVirtualFareMedium.setVisibility(View.VISIBLE);
        linearLayoutNoTickets.setVisibility(View.INVISIBLE);
        linearLayoutNetworkDown.setVisibility(View.INVISIBLE);
        loadingUseTickets.setVisibility(View.INVISIBLE);
        linearLayoutLogin.setVisibility(View.INVISIBLE);
        linearLayoutNoTicketsText.sendAccessibilityEvent(8);
    }

    /**
     * Shows the network error layout over INVISIBLE siblings and also announces the connectivity
     * message for screen readers.
     */
    @Override
    public void showNetworkConnectionErrorView() {
        linearLayoutNetworkDown.setVisibility(View.VISIBLE);
        linearLayoutNoTickets.setVisibility(View.INVISIBLE);
        linearLayoutNoVirtualFareMedium.setVisibility(View.INVISIBLE);
        loadingUseTickets.setVisibility(View.INVISIBLE);
        linearLayoutLogin.setVisibility(View.INVISIBLE);
        linearLayoutNoNetworkText.sendAccessibilityEvent(8);
        linearLayoutNoNetworkText.announceForAccessibility(getString(R.string.network_connectivity_error));
    }

    @Override
    public void hideNetworkConnectionErrorView() {
        linearLayoutNetworkDown.setVisibility(View.INVISIBLE);
    }

    /**
     * Non-cancelable, so the user must press OK, which leads to showLoginView.
     */
    @Override
    public void showDeviceTimeErrorDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(R.string.device_time_error_message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .cancelable(false)
                .onPositive((materialDialog, dialogAction) -> this.showLoginView()).show();
    }

    /**
     * Shows the dialog only when the activity's stolen-device flag is set.
     */
    @Override
    public void showDeviceLostOrStolenError() {
        if (((UseTicketsActivity) getLifecycleActivity()).getDeviceStolenFlag()) {
            showDeviceLostOrStolenErrorDialog();
        }
    }


    /**
     * Returns Unit so it can be used as the Kotlin callback of the lost-or-stolen dialog.
     */
    public Unit onDeviceLostOrStolenClick() {
        showLoginView();
        return Unit.INSTANCE;
    }

    @Override
    public void showDeviceLostOrStolenErrorDialog() {
        useTicketsUIComponent.showDeviceLostOrStolenErrorDialog(getLifecycleActivity(), () -> onDeviceLostOrStolenClick());
    }

    @Override
    public Context getActivityContext() {
        return getLifecycleActivity();
    }

    @Override
    public void showCloudPassesErrorDialog() {
        // The network error view replaces the list only when there is nothing to show; passes
        // already in the adapter stay visible.
        if (useTicketsAdapterNew.isEmpty()) {
            showNetworkConnectionErrorView();
        }
        if (cloudErrorDialog != null && cloudErrorDialog.isShowing()) {
        }
    }

    /**
     * Shows the error and reports a failed load with a count of 0 and the message to analytics.
     */
    @Override
    public void defaultError(String localizedMessage) {
        showDefaultErrorDialog(localizedMessage);
        analyticsPlatformAdapter.devicePassesLoaded("active", 0, forceReloaded ? 1 : 0, "failure", localizedMessage);
    }

    @Override
    public void showSessionExpiredErrorDialog(String localizedMessage) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(localizedMessage)
                .cancelable(false)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((materialDialog, dialogAction) -> {
                    materialDialog.dismiss();
                    this.showLoginView();
                }).show();
    }

    /**
     * Shows the update dialog only while the activity flag allows it. The user is logged out and
     * the flag cleared first, so repeated calls do not stack dialogs.
     */
    @Override
    public void showAppUpdateDialog() {
        if (((UseTicketsActivity) getLifecycleActivity()).isShouldShowAppUpdateDialog()) {
            TallatoSDK.logout(getLifecycleActivity());
            ((UseTicketsActivity) getLifecycleActivity()).setShouldShowAppUpdateDialog(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.popup_update_required_title);
            builder.setMessage(R.string.popup_update_required_message);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            // Both buttons set the flag back to true and go to the login view; Update also opens
            // the store listing for this app's package name.
            builder.setPositiveButton(R.string.update, (dialog, which) -> {
                ((UseTicketsActivity) getLifecycleActivity()).setShouldShowAppUpdateDialog(true);
                showLoginView();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                getContext().startActivity(browserIntent);
            });
            builder.setNegativeButton(R.string.exit, (dialog, which) -> {
                ((UseTicketsActivity) getLifecycleActivity()).setShouldShowAppUpdateDialog(true);
                dialog.cancel();
                showLoginView();
            });
            // Not cancelable, so the user has to choose Update or Exit.
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void closeSession() {

    }

    @Override
    public void enforceSecurityQuestions() {
    }

    /**
     * Resets the flag on stop so that the first unlimited result after coming back is applied.
     */
    @Override
    public void onStop() {
        super.onStop();
        isUnlimitedCallbackCalled = false;
    }

    /**
     * Clearing subs before the views are torn down stops event bus reloads from reaching views
     * that no longer exist.
     */
    @Override
    public void onDestroyView() {
        subs.clear();
        super.onDestroyView();
    }

    /**
     * Unregisters the last activation receiver, if one was ever registered, from the local
     * broadcast manager.
     */
    @Override
    public void onDestroy() {
        if (passActivationReceiver != null) {
            LocalBroadcastManager.getInstance(getLifecycleActivity()).unregisterReceiver(passActivationReceiver);
        }
        super.onDestroy();
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface NavigateReason {
    }

}
