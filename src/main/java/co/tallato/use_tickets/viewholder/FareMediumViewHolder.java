/*
 * Holds the views of one virtual card in the use-tickets list. The binding code first hands in the
 * list of fare media with setPasses, clears the old rows with removeRows, and then adds each
 * configured row with addSingleItemRow. The getters let it set the card image and the blocked
 * banner.
 */
package co.tallato.use_tickets.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.config.RowType;
import co.tallato.use_tickets.passview.SingleItemRowHolder;

/**
 * One virtual card of the use-tickets screen: its image, its configured rows (its QR code first)
 * and a banner when the card is blocked.
 */
public class FareMediumViewHolder extends RecyclerView.ViewHolder {

    /**
     * Injected in the constructor, before any row is added.
     */
    @Inject
    ConfHelper confHelper;

    private final ImageView productImage;
    private final LinearLayout rows;
    private final View blockedMessageBanner;
    /**
     * Starts empty, so addSingleItemRow fails with an index error until setPasses has been called.
     */
    private List<FareMedium> fareMedia = new ArrayList<>();

    public FareMediumViewHolder(@NonNull View itemView) {
        super(itemView);
        CustomerMobileApp.Companion.getComponent().inject(this);
        productImage = itemView.findViewById(R.id.product_image);
        rows = itemView.findViewById(R.id.fare_medium_rows);
        blockedMessageBanner = itemView.findViewById(R.id.blocked_message_banner);
    }

    public void setPasses(List<FareMedium> fareMedia) {
        this.fareMedia = fareMedia;
    }

    /**
     * Holders are recycled, so rows from the previous card must be removed before new ones are
     * added, or they would pile up.
     */
    public void removeRows() {
        rows.removeAllViews();
    }

    /**
     * position indexes the list given to setPasses and must be below its size. For example, after
     * setPasses with two media, position 1 binds the second one.
     */
    public void addSingleItemRow(RowType rowType, int position) {
        SingleItemRowHolder row = new SingleItemRowHolder(rowType, rows);
        row.bindFareMedium(fareMedia.get(position));
        // Rows appear in call order, so the caller decides the order by how it calls this method.
        rows.addView(row.rootView);
    }

    /**
     * This is returned rather than shown or hidden here, so the caller sets its visibility.
     */
    public View getBlockedMessageBanner() {
        return blockedMessageBanner;
    }

    public ImageView getProductImage() {
        return productImage;
    }
}
