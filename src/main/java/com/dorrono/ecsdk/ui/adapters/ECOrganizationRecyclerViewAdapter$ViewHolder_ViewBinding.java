/*
 * Connects an organization row's views to its ViewHolder. The constructor looks up six required
 * views in the row layout and stores them in the holder's public fields. It also attaches
 * debounced click listeners that pass taps on the star button, the delete button and the topics
 * container to the holder's setActiveOrg, removeOrganization and openSubscribedAlertTopics. The
 * three clickable views get their own fields so unbind can detach their listeners. Binding happens
 * once, in the constructor, and unbind may run only once, after which the holder's view fields are
 * null.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;

public class ECOrganizationRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ECOrganizationRecyclerViewAdapter.ViewHolder target;

  /**
   * The three view fields hold only the clickable views, so unbind can remove their listeners; the
   * other views get no listener and need no cleanup.
   */
  private View view2749;

  private View view2353;

  private View view2792;

  public ECOrganizationRecyclerViewAdapter$ViewHolder_ViewBinding(
      final ECOrganizationRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the row layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.selected_org_IB, "field 'mSelectOrgBtn' and method 'setActiveOrg'");
    target.mSelectOrgBtn = Utils.castView(view, R.id.selected_org_IB, "field 'mSelectOrgBtn'", ImageButton.class);
    view2749 = view;
    // The debouncing listener keeps a quick double tap from running setActiveOrg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageButton to match the parameter type of
        // setActiveOrg.
        target.setActiveOrg(Utils.castParam(p0, "doClick", 0, "setActiveOrg", 0, ImageButton.class));
      }
    });
    target.mOrgNameTV = Utils.findRequiredViewAsType(source, R.id.add_org_item_name_tv, "field 'mOrgNameTV'", TextView.class);
    target.mExtraFieldsContainerLL = Utils.findRequiredViewAsType(source, R.id.add_org_extra_fields_ll, "field 'mExtraFieldsContainerLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_org_btn, "field 'mDeleteOrgBtn' and method 'removeOrganization'");
    target.mDeleteOrgBtn = Utils.castView(view, R.id.delete_org_btn, "field 'mDeleteOrgBtn'", Button.class);
    view2353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeOrganization(p0);
      }
    });
    target.mSubscribedTopics = Utils.findRequiredViewAsType(source, R.id.subscribed_topics, "field 'mSubscribedTopics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribed_alert_topics_btn, "field 'mTopicsBtn' and method 'openSubscribedAlertTopics'");
    target.mTopicsBtn = Utils.castView(view, R.id.subscribed_alert_topics_btn, "field 'mTopicsBtn'", LinearLayout.class);
    view2792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSubscribedAlertTopics(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ECOrganizationRecyclerViewAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind call fails here instead of working on views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectOrgBtn = null;
    target.mOrgNameTV = null;
    target.mExtraFieldsContainerLL = null;
    target.mDeleteOrgBtn = null;
    target.mSubscribedTopics = null;
    target.mTopicsBtn = null;

    // Removing the listeners stops the row views from keeping the holder reachable through the
    // anonymous listener objects.
    view2749.setOnClickListener(null);
    view2749 = null;
    view2353.setOnClickListener(null);
    view2353 = null;
    view2792.setOnClickListener(null);
    view2792 = null;
  }
}
