/*
 * Shows passes as cards in a RecyclerView, with an optional "load more" footer for expired passes.
 * onCreateViewHolder makes either a pass holder, handed the click listener, the pass list and the
 * pass type, or a footer holder. onBindViewHolder rebuilds each card's rows from scratch: a
 * display-name row, a filler row zero when the config has none, then configured rows in row-number
 * order, or a single expiration row for expired passes. addPasses, replace and updateActivePasses
 * change the list in place without notifying, while clearPasses notifies. The footer slot exists
 * only when passType is EXPIRED and showLoadMoreButton is true.
 */
package co.tallato.use_tickets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Pass;
import co.tallato.sdk.model.config.ChildOrganization;
import co.tallato.sdk.model.config.PassViewRowConfiguration;
import co.tallato.sdk.model.config.RowType;
import co.tallato.use_tickets.PassType;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.viewholder.SingleItemViewHolder;
import co.tallato.widgets.GlideRotationTransformation;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.inject.Inject;

import timber.log.Timber;

public class UseTicketsAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SINGLE_ITEM_HOLDER = 0;
    private static final int FOOTER_VIEW_HOLDER = 1;
    private Context context;
    private ClickListener clickListener;
    private List<Pass> passes = new ArrayList<>();
    /**
     * Holds only the most recently created pass holder, so setPasses can push a new list into it.
     */
    private SingleItemViewHolder viewHolder;
    /**
     * Computed once in the constructor, so config changes made later are not seen by
     * onBindViewHolder.
     */
    private boolean isRowZeroPresent;
    private boolean showLoadMoreButton;
    private Set<Integer> pos = new HashSet<>();
    /**
     * Copied into each pass holder when it is created, so setPassType must be called before the
     * first holders are made to reach them.
     */
    private Enum passType;
    @Inject ConfHelper confHelper;
    @Inject PassViewFactory passViewFactory;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == SINGLE_ITEM_HOLDER) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.available_tickets_single_row, viewGroup, false);
            // Kept in a field so that a later setPasses call can hand the new list to this holder.
            viewHolder = new SingleItemViewHolder(view);
            viewHolder.setClickListener(clickListener);
            viewHolder.setPasses(this.passes);
            viewHolder.setPassType(passType);

            return viewHolder;
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.order_history_footer_item, viewGroup, false);
            return new TicketHistoryFooterViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SingleItemViewHolder) {
            final Pass pass = passes.get(position);
            SingleItemViewHolder holder = (SingleItemViewHolder) viewHolder;
            holder.setPasses(passes);
            holder.bind(pass);

            // Remove all child if they were added before to avoid data duplication when scrolling
            holder.removeRows();
            // clear the accessibility text to avoid data duplication
            clearAccessibilityText();

            // initialize row types from org config rows
            TreeMap<Integer, RowType> orderedRowTypes = new TreeMap<>();
            // When the config defines row zero, it fills that slot itself. Otherwise a "dummy" row
            // at 0 takes its place so later rows keep their positions.
            if (isRowZeroPresent) {
                holder.addSingleItemRow(getPassDisplayNameRowType(), position);

            } else {
                holder.addSingleItemRow(getPassDisplayNameRowType(), position);
                holder.addSingleItemRow(getDummyRow(), position);
            }

            // Expired passes skip the configured rows entirely and show only the expiration row at
            // 1.
            if (passType == PassType.EXPIRED) {
                orderedRowTypes.put(1, getExpirationRow());
            } else if (confHelper.getOrganizationPassRowConfigs() != null) {
                for (PassViewRowConfiguration passViewRowConfiguration : confHelper.getOrganizationPassRowConfigs()) {
                    // Configs that are null, have no row type, or have an empty item name are
                    // skipped.
                    if (passViewRowConfiguration != null && passViewRowConfiguration.getSingleItemRowType() != null &&
                            !passViewRowConfiguration.getSingleItemRowType().getItem().isEmpty()) {
                        orderedRowTypes.put(passViewRowConfiguration.getSingleItemRowType().getRowNumber(),
                                passViewRowConfiguration.getSingleItemRowType());
                    }
                }
            }

            // add the row types to the screen
            for (Map.Entry<Integer, RowType> entry : orderedRowTypes.entrySet()) {
                holder.addSingleItemRow(entry.getValue(), position);
            }

            setPassImage(holder, pass);

            // Wrapping before setTint lets tinting work through DrawableCompat on older platform
            // versions. Expired cards get the accent color and others get black.
            if (passType == PassType.EXPIRED) {
                Drawable wrappedDrawable = DrawableCompat.wrap(holder.getMoreDots().getDrawable());
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.orgBackgroundAccentColor));
            } else {
                Drawable wrappedDrawable = DrawableCompat.wrap(holder.getMoreDots().getDrawable());
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.Black));
            }

        } else if (viewHolder instanceof TicketHistoryFooterViewHolder) {
            final TicketHistoryFooterViewHolder footerViewHolder = (TicketHistoryFooterViewHolder) viewHolder;
            // The button hides itself on click, but the next bind resets it from
            // showLoadMoreButton.
            footerViewHolder.buttonLoadMore.setVisibility(showLoadMoreButton ? View.VISIBLE : View.GONE);
            footerViewHolder.buttonLoadMore.setOnClickListener(view -> {
                clickListener.onLoadMoreClick();
                view.setVisibility(View.GONE); // hide the button
            });
        }
    }

    /**
     * accessibilityText is a static field on SingleItemRowHolder, so it is shared by every card.
     * Emptying it before rows are added keeps text from a previous bind out of this card.
     */
    private void clearAccessibilityText() {
        SingleItemRowHolder.accessibilityText.setLength(0);
    }

    /**
     * Row number -1 marks this row as coming before row zero. It is added directly rather than
     * through the ordered map.
     */
    private RowType getPassDisplayNameRowType() {
        RowType displayNameRowType = new RowType();
        displayNameRowType.setRowNumber(-1);
        displayNameRowType.setItem("pass_display_name");
        return displayNameRowType;
    }

    private RowType getDummyRow() {
        RowType dummyRowType = new RowType();
        dummyRowType.setRowNumber(0);
        dummyRowType.setItem("dummy");
        return dummyRowType;
    }

    private RowType getExpirationRow() {
        RowType expirationRowType = new RowType();
        expirationRowType.setRowNumber(1);
        expirationRowType.setItem("expiration");
        return expirationRowType;
    }

    /**
     * Chooses a background color and a name suffix, then loads either the pass's own image or a
     * "wide_<suffix>" drawable, rotated -90 degrees with a fade-in. The defaults are the header
     * theme color and the organization UUID with hyphens turned into underscores, so "ab-cd" gives
     * "wide_ab_cd". A pass theme color overrides them with the issuer UUID. Otherwise a child
     * organization whose UUID matches the issuer supplies its header color and UUID.
     */
    private void setPassImage(SingleItemViewHolder holder, Pass pass) {
        int backgroundColor = confHelper.getHeaderThemeBackgroundColor();

        String format = confHelper.getOrganization().getUuid().replaceAll("-", "_");

        if (passType == PassType.EXPIRED) {
            holder.getFrameLayout().setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
            // 102 of 255 is about 40% opacity.
            holder.getFrameLayout().getBackground().setAlpha(102);

        }
        if (pass.getTheme() != null && pass.getTheme().getBackgroundColor() != null) {
            try {
                // format is assigned only after parseColor succeeds, so a bad color leaves both
                // defaults in place.
                backgroundColor = confHelper.parseColor(pass.getTheme().getBackgroundColor());
                format = pass.getIssuer().getUserUuid();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

        } else if (confHelper.getChildOrganizations() != null && confHelper.getChildOrganizations().size() > 0) {
            try {

                    // There is no break, so the last matching child organization wins. An
                    // exception partway through is logged and keeps whatever values earlier
                    // matches set.
                    for (ChildOrganization childOrganization : confHelper.getChildOrganizations()) {
                      if(childOrganization.getUuid().equals(pass.getIssuer().getUserUuid())){
                          String childBackgroundColor = childOrganization.getBranding().getThemes().getHeaderTheme().getBackgroundColor();
                          format=childOrganization.getUuid();
                          backgroundColor=confHelper.parseColor(childBackgroundColor);
                      }
                    }
            }catch (Exception ex){
                Timber.e("Failure to get drawable id. %s", ex.toString());
            }
        }

        // Hyphens are replaced again because an issuer or child UUID may still contain them.
        String filteredString = format.replaceAll("-", "_");
        holder.getProductImage().setBackgroundColor(backgroundColor);
        int resourceId = -1;
        String resourceName = null;
        Drawable drawable = null;
        try {
            drawable = confHelper.getDrawableByName("wide_" + filteredString);
            resourceName = "wide_" + filteredString;
        } catch (Exception ex ){
            Timber.e("Failure to get drawable id. %s", ex.toString());
        }
        // This covers both a null result and an exception, so resourceName is never null past this
        // point. The fallback reads the organization from CustomerMobileApp's conf rather than
        // confHelper.
        if (drawable == null) {
            resourceName= "wide_"+CustomerMobileApp.Companion.getConf().getOrganization().getUuid().replaceAll("-","_");
        }
        // A non-empty product image path takes priority over the local drawable.
        if (pass.getProductImagePath() != null && !pass.getProductImagePath().isEmpty()) {
            Glide.with(context)
                    .load( pass.getProductImagePath())
                    .animate(android.R.anim.fade_in)
                    .transform(new GlideRotationTransformation(context, -90f))
                    .into(holder.getProductImage());
        } else if (resourceName != null) {
            // Resolves the drawable by name at runtime. getIdentifier returns 0 when no resource
            // has that name.
            resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            Glide.with(context)
                    .load(resourceId)
                    .animate(android.R.anim.fade_in)
                    .transform(new GlideRotationTransformation(context, -90f))
                    .into(holder.getProductImage());
        }

    }

    @Override
    public int getItemCount() {
        // The footer adds one slot. For example, 10 expired passes with more to load give 11
        // items, and the footer sits at position 10.
        int count = -1;
        if (passes != null) {
            //show the footer when passType is EXPIRED
            if (passType == PassType.EXPIRED && showLoadMoreButton) {
                count = passes.size() + 1;
            } else {
                count = passes.size();
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * onLoadMoreClick is called by the footer button, and the other two callbacks go to each
     * SingleItemViewHolder.
     */
    public interface ClickListener {
        void onClick(Pass pass, LinearLayout llPassRow, int position);

        void onMoreDotsClick(Pass pass);

        void onLoadMoreClick();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // This matches the extra slot in getItemCount. That position exists only when
        // showLoadMoreButton is also true.
        if (passType == PassType.EXPIRED && position == passes.size()) {
            return FOOTER_VIEW_HOLDER;
        }

        return SINGLE_ITEM_HOLDER;
    }


    /*
     * Constructor
     */
    public UseTicketsAdapterNew(Context context) {
        this.context = context;
        // Injection has to run first because isRowZeroPresentInConfig reads confHelper.
        CustomerMobileApp.Companion.getComponent().inject(this);
        isRowZeroPresent = isRowZeroPresentInConfig();

    }

    /**
     * Returns true as soon as any config has row number 0 with a non-empty item name.
     */
    private boolean isRowZeroPresentInConfig() {
        if (confHelper.getOrganizationPassRowConfigs() != null) {
            for (PassViewRowConfiguration passViewRowConfiguration : confHelper.getOrganizationPassRowConfigs()) {
                if (passViewRowConfiguration != null
                        && passViewRowConfiguration.getSingleItemRowType() != null
                        && passViewRowConfiguration.getSingleItemRowType().getRowNumber() == 0
                        && !passViewRowConfiguration.getSingleItemRowType().getItem().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return passes == null || passes.isEmpty();
    }

    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView.
     */
    public void setPasses(List<Pass> passes) {
        this.passes = passes;

        if (viewHolder != null) {
            viewHolder.setPasses(this.passes);
        }
    }

    /**
     * Uses Pass.equals to skip duplicates and appends to the held list, so the list passed to
     * setPasses changes too. It does not notify the RecyclerView.
     */
    public void addPasses(Set<Pass> passes) {

        for (Pass pass : passes) {
            if (!this.passes.contains(pass)) {
                this.passes.add(pass);
            }
        }
    }

    /**
     * A pass with status "USING" is removed by equals. Otherwise, list entries with the same UUID
     * get a locked reason of -1 for "USABLE" or 1 when locked for using. "USABLE" wins when both
     * hold, because of the continue.
     */
    public void replace(Pass pass) {
        if (pass.getStatus().equals("USING")) {
            passes.remove(pass);
        } else if (pass.getStatus().equals("USABLE") || pass.getLockedForStatusUsing()) {

            for (Pass passForLoop : passes) {
                if (passForLoop.getUuid().equals(pass.getUuid()) && pass.getStatus().equals("USABLE")) {
                    passForLoop.setLockedReason(-1);
                    continue;
                }
                if (passForLoop.getUuid().equals(pass.getUuid()) && pass.getLockedForStatusUsing()) {
                    passForLoop.setLockedReason(1);
                }
            }
        }
    }

    /**
     * Linear search by UUID that returns null when nothing matches.
     */
    public Pass getPassWithUUID(String hashedPassSerial) {
        for (Pass pass : passes) {
            if (pass.getUuid().equals(hashedPassSerial)) {
                return pass;
            }
        }
        return null;
    }

    /**
     * Moves the pass to the end of the list. For example, updating B in [A, B, C] gives [A, C, B].
     * A pass not already present is simply appended.
     */
    public void updateActivePasses(Pass activePass) {
        if (passes.contains(activePass)) {

            passes.remove(activePass);
        }
        passes.add(activePass);
    }

    /**
     * The only list change here that notifies the RecyclerView.
     */
    public void clearPasses() {
        this.passes.clear();
        notifyDataSetChanged();
    }

    public void setPassType(Enum status) {
        this.passType = status;
    }

    private static class TicketHistoryFooterViewHolder extends RecyclerView.ViewHolder {
        Button buttonLoadMore;

        public TicketHistoryFooterViewHolder(View footerView) {
            super(footerView);
            // The button id comes from co.tallato.cmta.R, while the layout comes from
            // co.tallato.R.
            buttonLoadMore = (Button) footerView.findViewById(co.tallato.cmta.R.id.buttonLoadMore);
        }

    }

    /**
     * Passing true makes getItemCount include the footer and makes the footer button visible.
     */
    public void showLoadMoreButton(boolean hide) {
        this.showLoadMoreButton = hide;
    }


}
