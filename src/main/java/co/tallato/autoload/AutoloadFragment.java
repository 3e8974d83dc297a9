/*
 * Lets the user create, update or delete an automatic reload of a fare medium or a wallet. The
 * reload has an amount and a balance threshold, and it is paid from one card or, for fare media,
 * split across two cards. The presenter loads the allowed amounts, any existing reload and the
 * saved cards. It reports back through applyAutoloadConfig, setAutoload and setPayments, which may
 * arrive in any order, so each one re-applies what the others have already stored. Every input
 * change calls validateSaveAutoloadButton, which enables Save only when an amount, a threshold, a
 * card and, where asked, a CVV are all in place. Saving reads the amounts in cents from radio tags
 * or from the "Other" text views and sends one or two Payment bodies to the presenter.
 */
package co.tallato.autoload;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.add_payment_card.AddPaymentCardActivity;
import co.tallato.add_payment_card.Helper.TextWatcherHelper;
import co.tallato.add_payment_card.PaymentCard;
import co.tallato.add_payment_card.validators.CardCvvValidator;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.domain.interactor.autoload.PostAutoloadRequestValues;
import co.tallato.domain.model.payments.CreateWalletAutoload;
import co.tallato.helpers.DigitsInputFilter;
import co.tallato.helpers.RxEventBus;
import co.tallato.payment_methods.PaymentMethodsActivity;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.payment_methods.WalletAutoLoadConfig;
import co.tallato.sdk.model.payment_methods.WalletAutoLoadThresholdConfig;
import co.tallato.sdk.post_body.Payment;
import co.tallato.shopping_cart.AmountValidator;
import co.tallato.widgets.BmRadioButton;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import rx.subscriptions.CompositeSubscription;

/**
 * MVP view for the reload screen; the injected presenter is handed to the base class through
 * createPresenter, and the base class supplies confHelper, isOnline and hideKeyboard.
 */
public class AutoloadFragment extends BaseMvpFragment<Autoload.View, Autoload.Presenter> implements Autoload.View {

    //region Constants
    private static final int LOADING = 0;
    /**
     * Payment area states; setPaymentState stores the chosen one as the tag of buttonPaymentOption
     * so that onPaymentOptionClickListener and onOnline can read it back later.
     */
    private static final int ADD = 1;
    private static final int CHANGE = 2;
    private static final int RETRY = 3;

    /**
     * The action of the last Save tap. It is set only in onSaveAutoloadClickListener.
     */
    public static final int ACTION_SAVE = 1;
    /**
     * ACTION_UPDATE is picked only on the wallet path, and only when an autoload already exists;
     * the fare medium path always sets ACTION_SAVE.
     */
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_DELETE = 2;
    //endregion

    //region Views
    @BindView(R.id.buttonDeleteAutoload)
    Button buttonDeleteAutoload;

    @BindView(R.id.buttonRetryAutoLoad)
    Button buttonRetryAutoLoad;

    @BindView(R.id.textViewCardNumber)
    TextView textViewCardNumber;

    @BindView(R.id.textViewExpiration)
    TextView textViewExpiration;

    @BindView(R.id.textViewLabel)
    TextView textViewLabel;

    @BindView(R.id.textViewSecondCardNumber)
    TextView textViewSecondCardNumber;

    @BindView(R.id.textViewSecondCardExpiration)
    TextView textViewSecondCardExpiration;

    @BindView(R.id.textViewSecondCardLabel)
    TextView textViewSecondCardLabel;

    @BindView(co.tallato.cmta.R.id.imageViewCard)
    ImageView imageViewCard;

    @BindView(R.id.imageViewError)
    ImageView imageViewError;

    @BindView(R.id.imageViewSecondCard)
    ImageView imageViewSecondCard;

    @BindView(R.id.textViewPaymentState)
    TextView textViewPaymentState;

    @BindView(R.id.progressBarLoadReloadAmount)
    ProgressBar progressBarLoadAutoloadAmount;

    @BindView(R.id.progressBarLoadBalance)
    ProgressBar progressBarLoadBalance;

    @BindView(co.tallato.cmta.R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.buttonPaymentOption)
    Button buttonPaymentOption;

    @BindView(co.tallato.cmta.R.id.editTextCVV)
    EditText editTextCVV;

    @BindView(R.id.editTextSecondCardCVV)
    EditText editTextSecondCardCVV;

    @BindView(R.id.editTextSecondCardAmount)
    EditText editTextSecondCardAmount;

    @BindView(R.id.editTextFirstCardAmount)
    EditText editTextFirstCardAmount;

    @BindView(R.id.textViewErrorAmount)
    TextView textViewErrorAmount;

    @BindView(R.id.textViewErrorBalance)
    TextView textViewErrorBalance;

    @BindView(R.id.constraintLayoutAutoloadOptionsAmount)
    ConstraintLayout constraintLayoutAutoloadOptionsAmount;

    @BindView(R.id.constraintLayoutAutoloadAmountOther)
    ConstraintLayout constraintLayoutAutoloadAmountOther;

    @BindView(R.id.constraintLayoutAutoloadOptionsBalance)
    ConstraintLayout constraintLayoutAutoloadOptionsBalance;

    @BindView(R.id.constraintLayoutAutoloadOtherBalance)
    ConstraintLayout constraintLayoutAutoloadOtherBalance;

    @BindView(R.id.buttonDoneAmount)
    Button buttonDoneAmount;

    @BindView(R.id.editTextOtherAmount)
    EditText editTextOtherAmount;

    @BindView(R.id.textViewOtherAmount)
    TextView textViewOtherAmount;

    @BindView(R.id.buttonOtherAmount)
    Button buttonOtherAmount;

    @BindView(R.id.buttonDoneBalance)
    Button buttonDoneBalance;

    @BindView(R.id.editTextOtherBalance)
    EditText editTextOtherBalance;

    @BindView(R.id.buttonOtherBalance)
    Button buttonOtherBalance;

    @BindView(R.id.textViewOtherBalance)
    TextView textViewOtherBalance;

    @BindView(R.id.constraintLayoutPaymentCard)
    ConstraintLayout constraintLayoutPaymentCard;

    @BindView(R.id.constraintLayoutSecondPaymentCard)
    ConstraintLayout constraintLayoutSecondPaymentCard;

    @BindView(R.id.constraintLayoutPaymentState)
    ConstraintLayout constraintLayoutPaymentState;

    @BindView(R.id.textViewSplitPayments)
    TextView textViewSplitPayments;

    @BindView(R.id.buttonSaveAutoload)
    Button buttonSaveAutoload;

    @BindView(co.tallato.cmta.R.id.emptyStateLayout)
    EmptyStateLayout emptyStateLayout;

    @BindView(co.tallato.cmta.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.textViewErrorLoadingAutoLoad)
    TextView textViewErrorLoadingAutoLoad;

    @BindView(R.id.textViewErrorLoadingAutoLoadBalance)
    TextView textViewErrorLoadingAutoLoadBalance;

    @BindView(R.id.radioGroupAmount)
    RadioGroup radioGroupAmount;

    @BindView(R.id.radioGroupBalance)
    RadioGroup radioGroupBalance;

    @BindView(R.id.textViewFirstEnterAmountLabel)
    TextView textViewFirstEnterAmountLabel;

    @BindView(R.id.textViewSecondEnterAmountLabel)
    TextView textViewSecondEnterAmountLabel;
    //endregion

    //region Private Variables & Instances
    private static String fareMediumId;

    /**
     * Holds the event bus subscription made in onActivityCreated; onDestroyView clears it so no
     * events reach views that are gone.
     */
    private final CompositeSubscription subs = new CompositeSubscription();

    /**
     * Read from the host activity's intent in onViewCreated and passed to every payments load, and
     * also to the payment methods screen for split payments.
     */
    private String organizationUUID;

    @Inject
    Autoload.Presenter presenter;

    @Inject
    RxEventBus eventBus;

    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    /**
     * Last payments result from setPayments; setAutoload reads its cards to show the card already
     * tied to the wallet, and stays null until payments first load.
     */
    private Data data;

    /**
     * True only when the configuration allows more than one split payment and the screen is for a
     * fare medium rather than a wallet.
     */
    private boolean splitPaymentEnabled;

    /**
     * Whether an autoload already exists on the server; set by setAutoload, setUpdatedAutoload and
     * deleteAutoloadStatus, and passed to the presenter on save to choose between create and
     * update.
     */
    private boolean isAutoloadAvailable = false;

    /**
     * Cards chosen to pay, in order: index 0 pays the first amount and index 1, when present, the
     * split amount; save and validation cast each entry to Card.
     */
    private List<PaymentMethod> selectedPaymentMethods = new ArrayList<>();

    /**
     * Selected reload amount in cents, taken from a radio tag or the "Other" entry; it also bounds
     * the split amount fields, and the first card amount plus the second must equal it.
     */
    private int value;

    /**
     * Threshold in cents, set only in onSaveAutoloadClickListener, and reported to analytics when
     * a save fails.
     */
    private int thresholdValue;

    /**
     * UUID of the card linked to the existing autoload, from setAutoload; getWalletCard matches it
     * against the loaded cards.
     */
    private String walletCardUuid;

    /**
     * Length validator currently attached to editTextCVV; it is kept so the next setCardFields
     * call can detach it before adding a new one.
     */
    private CardCvvValidator cvvLengthWatcher;

    /**
     * Watcher currently attached to editTextCVV, kept for the same reason as cvvLengthWatcher, so
     * watchers do not stack up each time the card changes.
     */
    private TextWatcherHelper cvvTextWatcher;

    /**
     * Second card counterpart of cvvLengthWatcher, replaced in setSecondCardFields.
     */
    private CardCvvValidator secondCvvLengthWatcher;

    /**
     * Second card counterpart of cvvTextWatcher.
     */
    private TextWatcherHelper secondCvvTextWatcher;

    /**
     * Analytics label, "fare_medium" or "wallet", set in onViewCreated and passed to every save
     * and remove event.
     */
    private String source;

    /**
     * Set to ACTION_SAVE or ACTION_UPDATE just before the presenter call in
     * onSaveAutoloadClickListener.
     */
    private int action = ACTION_SAVE;

    // Autoload values of the existing autoload
    private Integer autoLoadValue = null;
    /**
     * Both stay null until setAutoload reports an existing autoload; applyAutoloadConfig then uses
     * them in place of the default radio choice.
     */
    private Integer autoLoadThresholdValue = null;

    /**
     * wallet needs to get more info then normal autoload when render autoload screen,
     * including the autoload purchase value and the thresholds.
     */
    private static Wallet wallet;

    /**
     * Stores both arguments in static fields shared by every instance, so the values from the
     * latest call are what any instance reads in onViewCreated; one of them may be null to pick
     * the fare medium or wallet flow.
     */
    public static AutoloadFragment newInstance(String fareMediumId, Wallet wallet) {
        AutoloadFragment.fareMediumId = fareMediumId;
        AutoloadFragment.wallet = wallet;
        return new AutoloadFragment();
    }

    // A boolean to indicate if user has selected user defined autoload values
    boolean isUserDefinedAutoLoadValue = false;

    /**
     * Allowed reload amounts and thresholds with their min and max in cents; both stay null until
     * applyAutoloadConfig runs, and the "Other" Done handlers read them.
     */
    private WalletAutoLoadConfig walletAutoLoadConfig;
    private WalletAutoLoadThresholdConfig walletAutoLoadThresholdConfig;
    //endregion

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_autoload;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public Autoload.Presenter createPresenter() {
        return presenter;
    }

    @Override
    protected void setDataThemeColors() {
        // Not Used
    }

    @Override
    protected void setBackgroundThemeColors() {
        // Not Used
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        organizationUUID = getLifecycleActivity().getIntent().getStringExtra("organization_UUID");

        if (fareMediumId != null) {
            // Loading autoload configuration information.
            fetchAutoloadConfiguration();

            //Loading autoload information of selected Fare medium
            presenter.loadAutoload(AutoloadFragment.fareMediumId);

            source = "fare_medium";
        }

        if (wallet != null) {
            presenter.getAutoloadForWallet(wallet.getUuid());

            source = "wallet";
        }

        loadPayments();

        initListeners();

        // Split payment needs the configuration to allow more than one split and is turned off for
        // wallets; setVisibilityForSplitPaymentText relies on this flag being set before it runs.
        splitPaymentEnabled = confHelper.getMaxSplitPayments() > 1 && wallet == null;

        swipeRefreshLayout.setColorSchemeColors(
                confHelper.getAccentThemeBacgroundColor(),
                confHelper.getHeaderThemeAccentColor(),
                confHelper.getBackgroundThemeBackgroundColor(),
                confHelper.getDataThemeAccentColor()
        );
        // Pull to refresh reloads only the cards; when offline it just stops the spinner, since no
        // request would be made.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isOnline()) {
                loadPayments();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // On load retry, fetch autoload configuration
        buttonRetryAutoLoad.setOnClickListener(v -> {
            fetchAutoloadConfiguration();
        });

        setVisibilityForSplitPaymentText();
    }

    /**
     * Starts the configuration request and at once switches both sections to their spinners;
     * applyAutoloadConfig or showAutoLoadFetchError later ends that state.
     */
    public void fetchAutoloadConfiguration() {
        presenter.getAutoLoadConfiguration();

        updateViewVisibilityForAutoload(true);
    }

    /**
     * Shared by the start and the end of a configuration load: errors and the retry button are
     * always hidden, and the spinners and the "Other" texts swap visibility with isLoading.
     */
    public void updateViewVisibilityForAutoload(boolean isLoading) {
        textViewErrorLoadingAutoLoad.setVisibility(View.GONE);
        textViewErrorLoadingAutoLoadBalance.setVisibility(View.GONE);

        progressBarLoadAutoloadAmount.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        progressBarLoadBalance.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        textViewOtherAmount.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        textViewOtherBalance.setVisibility(isLoading ? View.GONE : View.VISIBLE);

        buttonRetryAutoLoad.setVisibility(View.GONE);
    }

    @Override
    public void showAutoLoadFetchError() {
        progressBarLoadAutoloadAmount.setVisibility(View.GONE);
        progressBarLoadBalance.setVisibility(View.GONE);

        textViewErrorLoadingAutoLoad.setVisibility(View.VISIBLE);
        textViewErrorLoadingAutoLoadBalance.setVisibility(View.VISIBLE);
        buttonRetryAutoLoad.setVisibility(View.VISIBLE);
    }


    //region Override Methods
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (wallet != null) {
            subs.add(eventBus.observeEvents(
                    co.tallato.domain.model.common.Data.class).subscribe(data -> {
                        applyAutoloadConfig(data);
            }));
        }
    }

    @Override
    public void applyAutoloadConfig(co.tallato.domain.model.common.Data data) {
        updateViewVisibilityForAutoload(false);

        // Read the autoload amount and threshold configs
        walletAutoLoadConfig = data.getWalletAutoLoadConfig();
        walletAutoLoadThresholdConfig = data.getWalletAutoLoadThresholdConfig();

        // Clearing first keeps repeated calls, from retries, onOnline or bus events, from adding
        // duplicate buttons.
        radioGroupAmount.removeAllViews();
        radioGroupBalance.removeAllViews();

        for (int autoloadValue : walletAutoLoadConfig.getAutoloadValues()) {
            BmRadioButton radioButton = new BmRadioButton(radioGroupAmount.getContext());
            // The button shows the amount formatted with the currency symbol
            radioButton.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(autoloadValue, true));
            radioButton.setTag(autoloadValue);
            radioGroupAmount.addView(radioButton);
        }

        // With no existing autoload the group ends with its first button checked, since a
        // RadioGroup keeps only the last check made.
        if (radioGroupAmount.getChildCount() > 0) {
            radioGroupAmount.clearCheck();

            if (autoLoadValue != null) {
                // Set User defined Autload value selected
                setAutoLoadValueFromConfig(radioGroupAmount, autoLoadValue, buttonOtherAmount);
            } else {
                // Set the default button value for the autoload amount
                if (radioGroupAmount.getChildCount() > 1)
                    (((BmRadioButton) radioGroupAmount.getChildAt(1))).setChecked(true);
                (((BmRadioButton) radioGroupAmount.getChildAt(0))).setChecked(true);
            }
        }

        // The loop variable hides the autoLoadThresholdValue field inside the loop; the field is
        // read again after the loop ends.
        for (int autoLoadThresholdValue : walletAutoLoadThresholdConfig.getAutoLoadThresholdValues()) {
            BmRadioButton radioButton = new BmRadioButton(radioGroupBalance.getContext());
            radioButton.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(autoLoadThresholdValue, true));
            radioButton.setTag(autoLoadThresholdValue);
            radioGroupBalance.addView(radioButton);
        }

        if (radioGroupBalance.getChildCount() > 0) {
            radioGroupBalance.clearCheck();

            if (autoLoadThresholdValue != null) {
                // Set User defined AutloadThreshold value
                setAutoLoadValueFromConfig(radioGroupBalance, autoLoadThresholdValue, buttonOtherBalance);
            } else {
                (((BmRadioButton) radioGroupBalance.getChildAt(0))).setChecked(true);
            }
        }

        // Hints and error texts need both configs, so this runs only after both fields are
        // assigned.
        setUpHintAndValidationTextsForWallet();

        buttonOtherAmount.setVisibility(View.VISIBLE);

        // The whole digit limit is the max value's digit count minus two, since values are in
        // cents: a max of 50000 gives "50000", five digits, so 3 whole digits and 2 decimals.
        editTextOtherAmount.setFilters(new InputFilter[]{
                new DigitsInputFilter(String.valueOf(walletAutoLoadConfig.getMaxWalletAutoloadValue()).length() - 2, 2)
        });

        buttonOtherBalance.setVisibility(View.VISIBLE);

        editTextOtherBalance.setFilters(new InputFilter[]{
                new DigitsInputFilter(String.valueOf(walletAutoLoadThresholdConfig.getMaxAutoLoadThresholdValue()).length() - 2, 2)
        });
    }

    // Checks if UserDefined amounts are available, and sets up the radiogroup accordingly
    private void setAutoLoadValueFromConfig(RadioGroup userDefinedAutoLoadGroup, int userDefinedAutoLoadValue, Button otherAutoLoadAmountButton) {
        userDefinedAutoLoadGroup.clearCheck();
        if (userDefinedAutoLoadGroup.getChildCount() > 0) {
            for (int j = 0; j < userDefinedAutoLoadGroup.getChildCount(); j++) {
                if (userDefinedAutoLoadGroup.getChildAt(j).getTag().toString().equals(String.valueOf(userDefinedAutoLoadValue))) {
                    // Break out from for loop, with the correct mapping value.
                    isUserDefinedAutoLoadValue = false;
                    ((BmRadioButton) userDefinedAutoLoadGroup.getChildAt(j)).setChecked(true);
                    break;
                } else
                    // If select user defined Autoload value, set correct text and update
                    // the button customized view.
                    isUserDefinedAutoLoadValue = true;
                ((BmRadioButton) userDefinedAutoLoadGroup.getChildAt(j)).setChecked(false);
            }
            setOtherButtonBackground(isUserDefinedAutoLoadValue, otherAutoLoadAmountButton);
        }
    }

    // Displays color according to the selected radio button
    private void setOtherButtonBackground(boolean isUserDefinedAmount, Button autoloadOtherButton) {
        if (isUserDefinedAmount) {
            autoloadOtherButton.setBackgroundTintList(ColorStateList.valueOf(confHelper.getAccentThemeBacgroundColor()));
            autoloadOtherButton.setTextColor(confHelper.getAccentThemePrimaryTextColor());
        } else {
            autoloadOtherButton.setBackgroundTintList(ColorStateList.valueOf(confHelper.getAccentThemePrimaryTextColor()));
            autoloadOtherButton.setTextColor(confHelper.getAccentThemeBacgroundColor());
        }
    }

    /**
     * Fills the "Other" hints and range errors with the configured min and max formatted as
     * currency; the boolean passed to the formatter is true only on the fare medium path.
     */
    private void setUpHintAndValidationTextsForWallet() {
        boolean isAutoloadForFareMedia = !TextUtils.isEmpty(fareMediumId);
        // Set hint and validation text for auto load Amount
        editTextOtherAmount.setHint(String.format(getString(R.string.autoload_from_upto),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadConfig.getMinWalletAutoloadValue(), isAutoloadForFareMedia),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadConfig.getMaxWalletAutoloadValue(), isAutoloadForFareMedia)));
        textViewErrorAmount.setText(String.format(getString(R.string.autoload_validation_between),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadConfig.getMinWalletAutoloadValue(), isAutoloadForFareMedia),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadConfig.getMaxWalletAutoloadValue(), isAutoloadForFareMedia)));

        // Set hint and validation text for Autoload Threshold Balance.
        editTextOtherBalance.setHint(String.format(getString(R.string.autoload_from_upto),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadThresholdConfig.getMinAutoLoadThresholdValue(), isAutoloadForFareMedia),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadThresholdConfig.getMaxAutoLoadThresholdValue(), isAutoloadForFareMedia)));
        textViewErrorBalance.setText(String.format(getString(R.string.autoload_validation_between),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadThresholdConfig.getMinAutoLoadThresholdValue(), isAutoloadForFareMedia),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(walletAutoLoadThresholdConfig.getMaxAutoLoadThresholdValue(), isAutoloadForFareMedia)));
    }

    /**
     * Drops the current card choice before loading, so validation disables Save until setPayments
     * picks a card again.
     */
    private void loadPayments() {
        selectedPaymentMethods.clear();
        setPaymentState(LOADING);
        presenter.loadPayments(organizationUUID);
    }

    private void initListeners() {
        // A checkedId of -1 comes from clearCheck, and value is then kept as it was; any other id
        // updates value from the button's tag.
        radioGroupAmount.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId != -1) {
                value = (Integer) group.findViewById(checkedId).getTag();
            }
            // Limits the split payment amount fields to the newly selected autoload value.
            clearAndUpdateFields();
            setOtherButtonBackground(false, buttonOtherAmount);
            validateSaveAutoloadButton();
        });

        // A threshold change does not affect the card amounts, so only validation and the "Other"
        // button color are updated.
        radioGroupBalance.setOnCheckedChangeListener((group, checkedId) -> {
            validateSaveAutoloadButton();
            setOtherButtonBackground(false,buttonOtherBalance);
        });

        // First Card amount edit text behavior and text change listener
        editTextFirstCardAmount.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s != null && !s.equals(editTextFirstCardAmount.getText().toString())) {
                        // Detached before setText so this watcher does not run again on its own
                        // rewrite, and re-attached afterwards.
                        editTextFirstCardAmount.removeTextChangedListener(this);
                        int amount = Integer.parseInt(s.toString().replaceAll("[$,.]", "")
                                .replaceAll("[^\\d]", ""));
                        int secondCardAmount = value - amount;
                        String actualAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(amount);
                        String actualSecondCardAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(secondCardAmount);
                        editTextFirstCardAmount.setText(actualAmount);
                        editTextSecondCardAmount.setText(actualSecondCardAmount);
                        editTextFirstCardAmount.setSelection(actualAmount.length());
                        editTextSecondCardAmount.setSelection(actualSecondCardAmount.length());
                        editTextFirstCardAmount.addTextChangedListener(this);
                        validateSaveAutoloadButton();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    editTextFirstCardAmount.removeTextChangedListener(this);
                    editTextFirstCardAmount.addTextChangedListener(this);
                }
            }
        });

        // Second card amount edit text behavior and text change listener
        editTextSecondCardAmount.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s != null && !s.equals(editTextSecondCardAmount.getText().toString())) {
                        editTextSecondCardAmount.removeTextChangedListener(this);
                        int amount = Integer.parseInt(s.toString().replaceAll("[$,.]", "")
                                .replaceAll("[^\\d]", ""));
                        int secondCardAmount = value - amount;
                        String actualAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(amount);
                        String actualSecondCardAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(secondCardAmount);
                        editTextSecondCardAmount.setText(actualAmount);
                        editTextSecondCardAmount.setSelection(actualAmount.length());
                        editTextFirstCardAmount.setText(actualSecondCardAmount);
                        editTextFirstCardAmount.setSelection(actualSecondCardAmount.length());
                        editTextSecondCardAmount.addTextChangedListener(this);
                        validateSaveAutoloadButton();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    editTextSecondCardAmount.removeTextChangedListener(this);
                    editTextSecondCardAmount.addTextChangedListener(this);
                }
            }
        });

        // Applies the starting split limit from value before any amount is chosen.
        clearAndUpdateFields();

        // Restricts the digits allowed for the "Other" amount.
        editTextOtherAmount.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2)});
        // Typing alone does not set the custom amount; Done does, but Save is re-checked on every
        // change.
        editTextOtherAmount.addTextChangedListener(new TextWatcherHelper(){
            @Override
            public void afterTextChanged(Editable s) {
                validateSaveAutoloadButton();
            }
        });

        // Restricts the digits allowed for the "Other" balance.
        editTextOtherBalance.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2)});
        editTextOtherBalance.addTextChangedListener(new TextWatcherHelper(){
            @Override
            public void afterTextChanged(Editable s) {
                validateSaveAutoloadButton();
            }
        });
    }

    // Limits the split payment amount fields to the selected autoload value
    private void clearAndUpdateFields() {
        editTextFirstCardAmount.setFilters(new InputFilter[]{new AmountValidator(0, value)});
        editTextSecondCardAmount.setFilters(new InputFilter[]{new AmountValidator(0, value)});
    }

    @Override
    protected void onOnline() {

        // If there is no autoload values returned from API, then fetchAutoloadConfiguration method retrigger the call
        if (radioGroupAmount.getChildCount() <= 0) {
            fetchAutoloadConfiguration();
        }

        if((int) buttonPaymentOption.getTag() == RETRY)
            loadPayments();
    }

    @Override
    protected void onOffline() {
        swipeRefreshLayout.setRefreshing(false);

        if (radioGroupAmount.getChildCount() <= 0) {
            showAutoLoadFetchError();
        }
    }

    @Override
    protected void setAccentThemeColors() {
        buttonDeleteAutoload.setBackgroundTintList(ColorStateList.valueOf(confHelper.getAccentThemeBacgroundColor()));
    }

    @Override
    public void showLoadPaymentsError() {
        setPaymentState(RETRY);
    }

    @Override
    public void showLoadPaymentsError(String message) {
        setPaymentState(RETRY);

        showSimpleMaterialDialog(
                getString(R.string.autoload_error_loading_payments),
                message,
                false
        );
    }

    @Override
    public void showDeviceLostOrStolenError() {
        showSimpleMaterialDialog(getString(R.string.popup_error), getString(R.string.device_clock_off_message), true);
    }

    @Override
    public void showSessionExpiredError(String message) {
        showSimpleMaterialDialog(getString(R.string.popup_error), message, true);
    }

    @Override
    public void showDeviceTimeError() {
        showSimpleMaterialDialog(getString(R.string.popup_error), getString(R.string.device_clock_off_message), true);
    }

    @Override
    public void setPayments(Data data) {
        this.data = data;

        swipeRefreshLayout.setRefreshing(false);

        if(!data.cards.isEmpty()) {
            setPaymentState(CHANGE);
            selectedPaymentMethods.add(data.cards.get(0));
            Card selectedCard = getWalletCard(data.cards);

            if (selectedCard != null) {
                setCardFields(selectedCard);
            } else {
                // Fetch any 1st card from loaded payment cards.
                setCardFields(data.cards.get(0));
            }
        } else {
            setPaymentState(ADD);
        }
    }

    @Override
    public void showLoading() {
        emptyStateLayout.showLoading(
                R.drawable.tickets_material,
                R.string.loading
        );
    }

    @Override
    public void hideLoading() {
        emptyStateLayout.showContent();
    }

    @Override
    public void showError(String errorMessage) {
        // A failed save and a failed update are both reported as a failed save.
        analyticsPlatformAdapter.saveAutoLoad(source, value, thresholdValue, "failure", errorMessage);

        showSimpleMaterialDialog(getString(R.string.popup_error), errorMessage, false);
    }

    @Override
    public void showNetworkErrorDeleting() {
        analyticsPlatformAdapter.removeAutoLoad(source, "failure", "");
        emptyStateLayout.showError(
                R.drawable.error_material,
                R.string.network_connectivity_error,
                R.string.network_connectivity_error_message,
                R.string.popup_retry,
                view -> {
                    showLoading();
                    presenter.deleteAutoload(fareMediumId);
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void showNetworkErrorSaving(PostAutoloadRequestValues requestValues, CreateWalletAutoload createWalletAutoloadBody) {
        analyticsPlatformAdapter.saveAutoLoad(
                source,
                value,
                thresholdValue,
                "failure",
                getString(R.string.network_connectivity_error)
        );

        emptyStateLayout.showError(
                R.drawable.error_material,
                R.string.network_connectivity_error,
                R.string.network_connectivity_error_message,
                R.string.popup_retry,
                view -> {
                    showLoading();
                    if (requestValues != null)
                        presenter.saveAutoload(requestValues);
                    else
                        presenter.saveAutoloadForWallet(createWalletAutoloadBody);
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void showNetworkErrorUpdating(PostAutoloadRequestValues requestValues) {
        analyticsPlatformAdapter.saveAutoLoad(source, value, thresholdValue, "failure", "");
        emptyStateLayout.showError(
                R.drawable.error_material,
                R.string.network_connectivity_error,
                R.string.network_connectivity_error_message,
                R.string.popup_retry,
                view -> {
                    showLoading();
                    presenter.updateAutoload(requestValues);
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void setAutoload(co.tallato.domain.model.autoload.Autoload autoload, String walletCardUuid) {
        if (autoload != null) {
            this.walletCardUuid = walletCardUuid;
            isAutoloadAvailable = true;
            // Loading autoload amount from server
            autoLoadValue = autoload.getAutoloadValue();

            setAutoLoadValueFromConfig(radioGroupAmount, autoLoadValue, buttonOtherAmount);

            // Loading balance from server
            autoLoadThresholdValue = autoload.getAutoloadThresholdvalue();

            setAutoLoadValueFromConfig(radioGroupBalance, autoLoadThresholdValue, buttonOtherBalance);

            String autoloadAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(autoload.getAutoloadValue());
            String autoLoadThresholdAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(autoload.getAutoloadThresholdvalue());
            String updateTitle = String.format(
                    getString(R.string.autoload_update),
                    autoloadAmount,
                    autoLoadThresholdAmount
            );

            buttonDeleteAutoload.setText(updateTitle);
            buttonDeleteAutoload.setVisibility(View.VISIBLE);
        } else {
            isAutoloadAvailable = false;
            buttonDeleteAutoload.setVisibility(View.GONE);
            setOtherButtonBackground(false, buttonOtherAmount);
            setOtherButtonBackground(false, buttonOtherBalance);

        }

        // Covers payments loading before the autoload: the linked card is shown as soon as both
        // are known. The card choice in selectedPaymentMethods is not changed here.
        if (data != null && !data.cards.isEmpty()) {
            Card selectedCard = getWalletCard(data.cards);

            if (selectedCard != null) {
                setCardFields(selectedCard);
            }
        }
    }

    /**
     * Returns the loaded card whose UUID equals walletCardUuid, or null when the UUID is unknown
     * or no card matches.
     */
    private Card getWalletCard(List<Card> cards) {
        if(walletCardUuid != null) {
            for (Card card : cards) {
                if (card.getUuid().equals(walletCardUuid))
                    return card;
            }
        }

        return null;
    }

    @Override
    public void setUpdatedAutoload(co.tallato.domain.model.autoload.Autoload updatedAutoload) {
        if (updatedAutoload != null) {
            isAutoloadAvailable = true;

            String autoloadAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(updatedAutoload.getAutoloadValue());
            String autoLoadThresholdAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(updatedAutoload.getAutoloadThresholdvalue());
            String updateTitle = String.format(
                    getString(R.string.autoload_update),
                    autoloadAmount,
                    autoLoadThresholdAmount
            );

            buttonDeleteAutoload.setText(updateTitle);
            buttonDeleteAutoload.setVisibility(View.VISIBLE);
            showSimpleMaterialDialog(getString(R.string.success), updateTitle, true);
            // Passing true to the success dialog closes the activity once the user confirms.
            analyticsPlatformAdapter.saveAutoLoad(
                    source,
                    confHelper.getConfigurationPurchaseOptionsCurrency(updatedAutoload.getAutoloadValue()),
                    confHelper.getConfigurationPurchaseOptionsCurrency(updatedAutoload.getAutoloadThresholdvalue()),
                    "success",
                    ""
            );
        } else {
            isAutoloadAvailable = false;
            buttonDeleteAutoload.setVisibility(View.GONE);
            showSimpleMaterialDialog(getString(R.string.popup_error), null, false);
            analyticsPlatformAdapter.saveAutoLoad(source, 0.0, 0.0, "failure", "");
        }
    }

    @Override
    public void deleteAutoloadStatus(Boolean isAutoloadDeleted) {
        if (isAutoloadDeleted) {
            isAutoloadAvailable = false;
            buttonDeleteAutoload.setVisibility(View.GONE);
            analyticsPlatformAdapter.removeAutoLoad(source, "success", "");
            showSimpleMaterialDialog(getString(R.string.success), null, false);
        } else {
            analyticsPlatformAdapter.removeAutoLoad(source, "failure", "");
            showSimpleMaterialDialog(getString(R.string.popup_error), null, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
            case 108:
                break;
            case 103:
                // A cancelled payment methods screen returns no intent, and nothing changes.
                if (data == null) {
                    break;
                }
                if (fareMediumId != null) {
                    presenter.loadAutoload(fareMediumId);
                }
                // Cards deleted on the other screen are removed from the selection. If one card is
                // left it becomes the only one shown, the split views are hidden, and the card
                // list is reloaded.
                ArrayList<PaymentMethod> deletedPayment = data.getParcelableArrayListExtra("deleted_payment");
                if (deletedPayment != null && deletedPayment.size() > 0) {
                    for (PaymentMethod paymentMethod : deletedPayment) {
                        if (selectedPaymentMethods.contains(paymentMethod)) {
                            selectedPaymentMethods.remove(paymentMethod);
                        }
                    }

                    if (selectedPaymentMethods.size() == 1 && selectedPaymentMethods.get(0) instanceof Card) {
                        setCardFields((Card) selectedPaymentMethods.get(0));
                        hideSecondCardView();
                    }
                    loadPayments();
                }
                // A returned "selected_card" list replaces the selection: two cards show both card
                // views and the split amount field, one card shows a single card. Without that
                // list the cards are reloaded.
                if((ArrayList<PaymentMethod>) data.<PaymentMethod>getParcelableArrayListExtra("selected_card") != null) {
                    selectedPaymentMethods = data.getParcelableArrayListExtra("selected_card");
                    if(selectedPaymentMethods != null) {
                        if (selectedPaymentMethods.size() == 2) {
                            PaymentMethod firstPaymentMethod = (selectedPaymentMethods.get(0));
                            PaymentMethod secondPaymentMethod = (selectedPaymentMethods.get(1));
                            if (firstPaymentMethod instanceof Card && secondPaymentMethod instanceof Card) {
                                setPaymentState(CHANGE);
                                setCardFields((Card) firstPaymentMethod);
                                setSecondCardFields((Card) secondPaymentMethod);
                            }
                        } else if (selectedPaymentMethods.size() == 1) {
                            PaymentMethod selectedPaymentMethod = (selectedPaymentMethods.get(0));
                            if (selectedPaymentMethod != null && selectedPaymentMethod instanceof Card) {
                                setPaymentState(CHANGE);
                                setCardFields((Card) selectedPaymentMethod);
                            }
                            if(splitPaymentEnabled) {
                                hideSecondCardView();
                            }
                        }
                        analyticsPlatformAdapter.paymentMethodChanged("fare_medium", "card");
                    }
                } else {
                    loadPayments();
                }
                break;
            default:
                return;
        }

        // An empty selection after an add or change means no card is chosen, so the cards are
        // fetched again.
        if (selectedPaymentMethods.isEmpty()) {
            presenter.loadPayments(organizationUUID);
        }

        // Result code 700 shows the new card dialog, but only when the configuration enables that
        // alert.
        if (resultCode == 700) {
            if(confHelper.isCreditCardAlertMessageEnabled()){
                showAddCardSuccessDialog();
            }
        }
    }

    /**
     * Hides the second card and the first card amount field, returning to a single paying card.
     */
    private void hideSecondCardView() {
        constraintLayoutSecondPaymentCard.setVisibility(View.GONE);
        editTextFirstCardAmount.setVisibility(View.GONE);
        textViewFirstEnterAmountLabel.setVisibility(View.GONE);
    }

    private void showAddCardSuccessDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_popup_new_card_added_title)
                .content(R.string.payment_popup_new_card_added_message)
                .positiveText(R.string.ticket_storage_popup_confirm)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * A dialog with one OK button; when shouldFinish is true, OK also finishes the host activity.
     */
    private void showSimpleMaterialDialog(String title, String message, boolean shouldFinish) {
        new MaterialDialog.Builder(getContext())
                .title(title)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    if (shouldFinish) getLifecycleActivity().finish();
                })
                .show();
    }

    /**
     * Sets the state of the Payment Card view depending on the state
     * passed in the fragment.
     *
     * @param state {@link AutoloadFragment} states to be provided.
     *              Values for state:
     *              LOADING --> A state that indicates that the current view is
     *                          in the load state and shows the progress bar.
     *              ADD --> A state where there are no cards associated.
     *              CHANGE --> A state where there are payment cards already
     *                          associated to the account.
     *              RETRY --> A state that indicates that there was an error fetching
     *                          the Cards from the API.
     */
    private void setPaymentState(int state) {
        // The tag is written before the switch so the click handler and onOnline read the same
        // state being displayed.
        buttonPaymentOption.setTag(state);
        switch (state) {
            case LOADING:
                // Hides the payment option button while the payment methods load.
                buttonPaymentOption.setVisibility(View.GONE);
                constraintLayoutPaymentCard.setVisibility(View.GONE);
                constraintLayoutPaymentState.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                imageViewError.setVisibility(View.GONE);
                textViewPaymentState.setText(getString(R.string.autoload_loading_payment_mehtods));
                break;

            case ADD:
                buttonPaymentOption.setVisibility(View.VISIBLE);
                buttonPaymentOption.setText(getString(R.string.add));
                buttonPaymentOption.setContentDescription(getString(R.string.autoload_add_payment_method_voonly));
                constraintLayoutPaymentCard.setVisibility(View.GONE);
                constraintLayoutPaymentState.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageViewError.setImageResource(R.drawable.ic_payment_card_filled);
                imageViewError.setVisibility(View.VISIBLE);
                textViewPaymentState.setText(getString(R.string.autoload_add_payment));
                break;

            case CHANGE:
                buttonPaymentOption.setVisibility(View.VISIBLE);
                buttonPaymentOption.setText(getString(R.string.change));
                buttonPaymentOption.setContentDescription(getString(R.string.autoload_change_payment_method_voonly));
                constraintLayoutPaymentCard.setVisibility(View.VISIBLE);
                constraintLayoutPaymentState.setVisibility(View.GONE);
                break;

            case RETRY:
                buttonPaymentOption.setVisibility(View.VISIBLE);
                buttonPaymentOption.setText(getString(R.string.autoload_retry));
                constraintLayoutPaymentCard.setVisibility(View.GONE);
                constraintLayoutPaymentState.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageViewError.setImageResource(R.drawable.cross_material);
                imageViewError.setVisibility(View.VISIBLE);
                textViewPaymentState.setText(getString(R.string.autoload_error_loading_payments));
                break;
        }
    }


    /**
     * Shows the first card's details and, when a CVV is required, wires its entry: 4 digits for
     * type id 3 and 3 for any other type. The full CVV is stored on the card object passed in, or
     * null while incomplete, and save reads it from there.
     */
    private void setCardFields(final Card card) {
        // Loads the card image after a 200ms delay.
        imageViewCard.postDelayed(() -> checkCardType(card.getTypeName(), imageViewCard), 200);
        String lastFour = String.format(getString(R.string.autoload_card_last_four), card.getLastFour());
        textViewCardNumber.setText(lastFour);
        textViewCardNumber.setContentDescription(getString(R.string.autoload_ending_with_voonly) + card.getLastFour());
        String expiration = String.format(getString(R.string.autoload_exp), card.getExpirationDate());
        textViewExpiration.setText(expiration);
        textViewExpiration.setContentDescription(getString(R.string.autoload_card_expiry_is) + card.getExpirationDate());
        // A card without a nickname is labelled with its type name.
        if (card.getNickname().isEmpty()) {
            textViewLabel.setText(card.getTypeName());
        } else {
            textViewLabel.setText(card.getNickname());
        }

        if (card.getCvvRequired()) {
            editTextCVV.setVisibility(View.VISIBLE);
            CardCvvValidator cardCvvValidator;
            if (card.getTypeId() == 3) {
                cardCvvValidator = new CardCvvValidator(4);
            } else {
                cardCvvValidator = new CardCvvValidator(3);
            }
            // DigitsKeyListener is used as an input filter here, to allow digits only, next to the
            // length validator.
            editTextCVV.setFilters(new InputFilter[]{new DigitsKeyListener(), cardCvvValidator});
            // Old watchers are removed before new ones are added, so changing cards does not leave
            // a watcher writing the CVV into a previous card.
            if (cvvLengthWatcher != null) editTextCVV.removeTextChangedListener(cvvLengthWatcher);
            if (cvvTextWatcher != null) editTextCVV.removeTextChangedListener(cvvTextWatcher);
            cvvLengthWatcher = cardCvvValidator;
            editTextCVV.addTextChangedListener(cardCvvValidator);
            editTextCVV.addTextChangedListener(cvvTextWatcher = new TextWatcherHelper() {

                @Override
                public void afterTextChanged(Editable s) {
                    validateSaveAutoloadButton();
                    if (cardCvvValidator.hasFullLengthText()) {
                        card.setCvv(editTextCVV.getText().toString());
                    } else {
                        card.setCvv(null);
                    }
                }
            });

        } else {
            editTextCVV.setVisibility(View.GONE);
        }

        // Run even when no CVV is needed, so Save reflects the newly shown card.
        validateSaveAutoloadButton();
    }

    // Shows the second card's info and the split amount field
    private void setSecondCardFields(final Card card) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && emptyStateLayout != null)
            TransitionManager.beginDelayedTransition(emptyStateLayout, new AutoTransition().setDuration(200));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textViewFirstEnterAmountLabel.setVisibility(View.VISIBLE);
                editTextFirstCardAmount.setVisibility(View.VISIBLE);
                editTextFirstCardAmount.requestFocus();
            }
        }, 200);
        constraintLayoutSecondPaymentCard.setVisibility(View.VISIBLE);
        // Loads the card image after a 200ms delay.
        imageViewSecondCard.postDelayed(() -> checkCardType(card.getTypeName(), imageViewSecondCard), 200);
        String secondCardLastFour = String.format(getString(R.string.autoload_card_last_four), card.getLastFour());
        textViewSecondCardNumber.setText(secondCardLastFour);
        textViewSecondCardNumber.setContentDescription(getString(R.string.autoload_ending_with_voonly) + card.getLastFour());
        String secondCardExpiration = String.format(getString(R.string.autoload_exp), card.getExpirationDate());
        textViewSecondCardExpiration.setText(secondCardExpiration);
        textViewSecondCardExpiration.setContentDescription(getString(R.string.autoload_card_expiry_is) + card.getExpirationDate());
        if (card.getNickname().isEmpty()) {
            textViewSecondCardLabel.setText(card.getTypeName());
        } else {
            textViewSecondCardLabel.setText(card.getNickname());
        }

        if (card.getCvvRequired()) {
            editTextSecondCardCVV.setVisibility(View.VISIBLE);
            CardCvvValidator cardCvvValidator;
            if (card.getTypeId() == 3) {
                cardCvvValidator = new CardCvvValidator(4);
            } else {
                cardCvvValidator = new CardCvvValidator(3);
            }
            editTextSecondCardCVV.setFilters(new InputFilter[]{new DigitsKeyListener(), cardCvvValidator});
            if (secondCvvLengthWatcher != null) editTextSecondCardCVV.removeTextChangedListener(secondCvvLengthWatcher);
            if (secondCvvTextWatcher != null) editTextSecondCardCVV.removeTextChangedListener(secondCvvTextWatcher);
            secondCvvLengthWatcher = cardCvvValidator;
            editTextSecondCardCVV.addTextChangedListener(cardCvvValidator);
            editTextSecondCardCVV.addTextChangedListener(secondCvvTextWatcher = new TextWatcherHelper() {
                @Override
                public void afterTextChanged(Editable s) {
                    validateSaveAutoloadButton();
                    if (cardCvvValidator.hasFullLengthText()) {
                        card.setCvv(editTextSecondCardCVV.getText().toString());
                    } else {
                        card.setCvv(null);
                    }
                }
            });
        } else {
            editTextSecondCardCVV.setVisibility(View.GONE);
        }
        validateSaveAutoloadButton();
    }

    /**
     * Maps the issuer name to a PaymentCard type and loads its image into the given view with
     * Glide.
     */
    private void checkCardType(String issuer, ImageView cardImage) {
        PaymentCard paymentCard = PaymentCard.Companion.fromPaymentCardType(issuer);
        Glide.with(cardImage.getContext())
                .load(paymentCard.getTypeImage())
                .crossFade()
                .skipMemoryCache(false)
                .into(cardImage);
    }

    /**
     * Save is enabled only when all four checks pass. A card must be selected, and its CVV must be
     * not required, 4 long for type id 3, or 3 long. For logged in users with two cards both CVVs
     * are checked and the split amounts must add up to value. An amount and a threshold must be
     * chosen from the visible radio group or "Other" entry.
     */
    private void validateSaveAutoloadButton() {
        boolean isFirstCardValid = false;
        boolean isSplitPaymentValid = true;
        boolean isAutoloadValid = true;
        boolean isBalanceValid = true;
        //Enabling/ Disabling the save button depending on if a card with a valid cvv has been selected
        if (!selectedPaymentMethods.isEmpty()) {
            // Only the first selected card is checked here; a second card is checked in the split
            // block below.
            Card firstCard = ((Card) selectedPaymentMethods.get(0));
            // Validate cvv length
            if (!firstCard.getCvvRequired() ||
                    ((firstCard.getTypeId() == 3 && editTextCVV.getText().toString().length() == 4) ||
                            editTextCVV.getText().toString().length() == 3)) {
                isFirstCardValid = true;
            }
        }
        // validate split payment is allowed
        if (TallatoSDK.isLoggedIn()) {
            // Check if split payment formations can be allowed or not
            if (selectedPaymentMethods.size() > 1) {
                // Validate first card cvv length check
                Card firstCard = ((Card) selectedPaymentMethods.get(0));
                Card secondCard = ((Card) selectedPaymentMethods.get(1));
                // A null card or one needing no CVV passes; otherwise the entered length must be 4
                // for type id 3, or 3.
                if (firstCard == null || !firstCard.getCvvRequired() || (firstCard.getTypeId() == 3 && editTextCVV.getText().toString().length() == 4) || editTextCVV.getText().toString().length() == 3) {
                    isSplitPaymentValid = true;
                } else
                    isSplitPaymentValid = false;
                // Validate second card cvv length check
                if (isSplitPaymentValid) {
                    if (secondCard != null && secondCard.getCvvRequired() && (secondCard.getTypeId() != 3 || editTextSecondCardCVV.getText().toString().length() != 4) && editTextSecondCardCVV.getText().toString().length() != 3) {
                        isSplitPaymentValid = false;
                    } else
                        isSplitPaymentValid = true;
                }
                // Validate if split payment amount in two edit text is equal to total amount
                if (isSplitPaymentValid) {
                    // The card amounts are parsed as cents the same way the watchers do, e.g. 1500
                    // + 500 with value 2000 passes; an empty or unparsable field fails.
                    try {
                        Integer amount = Integer.parseInt(editTextFirstCardAmount.getText().toString()
                                .replaceAll("[$,.]", "").replaceAll("[^\\d]", ""));
                        Integer balance = Integer.parseInt(editTextSecondCardAmount.getText().toString()
                                .replaceAll("[$,.]", "").replaceAll("[^\\d]", ""));
                        isSplitPaymentValid = amount + balance == value;
                    } catch (Exception e) {
                        isSplitPaymentValid = false;
                    }
                }
            }
        }
        // Check to validate if amount radio button is checked or other amount layout is visible, and if that not empty.
        if (constraintLayoutAutoloadOptionsAmount.getVisibility() == View.VISIBLE)
            isAutoloadValid = radioGroupAmount.getCheckedRadioButtonId() == -1 ? false : true;
            // Check to validate if other amount layout is visible, and if that not empty.
        else if (constraintLayoutAutoloadAmountOther.getVisibility() == View.VISIBLE) {
            // A custom amount counts only once Done stored its cents in this tag; Close clears the
            // tag again.
            isAutoloadValid = (Integer) textViewOtherAmount.getTag() == null ? false : true;
        }
        // Check to validate if balance radio button is checked or other balance layout is visible, and if that not empty.
        if (constraintLayoutAutoloadOptionsBalance.getVisibility() == View.VISIBLE)
            isBalanceValid = radioGroupBalance.getCheckedRadioButtonId() == -1 ? false : true;
            // Check to validate if other balance layout is visible, and if that not empty.
        else if (constraintLayoutAutoloadOtherBalance.getVisibility() == View.VISIBLE) {
            isBalanceValid = (Integer) textViewOtherBalance.getTag() == null ? false : true;
        }
        buttonSaveAutoload.setEnabled(isAutoloadValid && isBalanceValid && isFirstCardValid && isSplitPaymentValid ? true : false);
        // Changing the button color alpha based on the enable or disabled state
        if (!buttonSaveAutoload.isEnabled()) {
            // A disabled button gets the accent color at alpha 26 of 255, about 10% opacity.
            int alphaColor = ColorUtils.setAlphaComponent(confHelper.getAccentThemeBacgroundColor(), 26);
            buttonSaveAutoload.setBackgroundTintList(ColorStateList.valueOf(alphaColor));
        } else
            buttonSaveAutoload.setBackgroundTintList(ColorStateList.valueOf(confHelper.getAccentThemeBacgroundColor()));
    }

    @OnClick(R.id.buttonPaymentOption)
    public void onPaymentOptionClickListener() {
        switch ((int) buttonPaymentOption.getTag()) {
            case ADD:
                Intent plusIntent = new Intent(getContext(), AddPaymentCardActivity.class);
                plusIntent.putExtra("shopping_cart_intent", true);
                startActivityForResult(plusIntent, 102);
                break;

            case CHANGE:
                Intent changeIntent = new Intent(getContext(), PaymentMethodsActivity.class);
                changeIntent.putExtra("shopping_cart_intent", true);
                if(wallet != null)
                    changeIntent.putExtra("AUTOLOAD", true);
                startActivityForResult(changeIntent, 103);
                break;

            case RETRY:
                loadPayments();
                break;
        }
    }

    @OnClick(co.tallato.cmta.R.id.textViewSplitPayments)
    public void onClickSplitPayments() {
        Intent changeIntent = new Intent(getContext(), PaymentMethodsActivity.class);
        changeIntent.putExtra("organization_UUID", organizationUUID);
        changeIntent.putExtra("shopping_cart_intent", true);
        changeIntent.putExtra("split_payment", true);
        changeIntent.putParcelableArrayListExtra("selected_card", getSelectedCards());
        startActivityForResult(changeIntent, 103);
    }

    // Returns list of preselected cards
    private ArrayList<PaymentMethod> getSelectedCards() {
        ArrayList<PaymentMethod> paymentsFromSelection = new ArrayList<>();
        for (PaymentMethod paymentMethod : selectedPaymentMethods) {
            if (paymentMethod instanceof Card) {
                Card tempPayment = (Card) paymentMethod;
                paymentsFromSelection.add(tempPayment);
            }
        }
        return paymentsFromSelection;
    }

    // Sets visibility for split payment depending for login and configuration
    private void setVisibilityForSplitPaymentText() {
        if (TallatoSDK.isLoggedIn()) {
            if (splitPaymentEnabled) {
                textViewSplitPayments.setVisibility(View.VISIBLE);
            } else
                textViewSplitPayments.setVisibility(View.GONE);
        } else
            textViewSplitPayments.setVisibility(View.GONE);
    }

    @OnClick(R.id.buttonOtherAmount)
    public void onOtherAmountClickListener() {
        constraintLayoutAutoloadOptionsAmount.setVisibility(View.GONE);
        constraintLayoutAutoloadAmountOther.setVisibility(View.VISIBLE);
        buttonDoneAmount.setVisibility(View.VISIBLE);
        editTextOtherAmount.setVisibility(View.VISIBLE);
        textViewOtherAmount.setVisibility(View.GONE);
        validateSaveAutoloadButton();
    }

    @OnClick(R.id.buttonDoneAmount)
    public void onDoneAmountClickListener() {
        try {
            Double convertedAmount = Double.valueOf(editTextOtherAmount.getText().toString().trim());
            // The min and max wallet auto purchase value are in cents.
            if (convertedAmount < (Double.parseDouble(String.valueOf(walletAutoLoadConfig.getMinWalletAutoloadValue())) / 100) ||
                    convertedAmount > (Double.parseDouble(String.valueOf(walletAutoLoadConfig.getMaxWalletAutoloadValue())) / 100)) {
                //Invalid
                textViewErrorAmount.setVisibility(View.VISIBLE);
            } else {
                // Convert converted amount into cents
                value = (int) Math.round(convertedAmount * 100);

                String customAmount = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(value);
                buttonDoneAmount.setVisibility(View.GONE);
                editTextOtherAmount.setVisibility(View.GONE);
                textViewErrorAmount.setVisibility(View.GONE);
                textViewOtherAmount.setVisibility(View.VISIBLE);
                textViewOtherAmount.setText(customAmount);
                // The cents go into the tag so validation and save can read the custom amount
                // without parsing the shown text.
                textViewOtherAmount.setTag(value);
                hideKeyboard();
                // value changed, so the split amount limits must follow it.
                clearAndUpdateFields();
                validateSaveAutoloadButton();
            }
        } catch (Exception e) {
            textViewErrorAmount.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.buttonCloseAmount)
    public void onCloseAmountClickListener() {
        constraintLayoutAutoloadAmountOther.setVisibility(View.GONE);
        editTextOtherAmount.setText("");
        textViewOtherAmount.setText("");
        textViewOtherAmount.setTag(null);
        textViewErrorAmount.setVisibility(View.GONE);
        constraintLayoutAutoloadOptionsAmount.setVisibility(View.VISIBLE);
        validateSaveAutoloadButton();
        hideKeyboard();
    }

    @OnClick(R.id.buttonOtherBalance)
    public void onOtherBalanceClickListener() {
        constraintLayoutAutoloadOptionsBalance.setVisibility(View.GONE);
        constraintLayoutAutoloadOtherBalance.setVisibility(View.VISIBLE);
        buttonDoneBalance.setVisibility(View.VISIBLE);
        editTextOtherBalance.setVisibility(View.VISIBLE);
        textViewOtherBalance.setVisibility(View.GONE);
        validateSaveAutoloadButton();
    }

    @OnClick(R.id.buttonDoneBalance)
    public void onDoneBalanceClickListener() {
        try {
            Double convertedAmount = Double.valueOf(editTextOtherBalance.getText().toString().trim());

            if (convertedAmount < (Double.parseDouble(String.valueOf(walletAutoLoadThresholdConfig.getMinAutoLoadThresholdValue())) / 100)
                    || convertedAmount > (Double.parseDouble(String.valueOf(walletAutoLoadThresholdConfig.getMaxAutoLoadThresholdValue())) / 100)) {
                //Invalid
                textViewErrorBalance.setVisibility(View.VISIBLE);
            } else {
                // Get the proper balance in cents pattern
                int balance = (int) Math.round(convertedAmount * 100);
                String customBalance = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(balance);
                buttonDoneBalance.setVisibility(View.GONE);
                editTextOtherBalance.setVisibility(View.GONE);
                textViewErrorBalance.setVisibility(View.GONE);
                textViewOtherBalance.setVisibility(View.VISIBLE);
                textViewOtherBalance.setText(customBalance);
                textViewOtherBalance.setTag(balance);
                hideKeyboard();
                validateSaveAutoloadButton();
            }
        } catch (Exception e) {
            textViewErrorBalance.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.buttonCloseBalance)
    public void onCloseBalanceClickListener() {
        constraintLayoutAutoloadOtherBalance.setVisibility(View.GONE);
        editTextOtherBalance.setText("");
        textViewOtherBalance.setText("");
        textViewOtherBalance.setTag(null);
        textViewErrorBalance.setVisibility(View.GONE);
        constraintLayoutAutoloadOptionsBalance.setVisibility(View.VISIBLE);
        validateSaveAutoloadButton();
        hideKeyboard();
    }

    @OnClick(R.id.buttonDeleteAutoload)
    public void onDeleteAutoloadClickListener() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.autoload_delete_autoload_dialog_title)
                .content(R.string.autoload_delete_autoload_dialog_message)
                .positiveText(R.string.autoload_delete_autoload_dialog_button_delete)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    if (wallet == null)
                        presenter.deleteAutoload(fareMediumId);
                    else
                        presenter.deleteAutoloadForWallet(wallet.getUuid());
                })
                .negativeText(R.string.autoload_delete_autoload_dialog_button_cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    @OnClick(R.id.buttonSaveAutoload)
    public void onSaveAutoloadClickListener() {
        //Start parsing the currency
        value = 0;
        if (constraintLayoutAutoloadOptionsAmount.getVisibility() == View.VISIBLE) {
            if (radioGroupAmount.getCheckedRadioButtonId() == -1) {
                return;
            } else if (getLifecycleActivity() != null) {
                int selectedValue = radioGroupAmount.getCheckedRadioButtonId();
                // The checked id is looked up in the activity's view tree, and its tag holds the
                // value in cents.
                value = (Integer) getLifecycleActivity().findViewById(selectedValue).getTag();
            }
        } // Get the tag value from other autoload amount textview if it is visible
        else if (constraintLayoutAutoloadAmountOther.getVisibility() == View.VISIBLE) {
            value = (Integer) textViewOtherAmount.getTag();
        } else {
            return;
        }

        //Start parsing the currency
        thresholdValue = 0;
        if (constraintLayoutAutoloadOptionsBalance.getVisibility() == View.VISIBLE) {
            if (radioGroupBalance.getCheckedRadioButtonId() == -1) {
                return;
            } else if (getLifecycleActivity() != null) {
                int selectedValue = radioGroupBalance.getCheckedRadioButtonId();
                thresholdValue = (Integer) getLifecycleActivity().findViewById(selectedValue).getTag();
            }
        } // Get the tag value from other balance amount textview if it is visible
        else if (constraintLayoutAutoloadOtherBalance.getVisibility() == View.VISIBLE) {
            thresholdValue = (int) (textViewOtherBalance.getTag());
        } else {
            return;
        }

        if (!selectedPaymentMethods.isEmpty()) {
            try {
                showLoading();
                //Cast to card
                ArrayList<Payment> payments = new ArrayList<>();
                Card firstCard = ((Card) selectedPaymentMethods.get(0));
                Payment firstPaymentBody = new Payment();
                firstPaymentBody.setCardUuid(firstCard.getUuid());
                firstPaymentBody.setCvv(firstCard.getCvv());
                // In a split the first body takes the first card amount parsed as cents, and the
                // second body below takes the rest; otherwise the single card pays the whole
                // value.
                if (splitPaymentEnabled && selectedPaymentMethods.size() > 1)
                    firstPaymentBody.setAmount(Integer.parseInt(editTextFirstCardAmount.getText().toString()
                            .replaceAll("[$,.]", "").replaceAll("[^\\d]", "")));
                else
                    firstPaymentBody.setAmount(value);
                payments.add(firstPaymentBody);
                if (splitPaymentEnabled && selectedPaymentMethods.size() > 1) {
                    Card secondCard = ((Card) selectedPaymentMethods.get(1));
                    Payment secondPaymentBody = new Payment();
                    secondPaymentBody.setCardUuid(secondCard.getUuid());
                    secondPaymentBody.setCvv(secondCard.getCvv());
                    secondPaymentBody.setAmount(Integer.parseInt(editTextSecondCardAmount.getText().toString()
                            .replaceAll("[$,.]", "").replaceAll("[^\\d]", "")));
                    payments.add(secondPaymentBody);
                }
                // The fare medium save passes isAutoloadAvailable, a new random UUID string and
                // two zero values along with the amounts in cents.
                if (wallet == null) {
                    action = ACTION_SAVE;

                    presenter.saveAutoload(
                            payments,
                            fareMediumId,
                            isAutoloadAvailable,
                            UUID.randomUUID().toString(),
                            0.0,
                            0.0,
                            value,
                            thresholdValue
                    );
                } else {
                    CreateWalletAutoload updateAutoloadBody = new CreateWalletAutoload(
                            value,
                            thresholdValue,
                            true,
                            payments,
                            wallet.getUuid()
                    );
                    // On wallets an existing autoload is updated and a missing one is created,
                    // both with the same body.
                    action = isAutoloadAvailable ? ACTION_UPDATE : ACTION_SAVE;
                    if(isAutoloadAvailable)
                        presenter.updateAutoloadForWallet(updateAutoloadBody);
                    else
                        presenter.saveAutoloadForWallet(updateAutoloadBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes the event bus listener, so no configuration event reaches views
        // that are gone.
        super.onDestroyView();
        subs.clear();
    }
}
