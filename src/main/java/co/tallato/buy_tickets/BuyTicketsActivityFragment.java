/*
 * Shows the products a rider can buy, keeps the shopping cart as a JSON list in SharedPreferences
 * and routes the rider to product details, the cart, checkout or schedules. When the device comes
 * online, onOnline shows the loading view and asks the presenter for accepted payment methods;
 * callLoadProducts asks for the product list with the current filters, and results arrive through
 * setEntityResult or showNoAvailableProductsList, which pick the visible state view. Every cart
 * change goes through updateSharedPrefs or emptyProductSharedPrefsAndAddNewProducts, which share
 * the savedEntityResults list and the "entity_result_list" key. Much state, such as fareId,
 * productUUID and the repurchase UUID, is read from and cleared on the hosting BuyTicketsActivity,
 * so the host must be that class.
 */
package co.tallato.buy_tickets;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment;
import co.tallato.helpers.ConfHelper;
import co.tallato.product_details.ProductDetailsActivity;
import co.tallato.schedules.SchedulesActivity;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.AppliedFilter;
import co.tallato.shopping_cart.GooglePayUtil;
import co.tallato.shopping_cart_new.NewShoppingCartActivity;
import co.tallato.use_tickets.UseTicketsAccessibility;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for BuyTicketsPresenter; the presenter drives loading, and this class turns its
 * callbacks into visibility changes, analytics events and cart writes.
 */
public class BuyTicketsActivityFragment extends BaseMvpFragment<BuyTicketsView, BuyTicketsPresenter> implements BuyTicketsView {

    /**
     * Holds the cart under "entity_result_list" and the licence number under "licence_no".
     */
    @Inject
    SharedPreferences sharedPreferences;

    @BindView(R.id.rl_product_list)
    RelativeLayout relativeLayoutProductList;
    @BindView(co.tallato.cmta.R.id.productListRecyclerView)
    RecyclerView recyclerViewProductList;
    @BindView(R.id.ll_category_selection)
    LinearLayout linearLayoutCategorySelection;
    @BindView(R.id.ll_device_time_error_view)
    LinearLayout linearLayoutDeviceTimeError;
    @BindView(R.id.ll_loading_error)
    LinearLayout linearLayoutLoadingError;
    @BindView(R.id.ll_no_products)
    LinearLayout linearLayoutNoProducts;
    @BindView(R.id.ll_loading_products_list)
    LinearLayout linearLayoutLoadingProductsList;
    @BindView(R.id.ll_loading_error_texts)
    LinearLayout linearLayoutLodingErrorText;
    @BindView(R.id.ll_no_products_texts)
    LinearLayout linearLayoutNoProductsText;
    @BindView(R.id.iv_no_products)
    CircleBorderImageView circleBorderImageViewNoProducts;
    @BindView(R.id.iv_loading_products_list)
    ImageView imageViewLoadingProducts;
    @BindView(R.id.pvl_loading_products_list)
    ProgressViewLayout progressViewLayoutLoadingProducts;
    @BindView(R.id.srl_product_list)
    SwipeRefreshLayout swipeRefreshLayoutProductList;
    @BindView(R.id.rl_category_selection)
    LinearLayout relativeLayoutCategorySelection;
    @BindView(R.id.tv_category)
    TextView textViewCategory;
    @BindView(R.id.tv_category_name)
    TextView textViewCategoryName;
    @BindView(R.id.iv_category)
    ImageView imageViewCategory;
    @BindView(R.id.btn_retry)
    Button buttonRetry;
    /**
     * Both update-filters buttons are tinted together in setBackgroundThemeColors and share the
     * onUpdateFilters handler.
     */
    @BindViews({R.id.btn_update_filters_no_products, R.id.btn_update_filters_loading_products})
    List<Button> button;
    @BindViews({co.tallato.cmta.R.id.iv_network_error, R.id.iv_loading_error})
    List<CircleBorderImageView> circleBorderImageView;
    /**
     * Each of these texts gets the background theme's primary text color in
     * setBackgroundThemeColors.
     */
    @BindViews({co.tallato.cmta.R.id.tv_network_error_1, co.tallato.cmta.R.id.tv_network_error_2,
            R.id.tv_no_products_1, R.id.tv_no_products_2,
            R.id.tv_loading_products_1, R.id.tv_loading_products_2,
            R.id.tv_loading_error_1, R.id.tv_loading_error_2})
    List<TextView> textViewsLoadingCategories;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;
    @BindView(co.tallato.cmta.R.id.ll_network_connectivity_error_view)
    LinearLayout linearLayoutNetworkConnectivityErrorView;
    @BindView(co.tallato.cmta.R.id.ll_no_network_texts)
    LinearLayout linearLayoutNoNetworkText;
    @Inject
    ConfHelper confHelper;
    @Inject
    GooglePayUtil googlePayUtil;
    @Inject
    Gson gson;

    private BuyProductsAdapter buyTicketsAdapter;
    /**
     * Set when the rider pulls to refresh; analytics then report response code 1 rather than 0,
     * and it is reset to false after a reported load and in onOnline.
     */
    private boolean forceReloaded;
    /**
     * Outcome of the last merge scan in updateSharedPrefs; true means the incoming product was
     * folded into an existing cart line instead of being appended.
     */
    private boolean isProductAvailableInSharedPrefs;
    /**
     * The product waiting to be written to the cart, set by updateShoppingCart or by the product
     * details result in onActivityResult.
     */
    private EntityResult entityResult;
    /**
     * In-memory copy of the cart; it is replaced by each read of the stored JSON and is what gets
     * written back.
     */
    private List<EntityResult> savedEntityResults = new ArrayList<>();
    /**
     * Cleared when product details returns a product and set again once updateSharedPrefs writes,
     * so onResume adds that product only once.
     */
    private boolean isSharedPrefsUpdated;
    /**
     * Starts true; refreshProductList sets it to false, and nothing in this class sets it back, so
     * later loads send no load-completed analytics event from setEntityResult.
     */
    private boolean registerAnalytics = true;
    /**
     * Taken from the "fareMediumId" intent extra; a non-empty value changes the adapter mode and
     * the wording of the subscription dialog.
     */
    private String fareMediaId;
    /**
     * Copied from the host activity in onCreate; a non-empty value starts the repurchase flow in
     * setEntityResult.
     */
    private String productUUIDOfRepurchasePass;

    /**
     * The filter list is cast to ArrayList to put it in the arguments, so callers must pass an
     * ArrayList or the cast throws ClassCastException.
     */
    public static BuyTicketsActivityFragment newInstance(List<AppliedFilter> appliedFilters, String categoryName) {
        BuyTicketsActivityFragment fragment = new BuyTicketsActivityFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("appliedFilters", (ArrayList<? extends Parcelable>) appliedFilters);
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setAccentThemeColors() {
        // Colors the category header from the accent theme, with the secondary text color used for
        // both texts and the icon tint.
        relativeLayoutCategorySelection.setBackgroundColor(confHelper.getAccentThemeAccentColor());
        textViewCategory.setTextColor(confHelper.getAccentThemeSecondaryTextColor());
        textViewCategoryName.setTextColor(confHelper.getAccentThemeSecondaryTextColor());
        imageViewCategory.setImageTintList(ColorStateList.valueOf(confHelper.getAccentThemeSecondaryTextColor()));
    }

    @Override
    protected void setDataThemeColors() {
    }

    @Override
    protected void setBackgroundThemeColors() {
        // A pending repurchase UUID on the host gives the list the plain background theme;
        // otherwise the collection theme's background is used.
        if (!isRepurchaseUUIDEmpty()) {
            relativeLayoutProductList.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
            recyclerViewProductList.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        } else {
            relativeLayoutProductList.setBackgroundColor(confHelper.getCollectionThemeBackgroundColor());
            recyclerViewProductList.setBackgroundColor(confHelper.getCollectionThemeBackgroundColor());

        }
        linearLayoutNetworkConnectivityErrorView.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        linearLayoutNoProducts.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        linearLayoutLoadingError.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        linearLayoutLoadingProductsList.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());

        circleBorderImageViewNoProducts.setImageTintList(ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor()));
        // Error icons take the primary text color, while the no-products icon above takes the
        // accent color.
        for (int i = 0; i < circleBorderImageView.size(); i++) {
            circleBorderImageView.get(i).
                    setImageTintList(ColorStateList.valueOf(confHelper.getBackgroundThemePrimaryTextColor()));
        }

        // Buttons get an accent tint with background-colored text, the inverse of the surrounding
        // screen.
        for (int i = 0; i < button.size(); i++) {
            button.get(i).setBackgroundTintList(ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor()));
            button.get(i).setTextColor(confHelper.getBackgroundThemeBackgroundColor());
        }
        for (int i = 0; i < textViewsLoadingCategories.size(); i++) {
            textViewsLoadingCategories.get(i).setTextColor(confHelper.getBackgroundThemePrimaryTextColor());
        }
        imageViewLoadingProducts.setImageTintList(ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor()));
        progressViewLayoutLoadingProducts.setProgressColor(confHelper.getBackgroundThemeAccentColor(), confHelper.getBackgroundThemeBackgroundColor());
        buttonRetry.setBackgroundTintList(ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor()));
        buttonRetry.setTextColor(confHelper.getBackgroundThemeBackgroundColor());
    }

    @Override
    public BuyTicketsPresenter createPresenter() {
        return new BuyTicketsPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_buy_tickets;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // A retained instance keeps fields such as savedEntityResults, entityResult and
        // forceReloaded across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        fareMediaId = getLifecycleActivity().getIntent().getStringExtra("fareMediumId");
        // Casting requires the host to be BuyTicketsActivity; the repurchase UUID is read once
        // here, while later checks read the host's current field.
        productUUIDOfRepurchasePass = ((BuyTicketsActivity) getLifecycleActivity()).productUUIDOfRepurchasePass;
    }

    @OnClick(R.id.btn_retry)
    void onClickRetryButton() {
        refreshProductList();
    }

    /**
     * Sets the content descriptions of the no products, loading error and no network message groups,
     * so that screen readers read each group as a single text.
     */
    private void announceForAccessibility() {
        Resources resources = getLifecycleActivity().getResources();
        // The first two descriptions join title and message with nothing between them; only the
        // network text adds ". ".
        linearLayoutNoProductsText.setContentDescription(resources.getString(R.string.buy_tickets_no_available_products) +
                resources.getString(R.string.buy_tickets_no_available_products_message));
        linearLayoutLodingErrorText.setContentDescription(resources.getString(R.string.oops) +
                resources.getString(R.string.error_loading_message));
        linearLayoutNoNetworkText.setContentDescription(resources.getString(R.string.network_connectivity_error) + ". " +
                resources.getString(R.string.network_connectivity_error_message));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the bound views must exist before descriptions are set and before the
        // adapter is attached to the list.
        announceForAccessibility();
        setBuyTicketsAdapter();

        // Google Pay readiness is asked only when the configuration enables it and Play services
        // report SUCCESS; on any other result the adapter is told it is not ready.
        if (confHelper.isGooglePayEnabled()) {
            int connectionResult = GoogleApiAvailability.getInstance().
                    isGooglePlayServicesAvailable(getLifecycleActivity().getApplicationContext());
            if (connectionResult == ConnectionResult.SUCCESS) {
                googlePayUtil.makePaymentClient(getLifecycleActivity());
                presenter.checkGooglePayReady();
            } else {
                showGooglePayReady(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After product details returns a product, it is merged into the cart here; isAddToCart
        // false means a cart from another organization is replaced without a dialog, and
        // isUpdatePrefs false skips the list refresh and animation.
        if (entityResult != null && !isSharedPrefsUpdated) {
            updateSharedPrefs(false, false, null);
        }
    }

    public void updateLicenseNo(String licenseNo) {
        // commit writes synchronously, so the value is on disk when this returns.
        sharedPreferences.edit().putString("licence_no", licenseNo).commit();
    }

    public String getLicenseNo() {
        // Returns an empty string when no licence number has been saved.
        return sharedPreferences.getString("licence_no", "");
    }

    /**
     * Merges entityResult into the stored cart, which holds products of one organization. Example:
     * the cart holds product u1 with quantity 2 and origin X; adding u1 with quantity 1 and the
     * same filters makes it 3, while u1 with origin Y is appended as a new line. With isAddToCart
     * true, a product from another organization opens a confirmation dialog; otherwise it replaces
     * the cart.
     */
    private void updateSharedPrefs(boolean isAddToCart, boolean isUpdatePrefs, CardView cardViewProductCard) {
        String savedJson = sharedPreferences.getString("entity_result_list", null);
        boolean isDialogShowing = false;
        if (savedJson != null) {
            // Gson may return null for stored JSON such as "null", hence the fallback to an empty
            // list below.
            savedEntityResults = gson.fromJson(savedJson, new TypeToken<List<EntityResult>>() {
            }.getType());
            if (savedEntityResults == null) {
                savedEntityResults = new ArrayList<>();
            }
            if (savedEntityResults.size() == 0) {
                savedEntityResults.add(entityResult);
            } else if (savedEntityResults.get(0).getOrganization().getLegacyUuid().equals(entityResult.getOrganization().getLegacyUuid())) {
                // Lines match only when both UUID and filters agree; the first match adds the new
                // quantity to it and stops the scan.
                for (int i = 0; i < savedEntityResults.size(); i++) {
                    if (savedEntityResults.get(i).getUuid().equals(entityResult.getUuid()) &&
                            areSameFilters(savedEntityResults.get(i), entityResult)) {
                        int value = savedEntityResults.get(i).getQuantity();
                        value = value + entityResult.getQuantity();
                        savedEntityResults.get(i).setQuantity(value);
                        isProductAvailableInSharedPrefs = true;
                        break;
                    } else {
                        isProductAvailableInSharedPrefs = false;
                    }
                }
                if (!isProductAvailableInSharedPrefs) {
                    savedEntityResults.add(entityResult);
                }
            } else {
                // The product belongs to a different organization than the cart.
                if (isAddToCart) {
                    isDialogShowing = true;
                    // The dialog shows the existing cart's organization and, if confirmed,
                    // replaces the cart with this product.
                    showAddToCartForDiffOrgErrorDialog(savedEntityResults.get(0).
                            getOrganization().getLegacyUuid(), entityResult, cardViewProductCard);
                } else {
                    emptyProductSharedPrefsAndAddNewProducts(entityResult);
                }
            }
        } else {
            savedEntityResults.add(entityResult);
        }
        // Runs in every branch; while the dialog is open the unchanged stored list is written
        // back, so the cart changes only if the rider confirms.
        String entityResultJson = gson.toJson(savedEntityResults);
        sharedPreferences.edit().putString("entity_result_list", entityResultJson).apply();
        isSharedPrefsUpdated = true;

        // With a dialog open, refresh and animation are left to the dialog's confirm handler so
        // they don't run twice.
        if (isUpdatePrefs && !isDialogShowing) {
            invalidateProductList();
            if (cardViewProductCard != null) {
                startAddToCartAnimation(cardViewProductCard);
            }

        }
    }

    /**
     * Compares filters by position and treats a missing list on either side as equal. A stored
     * entry with a filterUuid is compared by filterUuid and filterValue, one with only a key by
     * key and value, and one with neither is skipped. Example: stored [origin=X] against new
     * [origin=Y] gives false. The new list needs at least as many entries as the stored one, as
     * get(i) is called on it; its extra entries are ignored.
     */
    private boolean areSameFilters(EntityResult entityResultInSharedPrefs, EntityResult newEntityResult) {
        if (entityResultInSharedPrefs.getAppliedFilters() != null && newEntityResult.getAppliedFilters() != null) {
            for (int i = 0; i < entityResultInSharedPrefs.getAppliedFilters().size(); i++) {
                if (entityResultInSharedPrefs.getAppliedFilters().get(i).getFilterUuid() != null) {
                    if (!entityResultInSharedPrefs.getAppliedFilters().get(i).getFilterUuid().equals(newEntityResult.getAppliedFilters().get(i).getFilterUuid()) ||
                            !entityResultInSharedPrefs.getAppliedFilters().get(i).getFilterValue().equals(newEntityResult.getAppliedFilters().get(i).getFilterValue())) {
                        return false;
                    }
                } else {
                    if (entityResultInSharedPrefs.getAppliedFilters().get(i).getKey() != null) {
                        if (!entityResultInSharedPrefs.getAppliedFilters().get(i).getKey().equals(newEntityResult.getAppliedFilters().get(i).getKey()) ||
                                !entityResultInSharedPrefs.getAppliedFilters().get(i).getValue().equals(newEntityResult.getAppliedFilters().get(i).getValue())) {
                            return false;
                        }
                    }
                }

            }

        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's work when the fragment is destroyed.
        presenter.unSubscribe();
    }

    private void setBuyTicketsAdapter() {
        recyclerViewProductList.setHasFixedSize(true);
        recyclerViewProductList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity().getApplicationContext()));
        // The flag tells the adapter whether a fare media id came with the intent.
        buyTicketsAdapter = new BuyProductsAdapter(this, !TextUtils.isEmpty(fareMediaId));
        recyclerViewProductList.setAdapter(buyTicketsAdapter);
    }

    @Override
    protected void onOnline() {
        // Resets every state view, wires pull-to-refresh and shows loading before the payment
        // methods request, so a quick answer lands on a prepared screen.
        hideNetworkConnectionErrorView();
        setSwipeRefreshLayoutListener();
        showLoading();
        forceReloaded = false;
        presenter.getAcceptedPaymentMethods();
    }

    @Override
    public void callLoadProducts() {
        // Sends the current filters and fare media id; the result comes back through
        // setEntityResult or showNoAvailableProductsList.
        presenter.loadProductList(getAppliedFilters(), fareMediaId);
    }

    @Override
    protected void onOffline() {
        showNetworkConnectionErrorView();
    }

    /**
     * A fareId on the host wins and yields a single "gtfs_fare_id" filter; otherwise the filters
     * come from the arguments, and null is returned when there are none.
     */
    private ArrayList<? extends Parcelable> getAppliedFilters() {
        if (((BuyTicketsActivity) getLifecycleActivity()).fareId != null) {
            ArrayList<AppliedFilter> appliedFilters = new ArrayList<>();
            appliedFilters.add(new AppliedFilter("gtfs_fare_id",
                    ((BuyTicketsActivity) getLifecycleActivity()).fareId, "", "", "", "", "", ""));
            return appliedFilters;
        } else if (getArguments() != null) {
            return getArguments().getParcelableArrayList("appliedFilters");
        }
        return null;
    }

    private String getCategoryName() {
        if (getArguments() != null) {
            return getArguments().getString("categoryName");
        }
        return null;
    }

    private void setSwipeRefreshLayoutListener() {
        // A pull marks the load as forced so its analytics report response code 1.
        swipeRefreshLayoutProductList.setOnRefreshListener(() -> {
            forceReloaded = true;
            callLoadProducts();
        });
    }

    public void invalidateProductList() {
        // Quantities are reset before notifying, so every row redraws with cleared counters after
        // a cart change.
        buyTicketsAdapter.resetQuantities();
        buyTicketsAdapter.notifyDataSetChanged();
    }

    public void refreshProductList() {
        // Turns off load analytics before reloading, so a retry isn't counted as a fresh load.
        registerAnalytics = false;
        refreshNetworkActivity();
    }

    @Override
    public void showNetworkConnectionErrorView() {
        // Shows only the network error view and stops any pull-to-refresh spinner.
        linearLayoutDeviceTimeError.setVisibility(View.GONE);
        swipeRefreshLayoutProductList.setRefreshing(false);
        linearLayoutNoProducts.setVisibility(View.GONE);
        recyclerViewProductList.setVisibility(View.GONE);
        linearLayoutNetworkConnectivityErrorView.setVisibility(View.VISIBLE);
        linearLayoutLoadingError.setVisibility(View.GONE);
        linearLayoutLoadingProductsList.setVisibility(View.GONE);
        linearLayoutNoNetworkText.sendAccessibilityEvent(8);
        linearLayoutNoNetworkText.announceForAccessibility(getString(R.string.network_connectivity_error));
        // While a repurchase is pending the action bar is hidden on network errors.
        if (!isRepurchaseUUIDEmpty()) {
            hideActionBar();
        }

    }

    @Override
    public void hideNetworkConnectionErrorView() {
        linearLayoutDeviceTimeError.setVisibility(View.GONE);
        linearLayoutNoProducts.setVisibility(View.GONE);
        recyclerViewProductList.setVisibility(View.GONE);
        linearLayoutNetworkConnectivityErrorView.setVisibility(View.GONE);
        linearLayoutLoadingError.setVisibility(View.GONE);
        linearLayoutLoadingProductsList.setVisibility(View.GONE);

    }

    @Override
    public void showLoading() {
        linearLayoutDeviceTimeError.setVisibility(View.GONE);
        linearLayoutNoProducts.setVisibility(View.GONE);
        recyclerViewProductList.setVisibility(View.GONE);
        linearLayoutNetworkConnectivityErrorView.setVisibility(View.GONE);
        linearLayoutLoadingError.setVisibility(View.GONE);
        // Falls back to the network error view when offline, so loading is never shown without a
        // connection.
        if (isOnline()) {
            linearLayoutLoadingProductsList.setVisibility(View.VISIBLE);
        } else {
            showNetworkConnectionErrorView();
        }
    }

    @Override
    public void hideLoading() {
        if (!isOnline()) {
            showNetworkConnectionErrorView();
        } else {
            // The list is revealed only when no product UUID and no repurchase UUID are pending;
            // otherwise the loading view stays up while those flows add to the cart and leave the
            // screen.
            if (isUUIDEmpty() && isRepurchaseUUIDEmpty()) {
                linearLayoutDeviceTimeError.setVisibility(View.GONE);
                linearLayoutNoProducts.setVisibility(View.GONE);
                recyclerViewProductList.setVisibility(View.VISIBLE);
                linearLayoutNetworkConnectivityErrorView.setVisibility(View.GONE);
                linearLayoutLoadingError.setVisibility(View.GONE);
                linearLayoutLoadingProductsList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNoAvailableProductsList() {
        swipeRefreshLayoutProductList.setRefreshing(false);
        linearLayoutNoProducts.setVisibility(View.VISIBLE);
        recyclerViewProductList.setVisibility(View.GONE);
        linearLayoutNetworkConnectivityErrorView.setVisibility(View.GONE);
        linearLayoutLoadingError.setVisibility(View.GONE);
        linearLayoutLoadingProductsList.setVisibility(View.GONE);
        linearLayoutNoProductsText.sendAccessibilityEvent(8);
        linearLayoutNoProductsText.announceForAccessibility(getString(R.string.buy_tickets_no_available_products_voonly));
        // The empty result is reported as a successful load, with code 1 for a pull-to-refresh and
        // 0 otherwise.
        int responseCode = forceReloaded ? 1 : 0;
        analyticsPlatformAdapter.productsLoadingCompleted(responseCode, "success", "No available Products");
    }

    @Override
    public void showAppUpdateDialog() {
        // Shows the action bar and the no-products view behind the update dialog, leaving a usable
        // screen under it.
        showActionBar();
        swipeRefreshLayoutProductList.setRefreshing(false);
        linearLayoutNoProducts.setVisibility(View.VISIBLE);
        recyclerViewProductList.setVisibility(View.GONE);
        linearLayoutNetworkConnectivityErrorView.setVisibility(View.GONE);
        linearLayoutLoadingError.setVisibility(View.GONE);
        linearLayoutLoadingProductsList.setVisibility(View.GONE);
        super.showAppUpdateDialog();
    }

    @Override
    public void showDeviceTimeErrorView() {
        linearLayoutDeviceTimeError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeviceTimeErrorView() {
        linearLayoutDeviceTimeError.setVisibility(View.GONE);
    }

    @Override
    public void showGooglePayReady(boolean readyToPay) {
        // Google Pay counts as ready only if the client is ready and the presenter accepts it as a
        // payment method.
        buyTicketsAdapter.setGooglePayReady(readyToPay && presenter.isGooglePayAccepted());
        buyTicketsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEntityResult(List<EntityResult> entityResultList) {
        // The list size selects the plural form and fills the number in it, e.g. 3 gives the "3
        // products available" form of the phrase.
        String quantity = String.valueOf(entityResultList.size());
        String productAvailablePhrase = getResources().getQuantityString(R.plurals.buy_tickets_product_available, Integer.parseInt(quantity), Integer.parseInt(quantity));
        textViewCategory.setText(productAvailablePhrase);
        swipeRefreshLayoutProductList.setRefreshing(false);
        // Readiness is taken again from the presenter, since the list may arrive after
        // showGooglePayReady has run.
        buyTicketsAdapter.setGooglePayReady(presenter.isGooglePayReady() && presenter.isGooglePayAccepted());
        buyTicketsAdapter.updateProductList(entityResultList);
        if (registerAnalytics) {
            int responseCode = forceReloaded ? 1 : 0;
            analyticsPlatformAdapter.productsLoadingCompleted(responseCode, "success", "");
            forceReloaded = false;
        }
        // The repurchase and external product flows run after the adapter has the list; the
        // category name runs last so its description includes the product count already set above.
        ClearCartAndAddRepurchasePass(entityResultList);
        AddToCartIfPassIsFromHaCon(entityResultList);
        updateCategoryName(entityResultList);
    }


    /**
     * For each product whose UUID equals the host's repurchase UUID, origin and destination
     * filters are rebuilt from the host's fields, the cart is replaced with that product, its
     * quantity is raised and merged, and checkout starts with source "repurchase". Example: a
     * product arriving with quantity 0 is written as 0, raised to 1, and the merge then stores 0 +
     * 1 = 1.
     */
    private void ClearCartAndAddRepurchasePass(List<EntityResult> entityResultList) {
        if (!TextUtils.isEmpty(productUUIDOfRepurchasePass)) {
            for (EntityResult entityResult : entityResultList) {
                if (isRepurchaseUUIDMatchingWithAnyProduct(entityResult)) {
                    ArrayList<AppliedFilter> appliedFilters = new ArrayList<>();
                    appliedFilters.add(new AppliedFilter("", "", null, ((BuyTicketsActivity) getLifecycleActivity()).originUUID, null, "origin", ((BuyTicketsActivity) getLifecycleActivity()).originShortName, ""));
                    appliedFilters.add(new AppliedFilter("", "", null, ((BuyTicketsActivity) getLifecycleActivity()).destinationUUID, null, "destination", ((BuyTicketsActivity) getLifecycleActivity()).destShortName, ""));
                    entityResult.setAppliedFilters(appliedFilters);
                    emptyProductSharedPrefsAndAddNewProducts(entityResult);
                    setQuantityAndUpdateShoppingCart(entityResult);
                    goToPaymentScreen(null, "repurchase");
                }
            }
            ((BuyTicketsActivity) getLifecycleActivity()).productUUIDOfRepurchasePass = null;
        }
    }

    /**
     * Builds "origin > destination" from the first product's filters, using long names when the
     * configuration asks for them for that organization; without both names it falls back to the
     * category name from the arguments.
     */
    private void updateCategoryName(List<EntityResult> entityResultList) {
        String categoryName = null;
        if (entityResultList != null && entityResultList.size() > 0 &&
                entityResultList.get(0).getAppliedFilters() != null) {
            Boolean displayLongName = confHelper.isDisplayLongNameForOd(entityResultList.get(0).getOrganization().getUuid());
            String originName = entityResultList.get(0).getAppliedFilters("origin", displayLongName);
            String destinationName = entityResultList.get(0).getAppliedFilters("destination", displayLongName);
            if (originName != null && destinationName != null) {
                categoryName = originName + " > " + destinationName;
            }
            if (categoryName != null) {
                relativeLayoutCategorySelection.setVisibility(View.VISIBLE);
                textViewCategoryName.setText(categoryName);
                linearLayoutCategorySelection.setContentDescription(getString(R.string.buy_tickets_category_voonly) + categoryName + (" ") +
                        (textViewCategory.getText() != null ? textViewCategory.getText().toString() : ""));
            }
        }
        if (categoryName == null && !TextUtils.isEmpty(getCategoryName())) {
            relativeLayoutCategorySelection.setVisibility(View.VISIBLE);
            textViewCategoryName.setText(getCategoryName());
            linearLayoutCategorySelection.setContentDescription(getString(R.string.buy_tickets_category_voonly) + (" ") +
                    getCategoryName() + (textViewCategory.getText() != null ? textViewCategory.getText().toString() : ""));
        }
    }

    /**
     * When the host carries a product UUID, the first matching product gets its quantity raised,
     * is added to the cart and the cart screen opens. The UUID is cleared whether or not a product
     * matched, and hideLoading then reveals the list unless a repurchase is pending.
     */
    private void AddToCartIfPassIsFromHaCon(List<EntityResult> entityResultList) {
        if (!isUUIDEmpty()) {
            for (EntityResult entityResult : entityResultList) {
                if (isUUIDMatchingWithAnyProduct(entityResult)) {
                    setQuantityAndUpdateShoppingCart(entityResult);
                    goToShoppingCartScreen();
                    ((BuyTicketsActivity) getLifecycleActivity()).productUUID = null;
                    break;
                }
            }
            ((BuyTicketsActivity) getLifecycleActivity()).productUUID = null;
            hideLoading();
            showActionBar();
        }
    }

    private Boolean isUUIDEmpty() {
        return (TextUtils.isEmpty(((BuyTicketsActivity) getLifecycleActivity()).productUUID));
    }

    private boolean isRepurchaseUUIDEmpty() {
        return (TextUtils.isEmpty(((BuyTicketsActivity) getLifecycleActivity()).productUUIDOfRepurchasePass));
    }

    /**
     * Assumes the product UUID is non-null, as equals is called on it.
     */
    private Boolean isUUIDMatchingWithAnyProduct(EntityResult entityResult) {
        return entityResult.getUuid().equals(((BuyTicketsActivity) getLifecycleActivity()).productUUID);
    }

    private Boolean isRepurchaseUUIDMatchingWithAnyProduct(EntityResult entityResult) {
        return entityResult.getUuid().equals(((BuyTicketsActivity) getLifecycleActivity()).productUUIDOfRepurchasePass);
    }

    /**
     * Adds one to the product's own quantity, then merges it into the cart with a list refresh but
     * no card animation.
     */
    private void setQuantityAndUpdateShoppingCart(EntityResult entityResult) {
        int defaultQuantity = entityResult.getQuantity();
        defaultQuantity = defaultQuantity + 1;
        entityResult.setQuantity(defaultQuantity);
        updateShoppingCart(entityResult, true, null);
    }

    @OnClick({R.id.tv_category_name, R.id.iv_category, R.id.rl_category_selection, R.id.tv_category, R.id.ll_category_selection})
    public void onCategorySelectionViewClicked() {

        // Assumes at least one filter exists; a first filter with a filterUuid means it came from
        // the filter screen, so back returns there, otherwise the schedules screen opens.
        if (((AppliedFilter) getAppliedFilters().get(0)).getFilterUuid() != null) {
            getFragmentManager().popBackStack();
            analyticsPlatformAdapter.changeFilter();
        } else {
            navigateToScheduleActivity();
        }

    }

    @OnClick({R.id.btn_update_filters_no_products, R.id.btn_update_filters_loading_products})
    public void onUpdateFilters() {
        // A first filter with a key means it came from schedules, so that screen opens; any other
        // case, including no filters, goes back.
        if (getAppliedFilters() != null && getAppliedFilters().size() > 0 && ((AppliedFilter) getAppliedFilters().get(0)).getKey() != null) {
            navigateToScheduleActivity();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    public void onCardViewClick(EntityResult product) {
        Intent buyProductIntent = new Intent(getContext(), ProductDetailsActivity.class);
        buyProductIntent.putExtra("selected_entity_result", product);
        // Request code 104 ties the product details result to onActivityResult.
        startActivityForResult(buyProductIntent, 104);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the product is stored here; the cart write happens in onResume, which runs after
        // this result is delivered.
        if (requestCode == 104) {
            if (data != null) {
                entityResult = data.getParcelableExtra("added_entity_result");
                isSharedPrefsUpdated = false;

            }
        }
    }

    /**
     * oldName is the cart's organization legacy UUID, turned into a display name for the message.
     * Confirming replaces the cart with this product, refreshes the list and animates the card;
     * cancelling leaves the cart unchanged.
     */
    public void showAddToCartForDiffOrgErrorDialog(String oldName, EntityResult product, CardView cardViewProductCard) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.buy_tickets_popup_start_new_order_title)
                .content(getString(R.string.buy_tickets_start_new_order_message_1) + "\"" +
                        confHelper.getChildOrganizationName(oldName) + "\"" +
                        getString(R.string.buy_tickets_start_new_order_message_2))
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .negativeText(R.string.popup_cancel)
                .onPositive((dialog, which) -> {
                    emptyProductSharedPrefsAndAddNewProducts(product);
                    invalidateProductList();
                    if (cardViewProductCard != null) {
                        startAddToCartAnimation(cardViewProductCard);
                    }
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Replaces the cart with the one product; apply writes asynchronously, but later reads in this
     * process see the new value.
     */
    protected void emptyProductSharedPrefsAndAddNewProducts(EntityResult product) {
        savedEntityResults.clear();
        savedEntityResults.add(product);
        String entityResultJson = gson.toJson(savedEntityResults);
        sharedPreferences.edit().putString("entity_result_list", entityResultJson).apply();
    }

    /**
     * Records the product and merges it with isAddToCart true, so a product from another
     * organization asks before replacing the cart.
     */
    public void updateShoppingCart(EntityResult product, boolean isUpdatePrefs, CardView cardViewProductCard) {
        entityResult = product;
        updateSharedPrefs(true, isUpdatePrefs, cardViewProductCard);
    }

    public void goToPaymentScreen(PaymentMethod paymentMethod, String source) {
        ((BuyTicketsActivity) getLifecycleActivity()).onCheckout(paymentMethod, source);
    }

    /**
     * The new and clear task flags replace the whole task with the cart screen, so back does not
     * return here.
     */
    public void goToShoppingCartScreen() {
        Intent intent = new Intent(getLifecycleActivity(), NewShoppingCartActivity.class);
        intent.putExtra("Source", "Header button");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("reload", false);
        intent.putExtra("fareMediumId", "");
        intent.putExtra("fromHacon", true);
        startActivity(intent);
    }

    protected void startAddToCartAnimation(View viewToAnimate) {
        ((BuyTicketsActivity) getLifecycleActivity()).startAddToCartAnimation(viewToAnimate);
    }

    /**
     * Returns true when a cart line shares the product's UUID, filters aside; it also replaces
     * savedEntityResults with the stored list.
     */
    public Boolean alertAlreadyShowed(EntityResult entityResult) {
        String savedJson = sharedPreferences.getString("entity_result_list", null);
        Boolean isAlertAlreadyShowed = false;
        if (savedJson != null) {
            savedEntityResults = gson.fromJson(savedJson, new TypeToken<List<EntityResult>>() {
            }.getType());
            if (savedEntityResults == null) {
                savedEntityResults = new ArrayList<>();
            } else {
                for (int i = 0; i < savedEntityResults.size(); i++) {
                    if (savedEntityResults.get(i).getUuid().equals(entityResult.getUuid())) {
                        isAlertAlreadyShowed = true;
                        break;
                    }
                }
            }
        }
        return isAlertAlreadyShowed;
    }

    /**
     * Continue opens the subscription choice when the product allows subscriptions, otherwise it
     * goes straight to cart or checkout; cancel only dismisses.
     */
    public void showAlerts(View inputView, EntityResult product, CardView cardViewProductCard, PaymentMethod paymentMethod) {
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.buy_tickets_popup_product_alert_title)
                .content(product.getAlertMessage())
                .positiveText(R.string.continuee)
                .negativeText(R.string.receipt_popup_cancel)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (product.getSubscription() != null && product.getSubscription().getSubscription_allowed()) {
                            showSubscriptions(inputView, product, cardViewProductCard, paymentMethod);
                        } else {
                            addToCartOrGoToPayment(product, inputView, cardViewProductCard, paymentMethod);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showPopUp(EntityResult product) {
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.buy_tickets_popup_product_alert_title)
                .content(product.getName() + " " + getString(R.string.buy_tickets_parking_product))
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Only the add-to-cart button merges into the cart; any other view replaces the cart with this
     * product alone and starts checkout with source "store".
     */
    private void addToCartOrGoToPayment(EntityResult product, View inputView, CardView cardViewProductCard, PaymentMethod paymentMethod) {
        if (inputView.getId() == R.id.btn_product_add_to_cart) {
            handleTheCart(product, cardViewProductCard);
        } else {
            emptyProductSharedPrefsAndAddNewProducts(product);
            goToPaymentScreen(paymentMethod, "store");
        }
    }


    /**
     * Positive and negative both continue to cart or checkout, marking the product as subscription
     * or one-time; the neutral button cancels. With a fare media id the auto-renewal wording is
     * used, in upper case.
     */
    public void showSubscriptions(View inputView, EntityResult product, CardView cardViewProductCard, PaymentMethod paymentMethod) {

        MaterialDialog.Builder preBuild = new MaterialDialog.Builder(getLifecycleActivity())
                .positiveColor(confHelper.getDataThemeAccentColor())
                .negativeColor(confHelper.getDataThemeAccentColor())
                .neutralColor(confHelper.getDataThemeAccentColor())
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        product.setCreateSubscription(true);
                        addToCartOrGoToPayment(product, inputView, cardViewProductCard, paymentMethod);

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        product.setCreateSubscription(false);
                        addToCartOrGoToPayment(product, inputView, cardViewProductCard, paymentMethod);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        dialog.dismiss();
                    }
                });

        if (!TextUtils.isEmpty(fareMediaId)) {
            preBuild.title(R.string.pass_auto_renewals_buy_tickets_popup_title)
                    .content(R.string.pass_auto_renewals_buy_tickets_popup_content)
                    .positiveText(getString(R.string.pass_auto_renewals_buy_tickets_popup_button).toUpperCase())
                    .negativeText(getString(R.string.buy_tickets_popup_subscribe_onetime_button).toUpperCase())
                    .neutralText(getString(R.string.popup_cancel).toUpperCase());
        } else {
            preBuild.title(R.string.buy_tickets_popup_subscribe_title)
                    .content(R.string.buy_tickets_popup_subscribe_content)
                    .positiveText(R.string.buy_tickets_popup_subscribe_button)
                    .negativeText(R.string.buy_tickets_popup_subscribe_onetime_button)
                    .neutralText(R.string.popup_cancel);
        }

        MaterialDialog dialog = preBuild.show();

        // The content is announced without the double-tap hint, since the dialog text isn't an
        // action.
        if (dialog.getContentView() != null) {
            UseTicketsAccessibility.announceAccessibilityWithoutDoubleTapHint(dialog.getContentView());
        }
    }

    public void handleTheCart(EntityResult product, CardView cardViewProductCard) {
        // Always refreshes the list and animates the card after the merge.
        updateShoppingCart(product, true, cardViewProductCard);
    }

    public void navigateToScheduleActivity() {
        Intent navigateToSchedules = new Intent(getContext(), SchedulesActivity.class);
        // The flags clear the current task, so schedules becomes the new root.
        navigateToSchedules.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(navigateToSchedules);
    }

    @Override
    public void showFilterScreen() {
        ((BuyTicketsActivity) getLifecycleActivity()).fareId = null;
        ((BuyTicketsActivity) getLifecycleActivity()).loadStoreFilters();
    }

    public void showActionBar() {
        ((BuyTicketsActivity) getLifecycleActivity()).getSupportActionBar().show();
    }

    public void hideActionBar() {
        ((BuyTicketsActivity) getLifecycleActivity()).getSupportActionBar().hide();
    }
}
