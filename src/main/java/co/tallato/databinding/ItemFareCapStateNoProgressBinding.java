/*
 * Exposes the views of the item_fare_cap_state_no_progress layout as typed fields and holds one
 * bindable FareCappingBindingData variable. The static inflate and bind helpers pass that layout
 * id to ViewDataBinding.inflateInternal or bind, and use DataBindingUtil's default component when
 * none is given. ItemFareCapStateNoProgressBindingImpl implements setFareCapping and writes the
 * data into the views. getFareCapping returns the stored field as it is.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.domain.model.fare_capping.FareCappingBindingData;

public abstract class ItemFareCapStateNoProgressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView passTypeTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Written only by the subclass setter. It stays null until set; with null data the subclass
   * shows null texts and a progress bar with max and progress of 0.
   */
  @Bindable
  protected FareCappingBindingData mFareCapping;

  /**
   * View references arrive already resolved by the subclass from its bindings array.
   * _localFieldCount is the number of observable fields tracked, which the subclass passes as 0.
   */
  protected ItemFareCapStateNoProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, TextView descriptionTextView,
      TextView passTypeTextView, ProgressBar progressBar, View separatorView,
      TextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.descriptionTextView = descriptionTextView;
    this.passTypeTextView = passTypeTextView;
    this.progressBar = progressBar;
    this.separatorView = separatorView;
    this.statusTextView = statusTextView;
  }

  public abstract void setFareCapping(@Nullable FareCappingBindingData fareCapping);

  @Nullable
  public FareCappingBindingData getFareCapping() {
    return mFareCapping;
  }

  @NonNull
  public static ItemFareCapStateNoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, and attachToRoot decides whether the view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFareCapStateNoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFareCapStateNoProgressBinding>inflateInternal(inflater, R.layout.item_fare_cap_state_no_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFareCapStateNoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFareCapStateNoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout params and is not
    // attached anywhere.
    return ViewDataBinding.<ItemFareCapStateNoProgressBinding>inflateInternal(inflater, R.layout.item_fare_cap_state_no_progress, null, false, component);
  }

  public static ItemFareCapStateNoProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFareCapStateNoProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of an item_fare_cap_state_no_progress layout; the result of the lookup
    // for that layout id is cast to this type.
    return (ItemFareCapStateNoProgressBinding)bind(component, view, R.layout.item_fare_cap_state_no_progress);
  }
}
