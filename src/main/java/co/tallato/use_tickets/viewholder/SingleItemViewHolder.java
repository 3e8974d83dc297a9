/*
 * Shows one pass as a list row and sends taps back to the adapter's ClickListener. The adapter
 * supplies the whole pass list, the pass type and the listener through the setters, and taps look
 * the pass up by the holder's current adapter position. Rebinding a row takes bind, then
 * removeRows, then one addSingleItemRow per configured RowType.
 */
package co.tallato.use_tickets.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Pass;
import co.tallato.sdk.model.config.RowType;
import co.tallato.use_tickets.PassType;
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew;
import co.tallato.use_tickets.passview.SingleItemRowHolder;

/**
 * One pass of a use-tickets list: the product image on the left, the configured rows on the right,
 * the more-options dots, a selection overlay and, for a pass that cannot be used here, why.
 */
public class SingleItemViewHolder extends RecyclerView.ViewHolder {

    @Inject
    ConfHelper confHelper;

    private final FrameLayout frameLayout;
    private final ImageView productImage;
    private final ImageView moreDots;
    private final LinearLayout rows;
    private final LinearLayout overlay;
    private final TextView unavailableText;
    private UseTicketsAdapterNew.ClickListener clickListener;
    /**
     * This is the adapter's full list, not only this row's pass. Both tap handlers and
     * addSingleItemRow index it by adapter position, so it must be set before either runs.
     */
    private List<Pass> passes = new ArrayList<>();
    /**
     * bind compares it with PassType.EXPIRED, and addSingleItemRow casts it for each row; it is
     * null until setPassType is called.
     */
    private Enum passType;

    public SingleItemViewHolder(@NonNull View itemView) {
        super(itemView);
        CustomerMobileApp.Companion.getComponent().inject(this);
        frameLayout = itemView.findViewById(R.id.pass_frame);
        productImage = itemView.findViewById(R.id.product_image);
        moreDots = itemView.findViewById(R.id.more_dots);
        rows = itemView.findViewById(R.id.pass_rows);
        overlay = itemView.findViewById(R.id.ll_pass_selected_overlay);
        unavailableText = itemView.findViewById(R.id.unavailable_text);
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            // A tap does nothing when there is no listener, when the position is NO_POSITION (the
            // holder is leaving or not yet laid out), or when the position is past the end of the
            // list.
            if (clickListener != null && position != RecyclerView.NO_POSITION && position < passes.size()) {
                clickListener.onClick(passes.get(position), overlay, position);
            }
        });
        moreDots.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION && position < passes.size()) {
                clickListener.onMoreDotsClick(passes.get(position));
            }
        });
    }

    public void setClickListener(UseTicketsAdapterNew.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPasses(List<Pass> passes) {
        this.passes = passes;
    }

    public void setPassType(Enum passType) {
        this.passType = passType;
    }

    /** The selection overlay and, for a locked pass, the reason it cannot be used here. */
    public void bind(Pass pass) {
        overlay.setVisibility(pass.getSelected() ? View.VISIBLE : View.GONE);
        // The dots show for any pass in the expired list and for any available pass. Otherwise
        // they are INVISIBLE rather than GONE, so their space in the layout is kept.
        moreDots.setVisibility(passType == PassType.EXPIRED || !pass.isUnavailable() ? View.VISIBLE : View.INVISIBLE);
        int reason = lockedReasonText(pass.getLockedReason());
        // An unavailable pass whose reason maps to 0 shows no message and stays at full opacity.
        // For example, an unavailable pass with reason 4 shows the time-restriction text and
        // halves the row's opacity.
        if (pass.isUnavailable() && reason != 0) {
            unavailableText.setVisibility(View.VISIBLE);
            unavailableText.setText(reason);
            itemView.setAlpha(0.5f);
        } else {
            unavailableText.setVisibility(View.GONE);
            itemView.setAlpha(1f);
        }
    }

    /**
     * Codes 1 to 6 each map to a string resource. Any other code returns 0, which is never a valid
     * resource id and which bind reads as "no message".
     */
    private static int lockedReasonText(int lockedReason) {
        switch (lockedReason) {
            case 1:
                return R.string.use_tickets_saved_elsewhere;
            case 2:
                return R.string.loading;
            case 3:
                return R.string.use_tickets_data_error;
            case 4:
                return R.string.use_tickets_time_restriction;
            case 5:
                return R.string.use_tickets_redownload_required;
            case 6:
                return R.string.account_photo_required;
            default:
                return 0;
        }
    }

    /**
     * addSingleItemRow only appends, so a rebound holder must be cleared here first or the
     * previous pass's rows remain.
     */
    public void removeRows() {
        rows.removeAllViews();
    }

    /** Adds a row of the pass at position, drawn by the row type; the pass is read as its rows' text. */
    @SuppressWarnings("unchecked")
    public void addSingleItemRow(RowType rowType, int position) {
        Pass pass = passes.get(position);
        SingleItemRowHolder row = new SingleItemRowHolder(rowType, rows);
        row.setPassType((Enum<PassType>) passType);
        row.bindPass(pass, pass.isUnavailable());
        rows.addView(row.rootView);
        itemView.setContentDescription(pass.getAccessibilityText().toString());
    }

    public ImageView getMoreDots() {
        return moreDots;
    }

    public View getFrameLayout() {
        return frameLayout;
    }

    public ImageView getProductImage() {
        return productImage;
    }
}
