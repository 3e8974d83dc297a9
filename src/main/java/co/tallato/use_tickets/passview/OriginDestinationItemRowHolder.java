/*
 * Shows two labelled trip values, one on each side of a pass row, chosen by a row configuration.
 * bindPass first colours all four text views from the pass theme or the configured default, then
 * fills the left and right sides in turn. For each side the configured item key selects origin or
 * destination, name or zone. Names come from the pass filter attributes when present and otherwise
 * from plain attributes, while zones read the attribute named by the key itself. Fare media do not
 * change this row.
 */
package co.tallato.use_tickets.passview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.sdk.Pass;
import co.tallato.sdk.model.config.RowType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("ViewConstructor")
public class OriginDestinationItemRowHolder extends BaseItemRowHolder {
    @BindView(R.id.origin_destination_item_pass_root) LinearLayout originDestinationItemPassRoot;

    @BindView(R.id.left_frame) LinearLayout leftFrame;
    @BindView(R.id.meta_pass_item_header_left) TextView metaPassItemHeaderLeft;
    @BindView(R.id.meta_pass_item_value_left) TextView metaPassItemValueLeft;

    @BindView(R.id.image_view) ImageView imageView;

    @BindView(R.id.right_frame) LinearLayout rightFrame;
    @BindView(R.id.meta_pass_item_header_right) TextView metaPassItemHeaderRight;
    @BindView(R.id.meta_pass_item_value_right) TextView metaPassItemValueRight;

    /**
     * Holds the left and right item keys read in bindPassItem.
     */
    private final RowType originDestinationItemRowType;

    /**
     * Values for the Side annotation; bindPassItem uses them to pick both the config key and the
     * target views.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Left empty, so a fare medium leaves this row unchanged.
     */
    @Override
    public void bindFareMedium(FareMedium fareMedium) {

    }

    /**
     * Source-only marker, so lint can flag a side argument other than LEFT or RIGHT; it does not
     * exist at run time.
     */
    @IntDef({LEFT, RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    @interface Side {}

    OriginDestinationItemRowHolder(RowType originDestinationItemRowType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.origin_destination_item_pass_view, parent, false));
        ButterKnife.bind(this, rootView);

        this.originDestinationItemRowType = originDestinationItemRowType;
    }

    @Override
    public void bindPass(Pass pass, boolean hasCheckmark) {
        // Colours are applied before the values. Both sides read the same pass, which must be
        // non-null because bindPassItem reads its issuer.
        themeItems(pass);
        bindPassItem(LEFT, pass);
        bindPassItem(RIGHT, pass);
    }

    private void themeItems(Pass pass) {
        // Without a theme the configured header text colour is used instead, so a null pass is
        // accepted here.
        if(pass == null || pass.getTheme() == null) {
            int color = confHelper.getHeaderThemePrimaryTextColor();
            // Headers use the same colour at alpha 0xCC, about 80% opaque: 0xFF112233 becomes
            // 0xCC112233, while the values keep full opacity.
            int translucentColor = ColorUtils.setAlphaComponent(color, 0xCC);

            metaPassItemHeaderLeft.setTextColor(translucentColor);
            metaPassItemHeaderRight.setTextColor(translucentColor);

            metaPassItemValueLeft.setTextColor(color);
            metaPassItemValueRight.setTextColor(color);

            return;
        }

        // parseColor throws IllegalArgumentException when the theme colour string cannot be
        // parsed.
        int color = Color.parseColor(pass.getTheme().getPrimaryTextColor());
        int translucentColor = ColorUtils.setAlphaComponent(color, 0xCC);

        metaPassItemHeaderLeft.setTextColor(translucentColor);
        metaPassItemHeaderRight.setTextColor(translucentColor);

        metaPassItemValueLeft.setTextColor(color);
        metaPassItemValueRight.setTextColor(color);
    }

    private void bindPassItem(@Side int side, Pass pass) {
        String itemValue;
        if (side == LEFT) {
            itemValue = originDestinationItemRowType.getLeftItem();
        } else {
            itemValue = originDestinationItemRowType.getRightItem();
        }

        String filterAttribute;
        // Read from the issuer's config on each call and used only by the filter-attribute
        // lookups.
        Boolean isLongNamePreferred = confHelper.isDisplayLongNameForOd(pass.getIssuer().getUserUuid());
        final int ORIGIN_NAME = 0;
        final int DESTINATION_NAME = 1;
        final int ORIGIN_ZONE = 2;
        final int DESTINATION_ZONE = 3;
        int originOrDestination;

        // Keys are compared exactly. An unmatched key maps to -1, which no case below handles, so
        // that side keeps its current text; a null key throws here.
        switch (itemValue) {
            case "origin_name":
                originOrDestination = ORIGIN_NAME;
                break;
            case "destination_name":
                originOrDestination = DESTINATION_NAME;
                break;
            case "origin_zone":
                originOrDestination = ORIGIN_ZONE;
                break;
            case "destination_zone":
                originOrDestination = DESTINATION_ZONE;
                break;
            default:
                originOrDestination = -1;
                break;
        }


        switch (originOrDestination) {
            case ORIGIN_NAME:
                // Prefer filter attributes; otherwise fall back to the name, then the code
                if(pass.getFilterAttributes() != null &&  !pass.getFilterAttributes().equals("")) {
                    filterAttribute = pass.getFilterAttribute("origin", isLongNamePreferred);
                } else {
                    // With no filter attributes and origin_name unset, the row shows origin_code;
                    // if both are null the value view shows empty text.
                    filterAttribute = pass.getAttribute("origin_name");
                    if (filterAttribute == null) {
                        filterAttribute = pass.getAttribute("origin_code");
                    }
                }
                if (side == LEFT) {
                    setLeftItemValue(R.string.use_tickets_origin, filterAttribute);
                } else if (side == RIGHT) {
                    setRightItemValue(R.string.use_tickets_origin, filterAttribute);
                }
                break;
            case DESTINATION_NAME:
                // Same lookup order as the origin case, using destination keys.
                if(pass.getFilterAttributes() != null && !pass.getFilterAttributes().equals("")) {
                    filterAttribute = pass.getFilterAttribute("destination", isLongNamePreferred);
                } else {
                    filterAttribute = pass.getAttribute("destination_name");
                    if (filterAttribute == null) {
                        filterAttribute = pass.getAttribute("destination_code");
                    }
                }
                if (side == LEFT) {
                    setLeftItemValue(R.string.use_tickets_destination, filterAttribute);
                } else if (side == RIGHT) {
                    setRightItemValue(R.string.use_tickets_destination, filterAttribute);
                }
                break;
            case ORIGIN_ZONE:
                if(side == LEFT) {
                    // The config key doubles as the attribute name, so a left key of origin_zone
                    // reads pass attribute origin_zone.
                    setLeftItemValue(R.string.use_tickets_origin_zone, pass.getAttribute(originDestinationItemRowType.getLeftItem()));
                } else if(side == RIGHT) {
                    setRightItemValue(R.string.use_tickets_origin_zone, pass.getAttribute(originDestinationItemRowType.getRightItem()));
                }
                break;
            case DESTINATION_ZONE:
                if(side == LEFT) {
                    setLeftItemValue(R.string.use_tickets_destination_zone, pass.getAttribute(originDestinationItemRowType.getLeftItem()));
                } else if(side == RIGHT) {
                    setRightItemValue(R.string.use_tickets_destination_zone, pass.getAttribute(originDestinationItemRowType.getRightItem()));
                }
                break;
        }
    }
    private void setLeftItemValue(int key, String value) {
        // key is a string resource id for the header; a null value shows as empty text.
        metaPassItemHeaderLeft.setText(key);
        metaPassItemValueLeft.setText(value);
    }

    private void setRightItemValue(int key, String value) {
        metaPassItemHeaderRight.setText(key);
        metaPassItemValueRight.setText(value);
    }
}
