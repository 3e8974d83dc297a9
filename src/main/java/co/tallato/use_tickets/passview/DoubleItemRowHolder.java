/*
 * Renders one row of a pass or fare-medium card that shows two configured items side by side, in a
 * left and a right slot. The row type gives a string key for each slot. The constructor uses that
 * key once to reveal the matching view group (name text, agency image, or meta header/value
 * block), and each later bind call reads the same keys again to fill that group. bindPass and
 * bindFareMedium first choose a text color through themeItems, then bind the left slot before the
 * right. The pass binder and the fare-medium binder handle disjoint key sets. Text reaches the
 * views through slot-specific setter overloads, which differ in whether they hide the sub-value
 * line.
 */
package co.tallato.use_tickets.passview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents;
import co.tallato.domain.model.fare_medium.fares.Fare;
import co.tallato.sdk.Pass;
import co.tallato.sdk.PassesActivationCalculator;
import co.tallato.sdk.model.config.ChildOrganization;
import co.tallato.sdk.model.config.RowType;
import co.tallato.widgets.LoadingTextView;

import com.bumptech.glide.Glide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the views of both slots and fills them from the keys in doubleItemRowType; each instance
 * inflates its own row view.
 */
@SuppressWarnings("ConstantConditions")
class DoubleItemRowHolder extends BaseItemRowHolder {

    //--------------------------------------Member Variables-----------------------------------------

    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Side exists only at source level, so lint can flag a side argument other than LEFT or RIGHT;
     * at runtime it is a plain int, and an unmatched value falls through every inner switch
     * without writing anything.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LEFT, RIGHT})
    @interface Side {}

    /**
     * Row configuration giving the item key for each slot; it is read in the constructor and again
     * on every bind, so the same keys drive both visibility and content.
     */
    private final RowType doubleItemRowType;

    @BindView(R.id.double_item_pass_root) LinearLayout doubleItemPassRoot;
    @BindView(R.id.image_pass_item_left) ImageView    imagePassItemLeft;
    @BindView(R.id.text_pass_item_left) TextView      textPassItemLeft;
    @BindView(R.id.meta_pass_item_header_left) TextView
                                                             metaPassItemHeaderLeft;
    /**
     * Values and sub-values are LoadingTextView instances, filled through setLoadedText, while the
     * headers are plain TextViews set with setText.
     */
    @BindView(R.id.meta_pass_item_value_left) LoadingTextView
                                                             metaPassItemValueLeft;
    @BindView(R.id.meta_pass_item_sub_value_left) LoadingTextView
                                                             metaPassItemSubValueLeft;
    @BindView(R.id.meta_pass_item_left) LinearLayout metaPassItemLeft;
    @BindView(R.id.image_pass_item_right) ImageView   imagePassItemRight;
    @BindView(R.id.text_pass_item_right) TextView     textPassItemRight;
    @BindView(R.id.meta_pass_item_header_right) TextView
                                                             metaPassItemHeaderRight;
    @BindView(R.id.meta_pass_item_value_right) LoadingTextView
                                                             metaPassItemValueRight;
    @BindView(R.id.meta_pass_item_sub_value_right) LoadingTextView
                                                             metaPassItemSubValueRight;
    @BindView(R.id.meta_pass_item_right) LinearLayout metaPassItemRight;
    @BindView(R.id.right_frame) FrameLayout           rightFrame;
    @BindView(R.id.left_frame) FrameLayout            leftFrame;

    //----------------------------------------Constructor--------------------------------------------

    DoubleItemRowHolder(RowType doubleItemRowType, ViewGroup parent) {
        // Inflates the row layout without attaching it to parent and hands the view to the base
        // class; binding against rootView has to follow this call so the views exist.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.double_item_pass_view, parent, false));
        // Fills the @BindView fields from rootView; this must run before handleItemVisibility,
        // which dereferences them.
        ButterKnife.bind(this, rootView);
        this.doubleItemRowType = doubleItemRowType;
        // Visibility is decided once here from the row type, not on each bind, so a holder that is
        // bound again to another pass keeps the same slot layout.
        handleItemVisibility(doubleItemRowType.getLeftItem(), LEFT);
        handleItemVisibility(doubleItemRowType.getRightItem(), RIGHT);
    }

    /**
     * Reveals the one view group that will hold the given key on one side. It only ever sets
     * VISIBLE, so a null or unrecognised key leaves that side exactly as the layout defines it.
     */
    private void handleItemVisibility(String item, @Side int side) {
        if (item == null) { return; }

        switch (item) {
            case "pass_display_name":
                switch (side) {
                    case LEFT:
                        textPassItemLeft.setVisibility(View.VISIBLE);
                        break;
                    case RIGHT:
                        textPassItemRight.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Every metadata key, whether it is later filled from a Pass or from a FareMedium,
            // shares the header/value/sub-value block.
            case "remaining_uses":
            case "relative_pass_deletion_date_time":
            case "absolute_pass_deletion_date_time":
            case "products_available":
            case "pass_status":
            case "serial_number":
            case "stored_value":
            case "FARE_PRODUCTS":
                switch (side) {
                    case LEFT:
                        metaPassItemLeft.setVisibility(View.VISIBLE);
                        break;
                    case RIGHT:
                        metaPassItemRight.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "agency_image":
                switch (side) {
                    case LEFT:
                        imagePassItemLeft.setVisibility(View.VISIBLE);
                        break;
                    case RIGHT:
                        imagePassItemRight.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * Themes first so that text written by the slot binders uses the chosen color; both slots
     * receive the same pass and the same unavailability flag.
     */
    @Override
    public void bindPass(Pass pass, boolean isPassUnavailable) {
        themeItems(pass);
        bindPassItem(LEFT, pass, isPassUnavailable);
        bindPassItem(RIGHT, pass, isPassUnavailable);
    }


    /**
     * Passes null to themeItems, which skips pass theming and takes the configuration fallback
     * path.
     */
    @Override
    public void bindFareMedium(FareMedium fareMedium) {
        themeItems(null);
        bindFareItem(LEFT, fareMedium);
        bindFareItem(RIGHT, fareMedium);
    }

    /**
     * Chooses one color for the whole row. A pass with its own theme wins. Otherwise the child
     * organisation whose uuid matches the pass issuer's user uuid (compared case-insensitively)
     * supplies its header primary color, and with no match the configuration's header text color
     * is used. Any exception in the fallback lookup, for example from a missing issuer or an
     * unparsable color, ends on that same configuration color.
     */
    private void themeItems(Pass pass) {

        if(pass != null && pass.getTheme() != null) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, and this
            // branch is outside the try, so such an error reaches the caller.
            setTheme(Color.parseColor(pass.getTheme().getPrimaryTextColor()));
        } else {
            try {
                List<ChildOrganization> childOrganizations = confHelper.getChildOrganizations();
                ChildOrganization childOrganization = null;

                if (childOrganizations != null) {
                    // The loop does not stop at the first match, so if several organisations share
                    // the uuid, the last one is used.
                    for (ChildOrganization organization : childOrganizations) {
                        if (organization.getUuid().equalsIgnoreCase(pass.getIssuer().getUserUuid())) {
                            childOrganization  = organization;
                        }
                    }
                }

                if (childOrganization != null) {
                    setTheme(Color.parseColor(childOrganization.getBranding().getThemes().getHeaderTheme().getPrimaryColor()));
                } else {
                    setTheme(confHelper.getHeaderThemePrimaryTextColor());
                }
            } catch (Exception e) {
                setTheme(confHelper.getHeaderThemePrimaryTextColor());
            }
        }
    }

    private void setTheme(Integer color) {
        // An alpha of 204 out of 255 is 80% opacity; for example 0xFF336699 becomes 0xCC336699.
        // Only the headers get this dimmer color, while names and values keep the full one.
        int semiTransparentColor = ColorUtils.setAlphaComponent(color, 204);
        textPassItemLeft.setTextColor(color);
        textPassItemRight.setTextColor(color);
        metaPassItemHeaderLeft.setTextColor(semiTransparentColor);
        metaPassItemHeaderRight.setTextColor(semiTransparentColor);
        metaPassItemValueLeft.setTextColor(color);
        metaPassItemSubValueLeft.setTextColor(color);
        metaPassItemValueRight.setTextColor(color);
        metaPassItemSubValueRight.setTextColor(color);
    }

    /**
     * Fills one slot from a Pass according to that slot's key, which is looked up again from the
     * row type. Keys that only the fare-medium binder knows have no case here and are ignored.
     */
    private void bindPassItem(int side, Pass pass, boolean isPassUnavailable) {
        String item = side == LEFT ? doubleItemRowType.getLeftItem() : doubleItemRowType.getRightItem();
        if (item == null) { return; }
        switch (item) {
            case "pass_display_name":
                switch (side) {
                    case LEFT:
                        // The label is chosen by the device's current language code, for example
                        // en, read at every bind.
                        textPassItemLeft.setText(pass.getLabelName(Locale.getDefault()
                                .getLanguage()));
                        break;
                    case RIGHT:
                        textPassItemRight.setText(pass.getLabelName(Locale.getDefault()
                                .getLanguage()));
                        break;
                }
                break;
            case "remaining_uses":
                switch (side) {
                    case LEFT:
                        // An allowance of 0 means unlimited. Otherwise the shown count is allowed
                        // minus used; for example 10 allowed and 3 used shows 7.
                        if (pass.getAllowedUses() == 0) {
                            setLeftItemValue(R.string.use_tickets_remaining_uses, rootView
                                    .getContext()
                                    .getString(R.string.use_tickets_unlimited));
                        } else {
                            setLeftItemValue(R.string.use_tickets_remaining_uses, String
                                    .valueOf(pass.getAllowedUses() - pass.getUsesCount()));
                        }
                        break;
                    case RIGHT:
                        if (pass.getAllowedUses() == 0) {
                            setRightItemValue(R.string.use_tickets_remaining_uses, rootView
                                    .getContext()
                                    .getString(R.string.use_tickets_unlimited));
                        } else {
                            setRightItemValue(R.string.use_tickets_remaining_uses, String
                                    .valueOf(pass.getAllowedUses() - pass.getUsesCount()));
                        }
                        break;
                }
                break;
            case "agency_image":
                // Without an issuer user uuid, no image or description is set, and the return ends
                // only this slot's bind.
                if (pass.getIssuer() == null || pass.getIssuer().getUserUuid() == null) {
                    return;
                }
                // Android resource names cannot contain dashes, so the uuid's dashes become
                // underscores and the name gets the wide_ prefix; for example issuer a-b resolves
                // to wide_a_b.
                String issuerUuid = pass.getIssuer()
                        .getUserUuid()
                        .replaceAll("-", "_");
                int drawableRes = confHelper.getDrawableRes("wide_" + issuerUuid);
                // The same drawable is loaded into both image views, whichever side holds the key;
                // only the view made visible in the constructor is seen.
                Glide.with(imagePassItemLeft.getContext())
                        .load(drawableRes)
                        .into(imagePassItemLeft);
                Glide.with(imagePassItemRight.getContext())
                        .load(drawableRes)
                        .into(imagePassItemRight);

                // Organisation uuids are normalised the same way before the case-insensitive
                // compare, and the matching display name becomes the content description of the
                // left image.
                if(confHelper.getChildOrganizations() !=null) {
                    for (int i = 0; i < confHelper.getChildOrganizations().size(); i++) {
                        if (confHelper.getChildOrganizations()
                                .get(i)
                                .getUuid()
                                .replaceAll("-", "_")
                                .equalsIgnoreCase(issuerUuid)) {
                            String agencyName = confHelper.getChildOrganizations()
                                    .get(i)
                                    .getDisplayName();
                            imagePassItemLeft.setContentDescription(agencyName);
                        }
                    }
                }
                break;
            case "pass_status":
                switch (side) {
                    case LEFT:
                        // An unavailable pass always shows the unavailable label. Otherwise only
                        // the display statuses Using and Usable (in any case) are mapped, and any
                        // other status leaves the slot's earlier text in place.
                        if (isPassUnavailable) {
                            setLeftItemValue(R.string.use_ticket_status, R.string.use_tickets_unavailable);
                        } else {
                            String passStatus = pass.getPassStatusToDisplay();
                            if (passStatus.equalsIgnoreCase("Using")) {
                                setLeftItemValue(R.string.use_ticket_status,R.string.use_tickets_using);
                            } else if (passStatus.equalsIgnoreCase("Usable")) {
                                setLeftItemValue(R.string.use_ticket_status, R.string.use_tickets_usable);
                            }
                        }
                        break;
                    case RIGHT:
                        if (isPassUnavailable) {
                            setRightItemValue(R.string.use_ticket_status, R.string.use_tickets_unavailable);
                        } else {
                            String passStatus = pass.getPassStatusToDisplay();
                            if (passStatus.equalsIgnoreCase("Using")) {
                                setRightItemValue(R.string.use_ticket_status,R.string.use_tickets_using);
                            } else if (passStatus.equalsIgnoreCase("Usable")) {
                                setRightItemValue(R.string.use_ticket_status, R.string.use_tickets_usable);
                            }
                        }
                        break;
                }
                break;
            // The calculator's deletion time is formatted twice, once with the date format and
            // once with the time format, and the two parts are joined by a space. An empty date
            // part, which the helper returns on any failure, shows the na string instead.
            case "relative_pass_deletion_date_time":
                switch (side) {
                    case LEFT:
                        // The helper is called again in the non-empty branch, so the calculation
                        // runs up to three times per slot.
                        if (getRelativePassDeletionDate(pass, confHelper.getDateDisplayFormat()).equals("")) {
                            setLeftItemValue(R.string.buy_tickets_delete, rootView
                                    .getContext()
                                    .getString(R.string.na));
                        } else {
                            setLeftItemValue(R.string.buy_tickets_delete, getRelativePassDeletionDate(pass, confHelper.getDateDisplayFormat()) + " " +
                                    getRelativePassDeletionDate(pass, confHelper.getTimeDisplayFormat()));
                        }
                        break;
                    case RIGHT:
                        if (getRelativePassDeletionDate(pass, confHelper.getDateDisplayFormat()).equals("")) {
                            setRightItemValue(R.string.buy_tickets_delete, rootView
                                    .getContext()
                                    .getString(R.string.na));
                        } else {
                            setRightItemValue(R.string.buy_tickets_delete, getRelativePassDeletionDate(pass, confHelper.getDateDisplayFormat()) + " " +
                                    getRelativePassDeletionDate(pass, confHelper.getTimeDisplayFormat()));
                        }
                        break;
                }
                break;
                // Has the same shape as the relative case but reads the pass's own expiration; an
                // empty date part shows the na string.
                case "absolute_pass_deletion_date_time":
                    switch (side) {
                        case LEFT:
                            if (getAbsolutePassExpirationText(pass, confHelper.getDateDisplayFormat()).equals("")) {
                                setLeftItemValue(R.string.use_tickets_expiration, rootView
                                        .getContext()
                                        .getString(R.string.na));
                            }else {
                                setLeftItemValue(R.string.use_tickets_expiration, getAbsolutePassExpirationText(pass, confHelper.getDateDisplayFormat()) + " " +
                                        getAbsolutePassExpirationText(pass, confHelper.getTimeDisplayFormat()));
                            }
                            break;
                        case RIGHT:
                            if (getAbsolutePassExpirationText(pass, confHelper.getDateDisplayFormat()).equals("")) {
                                setRightItemValue(R.string.use_tickets_expiration, rootView
                                        .getContext()
                                        .getString(R.string.na));
                            }else {
                                setRightItemValue(R.string.use_tickets_expiration, getAbsolutePassExpirationText(pass, confHelper.getDateDisplayFormat()) + " " +
                                        getAbsolutePassExpirationText(pass, confHelper.getTimeDisplayFormat()));
                            }
                            break;
                    }
                    break;

        }
    }

    /**
     * Fills one slot from a FareMedium. fareMedium must be non-null whenever the slot has a key,
     * because its contents are read before the switch, and a null key leaves the slot untouched.
     */
    private void bindFareItem(int side, FareMedium fareMedium) {
        String value = side == LEFT ? doubleItemRowType.getLeftItem() : doubleItemRowType.getRightItem();
        if(value != null) {
            FareMediumContents contents = fareMedium.getFareMediumContents();
            switch (value) {
                case "stored_value":
                    if(contents !=null) {
                        // The stored value string must parse as a decimal int for the currency
                        // lookup. Null contents passes a null value, which still sets the header.
                        String storedValue = contents.getStoredValue();
                        setValue(side, R.string.use_tickets_stored_value, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(Integer.parseInt(storedValue)));
                    } else {
                        setValue(side, R.string.use_tickets_stored_value, null);
                    }
                    break;
                case "products_available":
                    // getFares must be non-null whenever contents is non-null, because isEmpty is
                    // called on it directly.
                    if(contents !=null && !contents.getFares().isEmpty()) {
                        // With more than two fares, the first name is shown plus a count of the
                        // rest, e.g. 4 fares gives "3 more products". With one or two fares, only
                        // the first name is shown. An empty list is handled like null contents.
                        if (contents.getFares().size() > 2) {
                            setValue(side, R.string.fare_medium_products_available, contents.getFares()
                                    .get(0)
                                    .getName(), (contents.getFares().size() - 1) + " more products");
                        } else {
                            setValue(side, R.string.fare_medium_products_available, contents.getFares()
                                    .get(0)
                                    .getName());
                        }
                    } else {
                        setValue(side, R.string.fare_medium_products_available, null);
                    }
                    break;
                case "serial_number":
                    // Shows the barcode payload under the serial-number header and hides the
                    // sub-value line.
                    setValue(side, R.string.fare_medium_serial_number, fareMedium.getBarcodePayload());
                    break;
                // Here the first fare's name becomes the header and the count of the others
                // becomes the value, e.g. 3 fares gives "2 more products". With null contents or no
                // fares, the side is left untouched.
                case "FARE_PRODUCTS":
                    if(contents !=null && !contents.getFares().isEmpty()) {
                        setValue(side,
                                contents.getFares().get(0).getName(),
                                (contents.getFares().size() - 1) + " more products");
                    }
                    break;
            }
        }
    }


    /**
     * Routes a resource header, a value and a sub-value to the chosen side; a side other than LEFT
     * or RIGHT writes nothing.
     */
    private void setValue(int side, @StringRes int head, String value, String subValue) {
        switch (side) {
            case LEFT:
                setLeftItemValue(head, value, subValue);
                break;
            case RIGHT:
                setRightItemValue(head, value, subValue);
                break;
        }
    }

    /**
     * Variant with a String header, used by FARE_PRODUCTS where the header is a fare name. Despite
     * the parameter names, value becomes the header and subValue becomes the main value, and the
     * sub-value line is hidden.
     */
    private void setValue(int side, String value, String subValue) {
        switch (side) {
            case LEFT:
                setLeftItemValue(value, subValue);
                break;
            case RIGHT:
                setRightItemValue(value, subValue);
                break;
        }
    }

    /**
     * Here the int is the header resource and subValue is the displayed value; the two-argument
     * setters it calls hide the sub-value line.
     */
    private void setValue(int side, @StringRes int value, String subValue) {
        switch (side) {
            case LEFT:
                setLeftItemValue(value, subValue);
                break;
            case RIGHT:
                setRightItemValue(value, subValue);
                break;
        }
    }

    //----------------------------------------Setting values-------------------------------------------


    private void setRightItemValue(@StringRes int head, @StringRes int value) {
        // Two-argument setters write only a header and a value and set the sub-value view to GONE.
        metaPassItemHeaderRight.setText(head);
        metaPassItemValueRight.setLoadedText(value);
        metaPassItemSubValueRight.setVisibility(View.GONE);
    }

    private void setRightItemValue(@StringRes int head, String value) {
        metaPassItemHeaderRight.setText(head);
        metaPassItemValueRight.setLoadedText(value);
        metaPassItemSubValueRight.setVisibility(View.GONE);
    }

    /**
     * Three-argument setters write the sub-value text and leave that view's visibility as it is.
     */
    private void setRightItemValue(@StringRes int head, String value, String subValue) {
        metaPassItemHeaderRight.setText(head);
        metaPassItemValueRight.setLoadedText(value);
        metaPassItemSubValueRight.setLoadedText(subValue);
    }

    private void setLeftItemValue(@StringRes int head, @StringRes int value) {
        metaPassItemHeaderLeft.setText(head);
        metaPassItemSubValueLeft.setVisibility(View.GONE);
        metaPassItemValueLeft.setLoadedText(value);
    }

    private void setLeftItemValue(@StringRes int head,String value) {
        metaPassItemHeaderLeft.setText(head);
        metaPassItemSubValueLeft.setVisibility(View.GONE);
        metaPassItemValueLeft.setLoadedText(value);
    }

    private void setLeftItemValue(@StringRes int head,String value, String subValue) {
        metaPassItemHeaderLeft.setText(head);
        metaPassItemValueLeft.setLoadedText(value);
        metaPassItemSubValueLeft.setLoadedText(subValue);
    }

    /**
     * These overloads take the header as a String rather than a resource id, for headers that come
     * from data.
     */
    private void setRightItemValue(String head, String value) {
        metaPassItemHeaderRight.setText(head);
        metaPassItemValueRight.setLoadedText(value);
        metaPassItemSubValueRight.setVisibility(View.GONE);
    }

    private void setRightItemValue(String head, String value, String subValue) {
        metaPassItemHeaderRight.setText(head);
        metaPassItemValueRight.setLoadedText(value);
        metaPassItemSubValueRight.setText(subValue);
    }

    private void setLeftItemValue(String head, String value) {
        metaPassItemHeaderLeft.setText(head);
        metaPassItemValueLeft.setLoadedText(value);
        metaPassItemSubValueLeft.setVisibility(View.GONE);
    }

    private void setLeftItemValue(String head, String value, String subValue) {
        metaPassItemHeaderLeft.setText(head);
        metaPassItemValueLeft.setLoadedText(value);
        metaPassItemSubValueLeft.setLoadedText(subValue);
    }
    //----------------------------------------Helpers--------------------------------------------

    private String getAbsolutePassExpirationText(Pass pass, SimpleDateFormat format) {
        // Starts as the empty string, so any failure, such as a missing expiration, returns empty,
        // and callers treat empty as having no date.
        String expiration = "";
        try {
            expiration = format.format(pass.getExpiration().getTime());
        } catch (Exception e) {
            return expiration;
        }
        return expiration;
    }

    /**
     * Wraps the single pass in a list because the calculator works on a collection. Any failure
     * prints its stack trace and returns empty, which callers map to the na string.
     */
    private String getRelativePassDeletionDate(Pass pass, SimpleDateFormat format) {
        try {
            List<Pass> arrayList = new ArrayList<>();
            arrayList.add(pass);
            return format.format(PassesActivationCalculator
                    .getExpirationTimeForPasses(arrayList)
                    .getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
