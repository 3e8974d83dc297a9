/*
 * Holds direct references to the views of one product row, so binding code can set text,
 * visibility and listeners without looking views up again. ButterKnife fills every annotated field
 * in the constructor. ProductRows.bindDescription then writes the name, price, filter values,
 * origin and destination line and quantity through these fields.
 */
package co.tallato.buy_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import co.tallato.R;

/**
 * One product row (layout product_item): name, price, filters, quantity selector and the buy
 * buttons in the store; the same row with a delete button in the cart.
 */
public class ProductNewViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_single_product)
    LinearLayout linearLayoutProduct;
    @BindView(R.id.cv_product_card)
    CardView cardViewProductCard;
    @BindView(R.id.tv_product_amount)
    TextView textViewProductAmount;
    @BindView(R.id.tv_product_name)
    TextView textViewProductName;
    @BindView(R.id.tv_product_short_description)
    TextView textViewProductShortDescription;
    @BindView(R.id.btn_product_add_to_cart)
    Button buttonProductAddToCart;
    @BindView(R.id.textViewLongDescription)
    TextView textViewLongDescription;
    @BindView(R.id.imageViewShowLongDesc)
    ImageView imageViewShowLongDesc;
    @BindView(R.id.buttonPlus)
    ImageButton buttonPlus;
    @BindView(R.id.buttonMinus)
    ImageButton buttonMinus;
    @BindView(R.id.textViewQuantity)
    TextView textViewQuantity;
    /**
     * This field is typed RelativeLayout even though its id names a button. The view with this id
     * in product_item must be a RelativeLayout (or a subclass), or binding fails on the cast.
     */
    @BindView(R.id.buttonGooglePay)
    RelativeLayout relativeLayoutGooglePay;
    @BindView(R.id.buttonBuyNow)
    Button buttonBuyNow;
    @BindView(R.id.iv_product_logo)
    ImageView imageViewProductLogo;
    @BindView(R.id.ll_buy_button_layout)
    LinearLayout linearLayoutBuyButton;
    /**
     * This field is typed ConstraintLayout despite its field name. The delete-button container in
     * the layout must be a ConstraintLayout.
     */
    @BindView(R.id.rl_delete_button_layout)
    ConstraintLayout relativeLayoutDeleteButton;
    @BindView(R.id.btn_delete)
    Button buttonDelete;
    @BindView(R.id.tv_product_origin_destination)
    TextView textViewProductOriginDestination;
    /**
     * The switch's id comes from the co.tallato.cmta resource class, not co.tallato.R. The
     * inflated row must still contain a view with that id.
     */
    @BindView(co.tallato.cmta.R.id.subscribe)
    SwitchCompat subscribe;
    @BindView(R.id.subscribe_text)
    TextView subscribeText;
    @BindView(R.id.licenseNo)
    TextInputEditText licenseNoET;
    @BindView(R.id.licenseNoInputLayout)
    TextInputLayout licenseNoInputLayout;
    @BindView(R.id.spotNo)
    TextInputEditText spotNoET;
    @BindView(R.id.spotNoInputLayout)
    TextInputLayout spotNoInputLayout;
    @BindView(R.id.tv_licence_spot_no)
    TextView licence_spot_no;

    public ProductNewViewHolder(View itemView) {
        super(itemView);
        // Binds every @BindView field from itemView. This must run before any field is read. Each
        // id must exist in the inflated layout, because ButterKnife throws for a missing required
        // view.
        ButterKnife.bind(this, itemView);
    }
}
