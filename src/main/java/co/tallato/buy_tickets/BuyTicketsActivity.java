/*
 * Reads the intent's extras once in onCreate into public fields, and shows the filter screen only
 * on a fresh start so that a restored fragment stack is kept. The cart lives in shared preferences
 * as a JSON list under "entity_result_list". The toolbar's cart item is rebuilt from that list
 * whenever the options menu is invalidated: on resume and after each add-to-cart animation.
 * Checkout and the cart screen are separate activities, and each is handed the "fareMediumId"
 * extra this activity was started with.
 */
package co.tallato.buy_tickets;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.base.MasterActivity;
import co.tallato.buy_tickets.filters.StoreFiltersFragment;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.shopping_cart.AcceptPaymentActivity;
import co.tallato.shopping_cart_new.NewShoppingCartActivity;

/**
 * The store: filters first (StoreFiltersFragment), then the products (BuyTicketsActivityFragment)
 * in the same container. The intent may name a product to put straight into the cart
 * ("productUUID"), a pass to buy again ("productUUIDOfRepurchasePass" with its stops), a GTFS fare
 * ("fareId") or the rider's service level. The toolbar's cart shows how many products it holds.
 */
public class BuyTicketsActivity extends MasterActivity {

    /**
     * Extra keys read in onCreate; intents that open the store should use these constants.
     */
    public static final String EXTRA_PRODUCT_UUID = "productUUID";
    public static final String EXTRA_REPURCHASE_PRODUCT_UUID = "productUUIDOfRepurchasePass";
    public static final String EXTRA_FARE_ID = "fareId";
    public static final String EXTRA_ORIGIN_UUID = "originUUID";
    public static final String EXTRA_ORIGIN_SHORT_NAME = "originShortName";
    public static final String EXTRA_DESTINATION_UUID = "destinationUUID";
    public static final String EXTRA_DESTINATION_SHORT_NAME = "destShortName";
    public static final String EXTRA_SERVICE_LEVEL = "serviceLevel";

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Each field is null when its extra is absent and is set again on every onCreate.
     */
    public String productUUID;
    public String productUUIDOfRepurchasePass;
    public String fareId;
    public String originUUID;
    public String originShortName;
    public String destinationUUID;
    public String destShortName;
    public String serviceLevel;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_buy_tickets;
    }

    /**
     * A "fareMediumId" extra turns the hamburger menu off; without one it is shown.
     */
    @Override
    protected boolean useHamburgerMenu() {
        return getIntent().getStringExtra("fareMediumId") == null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the confHelper call on the next line, and before any use of
        // gson or sharedPreferences.
        CustomerMobileApp.Companion.getComponent().inject(this);
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("buy_tickets"));
        setNavigationViewCheckedItem("buy_tickets");
        Intent intent = getIntent();
        productUUID = intent.getStringExtra(EXTRA_PRODUCT_UUID);
        productUUIDOfRepurchasePass = intent.getStringExtra(EXTRA_REPURCHASE_PRODUCT_UUID);
        fareId = intent.getStringExtra(EXTRA_FARE_ID);
        originUUID = intent.getStringExtra(EXTRA_ORIGIN_UUID);
        originShortName = intent.getStringExtra(EXTRA_ORIGIN_SHORT_NAME);
        destinationUUID = intent.getStringExtra(EXTRA_DESTINATION_UUID);
        destShortName = intent.getStringExtra(EXTRA_DESTINATION_SHORT_NAME);
        serviceLevel = intent.getStringExtra(EXTRA_SERVICE_LEVEL);
        // The bundle is null only on first creation. After a recreation the fragment manager
        // restores the shown fragment, and replacing it would drop the product list.
        if (savedInstanceState == null) {
            loadStoreFilters();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu so the cart count reflects changes made while this screen was away.
        invalidateOptionsMenu();
    }

    /** Shows the filter screen afresh, dropping the products shown. */
    public void loadStoreFilters() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so Back from the
        // filters cannot return to an earlier product list.
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The filter fragment replaces whatever is in the container and is not added to the back
        // stack, so it becomes the root.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new StoreFiltersFragment())
                .commit();
    }

    /**
     * Opens checkout for the cart. paymentMethod is the one already chosen (Google Pay), or null
     * to let the user choose; source tells analytics where the purchase started.
     */
    public void onCheckout(PaymentMethod paymentMethod, String source) {
        Intent intent = new Intent(this, AcceptPaymentActivity.class);
        intent.putExtra("Source", source);
        // Checkout and the cart screen receive the same "reload" false and "fareMediumId" extras;
        // the id is null when this activity was started without one.
        intent.putExtra("reload", false);
        intent.putExtra("fareMediumId", getIntent().getStringExtra("fareMediumId"));
        intent.putExtra(AcceptPaymentActivity.EXTRA_PAYMENT_METHOD, paymentMethod);
        startActivity(intent);
    }

    /** The product's card pulses and the cart's count in the toolbar is brought up to date. */
    public void startAddToCartAnimation(View viewToAnimate) {
        // The card shrinks to 95% over 150 ms and then returns to full size over another 150 ms,
        // 300 ms in all.
        viewToAnimate.animate().scaleX(0.95f).scaleY(0.95f).setDuration(150)
                .withEndAction(() -> viewToAnimate.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
        // The count is read from preferences again, so the product must be saved there before this
        // call for the new count to show.
        invalidateOptionsMenu();
    }

    /** Number of products (quantities added up) in the cart. */
    int cartCount() {
        // With no saved cart the result is 0, without parsing anything.
        String json = sharedPreferences.getString("entity_result_list", null);
        if (json == null) return 0;
        List<EntityResult> cart = gson.fromJson(json, new TypeToken<List<EntityResult>>() {
        }.getType());
        int count = 0;
        if (cart != null) {
            // This adds up quantities, not entries: two products with quantities 2 and 3 give 5.
            for (EntityResult product : cart) count += product.getQuantity();
        }
        return count;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int count = cartCount();
        // The item is added on every menu build, with the count put into the formatted title.
        MenuItem cart = menu.add(Menu.NONE, R.id.action_shopping_cart, Menu.NONE,
                getString(R.string.buy_tickets_cart_with_count, count));
        cart.setIcon(R.drawable.ic_shopping_cart);
        // SHOW_AS_ACTION_ALWAYS keeps the cart in the toolbar rather than in the overflow menu.
        cart.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_shopping_cart) {
            Intent intent = new Intent(this, NewShoppingCartActivity.class);
            intent.putExtra("Source", "Header button");
            intent.putExtra("reload", false);
            intent.putExtra("fareMediumId", getIntent().getStringExtra("fareMediumId"));
            startActivity(intent);
            return true;
        }
        // Every other item, such as the navigation button, is handled by the base class.
        return super.onOptionsItemSelected(item);
    }
}
