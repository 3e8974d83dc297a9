/*
 * Turns handler, conf helper and data changes into view updates, and forwards icon clicks to the
 * handler. Each setter ORs its own dirty bit (handler 0x1, confHelper 0x2, data 0x4) and requests
 * a rebind, and invalidateAll sets 0x8. executeBindings takes and clears the mask, then redoes
 * only the work that depends on the set bits: title, description and icon when 0xc is hit,
 * expiration when 0xe is hit, and the click listener only when 0x8 is set. Clicks come through an
 * OnClickListener with source id 1 and reach _internalCallbackOnClick, which reads the handler and
 * data at click time.
 */
package co.tallato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.generated.callback.OnClickListener;

public class TicketStorageItemViewBindingImpl extends TicketStorageItemViewBinding implements co.tallato.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // ticketDetailsView is found by id and goes to slot 5; the other views fill slots 0 to 4.
    sViewsWithIds.put(R.id.ticketDetailsView, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Built once, with source id 1. Because it reads the handler and data only when clicked,
   * swapping either one never requires rebinding the listener.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback8;

  /**
   * All bits are set at the start, so the binding reports pending work before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public TicketStorageItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TicketStorageItemViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order: ticketTitle comes from slot 1 and
    // ticketDescription from slot 2.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    // The superclass has no public field for the root ConstraintLayout, so it is held here and its
    // tag is cleared.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ticketDescription.setTag(null);
    this.ticketExpiration.setTag(null);
    this.ticketIcon.setTag(null);
    this.ticketTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback8 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 10, 4 and 6 match the values passed to notifyPropertyChanged by the three setters; an
    // unknown id returns false.
    if (10 == variableId) {
      setHandler((co.tallato.base.BaseHandler) variable);
    }
    else if (4 == variableId) {
      setConfHelper((co.tallato.helpers.ConfHelper) variable);
    }
    else if (6 == variableId) {
      setData((co.tallato.sdk.model.ticket_storage.TicketStorageData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(@Nullable co.tallato.base.BaseHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x1 is in none of the masks that executeBindings tests, so a new handler changes no
      // view; clicks read mHandler directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  public void setConfHelper(@Nullable co.tallato.helpers.ConfHelper ConfHelper) {
    this.mConfHelper = ConfHelper;
    synchronized(this) {
      // Bit 0x2 appears only in mask 0xe, so only the expiration text is redone.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setData(@Nullable co.tallato.sdk.model.ticket_storage.TicketStorageData Data) {
    this.mData = Data;
    synchronized(this) {
      // Bit 0x4 is in both 0xc and 0xe, so every data-driven view is refreshed.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change notice is ignored.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapping under the lock leaves bits set by concurrent setters for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    co.tallato.base.BaseHandler handler = mHandler;
    co.tallato.helpers.ConfHelper confHelper = mConfHelper;
    java.lang.String dataContentDescription = null;
    co.tallato.sdk.model.ticket_storage.TicketStorageData data = mData;
    java.util.Calendar passExpiration = null;
    int dataIconResource = 0;
    co.tallato.sdk.Pass pass = null;

    // 0xe means data, confHelper or invalidate. The pass is read here even for a confHelper-only
    // change, because the expiration needs it. Null data or a null pass leaves passExpiration
    // null.
    if ((dirtyFlags & 0xeL) != 0) {

        if (data != null) {
          // read data.pass
          pass = data.getPass();
        }

        if (pass != null) {
          // read data.pass.expiration
          passExpiration = pass.getExpiration();
        }
    }
    // 0xc means data or invalidate only. Null data gives an icon resource of 0 and a null content
    // description.
    if ((dirtyFlags & 0xcL) != 0) {

        if (data != null) {
          // read data.iconResource
          dataIconResource = data.getIconResource();
          // read data.contentDescription
          dataContentDescription = data.getContentDescription();
        }
    }
    // 0xc is a subset of 0xe, so the pass used below has always just been recomputed in the first
    // block.
    if ((dirtyFlags & 0xcL) != 0) {

      co.tallato.ticket_storage.TicketStorageBindingAdapter.setLabelNameByLocale(this.ticketDescription, pass);
      co.tallato.widgets.util.BindingAdaptersKt.setImageResource(this.ticketIcon, dataIconResource);
      // The resource id is also stored as the icon's tag; with null data the tag is the Integer 0.
      this.ticketIcon.setTag(dataIconResource);
      co.tallato.ticket_storage.TicketStorageBindingAdapter.setLabelNameByLocale(this.ticketTitle, pass);
      if (getBuildSdkInt() >= 4) {
        this.ticketIcon.setContentDescription(dataContentDescription);
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // This also runs for a confHelper-only change, because flags 0x2 hit mask 0xe but not 0xc.
      co.tallato.ticket_storage.TicketStorageBindingAdapter.setPassExpiration(this.ticketExpiration, passExpiration, confHelper);
    }
    // Only the constructor pass or an invalidateAll reattaches the listener; setter calls never
    // touch it.
    if ((dirtyFlags & 0x8L) != 0) {

      this.ticketIcon.setOnClickListener(mCallback8);
    }
  }

  /**
   * sourceId is not checked because this binding creates only one callback, with id 1.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // handler
    co.tallato.base.BaseHandler handler = mHandler;
    // data
    co.tallato.sdk.model.ticket_storage.TicketStorageData data = mData;
    // handler != null
    boolean handlerJavaLangObjectNull = false;

    // With no handler the click is dropped. data is passed as it is and may be null.
    handlerJavaLangObjectNull = (handler) != (null);
    if (handlerJavaLangObjectNull) {

      handler.onClick(callbackArg_0, data);
    }
  }
  /* flag mapping
      flag 0 (0x1L): handler
      flag 1 (0x2L): confHelper
      flag 2 (0x4L): data
      flag 3 (0x8L): null
    flag mapping end*/
}
