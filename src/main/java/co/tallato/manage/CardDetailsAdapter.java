package co.tallato.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.ConfHelper;

/**
 * A card's details as label and value rows: number, category, balance, state, last update.
 */
public class CardDetailsAdapter extends RecyclerView.Adapter<CardDetailsAdapter.ViewHolder> {

    @Inject
    ConfHelper confHelper;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    private final List<String[]> rows = new ArrayList<>();

    public CardDetailsAdapter() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    public void setFareMedium(android.content.Context context, FareMedium fareMedium) {
        rows.clear();
        rows.add(new String[]{context.getString(R.string.card_details_number), fareMedium.getPrintedCardNumber()});
        rows.add(new String[]{context.getString(R.string.card_details_category), fareMedium.getCategory()});
        rows.add(new String[]{context.getString(R.string.use_tickets_stored_value),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(fareMedium.getStoredValue())});
        rows.add(new String[]{context.getString(R.string.card_details_state), context.getString(fareMedium.getState() == 2
                ? R.string.card_details_blocked : R.string.card_details_active)});
        if (fareMedium.getLastDownloadTime() != null) {
            rows.add(new String[]{context.getString(R.string.fare_medium_last_update),
                    confHelper.getFormattedDateAndTime(fareMedium.getLastDownloadTime())});
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.label.setText(rows.get(position)[0]);
        holder.value.setText(rows.get(position)[1]);
        holder.value.setTextColor(confHelper.getCollectionThemePrimaryTextColor());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.cardDetailLabel);
            value = itemView.findViewById(R.id.cardDetailValue);
        }
    }
}
