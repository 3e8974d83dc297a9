/*
 * Links ECReportFragment's message view, options container, camera button and image list to its
 * inflated layout. It also wires the camera and send buttons to selectMedia and finishMessage
 * through debounced click listeners. unbind reverses this: it nulls the four fragment fields,
 * detaches both click listeners and refuses a second call.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;

public class ECReportFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value marks the bindings as cleared.
   */
  private ECReportFragment target;

  private View cameraButtonView;

  private View sendButtonView;

  public ECReportFragment_ViewBinding(final ECReportFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageTV = Utils.findRequiredViewAsType(source, R.id.report_details, "field 'mMessageTV'", TextView.class);
    target.mReportOptionsContainer = Utils.findRequiredViewAsType(source, R.id.report_options_container, "field 'mReportOptionsContainer'", LinearLayout.class);
    // The camera button is looked up once and cast into the field, and the raw view is kept so
    // unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.report_camera_btn, "field 'mCameraButton' and method 'selectMedia'");
    target.mCameraButton = Utils.castView(view, R.id.report_camera_btn, "field 'mCameraButton'", ImageView.class);
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectMedia();
      }
    });
    target.mImageRV = Utils.findRequiredViewAsType(source, R.id.report_image_rv, "field 'mImageRV'", RecyclerView.class);
    // The send button is not stored in the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.report_send, "method 'finishMessage'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ECReportFragment target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTV = null;
    target.mReportOptionsContainer = null;
    target.mCameraButton = null;
    target.mImageRV = null;

    // Removing the listeners stops clicks from reaching a fragment whose view is gone.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
