/*
 * One text row on a pass card. The text view is made visible only when the row type names an item.
 * Binding a pass only recolours the text from the header theme. Binding a fare medium fills in the
 * nickname, but only for the "display_name" item.
 */
package co.tallato.use_tickets.passview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.sdk.Pass;
import co.tallato.sdk.model.config.RowType;

class SimpleItemRowHolder extends BaseItemRowHolder {

    /**
     * Kept so bindFareMedium can read which item this row shows.
     */
    private final RowType simpleItemRowType;

    @BindView(R.id.text_pass_item) TextView textPassItem;
    @BindView(R.id.simple_item_pass_root) LinearLayout simpleItemRoot;

    /**
     * The row inflates against the parent with attachToRoot false, because RowViewHolder adds
     * rootView itself. Views are bound before the row type is read.
     */
    SimpleItemRowHolder(RowType rowType, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_row_item_pass_view, parent, false));

        ButterKnife.bind(this, rootView);

        this.simpleItemRowType = rowType;
        // When the item is null, the text view keeps the visibility given in the layout.
        if (simpleItemRowType.getItem() != null)
            textPassItem.setVisibility(View.VISIBLE);
    }

    /**
     * Both arguments are ignored, and only the text colour changes.
     */
    @Override
    public void bindPass(Pass pass, boolean isBlank) {
        applyTheme();
    }

    private void applyTheme() {
        int textPrimaryColor = confHelper.getHeaderThemePrimaryTextColor();
        textPassItem.setTextColor(textPrimaryColor);
    }

    @Override
    public void bindFareMedium(FareMedium fareMedium) {
        final String item = simpleItemRowType.getItem();
        // This early return is needed because a switch on a null String throws
        // NullPointerException.
        if (item == null)
            return;
        // Only "display_name" is handled. Any other item leaves the text and colour unchanged.
        switch (item) {
            case "display_name":
                textPassItem.setTextColor(confHelper.getAccentThemePrimaryTextColor());
                textPassItem.setText(fareMedium.getNickname());
                break;
        }
    }
}
