/*
 * Turns a list of organizations into the rows of a picker list and binds them to item views. The
 * constructor copies the organizations and sorts them by name. filter then rebuilds the row list
 * mRows from that sorted copy: either categorized organizations are grouped into one row per
 * category, or matching organizations stay as plain rows. onBindViewHolder reads mRows by
 * position, and a click on an item hands the row's organization, or its category and
 * organizations, to the listener. Rows only exist after filter runs, so the constructor calls it
 * once, and each later call replaces every row and refreshes the whole list.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECOrganizationPickerFragment;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Organizations to pick from, sorted by name. With categories, organizations that have a category
 * are shown as one row per category (tapping it hands over the category's organizations); a search
 * text shows the matching organizations themselves. In select-active mode the active organization
 * is marked.
 */
public class ECOrganizationPickerRecyclerViewAdapter extends RecyclerView.Adapter<ECOrganizationPickerRecyclerViewAdapter.ViewHolder> {

    /**
     * Sorted copy that every filter call starts from; sorting it leaves the caller's list in its
     * own order.
     */
    private final List<ECOrganizationData> mOrganizations;
    private final ECOrganizationPickerFragment.OnListFragmentInteractionListener mListener;
    private final boolean mSelectActive;
    private final boolean mShowCategories;
    /**
     * The rows on screen, index for index with adapter positions; filter clears and refills it.
     */
    private final List<Row> mRows = new ArrayList<>();

    /**
     * A row is either one organization (organization set, the other two null) or one category
     * (category and categoryOrganizations set, organization null); binding and clicking tell them
     * apart by organization being null.
     */
    private static final class Row {
        ECOrganizationData organization;
        String category;
        List<ECOrganizationData> categoryOrganizations;
    }

    public ECOrganizationPickerRecyclerViewAdapter(List<ECOrganizationData> organizations,
                                                  ECOrganizationPickerFragment.OnListFragmentInteractionListener listener,
                                                  boolean selectActive, boolean showCategories) {
        mOrganizations = new ArrayList<>(organizations);
        // String.valueOf turns a null name into the text "null", so such an organization sorts as
        // if named that instead of throwing; names "bravo", "Alpha" and null sort as Alpha, bravo,
        // then the null one.
        Collections.sort(mOrganizations, (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
        mListener = listener;
        mSelectActive = selectActive;
        mShowCategories = showCategories;
        // Builds the first rows; without it mRows stays empty and getItemCount returns 0 until
        // filter is called.
        filter(null);
    }

    /**
     * Shows the organizations whose name (or category) contains the text, ignoring case; null or
     * empty text shows the full list.
     */
    public void filter(String text) {
        mRows.clear();
        // Trimming and lowercasing make the match case-insensitive and treat blank text such as "
        // " like null, which shows the full list.
        String query = text == null ? "" : text.trim().toLowerCase();
        // Grouping only happens with no search text; any search text, or categories turned off,
        // goes to the flat list below.
        if (query.isEmpty() && mShowCategories) {
            // Insertion order is kept, so category rows come in the order their first organization
            // has in the name-sorted list, and each category's list is itself sorted by name.
            Map<String, List<ECOrganizationData>> categories = new LinkedHashMap<>();
            for (ECOrganizationData organization : mOrganizations) {
                // Organizations without a category become their own rows first, and category rows
                // are appended after all of them. Example: A (none), B ("Fire"), C ("Police"), D
                // ("Fire") give rows A, Fire [B, D], Police [C].
                if (organization.category == null || organization.category.isEmpty()) {
                    Row row = new Row();
                    row.organization = organization;
                    mRows.add(row);
                } else {
                    // Category keys are compared exactly, so "Fire" and "fire" make two separate
                    // rows.
                    List<ECOrganizationData> inCategory = categories.get(organization.category);
                    if (inCategory == null) {
                        inCategory = new ArrayList<>();
                        categories.put(organization.category, inCategory);
                    }
                    inCategory.add(organization);
                }
            }
            for (Map.Entry<String, List<ECOrganizationData>> entry : categories.entrySet()) {
                Row row = new Row();
                row.category = entry.getKey();
                row.categoryOrganizations = entry.getValue();
                mRows.add(row);
            }
        } else {
            for (ECOrganizationData organization : mOrganizations) {
                // An empty query matches every organization; otherwise a null name or category
                // simply fails its part of the test. Example: query "fi" matches an organization
                // named "Fireside" and one in category "Fire".
                boolean matches = query.isEmpty()
                        || (organization.name != null && organization.name.toLowerCase().contains(query))
                        || (organization.category != null && organization.category.toLowerCase().contains(query));
                if (matches) {
                    Row row = new Row();
                    row.organization = organization;
                    mRows.add(row);
                }
            }
        }
        // The whole row list was replaced, so the adapter reports a full data change rather than
        // changes to single items.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ecorganization_picker_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Row row = mRows.get(position);
        // The click listener reads holder.mRow, so a tap acts on the row bound last to this
        // recycled holder.
        holder.mRow = row;
        if (row.organization != null) {
            holder.mName.setText(row.organization.name);
            // Private organizations show the private label in place of their category; with
            // neither, the detail is empty.
            holder.mDetail.setText(row.organization.isPrivate
                    ? holder.itemView.getContext().getString(R.string.organization_private)
                    : row.organization.category != null ? row.organization.category : "");
            ECOrganizationData active = ECOrganizationHelper.getActiveOrg(holder.itemView.getContext());
            // The star marks the active organization only in select-active mode; otherwise every
            // organization row shows the chevron.
            boolean isActive = mSelectActive && row.organization.equals(active);
            holder.mIcon.setImageResource(isActive ? R.drawable.ic_star_filled : R.drawable.ic_chevron);
        } else {
            holder.mName.setText(row.category);
            // A category row's detail is the organization_count plurals text, chosen and formatted
            // with the number of organizations in the category.
            holder.mDetail.setText(holder.itemView.getContext().getResources()
                    .getQuantityString(R.plurals.organization_count, row.categoryOrganizations.size(), row.categoryOrganizations.size()));
            holder.mIcon.setImageResource(R.drawable.ic_chevron);
        }
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps do nothing.
            if (mListener == null) {
                return;
            }
            if (holder.mRow.organization != null) {
                mListener.onListFragmentInteraction(holder.mRow.organization);
            } else {
                // A category tap hands over the category name and its name-sorted organizations as
                // stored in the row.
                mListener.onListFragmentInteraction(holder.mRow.category, holder.mRow.categoryOrganizations);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mDetail;
        final ImageView mIcon;
        /**
         * Set on each bind and null before the first one.
         */
        Row mRow;

        ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.org_picker_item_name);
            mDetail = view.findViewById(R.id.org_picker_item_detail);
            mIcon = view.findViewById(R.id.org_picker_item_icon);
        }
    }
}
