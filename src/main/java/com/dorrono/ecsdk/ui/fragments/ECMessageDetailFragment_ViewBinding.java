/*
 * Binds the views of an inflated message-detail layout to the fields of ECMessageDetailFragment
 * and attaches two debounced click listeners that call the fragment's mapTapAction and
 * onExpiresIconClick. The constructor does every lookup at once against the root view passed as
 * source. Each lookup uses Butter Knife's required-view helpers, which throw if an id is absent or
 * the view has the wrong class. unbind reverses the work by nulling the same fields and detaching
 * both listeners, and it may be called only once per binding.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;

public class ECMessageDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; set to null by unbind, which marks the binding
   * as cleared.
   */
  private ECMessageDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View mOpenMapButtonView;

  private View mExpiresIconView;

  public ECMessageDetailFragment_ViewBinding(final ECMessageDetailFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception message when the id is not found or the view
    // is not a LinearLayout.
    target.mAccuracyContainer = Utils.findRequiredViewAsType(source, R.id.detail_accuracy_container, "field 'mAccuracyContainer'", LinearLayout.class);
    target.mAccuracyTextView = Utils.findRequiredViewAsType(source, R.id.detail_accuracy_text, "field 'mAccuracyTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.detail_date_text, "field 'mDateTextView'", TextView.class);
    target.mExpiresContainer = Utils.findRequiredViewAsType(source, R.id.detail_expires_container, "field 'mExpiresContainer'", LinearLayout.class);
    target.mExpiresTextView = Utils.findRequiredViewAsType(source, R.id.detail_expires_text, "field 'mExpiresTextView'", TextView.class);
    target.mReportLocationContainer = Utils.findRequiredViewAsType(source, R.id.detail_report_location_container, "field 'mReportLocationContainer'", LinearLayout.class);
    target.mReportLocationTextView = Utils.findRequiredViewAsType(source, R.id.detail_report_location_text, "field 'mReportLocationTextView'", TextView.class);
    target.mReportTypeContainer = Utils.findRequiredViewAsType(source, R.id.detail_report_type_container, "field 'mReportTypeContainer'", LinearLayout.class);
    target.mReportTypeTextView = Utils.findRequiredViewAsType(source, R.id.detail_report_type_text, "field 'mReportTypeTextView'", TextView.class);
    target.mSenderContainer = Utils.findRequiredViewAsType(source, R.id.detail_sender_container, "field 'mSenderContainer'", LinearLayout.class);
    target.mSenderTextView = Utils.findRequiredViewAsType(source, R.id.detail_sender_text, "field 'mSenderTextView'", TextView.class);
    target.mOrganizationContainer = Utils.findRequiredViewAsType(source, R.id.detail_organization_container, "field 'mOrganizationContainer'", LinearLayout.class);
    target.mOrganizationTextView = Utils.findRequiredViewAsType(source, R.id.detail_organization_text, "field 'mOrganizationTextView'", TextView.class);
    target.mSenderIcon = Utils.findRequiredViewAsType(source, R.id.detail_sender_icon, "field 'mSenderIcon'", ImageView.class);
    target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.message_message_container, "field 'mMessageContainer'", LinearLayout.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.detail_message_text, "field 'mMessageTextView'", TextView.class);
    target.mMessageTitleContainer = Utils.findRequiredViewAsType(source, R.id.message_title_container, "field 'mMessageTitleContainer'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.detail_title_text, "field 'mTitleTextView'", TextView.class);
    target.mImageRV = Utils.findRequiredViewAsType(source, R.id.detail_image_container, "field 'mImageRV'", RecyclerView.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
    target.mMapOuterContainer = Utils.findRequiredViewAsType(source, R.id.map_outer_container, "field 'mMapOuterContainer'", FrameLayout.class);
    // This view is looked up without a cast, since it is only needed as a click source and never
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.open_map_button, "method 'mapTapAction'");
    mOpenMapButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click's
    // re-enable is posted, so a fast double tap triggers mapTapAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapTapAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_expires_icon, "method 'onExpiresIconClick'");
    mExpiresIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpiresIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    ECMessageDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's views are nulled, and the local copy is used for
    // the rest of the method.
    this.target = null;

    target.mAccuracyContainer = null;
    target.mAccuracyTextView = null;
    target.mDateTextView = null;
    target.mExpiresContainer = null;
    target.mExpiresTextView = null;
    target.mReportLocationContainer = null;
    target.mReportLocationTextView = null;
    target.mReportTypeContainer = null;
    target.mReportTypeTextView = null;
    target.mSenderContainer = null;
    target.mSenderTextView = null;
    target.mOrganizationContainer = null;
    target.mOrganizationTextView = null;
    target.mSenderIcon = null;
    target.mMessageContainer = null;
    target.mMessageTextView = null;
    target.mMessageTitleContainer = null;
    target.mTitleTextView = null;
    target.mImageRV = null;
    target.mMapContainer = null;
    target.mMapOuterContainer = null;

    // Removing the listeners drops the anonymous classes that reference the fragment, so the views
    // no longer keep it reachable after unbind.
    mOpenMapButtonView.setOnClickListener(null);
    mOpenMapButtonView = null;
    mExpiresIconView.setOnClickListener(null);
    mExpiresIconView = null;
  }
}
