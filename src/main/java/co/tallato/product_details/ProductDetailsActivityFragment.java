/*
 * Shows one product and returns it to the caller with a chosen quantity. onCreate reads the
 * product from the host activity's intent and seeds the quantity. onViewCreated fills the labels,
 * toggles the alert and subscription lines, and wires plus and minus through showQuantity.
 * showQuantity is the only place the quantity changes, and it keeps the count, the minus button
 * and the total line in step. addToCart copies the product, stamps the quantity on the copy, sets
 * it as an OK result and finishes the activity.
 */
package co.tallato.product_details;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.AppliedFilter;

/**
 * A product's details: name, unit price, what its filters say (rider, zone, origin and
 * destination, card), the alert it carries and whether it can renew as a subscription; a quantity
 * (from one) and Add to cart, which hands the product back to the store.
 */
public class ProductDetailsActivityFragment extends Fragment {

    /**
     * Intent keys shared with the calling screen: the product is passed in under EXTRA_PRODUCT and
     * read back under RESULT_PRODUCT.
     */
    static final String EXTRA_PRODUCT = "selected_entity_result";
    static final String RESULT_PRODUCT = "added_entity_result";

    @Inject
    Gson gson;
    @Inject
    ConfHelper confHelper;
    @Inject
    SharedPreferences sharedPreferences;

    private EntityResult product;
    /**
     * Starts at 1. On recreation, onCreate sets it again from the intent.
     */
    private int quantity = 1;

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomerMobileApp.Companion.getComponent().inject(this);
        product = getLifecycleActivity().getIntent().getParcelableExtra(EXTRA_PRODUCT);
        // A product quantity of 3 starts the counter at 3. A quantity of 0 or less keeps the
        // default of 1.
        if (product != null && product.getQuantity() > 0) quantity = product.getQuantity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a product the screen finishes at once. The early return keeps the code below
        // from dereferencing null.
        if (product == null) {
            getLifecycleActivity().finish();
            return;
        }
        ((TextView) view.findViewById(R.id.textViewProductName)).setText(product.getName());
        ((TextView) view.findViewById(R.id.textViewProductPrice))
                .setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(product.getSalePrice()));
        ((TextView) view.findViewById(R.id.textViewProductFilters)).setText(describeFilters(product.getAppliedFilters()));
        TextView alert = view.findViewById(R.id.textViewProductAlert);
        alert.setText(product.getAlertMessage());
        // A null or empty alert message hides the line.
        alert.setVisibility(TextUtils.isEmpty(product.getAlertMessage()) ? View.GONE : View.VISIBLE);
        // The null check short-circuits, so a product without subscription data hides the line
        // instead of throwing.
        view.findViewById(R.id.textViewProductSubscription).setVisibility(
                product.getSubscription() != null && product.getSubscription().getSubscription_allowed() ? View.VISIBLE : View.GONE);
        TextView quantityView = view.findViewById(R.id.textViewQuantity);
        ImageButton minus = view.findViewById(R.id.buttonMinus);
        // The lambdas read the quantity field at click time, so each tap builds on the latest
        // value.
        view.findViewById(R.id.buttonPlus).setOnClickListener(v -> showQuantity(quantityView, minus, quantity + 1));
        // Math.max keeps the floor at 1: at 1, minus yields 1 again.
        minus.setOnClickListener(v -> showQuantity(quantityView, minus, Math.max(1, quantity - 1)));
        // The first call sets the count text, the minus button state and the total.
        showQuantity(quantityView, minus, quantity);
        ((Button) view.findViewById(R.id.buttonAddToCart)).setOnClickListener(v -> addToCart());
    }

    private void showQuantity(TextView quantityView, View minus, int quantity) {
        this.quantity = quantity;
        quantityView.setText(String.valueOf(quantity));
        minus.setEnabled(quantity > 1);
        // getView returns null when the fragment has no view, so the total is updated only while
        // one exists. A price of 4 and a quantity of 3 pass 12 to the currency formatter.
        View root = getView();
        if (root != null) {
            ((TextView) root.findViewById(R.id.textViewProductTotal)).setText(
                    confHelper.getConfigurationPurchaseOptionsCurrencySymbol(product.getSalePrice() * quantity));
        }
    }

    /** One line per filter: "Rider: Adult". */
    static String describeFilters(List<AppliedFilter> filters) {
        // Each filter's valueName is preferred, falling back to its raw value. Filters with
        // neither are skipped, and a filter with no name shows only its value. For example, name
        // "Zone" with an empty valueName and value "2" gives "Zone: 2". A null list gives "".
        List<String> lines = new ArrayList<>();
        if (filters != null) {
            for (AppliedFilter filter : filters) {
                String value = !TextUtils.isEmpty(filter.getValueName()) ? filter.getValueName() : filter.getValue();
                if (TextUtils.isEmpty(value)) continue;
                lines.add(TextUtils.isEmpty(filter.getName()) ? value : filter.getName() + ": " + value);
            }
        }
        // Lines are joined with newlines, with no trailing newline.
        return TextUtils.join("\n", lines);
    }

    private void addToCart() {
        // A Gson round trip builds a separate EntityResult, so setting the quantity leaves the
        // held product unchanged. Only fields Gson serializes survive the copy.
        EntityResult added = gson.fromJson(gson.toJson(product), EntityResult.class);
        added.setQuantity(quantity);
        // The result must be set before finish for the caller to receive it.
        getLifecycleActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_PRODUCT, added));
        getLifecycleActivity().finish();
    }
}
