/*
 * Looks up the card row's five views in an inflated item view, stores them in a
 * CardAdapterDelegate.CardViewHolder, and clears them again on unbind. Most ids come from
 * co.tallato.cmta.R, but textViewExpiration and imageViewDelete come from co.tallato.R.
 */
package co.tallato.payment_methods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.cmta.R;

public class CardAdapterDelegate$CardViewHolder_ViewBinding implements Unbinder {
  private CardAdapterDelegate.CardViewHolder target;

  @UiThread
  public CardAdapterDelegate$CardViewHolder_ViewBinding(CardAdapterDelegate.CardViewHolder target,
      View source) {
    // Kept only so unbind can reach the holder; setting it to null there marks the bindings as
    // cleared.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, and the quoted text names the field in that error.
    target.imageViewCard = Utils.findRequiredViewAsType(source, R.id.imageViewCard, "field 'imageViewCard'", ImageView.class);
    target.textViewLastFour = Utils.findRequiredViewAsType(source, R.id.textViewLastFour, "field 'textViewLastFour'", TextView.class);
    target.textViewExpiration = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewExpiration, "field 'textViewExpiration'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageViewDelete = Utils.findRequiredViewAsType(source, co.tallato.R.id.imageViewDelete, "field 'imageViewDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapterDelegate.CardViewHolder target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCard = null;
    target.textViewLastFour = null;
    target.textViewExpiration = null;
    target.linearLayout = null;
    target.imageViewDelete = null;
  }
}
