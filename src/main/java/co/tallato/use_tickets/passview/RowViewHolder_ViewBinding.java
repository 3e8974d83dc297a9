/*
 * Fills RowViewHolder's five view fields when the holder's constructor calls ButterKnife.bind, and
 * empties them again in unbind. Every lookup is required. A missing id throws an
 * IllegalStateException that names the field in its message.
 */
package co.tallato.use_tickets.passview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.cmta.R;

public class RowViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also serves as the marker that bindings are cleared.
   */
  private RowViewHolder target;

  public RowViewHolder_ViewBinding(RowViewHolder target, View source) {
    this.target = target;

    // root_layout comes from co.tallato.cmta.R and the rest from co.tallato.R. Both must resolve
    // to ids present in the inflated pass_view layout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.linearLayoutPassViewOverlay = Utils.findRequiredViewAsType(source, co.tallato.R.id.ll_pass_view_overlay, "field 'linearLayoutPassViewOverlay'", LinearLayout.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, co.tallato.R.id.unavailable_icon, "field 'lockIcon'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, co.tallato.R.id.card, "field 'card'", CardView.class);
    target.lockText = Utils.findRequiredViewAsType(source, co.tallato.R.id.unavailable_text, "field 'lockText'", TextView.class);
  }

  @Override
  public void unbind() {
    RowViewHolder target = this.target;
    // unbind may run once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a repeat call is caught by the check above.
    this.target = null;

    target.rootLayout = null;
    target.linearLayoutPassViewOverlay = null;
    target.lockIcon = null;
    target.card = null;
    target.lockText = null;
  }
}
