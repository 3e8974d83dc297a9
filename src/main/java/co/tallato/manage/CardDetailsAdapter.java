package co.tallato.manage;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;

/**
 * A list of a card's details, with the app's configuration and analytics injected on creation.
 * The card actions' FareMediumCardDetailsAdapter is one.
 */
public abstract class CardDetailsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Inject
    ConfHelper confHelper;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    protected CardDetailsAdapter() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }
}
