/*
 * Declares the view fields and bindable variables for the ticket storage layout, with static
 * factories that inflate R.layout.fragment_ticket_storage or bind a view already inflated from it.
 * Subclasses supply the four abstract setters for the handler, the view model and the cloud and
 * device pass adapters, while the getters here return the stored fields. Overloads without a
 * component use DataBindingUtil's default component.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.base.BaseHandler;
import co.tallato.ticket_storage.TicketStorageAdapter;
import co.tallato.ticket_storage.TicketStorageViewModel;
import co.tallato.widgets.LinearDividerRecyclerView;

/**
 * The eleven view fields are fixed at construction and annotated non-null. The four bindable
 * fields hold null until they are set.
 */
public abstract class FragmentTicketStorageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cloudImageView;

  @NonNull
  public final RelativeLayout cloudPassHeader;

  @NonNull
  public final LinearDividerRecyclerView cloudPassesRecyclerView;

  @NonNull
  public final TextView cloudTextView;

  @NonNull
  public final ImageView deviceImageView;

  @NonNull
  public final RelativeLayout devicePassHeader;

  @NonNull
  public final LinearDividerRecyclerView devicePassesRecyclerView;

  @NonNull
  public final TextView deviceTextView;

  @NonNull
  public final Button editStorageLocationButton;

  @NonNull
  public final TextView saveToCloudtextView;

  @NonNull
  public final TextView saveToDeviceTextView;

  @Bindable
  protected BaseHandler mHandler;

  @Bindable
  protected TicketStorageViewModel mViewModel;

  /**
   * The cloud and device lists each have their own adapter slot, so one list's adapter can be
   * swapped without touching the other.
   */
  @Bindable
  protected TicketStorageAdapter mCloudPassAdapter;

  @Bindable
  protected TicketStorageAdapter mDevicePassAdapter;

  /**
   * _localFieldCount tells the base class how many observed fields to track. The views arrive
   * already found and cast by the subclass.
   */
  protected FragmentTicketStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cloudImageView, RelativeLayout cloudPassHeader,
      LinearDividerRecyclerView cloudPassesRecyclerView, TextView cloudTextView,
      ImageView deviceImageView, RelativeLayout devicePassHeader,
      LinearDividerRecyclerView devicePassesRecyclerView, TextView deviceTextView,
      Button editStorageLocationButton, TextView saveToCloudtextView,
      TextView saveToDeviceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudImageView = cloudImageView;
    this.cloudPassHeader = cloudPassHeader;
    this.cloudPassesRecyclerView = cloudPassesRecyclerView;
    this.cloudTextView = cloudTextView;
    this.deviceImageView = deviceImageView;
    this.devicePassHeader = devicePassHeader;
    this.devicePassesRecyclerView = devicePassesRecyclerView;
    this.deviceTextView = deviceTextView;
    this.editStorageLocationButton = editStorageLocationButton;
    this.saveToCloudtextView = saveToCloudtextView;
    this.saveToDeviceTextView = saveToDeviceTextView;
  }

  public abstract void setHandler(@Nullable BaseHandler handler);

  @Nullable
  public BaseHandler getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable TicketStorageViewModel viewModel);

  @Nullable
  public TicketStorageViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCloudPassAdapter(@Nullable TicketStorageAdapter cloudPassAdapter);

  @Nullable
  public TicketStorageAdapter getCloudPassAdapter() {
    return mCloudPassAdapter;
  }

  public abstract void setDevicePassAdapter(@Nullable TicketStorageAdapter devicePassAdapter);

  @Nullable
  public TicketStorageAdapter getDevicePassAdapter() {
    return mDevicePassAdapter;
  }

  /**
   * Delegates to the component overload with the default component. root only supplies layout
   * params unless attachToRoot is true.
   */
  @NonNull
  public static FragmentTicketStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTicketStorageBinding>inflateInternal(inflater, R.layout.fragment_ticket_storage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches, so root layout params are not resolved from a
   * parent.
   */
  @NonNull
  public static FragmentTicketStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTicketStorageBinding>inflateInternal(inflater, R.layout.fragment_ticket_storage, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentTicketStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by the layout id, and the result is cast to this type.
    return (FragmentTicketStorageBinding)bind(component, view, R.layout.fragment_ticket_storage);
  }
}
