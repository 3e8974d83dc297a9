/*
 * RecyclerView adapter that draws one card per FareMedium in the displayed list passes. Each bind
 * clears the card's rows, adds an IMAGE row and then one row per configured organization row type,
 * sets the product image and background colour, and shows a blocked banner when the medium's state
 * is 2. A second list, fareMedia, is filled by addFareMedia and used by updateFareMedium to
 * replace an entry by UUID and then make that list the displayed one. The most recently created
 * view holder is also kept so setPasses can hand it the new list.
 */
package co.tallato.use_tickets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.config.PassViewRowConfiguration;
import co.tallato.sdk.model.config.RowType;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.SingleItemRowHolder;
import co.tallato.use_tickets.viewholder.FareMediumViewHolder;
import co.tallato.widgets.GlideRotationTransformation;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UseTicketsAdapterFareMedium extends RecyclerView.Adapter<FareMediumViewHolder> {
    /**
     * Only the last holder created by onCreateViewHolder; setPasses forwards the list to this one
     * holder, and the others get it on their next bind.
     */
    private FareMediumViewHolder viewHolder;
    /**
     * May be replaced by any list, including null, through setPasses; isEmpty and getItemCount
     * treat null as empty.
     */
    private List<FareMedium> passes = new ArrayList<>();
    /**
     * Final, so addFareMedia replaces its contents instead of the reference; setPasses(fareMedia)
     * makes passes point at this same object.
     */
    private final List<FareMedium> fareMedia = new ArrayList<>();

    @Inject
    ConfHelper confHelper;
    private Context context;
    @Inject
    PassViewFactory passViewFactory;

    public UseTicketsAdapterFareMedium(Context context) {
        this.context = context;
        // The injected fields confHelper and passViewFactory are null until this call, so nothing
        // before it may use them.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }



    public boolean isEmpty() {
        if(passes != null)
            return passes.isEmpty();
        else
            return true;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify the RecyclerView; callers
     * must call a notify method for the change to show.
     */
    public void setPasses(List<FareMedium> fareMediums) {
        this.passes = fareMediums;
        if (viewHolder != null) {
            viewHolder.setPasses(fareMediums);
        }
    }

    /**
     * Copies the given elements into fareMedia; it changes neither passes nor what is on screen.
     */
    public void addFareMedia(List<FareMedium> fareMedia) {
        this.fareMedia.clear();
        this.fareMedia.addAll(fareMedia);
    }

    @Override
    public FareMediumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fare_medium_single_row, parent, false);
        viewHolder = new FareMediumViewHolder(view);
        viewHolder.setPasses(passes);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FareMediumViewHolder holder, int position) {
        // Position indexes passes, so the item count given by getItemCount must match this list.
        FareMedium fareMedium = passes.get(position);
        holder.setPasses(passes);
        // Holders are recycled, so the rows from an earlier medium are removed before new ones are
        // added.
        holder.removeRows();
        // Resets a static buffer shared by all row holders so the accessibility text built during
        // this bind does not include text from the previous one.
        SingleItemRowHolder.accessibilityText.setLength(0);

        // The IMAGE row is always first, ahead of every configured row.
        RowType rowTypeTitle = new RowType();
        rowTypeTitle.setItem("IMAGE");
        holder.addSingleItemRow(rowTypeTitle, position);


        if (confHelper.getOrganizationFareMediumConfigs() != null) {
            for (PassViewRowConfiguration config : confHelper.getOrganizationFareMediumConfigs()) {
                // A configuration is skipped when it is null, has no single-item row type, or that
                // row type's item is empty; the rest are added in list order.
                if (config != null && config.getSingleItemRowType() != null) {
                    if (!config.getSingleItemRowType().getItem().isEmpty()) {
                        holder.addSingleItemRow(config.getSingleItemRowType(), position);
                    }

                }
            }
        }
        setPassImage(holder, fareMedium);

        // Only state 2 shows the banner; any other value hides it, which also clears a banner left
        // on a recycled holder.
        if (fareMedium.getState() == 2) {
            holder.getBlockedMessageBanner().setVisibility(View.VISIBLE);
        } else {
            holder.getBlockedMessageBanner().setVisibility(View.GONE);
        }

    }

    private void setPassImage(FareMediumViewHolder holder,
                              FareMedium fareMedium) {

        int productThemeAccentColor;

        // Organization accent colour, used whenever the medium has no usable theme colour.
        int themeAccentColorID = confHelper.getDataThemeAccentColor();


        // For a background colour of "#1A2B3C" the parsed colour is used; for a missing or empty
        // value, or one Color.parseColor rejects such as "1A2B3C" without a '#', the accent colour
        // is used instead.
        if (fareMedium.getTheme() != null && !TextUtils.isEmpty(fareMedium.getTheme().getBackgroundColor())) {
            try {
                productThemeAccentColor = Color.parseColor(fareMedium.getTheme().getBackgroundColor());
            } catch (IllegalArgumentException e) {
                productThemeAccentColor = themeAccentColorID;
            }
        } else {
            productThemeAccentColor = themeAccentColorID;
        }

        holder.getProductImage().setBackgroundColor(productThemeAccentColor);


        // An image path is loaded with Glide and rotated by -90 degrees; otherwise a drawable
        // named from an organization UUID is used.
        if (fareMedium.getImagePath() != null && !fareMedium.getImagePath().isEmpty()) {
            Glide.with(context)
                    .load(fareMedium.getImagePath())
                    .animate(android.R.anim.fade_in)
                    .transform(new GlideRotationTransformation(context, -90f))
                    .into(holder.getProductImage());
        } else {
            // For an organization UUID "ab-12-cd" the name is "wide_ab_12_cd", since every hyphen
            // becomes an underscore.
            String logoName = "wide_"
                    + confHelper.getOrganization().getUuid().replaceAll("-", "_");
            Drawable drawableLogo = confHelper.getDrawableByName(logoName);

            String pictureResourceName;

            // Without a drawable for the current organization, use the one from the app's config
            if (drawableLogo != null)
                pictureResourceName = "wide_"
                        + confHelper.getOrganization().getUuid().replaceAll("-", "_");
            else
                pictureResourceName = "wide_"
                        + CustomerMobileApp.Companion.getConf().getOrganization().getUuid().replaceAll("-", "_");

            // Resolves the name to a drawable resource ID in the app's package; Android returns 0
            // when no resource has that name.
            int pictureResouceId = context.getResources().getIdentifier(
                    pictureResourceName, "drawable", context.getPackageName());

            Glide.with(context)
                    .load(pictureResouceId)
                    .animate(android.R.anim.fade_in)
                    .transform(new GlideRotationTransformation(context, -90f))
                    .into(holder.getProductImage());
        }
    }

    @Override
    public int getItemCount() {
        if(passes != null)
            return passes.size();
        else
            return 0;
    }

    /**
     * Replaces the first element of fareMedia whose UUID matches ignoring case, makes fareMedia
     * the displayed list and redraws everything; for UUID "AB12", an entry with "ab12" is
     * replaced. With no match, nothing changes.
     */
    public void updateFareMedium(FareMedium fareMedium) {
        for (int i = 0; i < fareMedia.size(); i++) {
            if (fareMedium.getUuid().equalsIgnoreCase(fareMedia.get(i).getUuid())) {
                fareMedia.set(i, fareMedium);
                setPasses(fareMedia);
                notifyDataSetChanged();
                break;
            }
        }

    }
}
