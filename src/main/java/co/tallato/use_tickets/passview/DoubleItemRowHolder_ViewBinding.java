/*
 * Connects a DoubleItemRowHolder's view fields to views inside a source view and later releases
 * them. The constructor finds each field's id under the source and assigns the cast view straight
 * to the holder's field. unbind nulls those same fields, and an instance can be unbound only once.
 */
package co.tallato.use_tickets.passview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.LoadingTextView;

public class DoubleItemRowHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DoubleItemRowHolder target;

  /**
   * Annotated to run on the UI thread, since it looks up views and assigns them.
   */
  @UiThread
  public DoubleItemRowHolder_ViewBinding(DoubleItemRowHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout missing any of these ids cannot be bound.
    target.imagePassItemLeft = Utils.findRequiredViewAsType(source, R.id.image_pass_item_left, "field 'imagePassItemLeft'", ImageView.class);
    target.textPassItemLeft = Utils.findRequiredViewAsType(source, R.id.text_pass_item_left, "field 'textPassItemLeft'", TextView.class);
    target.metaPassItemHeaderLeft = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_header_left, "field 'metaPassItemHeaderLeft'", TextView.class);
    target.metaPassItemValueLeft = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_value_left, "field 'metaPassItemValueLeft'", LoadingTextView.class);
    target.metaPassItemSubValueLeft = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_sub_value_left, "field 'metaPassItemSubValueLeft'", LoadingTextView.class);
    target.metaPassItemLeft = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_left, "field 'metaPassItemLeft'", LinearLayout.class);
    target.imagePassItemRight = Utils.findRequiredViewAsType(source, R.id.image_pass_item_right, "field 'imagePassItemRight'", ImageView.class);
    target.textPassItemRight = Utils.findRequiredViewAsType(source, R.id.text_pass_item_right, "field 'textPassItemRight'", TextView.class);
    target.metaPassItemHeaderRight = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_header_right, "field 'metaPassItemHeaderRight'", TextView.class);
    target.metaPassItemValueRight = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_value_right, "field 'metaPassItemValueRight'", LoadingTextView.class);
    target.metaPassItemSubValueRight = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_sub_value_right, "field 'metaPassItemSubValueRight'", LoadingTextView.class);
    target.metaPassItemRight = Utils.findRequiredViewAsType(source, R.id.meta_pass_item_right, "field 'metaPassItemRight'", LinearLayout.class);
    target.doubleItemPassRoot = Utils.findRequiredViewAsType(source, R.id.double_item_pass_root, "field 'doubleItemPassRoot'", LinearLayout.class);
    target.rightFrame = Utils.findRequiredViewAsType(source, R.id.right_frame, "field 'rightFrame'", FrameLayout.class);
    target.leftFrame = Utils.findRequiredViewAsType(source, R.id.left_frame, "field 'leftFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleItemRowHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding keeps no reference to the holder once it is unbound.
    this.target = null;

    // Nulling each view field drops the holder's references to the row's views. The holder must
    // not be bound or themed afterwards, because its setters dereference these fields.
    target.imagePassItemLeft = null;
    target.textPassItemLeft = null;
    target.metaPassItemHeaderLeft = null;
    target.metaPassItemValueLeft = null;
    target.metaPassItemSubValueLeft = null;
    target.metaPassItemLeft = null;
    target.imagePassItemRight = null;
    target.textPassItemRight = null;
    target.metaPassItemHeaderRight = null;
    target.metaPassItemValueRight = null;
    target.metaPassItemSubValueRight = null;
    target.metaPassItemRight = null;
    target.doubleItemPassRoot = null;
    target.rightFrame = null;
    target.leftFrame = null;
  }
}
