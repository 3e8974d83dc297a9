/*
 * Connects ECProfileFragment's annotated fields and handler methods to the views of its inflated
 * layout, and later undoes that link. The constructor looks up each view by id, failing if a
 * required view is missing or has the wrong type, and assigns it to the fragment. It also installs
 * the checked-change and click listeners that call employeeToggle and privacyAction. unbind nulls
 * the fragment's fields, removes both listeners and drops its own references, and it can run only
 * once.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrono.ecsdk.ui.R;

public class ECProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats a null value as bindings already cleared.
   */
  private ECProfileFragment target;

  /**
   * Kept so unbind can remove the listener installed on the switch.
   */
  private View employeeSwitchView;

  /**
   * Kept so unbind can remove the click listener on the privacy button.
   */
  private View privacyButtonView;

  public ECProfileFragment_ViewBinding(final ECProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the string names the field in that error.
    target.firstNameTV = Utils.findRequiredViewAsType(source, R.id.profile_first_name_tv, "field 'firstNameTV'", EditText.class);
    target.lastNameTV = Utils.findRequiredViewAsType(source, R.id.profile_last_name_tv, "field 'lastNameTV'", EditText.class);
    target.emailTV = Utils.findRequiredViewAsType(source, R.id.profile_email_tv, "field 'emailTV'", EditText.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.profile_phone_tv, "field 'phoneTV'", EditText.class);
    target.badgeTV = Utils.findRequiredViewAsType(source, R.id.profile_badge_tv, "field 'badgeTV'", EditText.class);
    // The switch is both a field and a listener target, so it is looked up once, then cast, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.profile_employee_switch, "field 'employeeSwitch' and method 'employeeToggle'");
    target.employeeSwitch = Utils.castView(view, R.id.profile_employee_switch, "field 'employeeSwitch'", Switch.class);
    employeeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.employeeToggle(isChecked);
      }
    });
    target.groupCodeTV = Utils.findRequiredViewAsType(source, R.id.profile_group_code_tv, "field 'groupCodeTV'", EditText.class);
    target.groupCodeContainer = Utils.findRequiredViewAsType(source, R.id.profile_group_code_container, "field 'groupCodeContainer'", LinearLayout.class);
    target.employeeContainer = Utils.findRequiredViewAsType(source, R.id.profile_employee_container, "field 'employeeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profile_privacy_btn, "method 'privacyAction'");
    privacyButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // call privacyAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.privacyAction();
      }
    });
  }

  @Override
  public void unbind() {
    ECProfileFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be released while the
    // fragment instance lives on.
    target.firstNameTV = null;
    target.lastNameTV = null;
    target.emailTV = null;
    target.phoneTV = null;
    target.badgeTV = null;
    target.employeeSwitch = null;
    target.groupCodeTV = null;
    target.groupCodeContainer = null;
    target.employeeContainer = null;

    ((CompoundButton) employeeSwitchView).setOnCheckedChangeListener(null);
    employeeSwitchView = null;
    // With both listeners detached, the views no longer call into the fragment.
    privacyButtonView.setOnClickListener(null);
    privacyButtonView = null;
  }
}
