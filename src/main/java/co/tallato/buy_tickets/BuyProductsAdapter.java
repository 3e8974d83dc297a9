/*
 * Binds one card per product and keeps the selected quantity on the product object itself, so a
 * rebound row shows the last count. Every purchase button goes through buy, which works on a copy
 * made by a Gson round trip; the fragment's cart or checkout gets that copy with its own quantity.
 * The fragment handles every follow-up step: alerts, subscription choice, cart, licence-number
 * memory and payment. updateProductList fills the list, while setGooglePayReady only takes effect
 * on the next bind.
 */
package co.tallato.buy_tickets;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.model.product_search.entity.InputFields;

/**
 * The store's product list. Each row picks a quantity (from zero), then adds that many to the cart
 * or buys them at once (Buy now, or Google Pay when the device and the organization allow it).
 * A product's alert and its subscription choice are asked first; a parking product needs its
 * licence plate number.
 */
public class BuyProductsAdapter extends RecyclerView.Adapter<ProductNewViewHolder> {

    @Inject
    Application application;
    @Inject
    ConfHelper confHelper;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    /**
     * Receives every click outcome and also supplies the remembered licence number used to prefill
     * parking rows.
     */
    private final BuyTicketsActivityFragment fragment;
    /**
     * Gates only the renewal label in onBindViewHolder; buy still asks about subscriptions when
     * the product allows them, whatever this flag is.
     */
    private final boolean hasFareMedium;
    private final List<EntityResult> products = new ArrayList<>();
    /**
     * Read on each bind; false hides the Google Pay button on every row.
     */
    private boolean googlePayReady;

    public BuyProductsAdapter(BuyTicketsActivityFragment fragment, boolean hasFareMedium) {
        this.fragment = fragment;
        this.hasFareMedium = hasFareMedium;
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    /** Shows these products, each with its quantity selector at zero. */
    public void updateProductList(List<EntityResult> entityResults) {
        // The list is cleared and refilled, so later changes to the caller's list do not change
        // what is shown. The product objects themselves are shared, though, so the reset on the
        // next line also zeroes their quantities for the caller.
        products.clear();
        products.addAll(entityResults);
        resetQuantities();
        notifyDataSetChanged();
    }

    public void resetQuantities() {
        for (EntityResult product : products) {
            product.setQuantity(0);
        }
    }

    public void setGooglePayReady(boolean googlePayReady) {
        this.googlePayReady = googlePayReady;
    }

    @NonNull
    @Override
    public ProductNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductNewViewHolder holder, int position) {
        EntityResult product = products.get(position);
        ProductRows.bindDescription(holder, product, confHelper);
        holder.relativeLayoutDeleteButton.setVisibility(View.GONE);
        holder.linearLayoutBuyButton.setVisibility(View.VISIBLE);
        holder.relativeLayoutGooglePay.setVisibility(googlePayReady ? View.VISIBLE : View.GONE);
        // For example, with hasFareMedium true and subscriptions allowed, the label shows. A null
        // subscription hides it without calling getSubscription_allowed.
        boolean renews = hasFareMedium && product.getSubscription() != null && product.getSubscription().getSubscription_allowed();
        holder.subscribe.setVisibility(View.GONE);
        holder.subscribeText.setVisibility(renews ? View.VISIBLE : View.GONE);
        bindParkingFields(holder, product);
        // Applied before the listeners are set, so the minus and buy buttons start disabled when
        // the stored quantity is zero.
        setQuantity(holder, product, product.getQuantity());

        // Each listener captures this position's product. Rebinding a recycled holder replaces all
        // six listeners, so a click never reaches the product the holder showed before.
        holder.buttonPlus.setOnClickListener(v -> setQuantity(holder, product, product.getQuantity() + 1));
        // Math.max keeps the count at zero or above, for example 0 stays 0 instead of -1.
        holder.buttonMinus.setOnClickListener(v -> setQuantity(holder, product, Math.max(0, product.getQuantity() - 1)));
        // A card tap passes a copy with quantity 1, whatever the selector shows.
        holder.cardViewProductCard.setOnClickListener(v -> fragment.onCardViewClick(copyOf(product, 1)));
        holder.buttonProductAddToCart.setOnClickListener(v -> buy(v, holder, product, null));
        holder.buttonBuyNow.setOnClickListener(v -> buy(v, holder, product, null));
        // Google Pay passes its payment method to buy; the other two buttons pass null.
        holder.relativeLayoutGooglePay.setOnClickListener(v -> buy(v, holder, product, new GooglePay(true, null)));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Each button that acts on the quantity is enabled only when quantity > 0. For example, 1
     * enables minus and all three buy buttons, and 0 disables all four.
     */
    private void setQuantity(ProductNewViewHolder holder, EntityResult product, int quantity) {
        product.setQuantity(quantity);
        holder.textViewQuantity.setText(String.valueOf(quantity));
        holder.buttonMinus.setEnabled(quantity > 0);
        holder.buttonProductAddToCart.setEnabled(quantity > 0);
        holder.buttonBuyNow.setEnabled(quantity > 0);
        holder.relativeLayoutGooglePay.setEnabled(quantity > 0);
    }

    private void bindParkingFields(ProductNewViewHolder holder, EntityResult product) {
        // Boolean.TRUE.equals treats a null flag as not required, so those fields stay hidden.
        int visibility = Boolean.TRUE.equals(product.getInputFieldRequired()) ? View.VISIBLE : View.GONE;
        holder.licence_spot_no.setVisibility(visibility);
        holder.licenseNoInputLayout.setVisibility(visibility);
        holder.spotNoInputLayout.setVisibility(visibility);
        // Only an empty field is prefilled, so text the user typed in this row survives a rebind;
        // fragment.getLicenseNo supplies the last licence saved by buy.
        if (visibility == View.VISIBLE && TextUtils.isEmpty(text(holder.licenseNoET.getText()))) {
            holder.licenseNoET.setText(fragment.getLicenseNo());
        }
    }

    /**
     * Adds the chosen quantity of the product to the cart (the add-to-cart button), or buys it now
     * with the given payment method (any other button).
     */
    private void buy(View button, ProductNewViewHolder holder, EntityResult shown, PaymentMethod paymentMethod) {
        // Checked here as well as by the disabled buttons, so a zero quantity never reaches the
        // fragment.
        if (shown.getQuantity() <= 0) {
            return;
        }
        // The copy carries the chosen quantity, and the row's own product object is left as it is.
        EntityResult product = copyOf(shown, shown.getQuantity());
        if (Boolean.TRUE.equals(product.getInputFieldRequired())) {
            String licence = text(holder.licenseNoET.getText()).trim();
            // Input of only spaces trims to empty and counts as missing: the field shows an error,
            // the fragment shows its popup, and nothing is bought.
            if (licence.isEmpty()) {
                holder.licenseNoInputLayout.setError(application.getString(R.string.buy_tickets_licence_number_required));
                fragment.showPopUp(product);
                return;
            }
            holder.licenseNoInputLayout.setError(null);
            String spot = text(holder.spotNoET.getText()).trim();
            // An empty spot number is sent as null. The licence is stored in the fragment so other
            // parking rows prefill with it.
            product.setInputFields(new InputFields(licence, spot.isEmpty() ? null : spot));
            fragment.updateLicenseNo(licence);
        }
        // Order matters: an alert not yet shown comes first, then the subscription choice, and
        // only then the cart or a direct purchase. The button and payment method are passed on to
        // these steps.
        if (!TextUtils.isEmpty(product.getAlertMessage()) && !fragment.alertAlreadyShowed(product)) {
            fragment.showAlerts(button, product, holder.cardViewProductCard, paymentMethod);
        } else if (product.getSubscription() != null && product.getSubscription().getSubscription_allowed()) {
            fragment.showSubscriptions(button, product, holder.cardViewProductCard, paymentMethod);
        } else if (button.getId() == R.id.btn_product_add_to_cart) {
            fragment.handleTheCart(product, holder.cardViewProductCard);
        } else {
            // A direct purchase hands this copy to the fragment, then opens payment with the
            // source "store" and the method given, or null for Buy now.
            fragment.emptyProductSharedPrefsAndAddNewProducts(product);
            fragment.goToPaymentScreen(paymentMethod, "store");
        }
    }

    /** A copy to put in the cart, so the row's own quantity can be reset. */
    private EntityResult copyOf(EntityResult product, int quantity) {
        // Serialising and parsing gives a separate object, so setting its quantity leaves the
        // row's product unchanged. Fields that Gson skips are not carried over.
        EntityResult copy = gson.fromJson(gson.toJson(product), EntityResult.class);
        copy.setQuantity(quantity);
        return copy;
    }

    /**
     * A null Editable reads as "", so callers can trim and test the text without a null check.
     */
    private static String text(Editable editable) {
        return editable == null ? "" : editable.toString();
    }
}
