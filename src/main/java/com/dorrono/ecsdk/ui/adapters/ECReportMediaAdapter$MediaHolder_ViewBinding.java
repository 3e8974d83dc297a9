/*
 * Connects a MediaHolder's three ImageView fields to views found by id in a row view, and unbind()
 * later sets them back to null. Each lookup fails with the quoted field name if the id is absent
 * or the view found is not an ImageView.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;

public class ECReportMediaAdapter$MediaHolder_ViewBinding implements Unbinder {
  private ECReportMediaAdapter.MediaHolder target;

  @UiThread
  public ECReportMediaAdapter$MediaHolder_ViewBinding(ECReportMediaAdapter.MediaHolder target,
      View source) {
    this.target = target;

    target.hMediaIcon = Utils.findRequiredViewAsType(source, R.id.mediaImageButton, "field 'hMediaIcon'", ImageView.class);
    target.hClearMedia = Utils.findRequiredViewAsType(source, R.id.clear_media, "field 'hClearMedia'", ImageView.class);
    target.hMediaTypeIcon = Utils.findRequiredViewAsType(source, R.id.media_type_icon, "field 'hMediaTypeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECReportMediaAdapter.MediaHolder target = this.target;
    // target is cleared on the first call, so a second unbind() throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hMediaIcon = null;
    target.hClearMedia = null;
    target.hMediaTypeIcon = null;
  }
}
