/*
 * Connects ImageViewRowHolder's three view fields to views found by id in a row layout, and clears
 * them again on unbind.
 */
package co.tallato.use_tickets.passview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.tallato.R;

public class ImageViewRowHolder_ViewBinding implements Unbinder {
  private ImageViewRowHolder target;

  @UiThread
  public ImageViewRowHolder_ViewBinding(ImageViewRowHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class;
    // the quoted field name appears in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imageItemPassRoot = Utils.findRequiredViewAsType(source, R.id.image_item_pass_root, "field 'imageItemPassRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewRowHolder target = this.target;
    // A second unbind call throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.progressBar = null;
    target.imageItemPassRoot = null;
  }
}
