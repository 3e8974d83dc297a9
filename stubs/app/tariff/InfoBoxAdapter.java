package app.tariff;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the trip-planner library's fare box adapter (outside code, not served): one card
 * per fare box (title and text); tapping one tells the handler.
 */
public class InfoBoxAdapter extends RecyclerView.Adapter<InfoBoxAdapter.Card> {

    static class Card extends RecyclerView.ViewHolder {
        Card(TextView view) {
            super(view);
        }
    }

    private final Context context;
    private final InfoBoxHandler handler;
    private final List<TariffBuilder.InfoBox> boxes = new ArrayList<>();

    public InfoBoxAdapter(Context context, InfoBoxHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * @param externalIds the host app's ticket ids among the fares (the boxes name them)
     */
    public void setData(List<TariffBuilder.InfoBox> boxes, List<String> externalIds) {
        this.boxes.clear();
        this.boxes.addAll(boxes);
        notifyDataSetChanged();
    }

    @Override
    public Card onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Card(new TextView(context));
    }

    @Override
    public void onBindViewHolder(Card holder, int position) {
        TariffBuilder.InfoBox box = boxes.get(position);
        ((TextView) holder.itemView).setText(box.title + "\n" + box.text);
        holder.itemView.setOnClickListener(v -> handler.onInfoBoxClicked(box));
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }
}
