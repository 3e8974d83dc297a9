/*
 * Binds saved payment cards into rows of a RecyclerView list of payment methods and tracks which
 * cards the user picks. isForViewType claims Card items, onCreateViewHolder inflates the row, and
 * onBindViewHolder fills in the text, logo, greyed state, selection highlight and two click
 * handlers. The selection list comes in through the constructor and is changed in place, so the
 * caller sees every change. The callback is told when a selection is ready and when a card is
 * deleted. In split-payment mode, cards are toggled up to confHelper.getMaxSplitPayments().
 */
package co.tallato.payment_methods;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.R;
import co.tallato.add_payment_card.PaymentCard;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Helpers.PaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class CardAdapterDelegate extends AdapterDelegate<List<PaymentMethod>> {
    /**
     * Shared with the caller, and checked with contains on every bind so a rebound row's highlight
     * follows the list's current contents.
     */
    private ArrayList<PaymentMethod> selectedCards;
    private ConfHelper confHelper;
    private PaymentsAdapter.Callback callback;
    /**
     * False means a click reports the card at once; true means clicks toggle cards until the
     * configured maximum is reached.
     */
    private boolean isSplitPaymentSelected;
    private Context mContext;
    /**
     * When true, every bound row hides its delete icon.
     */
    private boolean hideDeletePaymentOption;

    CardAdapterDelegate(ConfHelper confHelper, PaymentsAdapter.Callback callback, Context context, boolean isSplitPayment, ArrayList<PaymentMethod> selectedCards, boolean hideDeletePaymentOption) {
        this.confHelper = confHelper;
        this.callback = callback;
        this.isSplitPaymentSelected = isSplitPayment;
        this.mContext = context;
        this.selectedCards = selectedCards;
        this.hideDeletePaymentOption = hideDeletePaymentOption;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PaymentMethod> items, int position) {
        // Returns false for any PaymentMethod at this position that is not a Card.
        return items.get(position) instanceof Card;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<PaymentMethod> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CardViewHolder cvh = (CardViewHolder) holder;
        Card card = (Card) items.get(position);

        // The label is an asterisk, the last four digits, a space and the nickname, for example
        // "*1234 Work".
        cvh.textViewLastFour.setText(String.format("*%1$s %2$s", card.getLastFour(), card.getNickname()));
        // The spoken description passes the type name, last four digits and nickname, in that
        // order, to the payment_ending_with format.
        cvh.textViewLastFour.setContentDescription(String.format(cvh.textViewLastFour.getContext().getString(R.string.payment_ending_with), card.getTypeName(), card.getLastFour(), card.getNickname()));
        cvh.textViewExpiration.setText(String.format(cvh.textViewExpiration.getContext().getString(R.string.payment_expiration_date), card.getExpirationDate()));

        // The type name picks a PaymentCard, and Glide loads that logo into the image view with a
        // cross-fade.
        PaymentCard paymentCard = PaymentCard.Companion.fromPaymentCardType(card.getTypeName());
        Glide.with(cvh.imageViewCard.getContext())
                .load(paymentCard.getTypeImage())
                .crossFade()
                .into(cvh.imageViewCard);

        // Grey out card types that are not accepted
        if (confHelper.isV2PaymentMethodsEnabled() && !card.getAccepted()) {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 turns the logo greyscale.
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            cvh.imageViewCard.setColorFilter(filter);
        } else {
            // Rows are recycled, so the filter has to be cleared here or a greyed logo from an
            // earlier card would stay.
            cvh.imageViewCard.clearColorFilter();
        }


        // The background is set on every bind for the same recycling reason: highlighted when the
        // card is in selectedCards, otherwise the theme background.
        if (selectedCards.contains(card))
            cvh.linearLayout.setBackground(getGradientDrawableForBackground());
        else
            cvh.linearLayout.setBackgroundColor(confHelper.getDataThemeBackgroundColor());

        cvh.linearLayout.setOnClickListener(view -> {
            // A card that is not accepted only shows a Snackbar and never enters the selection.
            if (confHelper.isV2PaymentMethodsEnabled() && !card.getAccepted()) {
                Snackbar.make(view,
                        R.string.payment_payment_type_not_accepted,
                        Snackbar.LENGTH_LONG).show();
                return;
            }
            // In single mode the card is appended to the shared list and the whole list is
            // reported right away.
            if (!isSplitPaymentSelected) {
                selectedCards.add(card);
                callback.onSelectPaymentMethods(selectedCards);
            } else {
                // Split mode toggles. A card that is already selected is removed and its row
                // unhighlighted, and no callback is made.
                if (selectedCards.contains(card)) {
                    selectedCards.remove(card);
                    cvh.linearLayout.setBackgroundColor(confHelper.getDataThemeBackgroundColor());
                } else {
                    // Example with a maximum of 2: the first click adds a card (size 1, no
                    // callback), the second adds another (size 2, callback fires), and a third
                    // unselected card reaches the else branch and shows the limit message.
                    if (selectedCards.size() < confHelper.getMaxSplitPayments()) {
                        cvh.linearLayout.setBackground(getGradientDrawableForBackground());
                        selectedCards.add(card);
                        if (selectedCards.size() == confHelper.getMaxSplitPayments())
                            callback.onSelectPaymentMethods(selectedCards);
                    } else if (selectedCards.size() == confHelper.getMaxSplitPayments()) {
                        // The message is formatted with the maximum count.
                        Snackbar.make(cvh.linearLayout, String.format(mContext.getString(R.string.payment_split_payment_max_select_msg), confHelper.getMaxSplitPayments()), Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });

        // Both visibilities are set explicitly because holders are reused.
        if (hideDeletePaymentOption)
            cvh.imageViewDelete.setVisibility(View.GONE);
        else
            cvh.imageViewDelete.setVisibility(View.VISIBLE);

        cvh.imageViewDelete.setOnClickListener(view -> {
            // Deletion is reported first, then the card leaves the selection and its row loses the
            // highlight; this delegate does not remove the card from items.
            callback.onDeleteCard(card);
            selectedCards.remove(card);
            cvh.linearLayout.setBackgroundColor(confHelper.getDataThemeBackgroundColor());
        });
    }

    /**
     * Builds the selected-row background from card_selected_background: a 4-pixel stroke in the
     * accent colour and a fill of the same colour at alpha 20 of 255, about 8% opaque.
     */
    private GradientDrawable getGradientDrawableForBackground() {
        // The resource has to be a shape drawable, or this cast throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.card_selected_background);
        gradientDrawable.setStroke(4, confHelper.getCollectionThemeAccentColor());
        gradientDrawable.setColor(ColorUtils.setAlphaComponent (confHelper.getCollectionThemeAccentColor(), 20));
        return gradientDrawable;
    }

    /**
     * The fields are filled by ButterKnife on construction. Their ids come from both co.tallato.R
     * and co.tallato.cmta.R.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(co.tallato.cmta.R.id.imageViewCard)
        ImageView imageViewCard;
        @BindView(co.tallato.cmta.R.id.textViewLastFour)
        TextView textViewLastFour;
        @BindView(R.id.textViewExpiration)
        TextView textViewExpiration;
        @BindView(co.tallato.cmta.R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.imageViewDelete)
        ImageView imageViewDelete;

        CardViewHolder(View itemView) {
            super(itemView);
            // This must run before onBindViewHolder reads any annotated field.
            ButterKnife.bind(this, itemView);
        }
    }
}
