/*
 * Keeps the cart as a JSON list in SharedPreferences and shows it as rows with quantity and delete
 * controls. loadCart replaces the in-memory list from storage. Each plus, minus or delete click
 * edits that list, tells the RecyclerView about the one row that changed, and then save writes the
 * whole list back and tells the CartListener. The listener therefore hears of the cart after every
 * load and every change, including when the cart is empty.
 */
package co.tallato.buy_tickets;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.product_search.entity.EntityResult;

/**
 * The products in the cart (the list stored under "entity_result_list"), each with its quantity
 * (at least one) and a delete button. Every change is written back to the stored cart at once.
 */
public class BuyTicketsAdapter extends RecyclerView.Adapter<ProductNewViewHolder> {

    public static final String CART_KEY = "entity_result_list";

    /** Told of the cart after each change, so the screen can show its total or its empty state. */
    public interface CartListener {
        void onCartChanged(List<EntityResult> cart);
    }

    @Inject
    Application application;
    @Inject
    ConfHelper confHelper;
    @Inject
    Gson gson;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;

    private final CartListener listener;
    private final List<EntityResult> cart = new ArrayList<>();

    public BuyTicketsAdapter(CartListener listener) {
        this.listener = listener;
        // The @Inject fields are filled here, inside the constructor, so they are ready before
        // loadCart or any binding runs.
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    /** Reads the stored cart again and shows it. */
    public void loadCart() {
        // Cleared first so a reload never keeps rows from a previous load. With nothing stored, or
        // a stored value that parses to null, the cart stays empty and the listener still gets the
        // empty list.
        cart.clear();
        String json = sharedPreferences.getString(CART_KEY, null);
        if (json != null) {
            List<EntityResult> stored = gson.fromJson(json, new TypeToken<List<EntityResult>>() {
            }.getType());
            if (stored != null) cart.addAll(stored);
        }
        notifyDataSetChanged();
        listener.onCartChanged(cart);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes skip both storage and
     * row notifications.
     */
    public List<EntityResult> getCart() {
        return cart;
    }

    @NonNull
    @Override
    public ProductNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductNewViewHolder holder, int position) {
        EntityResult product = cart.get(position);
        ProductRows.bindDescription(holder, product, confHelper);
        // In the cart the buy, Google Pay and subscribe controls are hidden and only delete is
        // shown. The subscription label appears only when createSubscription is exactly TRUE, so
        // null counts as no.
        holder.linearLayoutBuyButton.setVisibility(View.GONE);
        holder.relativeLayoutGooglePay.setVisibility(View.GONE);
        holder.relativeLayoutDeleteButton.setVisibility(View.VISIBLE);
        holder.subscribe.setVisibility(View.GONE);
        holder.subscribeText.setVisibility(Boolean.TRUE.equals(product.getCreateSubscription()) ? View.VISIBLE : View.GONE);
        // A row counts as parking when its input fields carry a license plate. The plate is then
        // shown as text, and the two input layouts stay hidden in either case.
        boolean parking = product.getInputFields() != null && product.getInputFields().getLicensePlateNumber() != null;
        holder.licence_spot_no.setVisibility(parking ? View.VISIBLE : View.GONE);
        if (parking) holder.licence_spot_no.setText(product.getInputFields().getLicensePlateNumber());
        holder.licenseNoInputLayout.setVisibility(View.GONE);
        holder.spotNoInputLayout.setVisibility(View.GONE);
        // Minus is disabled at quantity 1. changeQuantity also clamps, so 1 minus 1 gives max(1,
        // 0) = 1.
        holder.buttonMinus.setEnabled(product.getQuantity() > 1);
        // The position is read at click time, not captured at bind time, because removing a row
        // above this one shifts its index.
        holder.buttonPlus.setOnClickListener(v -> changeQuantity(holder.getAdapterPosition(), +1));
        holder.buttonMinus.setOnClickListener(v -> changeQuantity(holder.getAdapterPosition(), -1));
        holder.buttonDelete.setOnClickListener(v -> remove(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return cart.size();
    }

    private void changeQuantity(int position, int change) {
        // NO_POSITION means the holder is no longer tied to a row, for example just after a
        // removal, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        EntityResult product = cart.get(position);
        product.setQuantity(Math.max(1, product.getQuantity() + change));
        notifyItemChanged(position);
        save();
    }

    private void remove(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        cart.remove(position);
        notifyItemRemoved(position);
        save();
    }

    private void save() {
        // The whole cart is rewritten on each change. apply updates the in-memory preferences at
        // once and writes to disk in the background.
        sharedPreferences.edit().putString(CART_KEY, gson.toJson(cart)).apply();
        listener.onCartChanged(cart);
    }
}
