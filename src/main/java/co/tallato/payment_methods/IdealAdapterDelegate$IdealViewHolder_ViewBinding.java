/*
 * Looks up the iDEAL row's foreground layout, logo and text view, all by co.tallato.cmta.R ids,
 * into an IdealAdapterDelegate.IdealViewHolder, and nulls them on unbind.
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

public class IdealAdapterDelegate$IdealViewHolder_ViewBinding implements Unbinder {
  private IdealAdapterDelegate.IdealViewHolder target;

  @UiThread
  public IdealAdapterDelegate$IdealViewHolder_ViewBinding(
      IdealAdapterDelegate.IdealViewHolder target, View source) {
    // Held only for unbind; it is nulled there so a repeated call can be detected.
    this.target = target;

    // Each lookup throws if the view is missing or has another class, and names the field in the
    // error.
    target.linearLayoutForeground = Utils.findRequiredViewAsType(source, R.id.linearLayoutForeground, "field 'linearLayoutForeground'", LinearLayout.class);
    target.imageViewCard = Utils.findRequiredViewAsType(source, R.id.imageViewCard, "field 'imageViewCard'", ImageView.class);
    target.textViewLastFour = Utils.findRequiredViewAsType(source, R.id.textViewLastFour, "field 'textViewLastFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdealAdapterDelegate.IdealViewHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutForeground = null;
    target.imageViewCard = null;
    target.textViewLastFour = null;
  }
}
