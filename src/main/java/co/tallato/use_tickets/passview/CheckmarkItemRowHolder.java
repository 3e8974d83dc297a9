/*
 * Shows a checkmark row for a pass. The checkmark takes the pass theme's primary text color when
 * the pass has a theme, and the header theme's primary text color otherwise. Selection is stored
 * in the CheckMarkView itself.
 */
package co.tallato.use_tickets.passview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.cmta.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.sdk.Pass;
import co.tallato.sdk.Theme;
import co.tallato.widgets.CheckMarkView;

class CheckmarkItemRowHolder extends BaseItemRowHolder {

    @BindView(R.id.checkmark)
    CheckMarkView checkmark;

    CheckmarkItemRowHolder(ViewGroup parentView) {
        super(LayoutInflater.from(parentView.getContext()).inflate(co.tallato.R.layout.checkmark_row_item_layout,
                parentView, false));
        // Runs the generated binding, which fills checkmark from rootView.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindPass(Pass pass, boolean isSelected) {
        if (pass.getTheme() != null) {
            Theme passTheme = pass.getTheme();
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            checkmark.setCheckMarkColor(Color.parseColor(passTheme.getPrimaryTextColor()));
        } else {
            checkmark.setCheckMarkColor(confHelper.getHeaderThemePrimaryTextColor());
        }
    }

    @Override
    public void bindFareMedium(FareMedium fareMedium) {

    }

    /**
     * Selection state is read and written on the view, so it lasts only as long as the view does.
     */
    public void setSelected(boolean isSelected) {
        this.checkmark.setSelected(isSelected);
    }

    public boolean isSelected() {
        return this.checkmark.isSelected();
    }
}
