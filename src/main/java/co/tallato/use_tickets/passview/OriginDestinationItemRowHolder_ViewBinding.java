/*
 * Connects OriginDestinationItemRowHolder's eight view fields (frames, texts, the image and the
 * root) to views found by id in a row layout. unbind clears them again, so the holder no longer
 * references those views.
 */
package co.tallato.use_tickets.passview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.R;

public class OriginDestinationItemRowHolder_ViewBinding implements Unbinder {
  private OriginDestinationItemRowHolder target;

  @UiThread
  public OriginDestinationItemRowHolder_ViewBinding(OriginDestinationItemRowHolder target,
      View source) {
    // The holder is kept only so unbind can null its fields later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at once, naming the
    // field in the message, so the layout must contain all eight ids.
    target.leftFrame = Utils.findRequiredViewAsType(source, R.id.left_frame, "field 'leftFrame'", LinearLayout.class);
    target.metaPassItemHeaderLeft = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_header_left, "field 'metaPassItemHeaderLeft'", TextView.class);
    target.metaPassItemValueLeft = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_value_left, "field 'metaPassItemValueLeft'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.rightFrame = Utils.findRequiredViewAsType(source, R.id.right_frame, "field 'rightFrame'", LinearLayout.class);
    target.metaPassItemHeaderRight = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_header_right, "field 'metaPassItemHeaderRight'", TextView.class);
    target.metaPassItemValueRight = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_value_right, "field 'metaPassItemValueRight'", TextView.class);
    target.originDestinationItemPassRoot = Utils.findRequiredViewAsType(source, R.id.origin_destination_item_pass_root, "field 'originDestinationItemPassRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginDestinationItemRowHolder target = this.target;
    // Unbinding twice throws; target is cleared first, then every bound field is set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftFrame = null;
    target.metaPassItemHeaderLeft = null;
    target.metaPassItemValueLeft = null;
    target.imageView = null;
    target.rightFrame = null;
    target.metaPassItemHeaderRight = null;
    target.metaPassItemValueRight = null;
    target.originDestinationItemPassRoot = null;
  }
}
