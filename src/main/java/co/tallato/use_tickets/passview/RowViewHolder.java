/*
 * RowViewHolder holds one pass card in a list. The caller first adds rows in display order through
 * the add methods. Each row's view is appended to rootLayout, and its holder is stored in rows.
 * bindPass then picks the card colour, shows or hides the lock overlay, and hands the pass to
 * every row in that order. bindFareMedium does the same with the accent colour. Selection state
 * lives only in the checkmark row, so the selection methods act through that row.
 */
package co.tallato.use_tickets.passview;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Pass;
import co.tallato.sdk.model.config.ChildOrganization;
import co.tallato.sdk.model.config.RowType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import javax.inject.Inject;

public class RowViewHolder extends RecyclerView.ViewHolder {

    /**
     * root_layout resolves through co.tallato.cmta.R while the other ids use co.tallato.R. All of
     * them must exist in the inflated pass_view layout.
     */
    @BindView(co.tallato.cmta.R.id.root_layout) public LinearLayout rootLayout;
    @BindView(R.id.card) public CardView card;
    @BindView(R.id.unavailable_icon) public ImageView lockIcon;
    @BindView(R.id.ll_pass_view_overlay) LinearLayout linearLayoutPassViewOverlay;
    @BindView(R.id.unavailable_text) TextView lockText;

    /**
     * Injected in the constructor before any bind call. It supplies every fallback and accent
     * colour below.
     */
    @Inject public ConfHelper confHelper;

    /**
     * List order matches the order of addView calls, so it is also the on-screen order, top to
     * bottom, in which rows are bound.
     */
    public final LinkedList<BaseItemRowHolder> rows = new LinkedList<>();
    /**
     * Set only by addCheckmarkRow and null until then. If addCheckmarkRow runs twice, only the
     * newest row drives selection, though both stay in rows and the layout.
     */
    private CheckmarkItemRowHolder checkmarkItemRowHolder;

    /**
     * The card view is inflated with attachToRoot false because RecyclerView attaches item views
     * itself. Injection runs before ButterKnife.bind, so confHelper is ready once the views are.
     */
    RowViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.pass_view, parent, false));

        CustomerMobileApp.Companion.getComponent().inject(this);

        ButterKnife.bind(this, itemView);
    }

    /**
     * A null rowType adds nothing. The card serves only as the parent passed to the row holder,
     * and the row's view itself goes into rootLayout.
     */
    void addOriginDestinationItemRow(RowType rowType) {
        if (rowType != null) {
            BaseItemRowHolder newRow = new OriginDestinationItemRowHolder(rowType, card);
            rows.add(newRow);
            rootLayout.addView(newRow.rootView);
        }
    }

    void addDoubleItemRow(RowType rowType) {
        if (rowType != null) {
            BaseItemRowHolder newRow = new DoubleItemRowHolder(rowType, card);
            rows.add(newRow);
            rootLayout.addView(newRow.rootView);
        }
    }

    void addSingleItemRow(RowType rowType) {
        if (rowType != null) {
            BaseItemRowHolder singleItemRow = new SingleItemRowHolder(rowType, card);
            rows.add(singleItemRow);
            rootLayout.addView(singleItemRow.rootView);
        }
    }

    void addSimpleItemRow(RowType rowType) {
        if (rowType != null) {
            BaseItemRowHolder simpleItemRow = new SimpleItemRowHolder(rowType, card);
            rows.add(simpleItemRow);
            rootLayout.addView(simpleItemRow.rootView);
        }
    }

    void addImageRowType(RowType rowType) {
        if (rowType != null) {
            BaseItemRowHolder imageViewRow = new ImageViewRowHolder(rowType, card);
            rows.add(imageViewRow);
            rootLayout.addView(imageViewRow.rootView);
        }
    }

    /**
     * Unlike the other add methods, this one needs no RowType and has no null guard.
     */
    void addCheckmarkRow() {
        this.checkmarkItemRowHolder = new CheckmarkItemRowHolder(card);
        rows.add(checkmarkItemRowHolder);
        rootLayout.addView(checkmarkItemRowHolder.rootView);
    }


    /**
     * The colour comes from the last child organization whose uuid equals the issuer's user uuid,
     * else from the pass theme. Any exception falls back to the header theme colour: a null issuer
     * or branding link, a colour string that Color.parseColor rejects, or a failed ArrayList cast.
     */
    public void bindPass(Pass pass, boolean isBlank, boolean isBlocked) {
        try {
            // The cast throws ClassCastException if the list is another List type, and the catch
            // below handles it.
            ArrayList<ChildOrganization> childOrganizations = (ArrayList<ChildOrganization>) confHelper.getChildOrganizations();
            ChildOrganization mOrg = null;
            if (childOrganizations != null) {
                // The last organization matching the pass issuer wins
                for (ChildOrganization org : childOrganizations)
                    if (Objects.equals(org.getUuid(), pass.getIssuer().getUserUuid()))
                        mOrg = org;
            }
            if (mOrg != null) {
                String bgColor = mOrg.getBranding().getThemes().getHeaderTheme().getBackgroundColor();
                card.setCardBackgroundColor(Color.parseColor(bgColor));
            } else
                card.setCardBackgroundColor(Color.parseColor(pass.getTheme().getBackgroundColor()));

        } catch (Exception e) {
            card.setCardBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
        }

        // When both flags are true, blank wins and the unavailable overlay is shown rather than
        // the add-on prompt. Alpha 150 of 255 makes a black wash about 59% opaque.
        if (isBlank || isBlocked) {
            linearLayoutPassViewOverlay.setBackground(new ColorDrawable(ColorUtils.setAlphaComponent(Color.BLACK, 150)));
            lockIcon.setVisibility(View.VISIBLE);
            lockText.setVisibility(View.VISIBLE);
            if (isBlank) {
                bindUnavailableOverlay(pass);
            } else
                bindEnablerRestriction(pass);
        } else {
            // Recycled holders may still carry the previous pass's overlay, so the not-blocked
            // path must clear the background and hide both lock views.
            linearLayoutPassViewOverlay.setBackground(null);
            lockIcon.setVisibility(View.GONE);
            lockText.setVisibility(View.GONE);
        }

        // Rows receive isBlank but never isBlocked, so a blocked pass reaches them as an ordinary
        // one.
        for (BaseItemRowHolder row : rows) {
            row.bindPass(pass, isBlank);
        }
    }

    /**
     * Treats the pass as not blocked.
     */
    public void bindPass(Pass pass, boolean isBlank) {
        bindPass(pass, isBlank, false);
    }

    public void bindFareMedium(FareMedium fareMedium) {
        card.setCardBackgroundColor(confHelper.getAccentThemeBacgroundColor());

        for (BaseItemRowHolder row : rows) {
            row.bindFareMedium(fareMedium);
        }
    }

    /**
     * The pass argument is not read. White tint and text contrast with the dark overlay.
     */
    private void bindEnablerRestriction(Pass pass) {
        try {
            lockIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            lockText.setTextColor(Color.WHITE);
        } catch (Exception e) {
            lockIcon.setImageTintList(ColorStateList.valueOf(confHelper.getAccentThemePrimaryTextColor()));
            lockText.setTextColor(confHelper.getAccentThemePrimaryTextColor());
        }

        lockIcon.setImageResource(R.drawable.add_ticket_material);
        lockText.setText(R.string.use_ticket_add_on_ticket);
    }

    /**
     * The icon and text are chosen from pass.getLockedReason().
     */
    private void bindUnavailableOverlay(Pass pass) {
        try {
            lockIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            lockText.setTextColor(Color.WHITE);
        } catch (Exception e) {
            lockIcon.setImageTintList(ColorStateList.valueOf(confHelper.getAccentThemePrimaryTextColor()));
            lockText.setTextColor(confHelper.getAccentThemePrimaryTextColor());
        }

        // There is no default branch. A code not listed keeps whatever icon and text the last bind
        // left on this recycled holder.
        switch (pass.getLockedReason()) {
            case 1:
                lockIcon.setImageResource(R.drawable.locked_material);
                lockText.setText(R.string.use_tickets_saved_elsewhere);
                break;
            case 5:
                lockIcon.setImageResource(R.drawable.outdated_ticket_material);
                lockText.setText(R.string.use_tickets_redownload_required);
                break;
            case 2:
                lockIcon.setImageResource(R.drawable.download_pass_material);
                lockText.setText(R.string.loading);
                break;
            case 3:
                lockIcon.setImageResource(R.drawable.locked_material);
                lockText.setText(R.string.use_tickets_data_error);
                break;
            case 4:
                lockIcon.setImageResource(R.drawable.time_restricted_material);
                lockText.setText(R.string.use_tickets_time_restriction);
                break;
            case 6:
                lockIcon.setImageResource(R.drawable.photo_restricted_material);
                lockText.setText(R.string.account_photo_required);
                break;
            // Empties both views while the dark overlay stays visible.
            case -1:
                lockIcon.setImageDrawable(null);
                lockText.setText("");
        }
    }

    /**
     * Does nothing when no checkmark row was added.
     */
    public void setSelected(boolean selected) {
        if (null != checkmarkItemRowHolder) {
            checkmarkItemRowHolder.setSelected(selected);
        }
    }

    public void toggleSelection() {
        setSelected(!isSelected());
    }

    /**
     * Reads the checkmark row directly, so unlike setSelected this and toggleSelection require
     * addCheckmarkRow to have run first.
     */
    public boolean isSelected() {
        return checkmarkItemRowHolder.isSelected();
    }
}
