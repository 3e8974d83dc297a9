/*
 * Builds RowViewHolder instances whose rows follow the organization's configuration, with one
 * builder for passes and one for fare media. Both create an empty holder on the given parent and
 * append rows in configuration order. For each configuration entry a double row is added first,
 * then a single row, then (for passes only) an origin-destination row, so one entry can produce
 * several rows.
 */
package co.tallato.use_tickets.passview;

import android.content.Context;
import android.view.ViewGroup;

import co.tallato.CustomerMobileApp;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.config.PassViewRowConfiguration;
import co.tallato.sdk.model.config.RowType;

import java.util.List;

import javax.inject.Inject;

public class PassViewFactory {
    @Inject
    ConfHelper confHelper;
    private final Context context;

    public PassViewFactory(Context context) {
        // The application context is kept, so the factory holds no reference to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    public RowViewHolder createPassViewHolderConfigs(ViewGroup viewGroup, boolean checkmarkRowVisible) {
        RowViewHolder rowViewHolder = new RowViewHolder(viewGroup);
        List<PassViewRowConfiguration> passViewRowConfigurations = confHelper.getOrganizationPassRowConfigs();
        // When no configurations exist, the holder gets no configured rows, only the optional
        // checkmark row.
        if(confHelper.getOrganizationPassRowConfigs() != null) {
            for (PassViewRowConfiguration passViewRowConfiguration : passViewRowConfigurations) {
                if (passViewRowConfiguration != null && passViewRowConfiguration.getDoubleItemRowType() != null) {
                    rowViewHolder.addDoubleItemRow(passViewRowConfiguration.getDoubleItemRowType());
                }
                if (passViewRowConfiguration != null && passViewRowConfiguration.getSingleItemRowType() != null) {
                    rowViewHolder.addSingleItemRow(passViewRowConfiguration.getSingleItemRowType());
                }
                if (passViewRowConfiguration != null && passViewRowConfiguration.getOriginDestinationItemRowType() != null) {
                    rowViewHolder.addOriginDestinationItemRow(passViewRowConfiguration.getOriginDestinationItemRowType());
                }
            }
        }
        if(checkmarkRowVisible) {
            // The checkmark row always comes after every configured row.
            rowViewHolder.addCheckmarkRow();
        }
        return rowViewHolder;
    }

    public RowViewHolder createFareMediumHolderConfigs(ViewGroup viewGroup) {
        RowViewHolder rowViewHolder = new RowViewHolder(viewGroup);
        List<PassViewRowConfiguration> passViewRowConfigurations = confHelper.getOrganizationFareMediumConfigs();
        // "IMAGE" is the only item ImageViewRowHolder.bindFareMedium acts on; this row precedes
        // every configured row.
        RowType rowType = new RowType();
        rowType.setItem("IMAGE");
        rowViewHolder.addImageRowType(rowType);
        // The configuration list must be non-null here; origin-destination entries are not added
        // for fare media.
        for (PassViewRowConfiguration passViewRowConfiguration : passViewRowConfigurations) {
            if (passViewRowConfiguration != null && passViewRowConfiguration.getDoubleItemRowType() != null) {
                rowViewHolder.addDoubleItemRow(passViewRowConfiguration.getDoubleItemRowType());
            }
            if (passViewRowConfiguration != null && passViewRowConfiguration.getSingleItemRowType() != null) {
                rowViewHolder.addSingleItemRow(passViewRowConfiguration.getSingleItemRowType());
            }
        }
        return rowViewHolder;
    }
}
