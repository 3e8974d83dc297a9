/*
 * Connects the camera activity's views to its fields by resource id and routes clicks on the
 * shutter and flash views to cameraClickAction and cameraFlashAction. The two-argument constructor
 * does every lookup against a root view, and the one-argument form passes the window's decor view.
 * unbind reverses this once by nulling the fields and listeners, and a second call throws.
 */
package com.dorrono.ecsdk.ui.activity.camera;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;
import com.otaliastudios.cameraview.CameraView;

public class ECCameraActivity_ViewBinding implements Unbinder {
  private ECCameraActivity target;

  private View cameraButtonView;

  private View flashView;

  @UiThread
  public ECCameraActivity_ViewBinding(ECCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECCameraActivity_ViewBinding(final ECCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method name if the layout lacks the id.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mCameraBtn' and method 'cameraClickAction'");
    target.mCameraBtn = Utils.castView(view, R.id.btn_camera, "field 'mCameraBtn'", ImageButton.class);
    cameraButtonView = view;
    // Clicks pass through a debouncing listener, and the view is cast to the handler's parameter
    // type before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraClickAction(Utils.<ImageButton>castParam(p0, "doClick", 0, "cameraClickAction", 0, ImageButton.class));
      }
    });
    target.mVideoCounter = Utils.findRequiredViewAsType(source, R.id.video_counter, "field 'mVideoCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flash_view, "method 'cameraFlashAction'");
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraFlashAction(Utils.<ImageView>castParam(p0, "doClick", 0, "cameraFlashAction", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.mCameraBtn = null;
    target.mVideoCounter = null;

    // Listeners are removed so the views stop referring back to the activity.
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    flashView.setOnClickListener(null);
    flashView = null;
  }
}
