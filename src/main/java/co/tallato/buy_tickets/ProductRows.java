/*
 * Fills a ProductNewViewHolder from an EntityResult. The name is shown as given, and the sale
 * price is formatted through the configured currency symbol. Filter values are joined with a
 * middle dot, an origin > destination line is added when both stops exist, and the quantity is
 * shown. bindDescription does all the writing and relies on filterValues for the short
 * description. ConfHelper supplies both the price text and the per-organization choice of long or
 * short stop names.
 */
package co.tallato.buy_tickets;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.post_body.AppliedFilter;

/**
 * What the store and the cart show of a product in its row: name, unit price, the values of its
 * filters ("Adult · Local") and "origin > destination" when it has stops.
 */
final class ProductRows {

    /**
     * Private constructor: the class holds only static helpers and is never instantiated.
     */
    private ProductRows() {
    }

    static void bindDescription(ProductNewViewHolder holder, EntityResult product, ConfHelper confHelper) {
        holder.textViewProductName.setText(product.getName());
        holder.textViewProductAmount.setText(confHelper.getConfigurationPurchaseOptionsCurrencySymbol(product.getSalePrice()));
        String values = filterValues(product);
        holder.textViewProductShortDescription.setText(values);
        // An empty join (no filter with a value) hides the line instead of leaving a blank gap in
        // the row.
        holder.textViewProductShortDescription.setVisibility(TextUtils.isEmpty(values) ? View.GONE : View.VISIBLE);
        // This is null when the product has no organization. That null is passed on as the
        // long-name choice to both getAppliedFilters calls.
        Boolean longName = product.getOrganization() == null ? null
                : confHelper.isDisplayLongNameForOd(product.getOrganization().getUuid());
        String origin = product.getAppliedFilters("origin", longName);
        String destination = product.getAppliedFilters("destination", longName);
        // Both stops are needed: origin "A" and destination "B" show "A > B". A product with only
        // one stop hides the line.
        if (origin != null && destination != null) {
            holder.textViewProductOriginDestination.setText(origin + " > " + destination);
            holder.textViewProductOriginDestination.setVisibility(View.VISIBLE);
        } else {
            holder.textViewProductOriginDestination.setVisibility(View.GONE);
        }
        // The long description and its toggle are hidden on every bind, so a recycled row starts
        // with them collapsed.
        holder.textViewLongDescription.setVisibility(View.GONE);
        holder.imageViewShowLongDesc.setVisibility(View.GONE);
        holder.textViewQuantity.setText(String.valueOf(product.getQuantity()));
    }

    /** The value names of the product's filters chosen in the store, in order. */
    static String filterValues(EntityResult product) {
        List<String> names = new ArrayList<>();
        if (product.getAppliedFilters() != null) {
            for (AppliedFilter filter : product.getAppliedFilters()) {
                // Filters without a uuid, or with an empty value name, are skipped. For example,
                // values Adult, (empty) and Local give "Adult · Local".
                if (filter.getFilterUuid() != null && !TextUtils.isEmpty(filter.getValueName())) {
                    names.add(filter.getValueName());
                }
            }
        }
        // An empty list joins to an empty string, which bindDescription treats as hide.
        return TextUtils.join(" \u00b7 ", names);
    }
}
