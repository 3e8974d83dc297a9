/*
 * Shows the signed-in user's fare cards as a horizontal, snapping carousel with a page indicator
 * and left/right arrows, and runs the actions for the card in view. The presenter loads data and
 * calls back into setFareMedia, updateFareMedium, setMenuGroups and the loading, error and empty
 * views. The card in view is held in fareMedium and position and pushed to the static subjects,
 * while currentVisibleItem is the index the arrows and autoscroll work from. When TalkBack is
 * reported on, swiping is locked and the arrows move between cards instead.
 */
package co.tallato.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.AuthenticationActivity;
import co.tallato.base.BaseMvpFragment;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.ConfHelper;
import co.tallato.manage.createOrLinkVirtualCard.CreateOrLinkCardActivity;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.menu.MenuGroup;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.securityquestion.SecurityQuestionActivity;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.widgets.IndefinitePagerIndicator;
import co.tallato.widgets.dynamicmenu.MenuClickManager;
import co.tallato.widgets.emptystateview.EmptyStateLayout;
import co.tallato.widgets.util.Util;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ManageCardsFragment extends BaseMvpFragment<ManageCards.View, ManageCards.Presenter>
        implements ManageCards.View, MenuClickManager, AccessibilityManager.AccessibilityStateChangeListener {

    /**
     * Static, so every subscriber in the app sees the card this fragment publishes; a
     * PublishSubject sends only cards published after a subscription starts.
     */
    public static PublishSubject<FareMedium> fareMediumPublishSubject = PublishSubject.create();
    /**
     * A BehaviorSubject replays the last count to new subscribers, so a view that subscribes after
     * setFareMedia still gets the number of cards.
     */
    public static BehaviorSubject<Integer> fareMediumCountSubject = BehaviorSubject.create();

    private static final String FARE_MEDIUM_TO_FOCUS = "fareMediumIdToFocus";
    private static final String IS_PHYSICAL_CARD_ = "isPhysicalCardLinked";

    @Inject
    ManageCards.Presenter presenter;
    @Inject
    ConfHelper confHelper;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;
    @BindView(co.tallato.cmta.R.id.emptyStateLayout)
    EmptyStateLayout emptyStateLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.manageCardBottomViewPager)
    ViewPager viewPager;
    @BindView(R.id.textViewCardDetails)
    TextView textViewCardDetails;
    @BindView(R.id.imageViewAddPasses)
    ImageView imageViewAddPasses;
    @BindView(R.id.cardViewAddProducts)
    CardView cardViewAddProducts;
    @BindView(R.id.cardViewLoadMoney)
    CardView cardViewLoadMoney;
    @BindView(R.id.imageViewLoadMoney)
    ImageView imageViewLoadMoney;
    @BindView(co.tallato.cmta.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indefinitePagerIndicator)
    IndefinitePagerIndicator indefinitePagerIndicator;
    @BindView(R.id.leftArrow)
    AppCompatImageView leftArrow;
    @BindView(R.id.rightArrow)
    AppCompatImageView rightArrow;
    private List<FareMedium> fareMedia = new ArrayList<>();
    private ManageCardsAdapter manageCardsAdapter;
    private FareMedium fareMedium;
    /**
     * Read by the layout manager's canScrollHorizontally; false blocks horizontal scrolling of the
     * carousel.
     */
    private Boolean isScrollEnabled = true;
    /**
     * Index of the card last passed to setFares, which is the one held in fareMedium.
     */
    private int position = 0;
    /**
     * Set by the focus rules in setFareMedia, stepped by the arrow clicks and copied from position
     * on each scroll state change.
     */
    private int currentVisibleItem = 0;
    /**
     * Both focus values come from the arguments in onCreate and stay fixed afterwards, so each
     * setFareMedia call applies the same focus rules again.
     */
    private String fareMediumIdToFocus = null;
    private boolean focusPhysicalCard = false;

    public ManageCardsFragment() {
    }

    /**
     * The values go into the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static ManageCardsFragment newInstance(String fareMediumIdToFocus, boolean isPhysicalCard_) {
        Bundle args = new Bundle();
        args.putString(FARE_MEDIUM_TO_FOCUS, fareMediumIdToFocus);
        args.putBoolean(IS_PHYSICAL_CARD_, isPhysicalCard_);
        ManageCardsFragment fragment = new ManageCardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields null and false, meaning no card to focus on.
            fareMediumIdToFocus = getArguments().getString(FARE_MEDIUM_TO_FOCUS, null);
            focusPhysicalCard = getArguments().getBoolean(IS_PHYSICAL_CARD_, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manageCardsAdapter = new ManageCardsAdapter(confHelper);
        recyclerView.setAdapter(manageCardsAdapter);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        indefinitePagerIndicator.attachToRecyclerView(recyclerView);

        // Horizontal scrolling is gated by isScrollEnabled, which the accessibility handling
        // changes at runtime.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return isScrollEnabled;
            }
        };

        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Registers for accessibility changes and applies the current state before the first
        // scroll.
        talkBackListenerEnabled(true);

        setRecyclerViewOnScroll();
    }

    /**
     * Adding also calls onAccessibilityStateChanged with the present state, because the listener
     * is told only about later changes; the removal in onDestroyView pairs with it so the listener
     * is not left registered after the views are gone. Does nothing without a context.
     */
    private void talkBackListenerEnabled(Boolean shallBeEnabled) {
        if (getContext() != null) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (shallBeEnabled) {
                accessibilityManager.addAccessibilityStateChangeListener(this);
                onAccessibilityStateChanged(Util.isTalkBackAccessibilityEnabled(getContext()));
            } else {
                accessibilityManager.removeAccessibilityStateChangeListener(this);
            }
        }
    }

    /**
     * Under TalkBack, scrolling follows the argument; otherwise it is always on, so the flag can
     * only lock scrolling while TalkBack is active. Example: onAccessibilityStateChanged(true)
     * passes false here, so swiping stops and the arrows become the way to move.
     */
    private void shallScrollWhenAccessibilityIsOn(boolean shallBeEnabled) {
        if (getContext() != null && Util.isTalkBackAccessibilityEnabled(getContext())) {
            this.isScrollEnabled = shallBeEnabled;
        } else {
            this.isScrollEnabled = true;
        }
    }

    private void setRecyclerViewOnScroll() {
        // Sets the arrows for the starting index before any scrolling happens.
        handleWritingViewNavigationArrows(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // These three are all of RecyclerView's scroll states, so every change copies the
                // card last reported through setFares into currentVisibleItem and refreshes the
                // arrows, without autoscrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    currentVisibleItem = position;
                    handleWritingViewNavigationArrows(false);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Asks the presenter to drop its pending requests when the screen leaves the foreground.
        presenter.cancelRequests();
    }

    private void loadFareMedia() {
        // Signed in: shows the loading state, then asks the presenter for card details, the card
        // list and the security question check, whose results come back through the View methods
        // below. Signed out: shows an error state whose button starts sign-in.
        if (TallatoSDK.isLoggedIn()) {
            showLoading();
            presenter.loadFareMediumCardDetails();
            presenter.loadFareMedia();
            presenter.checkIfSecurityQuestionsAreAnswered();
        } else {
            analyticsPlatformAdapter.manageCardsScreenOpened("success", getString(R.string.you_are_signed_out));
            emptyStateLayout.showError(
                    R.drawable.ic_enter_filled,
                    R.string.you_are_signed_out,
                    R.string.use_tickets_popup_signin_to_view_your_ticket,
                    R.string.settings_sign_in,
                    view -> {
                        if (getLifecycleActivity() == null) {
                            return Unit.INSTANCE;
                        }
                        // Native sign-in is started from the fragment, so its result with request
                        // code 1 comes back to onActivityResult here, which reloads the cards.
                        if (confHelper.isAuthenticationNative()) {
                            Intent i = new Intent(getLifecycleActivity(), AuthenticationActivity.class);
                            i.putExtra("origin", "fare_medium_manage");
                            startActivityForResult(i, 1);
                        } else if (isOnline()) {

                            // This path needs a connection and is started from the activity, so
                            // its result reaches the activity's onActivityResult, not this
                            // fragment's.
                            getLifecycleActivity().startActivityForResult(new Intent(getLifecycleActivity(), MainActivity.class), 1);
                        } else {
                            Snackbar.make(emptyStateLayout, R.string.network_connectivity_error_message, Snackbar.LENGTH_LONG).show();
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_manage_cards_new;
    }

    @Override
    protected void onOnline() {
        loadFareMedia();
    }

    @Override
    protected void onOffline() {
        // Loads only when nothing is held yet; cards already shown stay and the adapter redraws
        // them.
        if (fareMedia.isEmpty()) {
            loadFareMedia();
        }
        manageCardsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setBackgroundThemeColors() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void setAccentThemeColors() {
        imageViewAddPasses.setImageTintList(ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor()));
        imageViewLoadMoney.setImageTintList(ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor()));
    }

    @Override
    protected void setDataThemeColors() {

    }

    @Override
    public ManageCards.Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void setMenuGroups(List<MenuGroup> manageMenuGroup) {
        if (!manageMenuGroup.isEmpty()) {
            // One group gets a scrollable tab strip, two or more share the width in fixed mode; an
            // empty list leaves the tabs and pager untouched.
            tabLayout.setTabMode(manageMenuGroup.size() == 1 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

            // Uses the child fragment manager, so the option pages are owned by this fragment.
            ManageCardOptionAdapter optionAdapter = new ManageCardOptionAdapter(getChildFragmentManager(), manageMenuGroup);
            viewPager.setAdapter(optionAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void enforceSecurityQuestions() {
        Intent intent = new Intent(getContext(), SecurityQuestionActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        hideKeyboard();
        emptyStateLayout.showLoading(R.drawable.available_passes_empty_state, R.string.loading);
    }

    @Override
    public void hideLoading() {
        emptyStateLayout.showContent();
    }

    @Override
    public boolean shouldUseTaskStack() {
        return false;
    }

    @Override
    public void showNoFaresView() {
        if (getLifecycleActivity() == null) {
            return;
        }
        analyticsPlatformAdapter.manageCardsScreenOpened("success", getString(R.string.fare_medium_you_have_no_cards_title));
        emptyStateLayout.showError(
                R.drawable.available_passes_empty_state,
                getString(R.string.fare_medium_you_have_no_cards_title),
                null,
                getString(R.string.fare_medium_create_or_add_card),
                view -> {
                    startActivityForResult(new Intent(getLifecycleActivity(), CreateOrLinkCardActivity.class), 112);
                    return Unit.INSTANCE;
                });

        // Announces the empty state to accessibility services and moves focus to it after 5000 ms;
        // the guard skips this if the fragment has lost its activity by then.
        new Handler().postDelayed(() -> {
            if (getLifecycleActivity() == null) {
                return;
            }
            emptyStateLayout.announceForAccessibility(getString(R.string.fare_medium_you_have_no_cards_title));
            emptyStateLayout.setFocusable(true);
            emptyStateLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }, 5000L);

    }

    @Override
    public void setFareMedia(List<FareMedium> fareMedia) {
        // Keeps the same list object the caller passed, so updateFareMedium later edits that list
        // in place.
        this.fareMedia = fareMedia;

        hideLoading();
        // The count goes out before the focused card is published below.
        fareMediumCountSubject.onNext(fareMedia.size());

        manageCardsAdapter.addAll(fareMedia);
        indefinitePagerIndicator.setListener(this::setFares);

        analyticsPlatformAdapter.manageCardsScreenOpened("success", "");

        // handle focus after refreshing data
        currentVisibleItem = 0;
        // Falls back to the first card when no id is given or none matches; the first match wins.
        // Example: the id of the third card in a list of three gives index 2.
        if (fareMediumIdToFocus != null) {
            for (int i = 0; i < fareMedia.size(); i++) {
                if (fareMedia.get(i).getFareMediumId().equals(fareMediumIdToFocus)) {
                    currentVisibleItem = i;
                    break;
                }
            }
        }

        // Runs after the id search and overrides it: with two or more cards and the first card's
        // active flag true, the second card (index 1) is shown; a null flag counts as false.
        if (focusPhysicalCard && fareMedia.size() > 1) {
            FareMedium fareMediumTmp = fareMedia.get(0);
            if (fareMediumTmp.getActiveFareMedium() != null && fareMediumTmp.getActiveFareMedium()) {
                currentVisibleItem = 1;
            }
        }

        // The indicator reports only later changes of card, so the focused card is published now.
        if (currentVisibleItem < fareMedia.size()) setFares(currentVisibleItem);
        // True here, so the carousel scrolls to the chosen card and focus moves onto it.
        handleWritingViewNavigationArrows(true);
    }

    /**
     * Called with the focused index from setFareMedia and by the indicator's listener as the card
     * changes; records the index, stores the card and publishes it. The index must lie within
     * fareMedia.
     */
    private void setFares(int position) {
        this.position = position;
        fareMedium = fareMedia.get(position);
        fareMediumPublishSubject.onNext(fareMedium);
    }

    @Override
    public void updateFareMedium(FareMedium fareMedium) {
        // Replaces every card whose uuid matches ignoring case, at the same index, so the order
        // and the card in view stay put.
        for (int i = 0; i < fareMedia.size(); i++) {
            if (fareMedia.get(i).getUuid().equalsIgnoreCase(fareMedium.getUuid())) {
                fareMedia.remove(i);
                fareMedia.add(i, fareMedium);
            }
        }

        // Refills the adapter with the edited list, then republishes the card at position so
        // subscribers get fresh data for the card in view, whether or not it was the one updated.
        manageCardsAdapter.addAll(fareMedia);
        setFares(position);
    }

    @Override
    public void showError(String message) {
        // Each error shown this way is also sent to analytics as a failed screen open carrying the
        // message.
        analyticsPlatformAdapter.manageCardsScreenOpened("failure", message);
        new MaterialDialog.Builder(getContext())
                .title(R.string.popup_error)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void showLoadFareMediaNetworkError() {
        analyticsPlatformAdapter.manageCardsScreenOpened("failure", getString(R.string.network_connectivity_error));
        // Retry runs the whole loadFareMedia again, including the sign-in check.
        emptyStateLayout.showError(
                R.drawable.error_material,
                R.string.network_connectivity_error,
                R.string.network_connectivity_error_message,
                R.string.popup_retry,
                view -> {
                    loadFareMedia();
                    return Unit.INSTANCE;
                });
    }

    @OnClick(R.id.cardViewLoadMoney)
    public void onCardViewLoadMoneyClick() {
        if (getLifecycleActivity() == null) {
            return;
        }
        // Card state 2 shows the action-not-allowed dialog instead of the payment screen; the card
        // checked is the one last set by setFares.
        if (fareMedium.getState() == 2) {
            showActionNotAllowedDialog();
        } else {
            Intent intent = new Intent(getLifecycleActivity(), AcceptPaymentActivity.class);
            // Extras mark this as a reload for one card started from the manage screen, launched
            // from the activity with request code 119.
            intent.putExtra("reload", true);
            intent.putExtra("origin", "fare_medium_manage");
            intent.putExtra("fareMediumId", fareMedium.getFareMediumId());
            getLifecycleActivity().startActivityForResult(intent, 119);
        }
    }

    private void showActionNotAllowedDialog() {
        showInfoDialog(
                R.string.fare_medium_your_card_is_blocked_title,
                R.string.fare_medium_your_card_is_blocked_body,
                R.string.ok);
    }

    /** A dialog with a title, a message and one button that closes it. */
    public void showInfoDialog(int title, int content, int positive) {
        // Skipped when the fragment has no activity, since the dialog is built on it.
        if (getLifecycleActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(title)
                .content(content)
                .positiveText(positive)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    @OnClick(R.id.cardViewAddProducts)
    public void onCardViewAddProductsClick() {
        if (getLifecycleActivity() == null) {
            return;
        }
        analyticsPlatformAdapter.addPassesToFareMediumSelected();
        // Same state check as loading money, but the analytics event is sent first, so taps on
        // cards in state 2 are counted too.
        if (fareMedium.getState() == 2) {
            showActionNotAllowedDialog();
        } else {
            Intent intent = new Intent(getLifecycleActivity(), BuyTicketsActivity.class);
            // Opens ticket buying for this card with reload false; no result is awaited.
            intent.putExtra("reload", false);
            intent.putExtra("origin", "fare_medium_manage");
            intent.putExtra("fareMediumId", fareMedium.getFareMediumId());
            getLifecycleActivity().startActivity(intent);
        }
    }

    /**
     * Shows or hides the arrows from currentVisibleItem and, if asked, scrolls to and focuses that
     * card. Example with 4 cards: index 0 shows only the right arrow, 3 only the left, 1 or 2
     * both; with 0 or 1 card both are INVISIBLE, so they keep their space.
     */
    private void handleWritingViewNavigationArrows(boolean shallAutoscroll) {

        if (recyclerView.getAdapter().getItemCount() > 1) {
            if (this.currentVisibleItem == 0) {
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.INVISIBLE);
            } else if (this.currentVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                rightArrow.setVisibility(View.INVISIBLE);
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.VISIBLE);
            }
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.INVISIBLE);
        }

        if (shallAutoscroll) {
            try {
                // Scrolling is allowed for the jump, then the flag is set to false, which under
                // TalkBack locks swiping again and otherwise leaves it on.
                shallScrollWhenAccessibilityIsOn(true);
                recyclerView.scrollToPosition(currentVisibleItem);
                shallScrollWhenAccessibilityIsOn(false);
                // Focus is requested on the next frame because findViewByPosition finds the item
                // only after the layout that scrollToPosition triggers has run.
                recyclerView.post(() -> {
                    if (recyclerView.getLayoutManager() != null) {
                        View view = recyclerView.getLayoutManager().findViewByPosition(currentVisibleItem);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                });
            } catch (Exception ignored) { }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the accessibility listener added in onViewCreated.
        talkBackListenerEnabled(false);
    }

    @Override
    public boolean onMenuItemClicked(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onLogInInitiated() {
        // not implemented
    }

    @Override
    public void onLogOutInitiated() {
        // not implemented
    }

    @Override
    public void onActionSheetClicked(String action) {
        // not implemented
    }

    @Override
    public boolean onWebViewItemRequiresConnection() {
        // Tells the menu manager that web view items need a connection.
        return true;
    }

    @OnClick(R.id.leftArrow)
    public void leftArrowClicked() {
        // The left arrow is INVISIBLE at index 0 and so takes no taps there, which keeps the step
        // back within the list.
        this.currentVisibleItem--;
        handleWritingViewNavigationArrows(true);
    }

    @OnClick(R.id.rightArrow)
    public void rightArrowClicked() {
        // The right arrow is INVISIBLE on the last card, which keeps the step forward within the
        // list.
        this.currentVisibleItem++;
        handleWritingViewNavigationArrows(true);
    }

    @Override
    public Activity getAttachedActivity() {
        return getLifecycleActivity();
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        // TalkBack turning on locks swiping and turning off unlocks it, through
        // shallScrollWhenAccessibilityIsOn.
        shallScrollWhenAccessibilityIsOn(!enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in result (request code 1) reloads; other codes and cancelled
        // results do nothing here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadFareMedia();
        }
    }
}
