package co.tallato.use_tickets.passview;

import android.view.View;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Pass;

/**
 * One row of a pass card or fare-medium card: its inflated view and how it shows a pass or a
 * fare medium.
 */
public abstract class BaseItemRowHolder {

    public View rootView;

    @Inject
    public ConfHelper confHelper;

    public BaseItemRowHolder(View rootView) {
        this.rootView = rootView;
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    /** unavailable: the pass cannot be used here (the card shows it dimmed or locked). */
    public abstract void bindPass(Pass pass, boolean unavailable);

    public abstract void bindFareMedium(FareMedium fareMedium);
}
