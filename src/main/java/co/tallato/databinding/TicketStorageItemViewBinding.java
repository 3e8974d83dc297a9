/*
 * Holds typed references to the ticket_storage_item_view layout's views and three bindable
 * variables: a BaseHandler for clicks, the TicketStorageData shown in the row, and a ConfHelper
 * passed along when the expiration is shown. The inflate and bind helpers supply the layout id and
 * the default component and defer to ViewDataBinding. TicketStorageItemViewBindingImpl implements
 * the setters and applies the values to the views. The getters return the stored fields, which are
 * null until a setter runs.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.base.BaseHandler;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.model.ticket_storage.TicketStorageData;

public abstract class TicketStorageItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final LinearLayout ticketDetailsView;

  @NonNull
  public final TextView ticketExpiration;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final TextView ticketTitle;

  /**
   * Read only when the icon is clicked; while it is null, a click does nothing.
   */
  @Bindable
  protected BaseHandler mHandler;

  /**
   * Supplies the pass, icon resource and content description shown in the row.
   */
  @Bindable
  protected TicketStorageData mData;

  /**
   * Used only for the expiration text; changing it leaves the title, description and icon as they
   * are.
   */
  @Bindable
  protected ConfHelper mConfHelper;

  /**
   * _localFieldCount is 0 from the subclass, because no observable fields are tracked.
   */
  protected TicketStorageItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ticketDescription, LinearLayout ticketDetailsView, TextView ticketExpiration,
      ImageView ticketIcon, TextView ticketTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ticketDescription = ticketDescription;
    this.ticketDetailsView = ticketDetailsView;
    this.ticketExpiration = ticketExpiration;
    this.ticketIcon = ticketIcon;
    this.ticketTitle = ticketTitle;
  }

  public abstract void setHandler(@Nullable BaseHandler handler);

  public abstract void setData(@Nullable TicketStorageData data);

  public abstract void setConfHelper(@Nullable ConfHelper confHelper);

  @Nullable
  public BaseHandler getHandler() {
    return mHandler;
  }

  @Nullable
  public TicketStorageData getData() {
    return mData;
  }

  @Nullable
  public ConfHelper getConfHelper() {
    return mConfHelper;
  }

  @NonNull
  public static TicketStorageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the inflated view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketStorageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TicketStorageItemViewBinding>inflateInternal(inflater, R.layout.ticket_storage_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static TicketStorageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TicketStorageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no container layout params.
    return ViewDataBinding.<TicketStorageItemViewBinding>inflateInternal(inflater, R.layout.ticket_storage_item_view, null, false, component);
  }

  public static TicketStorageItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TicketStorageItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a ticket_storage_item_view layout, and casts the result of the
    // lookup for that layout id.
    return (TicketStorageItemViewBinding)bind(component, view, R.layout.ticket_storage_item_view);
  }
}
