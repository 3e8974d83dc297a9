/*
 * Reads how the screen was opened from the activity's intent in onCreate, then builds the list
 * adapter around the shared selection list. For a signed-in user it also asks the presenter for
 * Google Pay readiness and the accepted methods. Each load ends in setPaymentMethods, which
 * rebuilds the visible rows from the last PaymentMethods; setGooglePayReady reruns it with the
 * stored result, so the two answers may arrive in either order. Adding, deleting, loading money
 * and choosing go through other activities or dialogs, and their results return through
 * onActivityResult or presenter callbacks that reload the list or set this activity's result.
 */
package co.tallato.payment_methods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.addPaymentMethods.AddPaymentMethodsActivity;
import co.tallato.add_wallet.AddWalletActivity;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.PaymentMethods;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.widgets.LinearRecyclerView;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

/**
 * The user's payment methods. Opened to choose ("shopping_cart_intent"), a tap returns the
 * method under "selected_card"; with "split_payment" two cards are chosen; "AUTOLOAD" lists cards
 * only. Cards and PayPal accounts can be deleted (unless "HIDE_DELETE_PAYMENT"); those deleted come
 * back under "deleted_payment". New methods are added here (unless "HIDE_ADD_PAYMENT"), a wallet
 * too when the organization takes wallet payments, and a wallet can be loaded with money.
 */
public class PaymentsFragment extends BaseMvpFragment<Payments.View, Payments.Presenter>
        implements Payments.View, PaymentsAdapter.Callback {

    /**
     * Request codes that onActivityResult uses to tell which launched screen has returned.
     */
    static final int REQUEST_ADD_PAYMENT_METHOD = 102;
    static final int REQUEST_ADD_WALLET = 109;
    static final int REQUEST_LOAD_MONEY = 119;
    /**
     * Compared against accepted method names after they are lowercased and stripped of whitespace.
     */
    static final String WALLET_PAY = "walletpay";

    @BindView(co.tallato.cmta.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerViewPayments)
    LinearRecyclerView recyclerView;
    @BindView(co.tallato.cmta.R.id.emptyStateLayout)
    EmptyStateLayout emptyStateLayout;
    @BindView(R.id.addPaymentMethodButton)
    Button addPaymentMethodButton;
    @BindView(R.id.tv_info_text)
    TextView textViewInfo;

    /**
     * Injected and handed back from createPresenter, so the base class works with the component's
     * instance rather than one built here.
     */
    @Inject
    Payments.Presenter presenter;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    /**
     * These flags are read once from the intent in onCreate and are not changed afterwards.
     */
    private boolean selectable;
    private boolean cardsOnly;
    private boolean splitPayment;
    private boolean hideAdd;
    private boolean hideDelete;
    private String organizationUuid;
    /**
     * The same list object is given to the adapter. onCreate fills it with preselected cards for
     * split payment, and a deleted method is removed from it.
     */
    private final ArrayList<PaymentMethod> selected = new ArrayList<>();
    /**
     * Every method deleted while the screen is open; it is returned to the caller both on each
     * deletion and with a later choice.
     */
    private final ArrayList<PaymentMethod> deleted = new ArrayList<>();
    /**
     * Empty until loadAcceptedPaymentMethods answers, and for good when signed out, so until then
     * canAddWallet is false.
     */
    private List<String> acceptedPaymentMethods = new ArrayList<>();
    /**
     * False until the presenter answers, so the Google Pay row stays out of the list until then.
     */
    private boolean googlePayReady;
    private boolean hasWallet;
    /**
     * The last loaded result, kept so setGooglePayReady can rebuild the rows without a new
     * request.
     */
    private PaymentMethods paymentMethods;
    private PaymentsAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payments;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public Payments.Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getLifecycleActivity().getIntent();
        selectable = intent.getBooleanExtra("shopping_cart_intent", false);
        splitPayment = intent.getBooleanExtra("split_payment", false);
        // Split payment forces cards only: with split_payment true and AUTOLOAD false, cardsOnly
        // is still true.
        cardsOnly = intent.getBooleanExtra("AUTOLOAD", false) || splitPayment;
        hideAdd = intent.getBooleanExtra("HIDE_ADD_PAYMENT", false);
        hideDelete = intent.getBooleanExtra("HIDE_DELETE_PAYMENT", false);
        organizationUuid = intent.getStringExtra("organization_UUID");
        ArrayList<PaymentMethod> preselected = intent.getParcelableArrayListExtra("selected_card");
        // Preselected methods are kept only for split payment; a single-choice screen starts with
        // nothing selected.
        if (splitPayment && preselected != null) selected.addAll(preselected);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PaymentsAdapter(confHelper, this, splitPayment, getLifecycleActivity(), selected, hideDelete);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::load);
        addPaymentMethodButton.setVisibility(hideAdd ? View.GONE : View.VISIBLE);
        // The split payment text wins over the single-choice text, which wins over the plain list
        // text; the split text is given the configured maximum number of split payments.
        textViewInfo.setText(splitPayment ? getString(R.string.payment_choose_split_cards, confHelper.getMaxSplitPayments())
                : selectable ? getString(R.string.payment_choose_payment_method) : getString(R.string.payment_your_payment_methods));
        // When signed out, neither call runs, so Google Pay stays hidden and no wallet can be
        // offered.
        if (TallatoSDK.isLoggedIn()) {
            presenter.checkGooglePayReady(getLifecycleActivity());
            presenter.loadAcceptedPaymentMethods(organizationUuid);
        }
    }

    @Override
    protected void onOnline() {
        load();
    }

    @Override
    protected void onOffline() {
        swipeRefreshLayout.setRefreshing(false);
        emptyStateLayout.showError(R.drawable.error_material, R.string.network_connectivity_error,
                R.string.network_connectivity_error_message);
    }

    @Override
    protected void setDataThemeColors() {
    }

    @Override
    protected void setBackgroundThemeColors() {
        recyclerView.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
    }

    @Override
    protected void setAccentThemeColors() {
        addPaymentMethodButton.setTextColor(confHelper.getDataThemeAccentColor());
    }

    private void load() {
        presenter.loadPaymentMethods(organizationUuid);
    }

    @Override
    public void showLoading() {
        // While a pull-to-refresh runs, the list stays on screen with its spinner instead of being
        // replaced by the loading state.
        if (!swipeRefreshLayout.isRefreshing()) {
            emptyStateLayout.showLoading(R.drawable.ic_payment_card_filled, R.string.loading);
        }
    }

    @Override
    public void setPaymentMethods(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
        swipeRefreshLayout.setRefreshing(false);
        List<PaymentMethod> items = new ArrayList<>();
        if (paymentMethods.getCards() != null) items.addAll(paymentMethods.getCards());
        // Worked out before the cards-only check, though canAddWallet returns false in cards-only
        // mode either way.
        hasWallet = paymentMethods.getStoredWallets() != null && !paymentMethods.getStoredWallets().getWallets().isEmpty();
        // In cards-only mode only cards are listed; otherwise each method type present is added,
        // with Google Pay added only once the device is ready.
        if (!cardsOnly) {
            if (paymentMethods.getPayPalAccounts() != null) items.addAll(paymentMethods.getPayPalAccounts().getBraintreePaypalPaymentMethods());
            if (paymentMethods.getIdeal() != null) items.add(paymentMethods.getIdeal());
            if (paymentMethods.getGooglePay() != null && googlePayReady) items.add(paymentMethods.getGooglePay());
            if (paymentMethods.getDotPay() != null) items.add(paymentMethods.getDotPay());
            if (paymentMethods.getPayNearMe() != null) items.add(paymentMethods.getPayNearMe());
            if (hasWallet) items.addAll(paymentMethods.getStoredWallets().getWallets());
            if (paymentMethods.getIncomm() != null) items.add(paymentMethods.getIncomm());
        }
        // Collections.sort is stable, so methods the comparator ranks equal keep the order in
        // which they were added above.
        Collections.sort(items, new PaymentMethodOrderComparator());
        adapter.setPaymentMethods(items);
        // With no rows, the empty state offers an Add action unless adding is hidden, in which
        // case both the label and the action are null. The lambda returns kotlin.Unit because the
        // action is a Kotlin function.
        if (items.isEmpty()) {
            emptyStateLayout.showEmpty(R.drawable.ic_payment_card_filled, getString(R.string.payment_no_payment_methods),
                    getString(R.string.payment_no_payment_methods_message), hideAdd ? null : getString(R.string.add),
                    hideAdd ? null : v -> {
                        addCard();
                        return kotlin.Unit.INSTANCE;
                    });
        } else {
            emptyStateLayout.showContent();
        }
    }

    @Override
    public void showLoadingError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty message falls back to the default loading text; the retry action reloads
        // with the same organization.
        emptyStateLayout.showError(R.drawable.error_material, getString(R.string.oops),
                message != null && !message.isEmpty() ? message : getString(R.string.error_loading_message),
                getString(R.string.popup_retry), v -> {
                    load();
                    return kotlin.Unit.INSTANCE;
                });
    }

    @Override
    public void setAcceptedPaymentMethods(List<String> acceptedPaymentMethods) {
        this.acceptedPaymentMethods = acceptedPaymentMethods;
    }

    @Override
    public void setGooglePayReady(boolean ready) {
        googlePayReady = ready;
        // If methods are already loaded they are rebuilt now; otherwise the next setPaymentMethods
        // uses the flag.
        if (paymentMethods != null) setPaymentMethods(paymentMethods);
    }

    /** The organization takes wallet payments and the user has no wallet yet. */
    private boolean canAddWallet() {
        // A user who already has a wallet, or a cards-only screen, is never offered another
        // wallet.
        if (hasWallet || cardsOnly) return false;
        for (String method : acceptedPaymentMethods) {
            // For example, "Wallet Pay" becomes "wallet pay", then "walletpay", and matches.
            if (WALLET_PAY.equals(method.toLowerCase().replaceAll("\\s+", ""))) return true;
        }
        return false;
    }

    /** Adds a payment method: a wallet or another method, when both can be added the user picks. */
    @OnClick(R.id.addPaymentMethodButton)
    public void addCard() {
        if (canAddWallet()) {
            new MaterialDialog.Builder(getLifecycleActivity())
                    .title(R.string.payment_add_payment_method)
                    .items(getString(R.string.payment_add_card_or_paypal), getString(R.string.payment_add_wallet))
                    .itemsCallback((dialog, itemView, position, text) -> {
                        // Position 0 is the card or PayPal item; any other position, the wallet
                        // item, opens the wallet screen.
                        if (position == 0) openAddPaymentMethods();
                        else startActivityForResult(new Intent(getContext(), AddWalletActivity.class), REQUEST_ADD_WALLET);
                    })
                    .show();
        } else {
            openAddPaymentMethods();
        }
    }

    private void openAddPaymentMethods() {
        Intent intent = new Intent(getContext(), AddPaymentMethodsActivity.class);
        // Copied into a new ArrayList because the intent extra needs an ArrayList and the field is
        // typed only as List.
        intent.putStringArrayListExtra("accepted_payments", new ArrayList<>(acceptedPaymentMethods));
        intent.putExtra("shopping_cart_intent", selectable);
        startActivityForResult(intent, REQUEST_ADD_PAYMENT_METHOD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so there are three cases: the add screen with result 700 or
        // 108, the wallet screen with RESULT_OK, or the load money screen with any result.
        if (requestCode == REQUEST_ADD_PAYMENT_METHOD && (resultCode == 700 || resultCode == 108)
                || requestCode == REQUEST_ADD_WALLET && resultCode == Activity.RESULT_OK
                || requestCode == REQUEST_LOAD_MONEY) {
            load();
        }
    }

    // ---------------------------------------------------------------- the rows' callbacks

    @Override
    public void onSelectPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        // Taps are ignored unless the screen was opened for choosing.
        if (!selectable) return;
        Intent result = new Intent();
        result.putParcelableArrayListExtra("selected_card", new ArrayList<>(paymentMethods));
        // The deleted list goes back with the choice, so the caller also learns about methods
        // deleted before it.
        result.putParcelableArrayListExtra("deleted_payment", deleted);
        getLifecycleActivity().setResult(Activity.RESULT_OK, result);
        getLifecycleActivity().finish();
    }

    @Override
    public void onSelectCard(Card card) {
        onSelectPaymentMethods(one(card));
    }

    @Override
    public void onSelectPaypal(BraintreePaypalPaymentMethod paypalPaymentMethod) {
        onSelectPaymentMethods(one(paypalPaymentMethod));
    }

    @Override
    public void onSelectIdeal(Ideal ideal) {
        onSelectPaymentMethods(one(ideal));
    }

    @Override
    public void onSelectGooglePay(GooglePay googlePay) {
        onSelectPaymentMethods(one(googlePay));
    }

    private static ArrayList<PaymentMethod> one(PaymentMethod method) {
        // Wraps one method so the single-choice callbacks share the list path used by split
        // payment.
        ArrayList<PaymentMethod> list = new ArrayList<>();
        list.add(method);
        return list;
    }

    @Override
    public void onDeleteCard(Card card) {
        confirmDelete(getString(R.string.payment_delete_card_message, card.getLastFour()), card);
    }

    @Override
    public void onDeletePaypal(BraintreePaypalPaymentMethod paypalPaymentMethod) {
        confirmDelete(getString(R.string.payment_delete_paypal_message, paypalPaymentMethod.getEmail()), paypalPaymentMethod);
    }

    private void confirmDelete(String message, PaymentMethod method) {
        // No autoDismiss(false) here, so the dialog closes on either button, unlike in
        // PaymentMethodsFragment.
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.payment_delete_title)
                .content(message)
                .positiveText(R.string.payment_delete)
                .negativeText(R.string.popup_cancel)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    // The loading state covers the list until the presenter answers:
                    // onPaymentMethodDeleted reloads, and showDeleteError restores the content.
                    emptyStateLayout.showLoading(R.drawable.ic_payment_card_filled, R.string.loading);
                    // PayPal accounts go to the token-based delete; every other method goes to
                    // deletePaymentMethod, which sends a uuid only for cards and wallets.
                    if (method instanceof BraintreePaypalPaymentMethod) {
                        presenter.deletePayPalAccount((BraintreePaypalPaymentMethod) method);
                    } else {
                        presenter.deletePaymentMethod(method);
                    }
                })
                .show();
    }

    @Override
    public void onPaymentMethodDeleted(PaymentMethod paymentMethod) {
        // The list grows with each deletion; remove uses equals, so a deleted method is dropped
        // from the selection if it was chosen.
        deleted.add(paymentMethod);
        selected.remove(paymentMethod);
        Intent result = new Intent();
        result.putParcelableArrayListExtra("deleted_payment", deleted);
        // The result is set at once, so the caller sees the deletions even if the user leaves
        // without choosing.
        getLifecycleActivity().setResult(Activity.RESULT_OK, result);
        load();
    }

    @Override
    public void showDeleteError(String message) {
        // Replaces the loading state that confirmDelete put up; a null or empty message uses the
        // delete-failed text.
        emptyStateLayout.showContent();
        showMessageDialog(getString(R.string.popup_error), message != null && !message.isEmpty() ? message
                : getString(R.string.payment_delete_failed), false);
    }

    @Override
    public void onClickLoadMoney(Wallet wallet) {
        Intent intent = new Intent(getContext(), AcceptPaymentActivity.class);
        // Marks the payment screen as a reload of this wallet started from here; onActivityResult
        // reloads the list on any return.
        intent.putExtra("reload", true);
        intent.putExtra("origin", "payment_methods");
        intent.putExtra(AcceptPaymentActivity.EXTRA_WALLET, wallet);
        startActivityForResult(intent, REQUEST_LOAD_MONEY);
    }

    // ---------------------------------------------------------------- errors

    @Override
    public void showSessionExpiredError(String message) {
        showMessageDialog(getString(R.string.popup_error), message, true);
    }

    @Override
    public void showDeviceLostOrStolenError() {
        // Logs out through the SDK before telling the user, so the session ends even if the dialog
        // is ignored.
        TallatoSDK.logout(getContext());
        showMessageDialog(getString(R.string.device_lost_stolen_title), getString(R.string.device_lost_stolen_body), true);
    }

    @Override
    public void showDeviceTimeError() {
        // Clears both the spinner and any loading state, so the dialog is the only sign of the
        // clock error.
        swipeRefreshLayout.setRefreshing(false);
        emptyStateLayout.showContent();
        showMessageDialog(getString(R.string.popup_error), getString(R.string.device_clock_off_message), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter work, including the legacy SDK request.
        presenter.unSubscribe();
    }
}
