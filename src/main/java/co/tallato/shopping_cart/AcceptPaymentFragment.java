/*
 * Runs the checkout screen. It pays for the stored cart or, in reload mode, loads money onto a
 * fare medium or a wallet, and it is the view half of an MVP pair with AcceptPaymentPresenter.
 * onCreate reads the mode, the reload target and any preselected payment method from the launching
 * intent. onViewCreated picks one screen state through showOnly, then asks the presenter for
 * accepted methods, saved payment methods, Google Pay readiness and reload limits. The answers
 * come back through the AcceptPaymentView callbacks. Money is held as integer minor units (cents)
 * in cart prices, reloadValue and discount, and getSubtotal and getTotal derive every figure shown
 * or sent. selectedPaymentMethods holds the one or two chosen methods, and onPlaceOrderButtonClick
 * turns them into a createOrder call, a Google Pay request or a browser payment whose outcome
 * onResume checks.
 */
package co.tallato.shopping_cart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.BindViews;
import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.addPaymentMethods.AddPaymentMethodsActivity;
import co.tallato.add_payment_card.AddPaymentCardActivity;
import co.tallato.add_payment_card.PaymentCard;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.buy_tickets.BuyTicketsActivity;
import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.model.common.Result;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.incomm.SelectRetailerActivity;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.purchase_history.OrderHistoryFragment;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.common.Google3DSPaylaod;
import co.tallato.sdk.model.common.Order;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Issuer;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.payment_methods.WalletAutoLoadConfig;
import co.tallato.sdk.model.payment_methods.WalletLoadMoneyConfig;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.PayNearMe;
import co.tallato.sdk.post_body.PaymentTypes;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.widgets.BmRadioButton;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ImageViewStrip;
import co.tallato.widgets.ProgressViewLayout;
import rx.subscriptions.CompositeSubscription;

/**
 * Checkout. For the cart (the products stored under "entity_result_list") it shows the summary
 * and totals, takes a promo code, and pays with the chosen method: one stored card or two (split),
 * PayPal, Google Pay, a wallet, iDEAL (with its bank), DotPay, PayNearMe or cash at a retailer
 * (InComm). With "reload" it loads money instead: onto the fare medium ("fareMediumId") or the
 * wallet ("wallet") being reloaded, an amount picked from the organization's load values or typed
 * in within its limits.
 */
public class AcceptPaymentFragment extends BaseMvpFragment<AcceptPaymentView, AcceptPaymentPresenter> implements AcceptPaymentView {

    /**
     * Request code for PaymentMethodsActivity, used both for changing the method and for choosing
     * split cards; onActivityResult handles both the same way.
     */
    static final int REQUEST_PAYMENT_METHODS = 103;
    /**
     * Request code for the single add-card screen, used when the add-payment-methods screen is not
     * present.
     */
    static final int REQUEST_ADD_CARD = 102;
    /**
     * Request code for the screen that offers every accepted kind of payment method.
     */
    static final int REQUEST_ADD_PAYMENT_METHOD = 108;
    /**
     * AutoResolveHelper is given the activity, so the Google Pay answer reaches the activity's
     * onActivityResult under this code rather than this fragment's; the activity must pass it to
     * onGooglePayResult.
     */
    public static final int REQUEST_GOOGLE_PAY = 991;
    /**
     * The only order status isPaid treats as paid after a browser payment.
     */
    private static final String ORDER_COMPLETED = "COMPLETED";

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    /**
     * Holds the cart as JSON under "entity_result_list"; showOrderSuccessful removes it after a
     * purchase.
     */
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Injected and handed to the MVP base through createPresenter, so this single instance serves
     * every callback.
     */
    @Inject
    AcceptPaymentPresenter presenter;
    /**
     * Carries the reload limits and amounts as Data events to applyReloadConfig.
     */
    @Inject
    RxEventBus eventBus;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    @BindView(R.id.constraintLayoutReload)
    ConstraintLayout constraintLayoutReload;
    @BindView(R.id.constraintLayoutReloadOptions)
    ConstraintLayout constraintLayoutReloadOptions;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.constraintLayoutReloadAmount)
    ConstraintLayout constraintLayoutReloadAmount;
    @BindView(R.id.editTextReloadAmount)
    EditText editTextReloadAmount;
    @BindView(R.id.textViewReloadError)
    TextView textViewReloadError;
    @BindView(R.id.textViewErrorLoadingReloadValue)
    TextView textViewErrorLoadingReloadValue;
    @BindView(R.id.textViewReloadAmount)
    TextView textViewReloadAmount;
    @BindView(co.tallato.cmta.R.id.rlShoppingCart)
    LinearLayout rootLayout;
    @BindView(R.id.ll_no_payment_methods)
    LinearLayout linearLayoutNoPaymentMethods;
    @BindView(R.id.ll_payment_methods_loading)
    LinearLayout linearLayoutPaymentMethodsLoading;
    @BindView(R.id.ll_error_loading_payment_methods)
    LinearLayout linearLayoutErrorLoadingPaymentMethods;
    @BindView(R.id.ll_payment_methods)
    LinearLayout linearLayoutPaymentMethods;
    @BindView(R.id.ll_second_payment_methods)
    LinearLayout linearLayoutSecondPaymentMethods;
    @BindView(R.id.ll_sign_in)
    LinearLayout linearLayoutSignIn;
    @BindView(R.id.iv_card_type)
    ImageView imageViewCardType;
    @BindView(R.id.iv_second_card_type)
    ImageView imageViewSecondCardType;
    @BindView(R.id.tv_card_label)
    TextView textViewCardLabel;
    @BindView(R.id.tv_second_card_label)
    TextView textViewSecondCardLabel;
    @BindView(R.id.tv_card_number)
    TextView textViewCardNumber;
    @BindView(R.id.tv_second_card_number)
    TextView textViewSecondCardNumber;
    @BindView(R.id.tv_card_expiration)
    TextView textViewCardExpiration;
    @BindView(R.id.tv_second_card_expiration)
    TextView textViewSecondCardExpiration;
    @BindView(R.id.tv_payment_methods)
    TextView textViewPaymentMethods;
    @BindView(R.id.ll_network_connectivity_error_cart)
    LinearLayout linearLayoutNetworkConnectivityError;
    @BindView(co.tallato.cmta.R.id.iv_network_error)
    CircleBorderImageView circleBorderImageViewNetwork;
    @BindView(co.tallato.cmta.R.id.shoppingCartEmptyLayout)
    LinearLayout linearLayoutEmptyShoppingCart;
    @BindView(co.tallato.cmta.R.id.linearLayoutOrderSuccessTexts)
    LinearLayout linearLayoutOrderSuccessfulText;
    @BindView(co.tallato.cmta.R.id.emptyCartTextViews)
    LinearLayout linearLayoutEmptyCartText;
    @BindView(co.tallato.cmta.R.id.emptyCartImageView)
    CircleBorderImageView circleBorderImageView;
    @BindView(R.id.scr_shopping_cart)
    NestedScrollView scrollViewShoppingCart;
    @BindView(R.id.ll_shopping_cart_total_details)
    LinearLayout linearLayoutShoppingCartTotalDetails;
    @BindView(co.tallato.cmta.R.id.totalValueTextView)
    TextView textViewTotal;
    @BindView(R.id.tv_total_title)
    TextView textViewTotalTitle;
    @BindView(R.id.ll_loading_screen)
    LinearLayout linearLayoutLoadingScreen;
    @BindView(R.id.pvl_placing_your_order)
    ProgressViewLayout progressViewLayoutPlacingYourOrder;
    @BindView(R.id.iv_placing_your_order)
    ImageView imageViewPlacingYourOrder;
    @BindView(co.tallato.cmta.R.id.linearLayoutOrderSuccessful)
    LinearLayout linearLayoutOrderSuccessful;
    @BindView(R.id.circleImageViewOrderSuccessful)
    ImageView imageViewOrderSuccessful;
    @BindView(R.id.iv_info_icon)
    ImageView infoIcon;
    @BindView(R.id.ll_payment_method)
    LinearLayout linearLayoutPaymentMethod;
    @BindView(R.id.llTotalShoppingCart)
    LinearLayout linearLayoutTotalShoppingCart;
    @BindView(R.id.textViewReload)
    TextView textViewReload;
    @BindView(R.id.textViewSummary)
    TextView textViewSummary;
    @BindView(R.id.ll_promo_code)
    LinearLayout linearLayoutPromoCode;
    @BindView(R.id.ll_promo_code_applied)
    LinearLayout linearLayoutPromoApplied;
    @BindView(R.id.tvPromoCode)
    TextView tvPromoCode;
    @BindView(R.id.textPromoCode)
    TextView textPromoCode;
    @BindView(R.id.tv_sign_in_message)
    TextView textViewSignInMessage;
    @BindView(co.tallato.cmta.R.id.textViewOrderSuccessful1)
    TextView textViewSuccessTitle;
    @BindView(co.tallato.cmta.R.id.textViewOrderSuccessful2)
    TextView textViewSuccessMessage;
    @BindView(R.id.tv_retrieving_payment_method)
    TextView textViewRetrievingPaymentMethod;
    @BindView(R.id.ll_payment_cvv)
    LinearLayout linearLayoutPaymentCVV;
    @BindView(R.id.ll_second_payment_cvv)
    LinearLayout linearLayoutSecondPaymentCVV;
    @BindView(R.id.et_payment_cvv)
    EditText editTextPaymentCVV;
    @BindView(R.id.et_second_payment_cvv)
    EditText editTextSecondPaymentCVV;
    @BindView(R.id.ll_info_bar)
    LinearLayout linearLayoutInfoBar;
    @BindView(R.id.tv_info_bar)
    TextView textViewInfoBar;
    @BindView(R.id.ll_payment)
    LinearLayout linearLayoutPayment;
    @BindView(R.id.iv_type)
    ImageView imageViewType;
    @BindView(R.id.tv_label)
    TextView textViewLabel;
    @BindView(R.id.tv_label_2)
    TextView textViewLabel2;
    @BindView(co.tallato.cmta.R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.issuer_list)
    RecyclerView issuerList;
    @BindView(R.id.acceptedPaymentsImages)
    ImageViewStrip imageViewStrip;
    @BindView(R.id.linearLayoutSummary)
    LinearLayout linearLayoutSummary;
    @BindView(R.id.ll_amount_first_card)
    LinearLayout linearLayoutFirstCardAmount;
    @BindView(R.id.ll_amount_second_card)
    LinearLayout linearLayoutSecondCardAmount;
    @BindView(R.id.et_enter_amount_card1)
    EditText editTextFirstCardAmount;
    @BindView(R.id.et_enter_amount_card2)
    EditText editTextSecondCardAmount;
    @BindView(R.id.editPromoCode)
    EditText editTextPromoCode;
    @BindView(R.id.progressBarLoadReloadValues)
    ProgressBar progressBarLoadReloadAmount;
    @BindView(R.id.progressViewLayoutLoading)
    ProgressViewLayout progressViewLayoutLoading;
    @BindView(R.id.tv_sub_discount_total_title)
    LinearLayout linearLayoutSubTotalShoppingCart;
    @BindView(R.id.llDiscountShoppingCart)
    LinearLayout llDiscountShoppingCart;
    @BindView(co.tallato.cmta.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_discount_total)
    TextView tvDiscountTotal;
    @BindView(R.id.tv_sub_total)
    TextView textViewSubTotal;
    @BindView(R.id.tv_reload_message)
    TextView tvReloadMessage;
    @BindView(R.id.buttonOtherAmount)
    Button buttonOtherAmount;
    @BindView(R.id.buttonRetryReload)
    Button buttonRetryAutoLoad;
    @BindView(R.id.buttonDoneAmount)
    Button buttonDoneAmount;
    @BindView(R.id.imageViewCloseAmount)
    ImageView imageViewCloseAmount;
    @BindView(R.id.textViewSplitPayments)
    TextView textViewSplitPayments;
    @BindView(R.id.btn)
    Button changePayment;
    @BindView(co.tallato.cmta.R.id.buyTicketsEmptyCartButton)
    Button buttonBuyTickets;
    @BindView(R.id.btn_place_order)
    Button buttonPlaceOrder;
    @BindView(R.id.buttonApply)
    Button buttonApply;
    @BindView(co.tallato.cmta.R.id.buttonMyTickets)
    Button buttonMyTickets;
    @BindView(R.id.imageViewCross)
    ImageView imageViewCross;
    @BindView(R.id.buttonUpdateOrder)
    Button buttonUpdateOrder;

    /**
     * Order matters: showPlacingOrderWithError fills index 0 with the title, 1 with the message
     * and 2 with the order-not-placed line.
     */
    @BindViews({co.tallato.cmta.R.id.tv_network_error_1, co.tallato.cmta.R.id.tv_network_error_2, R.id.tv_network_error_3})
    List<TextView> textViewNetworkError;
    @BindViews({R.id.btn_view_tickets, R.id.btn_retry})
    List<Button> buttonsNetwork;
    @BindViews({R.id.emptyCartTextview})
    List<TextView> textViews;
    /**
     * Index 0 is the loading title and index 1 its message, as set in showPlacingOrderView.
     */
    @BindViews({R.id.tv_loading_title, R.id.tv_loading_message})
    List<TextView> textViewPlacingYourOrder;
    @BindViews({co.tallato.cmta.R.id.textViewOrderSuccessful1, co.tallato.cmta.R.id.textViewOrderSuccessful2})
    List<TextView> textViewOrderSuccessful;
    /**
     * Index 0 shows the no-payment-methods text, index 1 the load-error text.
     */
    @BindViews({R.id.tv_no_payment_methods_message, R.id.tv_error_loading_payment_method})
    List<TextView> textViewNoPaymentMethodsMessage;
    /**
     * Divider lines, hidden in reload mode together with the promo code row.
     */
    @BindViews({R.id.line1, R.id.line2})
    List<View> viewList;

    /**
     * Holds the event-bus subscription made in onViewCreated; onDestroyView clears it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The cart being bought; it stays empty in reload mode, which loadPaymentMethods,
     * paymentMethodsIntent and placeOrder rely on.
     */
    private List<EntityResult> entityResults = new ArrayList<>();
    /**
     * True when the screen loads money instead of buying the cart; read once from the intent in
     * onCreate.
     */
    private boolean reload;
    /**
     * UUID sent with a reload order: the wallet's own UUID when a wallet is passed, else the
     * "fareMediumId" extra.
     */
    private String reloadTargetUuid;
    private Wallet reloadWallet;
    /**
     * Amount to load, in cents; it is 0 until a choice is checked or typed, and
     * onPlaceOrderButtonClick refuses to go on while it is 0 or less.
     */
    private int reloadValue;
    /**
     * Null until the reload config arrives; while null, any typed amount is rejected.
     */
    private WalletLoadMoneyConfig loadMoneyConfig;
    /**
     * Last result of loadPaymentMethods; hasPaymentMethods reads it, and it is null before the
     * first answer.
     */
    private Data paymentMethodsData;
    /**
     * Zero, one or two chosen methods. Index 0 decides how the order is paid, and two entries mean
     * the total is split over two cards. The list is final, so its contents are replaced in place.
     */
    private final List<PaymentMethod> selectedPaymentMethods = new ArrayList<>();
    /**
     * Kinds the cart or wallet accepts, as sent by the presenter; passed on to
     * AddPaymentMethodsActivity.
     */
    private List<String> acceptedPaymentMethods = new ArrayList<>();
    private boolean addPaymentMethodsScreenPresent;
    private boolean googlePayReady;
    /**
     * The applied promo offer, or null when none is applied; it is passed to createOrder as is.
     */
    private OfferServe offerServe;
    /**
     * Promo discount in cents; 0 when no code is applied.
     */
    private int discount;
    private BraintreeFragment braintreeFragment;
    /**
     * Order values of an iDEAL order that is waiting for a bank choice; the issuer click handler
     * sends them with makePayment.
     */
    private PurchaseRequestValues pendingIdealOrder;
    private String pendingIdealOrderUuid;
    /**
     * Set just before a payment page is opened in the browser, so the next onResume checks that
     * order once.
     */
    private boolean webPaymentOpen;

    public static AcceptPaymentFragment newInstance() {
        return new AcceptPaymentFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_accept_payment;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public AcceptPaymentPresenter createPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the view exists so onViewCreated can branch on the mode at once.
        Intent intent = getLifecycleActivity().getIntent();
        reload = intent.getBooleanExtra("reload", false);
        reloadWallet = intent.getParcelableExtra(AcceptPaymentActivity.EXTRA_WALLET);
        // A wallet extra wins over "fareMediumId"; with neither, the reload target is null.
        reloadTargetUuid = reloadWallet != null ? reloadWallet.getUuid() : intent.getStringExtra("fareMediumId");
        PaymentMethod chosen = intent.getParcelableExtra(AcceptPaymentActivity.EXTRA_PAYMENT_METHOD);
        // A method chosen before this screen opened is kept, so setPaymentMethods will not
        // auto-pick a card over it.
        if (chosen != null) selectedPaymentMethods.add(chosen);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        issuerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pulling down reloads only the saved payment methods, not the cart or the reload limits.
        swipeRefreshLayout.setOnRefreshListener(this::loadPaymentMethods);
        // Used as a filter, the unsigned, decimal-allowing DigitsKeyListener drops every character
        // except digits and a decimal point.
        editTextReloadAmount.setFilters(new InputFilter[]{new DigitsKeyListener(false, true)});
        // Each reload choice carries its amount in cents as its tag (set in applyReloadConfig).
        // clearCheck reports -1, which is skipped so an amount typed under "Other" stays in
        // reloadValue.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                reloadValue = (Integer) group.findViewById(checkedId).getTag();
                updateTotals();
            }
        });
        // The cart is read only for purchases, so in reload mode entityResults stays an empty
        // list.
        if (!reload) {
            entityResults = readCart();
        }
        // A signed-out user gets only the sign-in state; nothing is requested from the presenter.
        if (!TallatoSDK.isLoggedIn()) {
            showOnly(linearLayoutSignIn);
            textViewSignInMessage.setText(R.string.accept_payment_sign_in_message);
            return;
        }
        // An empty cart ends here, before any payment methods are loaded.
        if (!reload && entityResults.isEmpty()) {
            showOnly(linearLayoutEmptyShoppingCart);
            return;
        }
        showOnly(scrollViewShoppingCart);
        // Reload mode shows the amount picker and hides the promo code, the update-order button
        // and the divider lines.
        constraintLayoutReload.setVisibility(reload ? View.VISIBLE : View.GONE);
        linearLayoutPromoCode.setVisibility(reload ? View.GONE : View.VISIBLE);
        linearLayoutPromoApplied.setVisibility(View.GONE);
        buttonUpdateOrder.setVisibility(reload ? View.GONE : View.VISIBLE);
        for (View line : viewList) line.setVisibility(reload ? View.GONE : View.VISIBLE);
        // The split link appears only when the configuration allows more than one payment per
        // order.
        textViewSplitPayments.setVisibility(confHelper.getMaxSplitPayments() > 1 ? View.VISIBLE : View.GONE);
        // Summary and totals are drawn before any network answer, from the cart alone (or a zero
        // reload amount).
        showSummary();
        updateTotals();
        if (reload) {
            // The reload limits and amounts arrive as Data events and go to applyReloadConfig; the
            // subscription is made before loadReloadValues asks for them, so an early answer is
            // not missed.
            subscriptions.add(eventBus.observeEvents(co.tallato.domain.model.common.Data.class)
                    .subscribe(this::applyReloadConfig));
            loadReloadValues();
        }
        // The Google Pay client is created only when the configuration enables it; the readiness
        // answer comes back through setGooglePayReady.
        if (confHelper.isGooglePayEnabled()) {
            presenter.createPaymentClientForGooglePay(getLifecycleActivity());
            presenter.isGooglePayReady();
        }
        // The wallet is passed so the accepted kinds fit a wallet reload; the result comes back
        // through the view callbacks.
        presenter.getAcceptedPaymentMethods(entityResults, reloadWallet);
        loadPaymentMethods();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from the browser. The flag is cleared before
        // the check so later resumes do not repeat it, and the order UUID is the one the presenter
        // kept for that payment.
        if (webPaymentOpen) {
            webPaymentOpen = false;
            onWebPaymentReturn(presenter.webPaymentOrderUuid);
        }
    }

    @Override
    protected void onOnline() {
        linearLayoutNetworkConnectivityError.setVisibility(View.GONE);
    }

    @Override
    protected void onOffline() {
        // Stops the pull-to-refresh spinner, which would otherwise keep turning while no answer
        // can come.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void setDataThemeColors() {
        buttonPlaceOrder.setBackgroundColor(confHelper.getAccentThemeBacgroundColor());
        buttonPlaceOrder.setTextColor(confHelper.getAccentThemePrimaryTextColor());
    }

    @Override
    protected void setBackgroundThemeColors() {
        rootLayout.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
    }

    @Override
    protected void setAccentThemeColors() {
        textViewSplitPayments.setTextColor(confHelper.getDataThemeAccentColor());
    }

    /** The cart as stored by the store and the cart screen. */
    private List<EntityResult> readCart() {
        // Null when nothing has been stored yet.
        String json = sharedPreferences.getString("entity_result_list", null);
        List<EntityResult> cart = json == null ? null
                : gson.fromJson(json, new TypeToken<List<EntityResult>>() {
        }.getType());
        // Gson returns null for an empty or "null" document, so callers always get a list they can
        // add to.
        return cart == null ? new ArrayList<>() : cart;
    }

    /** Shows one of the screen's states and hides the others. */
    private void showOnly(View state) {
        // The six screen states are exclusive: exactly the given one is shown.
        View[] states = {scrollViewShoppingCart, linearLayoutSignIn, linearLayoutEmptyShoppingCart,
                linearLayoutLoadingScreen, linearLayoutOrderSuccessful, linearLayoutNetworkConnectivityError};
        for (View v : states) v.setVisibility(v == state ? View.VISIBLE : View.GONE);
        // Place Order is usable only while the cart or reload form is on screen.
        buttonPlaceOrder.setVisibility(state == scrollViewShoppingCart ? View.VISIBLE : View.GONE);
    }

    private void showSummary() {
        if (reload) {
            // A reload has no products to list, so a fixed text stands in.
            textViewSummary.setText(R.string.accept_payment_reload_summary);
            return;
        }
        StringBuilder summary = new StringBuilder();
        for (EntityResult product : entityResults) {
            if (summary.length() > 0) summary.append('\n');
            // One line per product, such as "2 x <name>" followed by the formatted amount for 2 ×
            // 250 = 500 cents.
            summary.append(product.getQuantity()).append(" x ").append(product.getName()).append("  ")
                    .append(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(product.getSalePrice() * product.getQuantity()));
        }
        textViewSummary.setText(summary.toString());
    }

    /** Sum of price times quantity over the cart, or the amount to load. */
    int getSubtotal() {
        // In reload mode the subtotal is just the chosen load amount in cents.
        if (reload) return reloadValue;
        int subtotal = 0;
        // Example: items at 250 × 2 and 100 × 1 give 600.
        for (EntityResult product : entityResults) subtotal += product.getSalePrice() * product.getQuantity();
        return subtotal;
    }

    /** What the order costs after the promo code's discount. */
    int getTotal() {
        // The total is clamped at zero: a subtotal of 600 with a discount of 800 gives 0, and a
        // zero total can be placed without a payment method when payment is not mandatory.
        return Math.max(0, getSubtotal() - discount);
    }

    private void updateTotals() {
        textViewSubTotal.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(getSubtotal()));
        // The discount row shows only while a discount above zero applies.
        llDiscountShoppingCart.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        tvDiscountTotal.setText("-" + confHelper.getConfigurationPurchaseOptionsCurrencySymbol(discount));
        textViewTotal.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(getTotal()));
        // With two cards, each change of total resets the split: the first card gets the larger
        // half, so 601 becomes 301 and 300.
        if (selectedPaymentMethods.size() == 2) splitAmounts(getTotal() - getTotal() / 2);
    }

    // ---------------------------------------------------------------- reload amounts

    private void loadReloadValues() {
        // Shows the spinner and hides any earlier error before asking again, since a retry comes
        // through here too.
        progressBarLoadReloadAmount.setVisibility(View.VISIBLE);
        textViewErrorLoadingReloadValue.setVisibility(View.GONE);
        buttonRetryAutoLoad.setVisibility(View.GONE);
        // The answer comes as a Data event to applyReloadConfig, or as showReloadValueFetchError.
        presenter.getWalletLoadMoneyConfig();
    }

    /**
     * One choice per configured amount within the load limits; "Other" takes any amount within
     * them.
     */
    void applyReloadConfig(co.tallato.domain.model.common.Data data) {
        progressBarLoadReloadAmount.setVisibility(View.GONE);
        // The load limits are kept for checking typed amounts in onDoneAmountClickListener.
        loadMoneyConfig = data.getWalletLoadMoneyConfig();
        WalletAutoLoadConfig amounts = data.getWalletAutoLoadConfig();
        // Old choices are removed first so a retry or a second event does not add them twice.
        radioGroup.removeAllViews();
        // Without limits no choice can be offered, so the error and the retry button are shown
        // instead.
        if (loadMoneyConfig == null) {
            showReloadValueFetchError();
            return;
        }
        // The limits are shown as formatted currency, for example min 500 and max 10000 as the
        // local equivalents of 5.00 and 100.00.
        tvReloadMessage.setText(getString(R.string.accept_payment_reload_limits,
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(loadMoneyConfig.getMinWalletLoadValue()),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(loadMoneyConfig.getMaxWalletLoadValue())));
        if (amounts != null) {
            for (int amount : amounts.getAutoloadValues()) {
                // Configured amounts outside the limits are dropped: with min 500 and max 10000,
                // 200 is skipped and 2000 is kept.
                if (amount < loadMoneyConfig.getMinWalletLoadValue() || amount > loadMoneyConfig.getMaxWalletLoadValue()) continue;
                BmRadioButton button = new BmRadioButton(radioGroup.getContext());
                // A RadioGroup tracks its checked child by view ID, so each generated button needs
                // a unique one.
                button.setId(View.generateViewId());
                button.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(amount, true));
                // The change listener in onViewCreated reads this tag back as the reload value.
                button.setTag(amount);
                radioGroup.addView(button);
            }
        }
        // Checking the first choice fires the change listener, which sets reloadValue and updates
        // the totals. With no choices, reloadValue keeps its old value.
        if (radioGroup.getChildCount() > 0) {
            ((BmRadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public void showReloadValueFetchError() {
        // Hides the spinner and offers a retry; retryAutoload starts loadReloadValues again.
        progressBarLoadReloadAmount.setVisibility(View.GONE);
        textViewErrorLoadingReloadValue.setVisibility(View.VISIBLE);
        buttonRetryAutoLoad.setVisibility(View.VISIBLE);
    }

    void retryAutoload() {
        loadReloadValues();
    }

    void onOtherClickListener() {
        // Swaps the list of choices for the free-amount field; the checked choice stays until an
        // amount is accepted.
        constraintLayoutReloadOptions.setVisibility(View.GONE);
        constraintLayoutReloadAmount.setVisibility(View.VISIBLE);
        textViewReloadError.setVisibility(View.GONE);
    }

    /** Takes the typed amount (in currency units) when it is within the load limits. */
    void onDoneAmountClickListener() {
        try {
            // The amount is typed in currency units, so "12.5" means 1250 cents.
            double typed = Double.parseDouble(editTextReloadAmount.getText().toString().trim());
            // Rounding, not truncation, turns 12.29 × 100 (just under 1229 in floating point) into
            // 1229 rather than 1228.
            int cents = (int) Math.round(typed * 100);
            // With no limits loaded, every typed amount is rejected; otherwise the bounds count as
            // allowed.
            if (loadMoneyConfig == null || cents < loadMoneyConfig.getMinWalletLoadValue()
                    || cents > loadMoneyConfig.getMaxWalletLoadValue()) {
                textViewReloadError.setVisibility(View.VISIBLE);
                return;
            }
            // The list choice is unchecked first; its listener sees -1 and leaves reloadValue
            // alone, so the typed cents set next are kept.
            radioGroup.clearCheck();
            reloadValue = cents;
            textViewReloadError.setVisibility(View.GONE);
            textViewReloadAmount.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(cents));
            textViewReloadAmount.setVisibility(View.VISIBLE);
            hideKeyboard();
            updateTotals();
        } catch (NumberFormatException e) {
            textViewReloadError.setVisibility(View.VISIBLE);
        }
    }

    void onCloseAmountClickListener() {
        // Clears the typed and accepted amount text and goes back to the list of choices.
        editTextReloadAmount.setText("");
        textViewReloadAmount.setText("");
        textViewReloadError.setVisibility(View.GONE);
        constraintLayoutReloadAmount.setVisibility(View.GONE);
        constraintLayoutReloadOptions.setVisibility(View.VISIBLE);
        // An accepted typed amount had unchecked the list, so the first choice is checked again
        // and its listener puts reloadValue back to a listed amount. With no choices, the typed
        // value stays in reloadValue.
        if (radioGroup.getCheckedRadioButtonId() == -1 && radioGroup.getChildCount() > 0) {
            ((BmRadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
        hideKeyboard();
    }

    // ---------------------------------------------------------------- payment methods

    private void loadPaymentMethods() {
        // Payment methods are asked for the organization of the first cart product (its legacy
        // UUID), or, in reload mode or when that product has no organization, for the configured
        // organization's UUID.
        String organization = entityResults.isEmpty() || entityResults.get(0).getOrganization() == null
                ? confHelper.getOrganization().getUuid() : entityResults.get(0).getOrganization().getLegacyUuid();
        presenter.loadPaymentMethods(organization);
    }

    @Override
    public void showLoadingPaymentMethods() {
        // Shows the loading row and hides the error, the no-methods row and the chosen-method row
        // while the request runs.
        linearLayoutPaymentMethodsLoading.setVisibility(View.VISIBLE);
        textViewRetrievingPaymentMethod.setText(R.string.accept_payment_retrieving_payment_methods);
        linearLayoutErrorLoadingPaymentMethods.setVisibility(View.GONE);
        linearLayoutNoPaymentMethods.setVisibility(View.GONE);
        linearLayoutPaymentMethod.setVisibility(View.GONE);
    }

    @Override
    public void setPaymentMethods(Data data) {
        // Ends a pull-to-refresh, since this answer may come from one.
        swipeRefreshLayout.setRefreshing(false);
        paymentMethodsData = data;
        linearLayoutPaymentMethodsLoading.setVisibility(View.GONE);
        // A card is auto-picked only when nothing is chosen: the first card the server marks
        // accepted. Other kinds are never auto-picked, and with no accepted card the selection
        // stays empty.
        if (selectedPaymentMethods.isEmpty()) {
            for (Card card : data.cards) {
                if (card.getAccepted()) {
                    selectedPaymentMethods.add(card);
                    break;
                }
            }
        }
        showSelectedPaymentMethods();
    }

    private void showSelectedPaymentMethods() {
        // Every method row is hidden first, so rows from an earlier selection do not linger.
        linearLayoutPaymentMethods.setVisibility(View.GONE);
        linearLayoutSecondPaymentMethods.setVisibility(View.GONE);
        linearLayoutFirstCardAmount.setVisibility(View.GONE);
        linearLayoutSecondCardAmount.setVisibility(View.GONE);
        linearLayoutPayment.setVisibility(View.GONE);
        if (selectedPaymentMethods.isEmpty()) {
            linearLayoutPaymentMethod.setVisibility(View.GONE);
            linearLayoutNoPaymentMethods.setVisibility(View.VISIBLE);
            textViewNoPaymentMethodsMessage.get(0).setText(R.string.accept_payment_no_payment_methods);
            // The button reads "Change" when saved methods exist but none is chosen, else "Add";
            // onButtonClick makes the same test.
            changePayment.setText(hasPaymentMethods() ? R.string.change : R.string.add);
            return;
        }
        linearLayoutNoPaymentMethods.setVisibility(View.GONE);
        linearLayoutPaymentMethod.setVisibility(View.VISIBLE);
        changePayment.setText(R.string.change);
        PaymentMethod first = selectedPaymentMethods.get(0);
        if (first instanceof Card) {
            linearLayoutPaymentMethods.setVisibility(View.VISIBLE);
            bindCard((Card) first, imageViewCardType, textViewCardLabel, textViewCardNumber, textViewCardExpiration,
                    linearLayoutPaymentCVV, editTextPaymentCVV);
            // The second row is shown only when both chosen methods are cards; that is the split
            // case.
            if (selectedPaymentMethods.size() > 1 && selectedPaymentMethods.get(1) instanceof Card) {
                linearLayoutSecondPaymentMethods.setVisibility(View.VISIBLE);
                bindCard((Card) selectedPaymentMethods.get(1), imageViewSecondCardType, textViewSecondCardLabel,
                        textViewSecondCardNumber, textViewSecondCardExpiration, linearLayoutSecondPaymentCVV, editTextSecondPaymentCVV);
                linearLayoutFirstCardAmount.setVisibility(View.VISIBLE);
                linearLayoutSecondCardAmount.setVisibility(View.VISIBLE);
                // Each redraw resets the split to the default halves of the current total.
                splitAmounts(getTotal() - getTotal() / 2);
            }
        } else {
            // Any method other than a card uses the single generic row.
            linearLayoutPayment.setVisibility(View.VISIBLE);
            bindOtherMethod(first);
        }
    }

    private boolean hasPaymentMethods() {
        // True when the last load returned a card, a PayPal account, or an iDEAL, Google Pay,
        // DotPay, PayNearMe or InComm entry; false before the first load.
        return paymentMethodsData != null && (!paymentMethodsData.cards.isEmpty() || !paymentMethodsData.paypalList.isEmpty()
                || paymentMethodsData.ideal != null || paymentMethodsData.googlePay != null || paymentMethodsData.dotPay != null
                || paymentMethodsData.payNearMe != null || paymentMethodsData.incomm != null);
    }

    private void bindCard(Card card, ImageView logo, TextView label, TextView number, TextView expiration,
                          LinearLayout cvvLayout, EditText cvv) {
        logo.setImageResource(PaymentCard.Companion.fromPaymentCardType(card.getTypeName()).getTypeImage());
        // The card's nickname is used when it has one, else its type name.
        label.setText(TextUtils.isEmpty(card.getNickname()) ? card.getTypeName() : card.getNickname());
        number.setText(getString(R.string.autoload_card_last_four, card.getLastFour()));
        expiration.setText(getString(R.string.payment_expiration_date, card.getExpirationDate()));
        // The security-code field appears only for cards that ask for one; takeCvv makes the same
        // test.
        cvvLayout.setVisibility(card.getCvvRequired() ? View.VISIBLE : View.GONE);
        // The length cap matches cvvLength, the exact length takeCvv later requires.
        cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength(card))});
        // A numeric password input type masks the code as it is typed.
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** 4 digits for American Express (type 3), else 3. */
    static int cvvLength(Card card) {
        return card.getTypeId() == 3 ? 4 : 3;
    }

    private void bindOtherMethod(PaymentMethod method) {
        // The second label is cleared because the row is reused; only PayPal and a wallet set it
        // again.
        textViewLabel2.setText("");
        if (method instanceof GooglePay) {
            imageViewType.setImageResource(R.drawable.ic_google_pay_mark);
            textViewLabel.setText(R.string.payment_google_pay);
        } else if (method instanceof BraintreePaypalPaymentMethod) {
            imageViewType.setImageResource(R.drawable.ic_paypal);
            textViewLabel.setText(R.string.payment_paypal);
            textViewLabel2.setText(((BraintreePaypalPaymentMethod) method).getEmail());
        } else if (method instanceof Ideal) {
            imageViewType.setImageResource(R.drawable.ic_ideal);
            textViewLabel.setText(R.string.payment_ideal);
        } else if (method instanceof DotPay) {
            imageViewType.setImageResource(R.drawable.ic_dot_pay);
            textViewLabel.setText(R.string.payment_dotpay);
        } else if (method instanceof PayNearMe) {
            imageViewType.setImageResource(R.drawable.pay_near_me_logo);
            textViewLabel.setText(R.string.payment_pay_near_me);
        } else if (method instanceof Incomm) {
            imageViewType.setImageResource(R.drawable.ic_incomm);
            textViewLabel.setText(R.string.payment_incomm);
        } else if (method instanceof Wallet) {
            Wallet wallet = (Wallet) method;
            imageViewType.setImageResource(R.drawable.ic_wallet);
            // A wallet shows its nickname, or the generic wallet label when it has none, and its
            // available balance below.
            textViewLabel.setText(TextUtils.isEmpty(wallet.getNickName()) ? getString(R.string.payment_wallet) : wallet.getNickName());
            textViewLabel2.setText(getString(R.string.payment_wallet_balance,
                    confHelper.getConfigurationPurchaseOptionsCurrencySymbol(wallet.getAvailableAmount())));
        }
    }

    /** Fills the two split fields: the first card pays firstAmount (cents), the second the rest. */
    private void splitAmounts(int firstAmount) {
        // The second card gets the rest, so the two always add up to the total: 1001 with a first
        // amount of 501 leaves 500.
        int total = getTotal();
        // The fields are read back through cents() when the order is placed.
        editTextFirstCardAmount.setText(confHelper.getConfigurationPurchaseOptionsCurrency(firstAmount));
        editTextSecondCardAmount.setText(confHelper.getConfigurationPurchaseOptionsCurrency(total - firstAmount));
    }

    /** An amount typed as currency units ("12.50") in cents, or -1 when it cannot be read. */
    public static int cents(String typed) {
        try {
            // "12.50" gives 1250; surrounding spaces are trimmed first.
            return (int) Math.round(Double.parseDouble(typed.trim()) * 100);
        } catch (NumberFormatException e) {
            // Unreadable text returns -1, which onPlaceOrderButtonClick rejects as not positive.
            return -1;
        }
    }

    @Override
    public void showLoadingPaymentMethodsErrorDialog() {
        // Falls back to the generic loading-error text.
        showLoadingPaymentMethodsErrorDialog(getString(R.string.error_loading_message));
    }

    @Override
    public void showLoadingPaymentMethodsErrorDialog(String message) {
        // Ends any refresh and swaps the loading row for the error row with the given or default
        // message.
        swipeRefreshLayout.setRefreshing(false);
        linearLayoutPaymentMethodsLoading.setVisibility(View.GONE);
        linearLayoutErrorLoadingPaymentMethods.setVisibility(View.VISIBLE);
        textViewNoPaymentMethodsMessage.get(1).setText(TextUtils.isEmpty(message) ? getString(R.string.error_loading_message) : message);
    }

    @Override
    public void setAcceptedPaymentMethods(List<String> acceptedPaymentMethods) {
        // Kept only to pass on to AddPaymentMethodsActivity in addPaymentMethod.
        this.acceptedPaymentMethods = acceptedPaymentMethods;
    }

    @Override
    public void showStripView(List<Integer> imageResIds, List<String> paymentMethods) {
        imageViewStrip.setImages(imageResIds, paymentMethods);
        // The strip of accepted-payment logos hides when there are no images.
        imageViewStrip.setVisibility(imageResIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAddPaymentMethodsScreenPresent(boolean present) {
        // Chooses between the full add-methods screen and the plain add-card screen in
        // addPaymentMethod.
        addPaymentMethodsScreenPresent = present;
    }

    @Override
    public void setGooglePayReady(boolean ready) {
        googlePayReady = ready;
    }

    /** Change (or add) the payment method. */
    void onButtonClick() {
        // With no saved methods at all, the user goes straight to adding one instead of to an
        // empty picker.
        if (!hasPaymentMethods()) {
            addPaymentMethod();
            return;
        }
        startActivityForResult(paymentMethodsIntent(false), REQUEST_PAYMENT_METHODS);
    }

    void onClickSplitPayments() {
        Intent intent = paymentMethodsIntent(true);
        ArrayList<PaymentMethod> cards = new ArrayList<>();
        // Only the chosen cards are passed, so the split picker opens with them selected.
        for (PaymentMethod method : selectedPaymentMethods) if (method instanceof Card) cards.add(method);
        intent.putParcelableArrayListExtra("selected_card", cards);
        startActivityForResult(intent, REQUEST_PAYMENT_METHODS);
    }

    private Intent paymentMethodsIntent(boolean split) {
        Intent intent = new Intent(getContext(), PaymentMethodsActivity.class);
        intent.putExtra("shopping_cart_intent", true);
        intent.putExtra("split_payment", split);
        // The organization is null in reload mode or when the first product has none.
        intent.putExtra("organization_UUID", entityResults.isEmpty() || entityResults.get(0).getOrganization() == null
                ? null : entityResults.get(0).getOrganization().getLegacyUuid());
        // Reload mode tells the picker it serves a reload.
        if (reload) intent.putExtra("AUTOLOAD", true);
        return intent;
    }

    private void addPaymentMethod() {
        // The full screen gets the accepted kinds so it offers only those.
        if (addPaymentMethodsScreenPresent) {
            Intent intent = new Intent(getContext(), AddPaymentMethodsActivity.class);
            intent.putStringArrayListExtra("accepted_payments", new ArrayList<>(acceptedPaymentMethods));
            intent.putExtra("shopping_cart_intent", true);
            startActivityForResult(intent, REQUEST_ADD_PAYMENT_METHOD);
        } else {
            Intent intent = new Intent(getContext(), AddPaymentCardActivity.class);
            intent.putExtra("shopping_cart_intent", true);
            startActivityForResult(intent, REQUEST_ADD_CARD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the picker was left without a result, so the selection stays as it was.
        if (requestCode == REQUEST_PAYMENT_METHODS && data != null) {
            ArrayList<PaymentMethod> selected = data.getParcelableArrayListExtra("selected_card");
            ArrayList<PaymentMethod> deleted = data.getParcelableArrayListExtra("deleted_payment");
            // Deleted methods leave the selection first, so a deleted choice is dropped even when
            // no new one comes back.
            if (deleted != null) selectedPaymentMethods.removeAll(deleted);
            // A non-empty answer replaces the whole selection in its given order; index 0 becomes
            // the primary method.
            if (selected != null && !selected.isEmpty()) {
                selectedPaymentMethods.clear();
                selectedPaymentMethods.addAll(selected);
                // Reports whether the new primary method is a card or another kind.
                analyticsPlatformAdapter.paymentMethodChanged("shopping_cart", selected.get(0) instanceof Card ? "card" : "other");
            }
            // Reloading refreshes paymentMethodsData after adds or deletions; if the selection is
            // now empty, setPaymentMethods picks the first accepted card.
            loadPaymentMethods();
        } else if (requestCode == REQUEST_ADD_CARD || requestCode == REQUEST_ADD_PAYMENT_METHOD) {
            // On either of these two result codes the selection is cleared, so the refreshed list
            // yields a fresh auto-pick.
            if (resultCode == 700 || resultCode == 108) {
                selectedPaymentMethods.clear();
                loadPaymentMethods();
            }
        }
    }

    /**
     * Back from a payment page: the server's newest orders tell whether this one is paid. Paid
     * ends the order as any other; otherwise the cart stays and the user is told.
     */
    private void onWebPaymentReturn(String orderUuid) {
        // The loading state stays up while the order list is fetched.
        showPlacingOrderView();
        // The first page of orders, newest purchase first, is searched; an order not on that page
        // counts as unpaid.
        CustomerMobileApp.Companion.getComponent().getOrderHistoryViewModel()
                .getOrders(OrderHistoryFragment.PER_PAGE, 1, OrderHistoryFragment.TIME_PURCHASED, OrderHistoryFragment.DESCENDING)
                .observe(getViewLifecycleOwner(), result -> {
                    // Loading results are skipped so only a final success or failure decides.
                    if (result instanceof Result.Loading) return;
                    if (result instanceof Result.Success && isPaid(((Result.Success<co.tallato.domain.model.common.Data>) result).getData(), orderUuid)) {
                        // A paid order takes the normal success path, which also clears the stored
                        // cart.
                        showOrderSuccessful(entityResults, null, null, orderUuid);
                    } else {
                        // A failed fetch and an unpaid order both return to the cart and show the
                        // not-finished message.
                        hidePlacingOrderView();
                        showMessageDialog(getString(R.string.accept_payment_not_finished_title),
                                getString(R.string.accept_payment_not_finished_message), false);
                    }
                });
    }

    private static boolean isPaid(co.tallato.domain.model.common.Data orders, String orderUuid) {
        // With no orders or no UUID the order counts as unpaid.
        if (orders == null || orderUuid == null) return false;
        for (Order order : orders.getOrders()) {
            // The first order with the same UUID decides, and only the completed status counts as
            // paid.
            if (orderUuid.equals(order.getUuid())) return ORDER_COMPLETED.equals(order.getStatus());
        }
        return false;
    }

    void onRetryButtonClick() {
        // Returns to the cart and retries loading the payment methods.
        showOnly(scrollViewShoppingCart);
        loadPaymentMethods();
    }

    // ---------------------------------------------------------------- promo code

    void onPromoCodeApplyButtonClick() {
        // Surrounding spaces are trimmed; an empty code shows an error on the field and sends
        // nothing.
        String code = editTextPromoCode.getText().toString().trim();
        if (code.isEmpty()) {
            editTextPromoCode.setError(getString(R.string.accept_payment_promo_code_empty));
            return;
        }
        hideKeyboard();
        // The presenter answers through setPromoCodeProgressViewVisibility and then
        // showPromoCodeSuccess or showPromoCodeError.
        presenter.applyPromoCode(code, entityResults);
    }

    @Override
    public void setPromoCodeProgressViewVisibility(int visibility) {
        progressViewLayoutLoading.setVisibility(visibility);
        // Apply is disabled while its progress view shows, so a second request cannot start.
        buttonApply.setEnabled(visibility != View.VISIBLE);
    }

    @Override
    public void showPromoCodeSuccess(OfferServe offerServe) {
        this.offerServe = offerServe;
        // The presenter works out the discount in cents from the offer and the cart; updateTotals
        // then subtracts it, clamped at zero.
        discount = presenter.getDiscountPrice(offerServe, entityResults);
        linearLayoutPromoCode.setVisibility(View.GONE);
        linearLayoutPromoApplied.setVisibility(View.VISIBLE);
        // The label shows the offer's first code text, or the typed text when the offer carries no
        // codes.
        String code = offerServe.getOfferConfig() != null && !offerServe.getOfferConfig().getOfferCodes().isEmpty()
                ? offerServe.getOfferConfig().getOfferCodes().get(0).getText() : editTextPromoCode.getText().toString();
        tvPromoCode.setText(code);
        textPromoCode.setText(getString(R.string.accept_payment_promo_code_applied,
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(discount)));
        updateTotals();
    }

    @Override
    public void showPromoCodeError(String message) {
        // A server message is shown as is; an empty one falls back to the invalid-code text.
        editTextPromoCode.setError(TextUtils.isEmpty(message) ? getString(R.string.accept_payment_promo_code_invalid) : message);
    }

    void onPromoCodeRemoveClick() {
        // Clearing the offer and the discount means the next order is sent without a promotion and
        // at full price.
        offerServe = null;
        discount = 0;
        editTextPromoCode.setText("");
        linearLayoutPromoApplied.setVisibility(View.GONE);
        linearLayoutPromoCode.setVisibility(View.VISIBLE);
        updateTotals();
    }

    // ---------------------------------------------------------------- placing the order

    void onPlaceOrderButtonClick() {
        // A reload with no amount yet shows the amount error instead of placing an order.
        if (reload && reloadValue <= 0) {
            textViewReloadError.setVisibility(View.VISIBLE);
            return;
        }
        // The total is taken once here and used for the free-order test and the split check.
        int price = getTotal();
        if (selectedPaymentMethods.isEmpty()) {
            // With no method chosen, only a zero total where payment is not mandatory goes
            // through, and then with no payment at all.
            if (price == 0 && !confHelper.isPaymentMandatory()) {
                placeOrder(null, null, null);
            } else {
                Snackbar.make(requireView(), R.string.accept_payment_choose_payment_method, Snackbar.LENGTH_LONG).show();
            }
            return;
        }
        PaymentMethod first = selectedPaymentMethods.get(0);
        if (first instanceof Card) {
            Card card = (Card) first;
            // A second selected method is used only as the split card.
            Card second = selectedPaymentMethods.size() > 1 ? (Card) selectedPaymentMethods.get(1) : null;
            // Both codes are checked; the second only when a second card exists. Each valid code
            // is written onto its card for the order.
            if (!takeCvv(card, editTextPaymentCVV) || second != null && !takeCvv(second, editTextSecondPaymentCVV)) {
                Snackbar.make(requireView(), R.string.accept_payment_enter_cvv, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (second != null) {
                // Split amounts must each be above zero and add up exactly to the total: for 1000,
                // 600 + 400 passes, while 600 + 300 or an unreadable field (-1) is rejected.
                int firstAmount = cents(editTextFirstCardAmount.getText().toString());
                int secondAmount = cents(editTextSecondCardAmount.getText().toString());
                if (firstAmount <= 0 || secondAmount <= 0 || firstAmount + secondAmount != price) {
                    Snackbar.make(requireView(), getString(R.string.accept_payment_split_amounts_must_add_up,
                            confHelper.getConfigurationPurchaseOptionsCurrencySymbol(price)), Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The amounts are set on the same card objects passed to createOrder.
                card.setAmount(firstAmount);
                second.setAmount(secondAmount);
            }
            placeOrder(card, second, null);
        } else if (first instanceof GooglePay) {
            // Google Pay first needs a token; the order itself is placed later in
            // onGooglePayResult.
            requestGooglePayment(price);
        } else {
            // Every other method goes straight to the order with no card.
            placeOrder(null, null, first);
        }
    }

    /** A card that asks for its security code must have one of the right length. */
    private static boolean takeCvv(Card card, EditText field) {
        // A card that asks for no code passes untouched.
        if (!card.getCvvRequired()) return true;
        String cvv = field.getText().toString().trim();
        // The code must have the exact length for the card type: 4 for type 3, else 3.
        if (cvv.length() != cvvLength(card)) return false;
        // The code is stored on the selected card object that placeOrder then sends.
        card.setCvv(cvv);
        return true;
    }

    /**
     * Asks the payment service (Google Pay) for a token for the total; the answer comes back
     * through the activity to onGooglePayResult.
     */
    private void requestGooglePayment(int price) {
        // The price is formatted as a currency amount for the payment request; the result goes to
        // the activity under REQUEST_GOOGLE_PAY.
        AutoResolveHelper.resolveTask(
                presenter.getPaymentClient().loadPaymentData(
                        presenter.getPaymentDataRequest(confHelper.getConfigurationPurchaseOptionsCurrency(price))),
                getLifecycleActivity(), REQUEST_GOOGLE_PAY);
    }

    void onGooglePayResult(int resultCode, Intent data) {
        // A user cancel returns silently; any other result that is not OK shows the Google Pay
        // failure.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode != Activity.RESULT_CANCELED) showPlacingOrderWithError(null, getString(R.string.accept_payment_google_pay_failed));
            return;
        }
        PaymentData paymentData = PaymentData.getFromIntent(data);
        // No payment data means nothing to pay with, so no order is placed.
        if (paymentData == null) return;
        // Only the payment token is carried; the payload's other two fields stay null.
        GooglePay googlePay = new GooglePay(true, new Google3DSPaylaod(paymentData.getPaymentMethodToken().getToken(), null, null));
        placeOrder(null, null, googlePay);
    }

    private void placeOrder(Card card, Card secondCard, PaymentMethod other) {
        // PayPal is sent both as a flag and as the method object.
        BraintreePaypalPaymentMethod payPal = other instanceof BraintreePaypalPaymentMethod ? (BraintreePaypalPaymentMethod) other : null;
        // A reload sends no products but the target UUID; a purchase sends the cart and no target.
        // Each typed method argument is non-null only for the matching kind, and the totals are
        // recomputed at the moment of the call.
        presenter.createOrder(reload ? new ArrayList<>() : entityResults,
                card == null ? null : card.getUuid(),
                reload ? reloadTargetUuid : null,
                payPal != null,
                card, secondCard,
                other instanceof Ideal ? (Ideal) other : null,
                other instanceof DotPay ? (DotPay) other : null,
                other instanceof PayNearMe ? (PayNearMe) other : null,
                other instanceof Incomm ? (Incomm) other : null,
                other instanceof GooglePay ? (GooglePay) other : null,
                other instanceof Wallet ? (Wallet) other : null,
                getTotal(),
                confHelper.getConfigurationPurchaseOptionsCurrencyCode(),
                getSubtotal(), discount, payPal, offerServe);
    }

    void onUpdateButtonClick() {
        // Closes the screen so the user can go back and edit the cart.
        getLifecycleActivity().finish();
    }

    @Override
    public void showPlacingOrderView() {
        // Placing an order, like checking a browser payment, hides everything else behind the
        // loading state.
        showOnly(linearLayoutLoadingScreen);
        textViewPlacingYourOrder.get(0).setText(R.string.accept_payment_placing_your_order);
        textViewPlacingYourOrder.get(1).setText(R.string.accept_payment_placing_your_order_message);
    }

    @Override
    public void hidePlacingOrderView() {
        // Returns to the cart or reload form, with Place Order visible again.
        showOnly(scrollViewShoppingCart);
    }

    @Override
    public void showOrderSuccessful(List<EntityResult> entityResults, PaymentTypes paymentTypes,
                                    IncommBarcodeDetail incommBarcodeDetail, String orderUuid) {
        // Only a purchase clears the stored cart; a reload never read it.
        if (!reload) {
            sharedPreferences.edit().remove("entity_result_list").apply();
        }
        // For InComm the retailer screen opens with the barcode, amount, order UUID and reload
        // flag, while the success state is drawn here behind it.
        if (paymentTypes == PaymentTypes.INCOMM) {
            Intent intent = new Intent(getContext(), SelectRetailerActivity.class);
            intent.putExtra("INCOMM_BARCODE_DETAIL", incommBarcodeDetail);
            intent.putExtra("ORDER_INCOMM_AMOUNT", getTotal());
            intent.putExtra("INTENT_INCOMM_ORDER_UUID", orderUuid);
            intent.putExtra("INCOMM_WALLET_LOAD", reload);
            startActivity(intent);
        }
        showOnly(linearLayoutOrderSuccessful);
        textViewSuccessTitle.setText(reload ? R.string.accept_payment_reload_successful : R.string.accept_payment_order_successful);
        // Cash methods (InComm and PayNearMe) get the pay-with-cash message, since payment is
        // still to be made.
        textViewSuccessMessage.setText(paymentTypes == PaymentTypes.INCOMM || paymentTypes == PaymentTypes.PAY_NEAR_ME
                ? R.string.accept_payment_pay_with_cash_message
                : reload ? R.string.accept_payment_reload_successful_message : R.string.accept_payment_order_successful_message);
        // The tickets button has no use after a reload, so it is hidden.
        buttonMyTickets.setVisibility(reload ? View.GONE : View.VISIBLE);
        // A card's load returns the card, so My Cards shows it again.
        if (reload) getLifecycleActivity().setResult(Activity.RESULT_OK, new Intent()
                .putExtra("fareMediumIdToFocus", getLifecycleActivity().getIntent().getStringExtra("fareMediumId")));
    }

    void onMyTicketsButtonClick() {
        // Clear-top returns to an existing tickets screen rather than stacking a new one.
        startActivity(new Intent(getContext(), UseTicketsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getLifecycleActivity().finish();
    }

    void onBuyTicketsButtonClick() {
        // Starts the ticket store and closes this screen.
        startActivity(new Intent(getContext(), BuyTicketsActivity.class));
        getLifecycleActivity().finish();
    }

    /** iDEAL: the order exists; the user picks a bank, then pays on its page. */
    @Override
    public void showIssuerPopUp(String orderUuid, List<Issuer> issuers, PurchaseRequestValues requestValues) {
        // Back to the form under the sheet, since nothing is paid yet.
        hidePlacingOrderView();
        // Kept in fields so the click handler pays the order these values describe.
        pendingIdealOrderUuid = orderUuid;
        pendingIdealOrder = requestValues;
        bottomSheet.setVisibility(View.VISIBLE);
        // Picking a bank hides the sheet, shows the loading state and asks the presenter to pay
        // with that bank's ID.
        issuerList.setAdapter(new IssuerAdapter(issuers, issuer -> {
            bottomSheet.setVisibility(View.GONE);
            showPlacingOrderView();
            presenter.makePayment(pendingIdealOrderUuid, issuer.getId(), pendingIdealOrder);
        }));
    }

    @Override
    public void launchWebViewPaymentsFlow(PaymentTypes paymentTypes, String url, String postData) {
        // Post data is added as a query string: "pay?id=7" with "a=1" becomes "pay?id=7&a=1", and
        // "pay" becomes "pay?a=1".
        Uri page = Uri.parse(TextUtils.isEmpty(postData) ? url : url + (url.contains("?") ? "&" : "?") + postData);
        // The flag is set before leaving, so onResume checks this order on return.
        webPaymentOpen = true;
        // The page opens in whatever app handles ACTION_VIEW, usually a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, page));
    }

    @Override
    public void initializeBrainTree(String token) {
        try {
            // A token the library rejects leaves braintreeFragment null.
            braintreeFragment = BraintreeFragment.newInstance(getLifecycleActivity(), token);
        } catch (InvalidArgumentException e) {
            braintreeFragment = null;
        }
    }

    // ---------------------------------------------------------------- errors

    @Override
    public void showCvvRequiredEditTextDialog(Card card) {
        // The server asked for a card's code; the form comes back and a dialog takes the code.
        hidePlacingOrderView();
        EditText cvv = new EditText(getContext());
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The dialog field has the same numeric, masked, fixed-length rules as the on-screen
        // fields.
        cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength(card))});
        new MaterialDialog.Builder(getContext())
                .title(R.string.accept_payment_cvv_required_title)
                .content(getString(R.string.accept_payment_cvv_required_message, card.getLastFour()))
                .customView(cvv, true)
                .positiveText(R.string.ok)
                .negativeText(R.string.popup_cancel)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    // The code goes into the first field when the card equals the primary method,
                    // else into the second; the whole place-order check then runs again with it.
                    EditText field = card.equals(selectedPaymentMethods.isEmpty() ? null : selectedPaymentMethods.get(0))
                            ? editTextPaymentCVV : editTextSecondPaymentCVV;
                    field.setText(cvv.getText());
                    onPlaceOrderButtonClick();
                })
                .show();
    }

    @Override
    public void showPlacingOrderWithDeviceTimeError() {
        // Leaves the loading state before telling the user the device clock is off.
        hidePlacingOrderView();
        showMessageDialog(getString(R.string.popup_error), getString(R.string.device_clock_off_message), false);
    }

    @Override
    public void showDeviceTimeErrorDialog() {
        // Hides the loading row, since this error can come while loading payment methods.
        linearLayoutPaymentMethodsLoading.setVisibility(View.GONE);
        showMessageDialog(getString(R.string.popup_error), getString(R.string.device_clock_off_message), false);
    }

    @Override
    public void showDeviceLostOrStolenErrorDialog() {
        showDeviceLostOrStolenError();
    }

    @Override
    public void showDeviceLostOrStolenError() {
        // The user is logged out before the dialog is shown.
        TallatoSDK.logout(getContext());
        showMessageDialog(getString(R.string.device_lost_stolen_title), getString(R.string.device_lost_stolen_body), true);
    }

    @Override
    public void showSessionExpiredError(String message) {
        showMessageDialog(getString(R.string.popup_error), message, true);
    }

    @Override
    public void showPlacingOrderWithError() {
        // Shows the full-screen network error with its three texts, filled in the order
        // textViewNetworkError expects.
        showOnly(linearLayoutNetworkConnectivityError);
        textViewNetworkError.get(0).setText(R.string.network_connectivity_error);
        textViewNetworkError.get(1).setText(R.string.network_connectivity_error_message);
        textViewNetworkError.get(2).setText(R.string.accept_payment_order_not_placed);
    }

    @Override
    public void showPlacingOrderWithError(String title, String message) {
        // A null title falls back to the order-failed title, and an empty message to the generic
        // one.
        hidePlacingOrderView();
        showMessageDialog(title == null ? getString(R.string.accept_payment_order_failed) : title,
                TextUtils.isEmpty(message) ? getString(R.string.something_went_wrong) : message, false);
    }

    @Override
    public void onDestroyView() {
        // CompositeSubscription.clear unsubscribes but keeps it usable, so a later onViewCreated
        // can add a new bus subscription to the same final field.
        subscriptions.clear();
        presenter.unSubscribe();
        super.onDestroyView();
    }

    /** The banks of iDEAL, one row each. */
    static class IssuerAdapter extends RecyclerView.Adapter<IssuerAdapter.Holder> {
        /**
         * Called with the bank whose row was tapped.
         */
        interface OnIssuer {
            void onIssuer(Issuer issuer);
        }

        private final List<Issuer> issuers;
        private final OnIssuer onIssuer;

        IssuerAdapter(List<Issuer> issuers, OnIssuer onIssuer) {
            // A null list is shown as an empty one.
            this.issuers = issuers == null ? new ArrayList<>() : issuers;
            this.onIssuer = onIssuer;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated without attaching it; the RecyclerView adds it itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.issuer_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Issuer issuer = issuers.get(position);
            holder.name.setText(issuer.getName());
            // Each row's click passes its own bank to the callback.
            holder.itemView.setOnClickListener(v -> onIssuer.onIssuer(issuer));
        }

        @Override
        public int getItemCount() {
            return issuers.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                // The name view is looked up once per holder and reused on each bind.
                name = itemView.findViewById(R.id.textViewIssuerName);
            }
        }
    }
}
