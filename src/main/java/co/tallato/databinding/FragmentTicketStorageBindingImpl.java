/*
 * The concrete binding for the ticket storage screen, which tracks pending work in a bit mask.
 * Each setter ORs in its own bit and asks for a rebind, changes to the view model's LiveData set
 * bits 0x1 and 0x2 through onFieldChange, and executeBindings takes and clears the mask under the
 * lock, then updates only what those bits cover. Cloud and device lists flow from the view model's
 * two LiveData fields into the matching adapter's setItems. Button clicks go through mCallback1 to
 * _internalCallbackOnClick and on to the handler.
 */
package co.tallato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;

/**
 * Binding of fragment_ticket_storage (processed layout; every view is found by its id): the two
 * lists take their rows from the view model's device and cloud pass lists, and the storage
 * location button reports its clicks to the handler.
 */
public class FragmentTicketStorageBindingImpl extends FragmentTicketStorageBinding implements co.tallato.generated.callback.OnClickListener.Listener {

  /**
   * This layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 11 line up with the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cloudImageView, 1);
    sViewsWithIds.put(R.id.cloudPassHeader, 2);
    sViewsWithIds.put(R.id.cloudPassesRecyclerView, 3);
    sViewsWithIds.put(R.id.cloudTextView, 4);
    sViewsWithIds.put(R.id.deviceImageView, 5);
    sViewsWithIds.put(R.id.devicePassHeader, 6);
    sViewsWithIds.put(R.id.devicePassesRecyclerView, 7);
    sViewsWithIds.put(R.id.deviceTextView, 8);
    sViewsWithIds.put(R.id.editStorageLocationButton, 9);
    sViewsWithIds.put(R.id.saveToCloudtextView, 10);
    sViewsWithIds.put(R.id.saveToDeviceTextView, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * This starts with all bits set, but the constructor's invalidateAll replaces it with 0x40.
   */
  private long mDirtyFlags = -1L;

  public FragmentTicketStorageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the number of slots: the root at 0 plus the eleven views mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentTicketStorageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed local fields, one for each LiveData slot handled in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (co.tallato.widgets.LinearDividerRecyclerView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (co.tallato.widgets.LinearDividerRecyclerView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.Button) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag tags the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Source id 1 comes back to _internalCallbackOnClick, which does not check it because this is
    // the only callback.
    mCallback1 = new co.tallato.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 alone triggers a full refresh, because it is in both masks, 0x59 and 0x6a, in
      // executeBindings and also gates the click listener.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The numbers are BR ids, as the setters' notifyPropertyChanged calls show: 10 is handler, 16
    // viewModel, 3 cloudPassAdapter and 7 devicePassAdapter.
    if (10 == variableId) {
      setHandler((co.tallato.base.BaseHandler) variable);
    }
    else if (16 == variableId) {
      setViewModel((co.tallato.ticket_storage.TicketStorageViewModel) variable);
    }
    else if (3 == variableId) {
      setCloudPassAdapter((co.tallato.ticket_storage.TicketStorageAdapter) variable);
    }
    else if (7 == variableId) {
      setDevicePassAdapter((co.tallato.ticket_storage.TicketStorageAdapter) variable);
    }
    else {
      // An unknown id returns false, which tells the caller the variable is not part of this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(@Nullable co.tallato.base.BaseHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x4 is in neither list mask, and the handler is read only when a click arrives, so
      // setting it updates no view.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  public void setViewModel(@Nullable co.tallato.ticket_storage.TicketStorageViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in both masks, so a new view model re-reads and re-registers both LiveData fields.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  public void setCloudPassAdapter(@Nullable co.tallato.ticket_storage.TicketStorageAdapter CloudPassAdapter) {
    this.mCloudPassAdapter = CloudPassAdapter;
    synchronized(this) {
      // 0x10 is only in 0x59, so a new cloud adapter re-reads just the cloud list and receives it.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setDevicePassAdapter(@Nullable co.tallato.ticket_storage.TicketStorageAdapter DevicePassAdapter) {
    this.mDevicePassAdapter = DevicePassAdapter;
    synchronized(this) {
      // 0x20 is only in 0x6a, so a new device adapter re-reads just the device list.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the cloud LiveData and 1 is the device LiveData, matching the slots passed
    // to updateLiveDataRegistration.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelCloudPassesLiveData(fieldId);
      case 1:
        return onChangeViewModelDevicePassesLiveData(fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelCloudPassesLiveData(int fieldId) {
    // Only a whole-value change, BR._all, marks the list dirty, and returning true asks the base
    // class to rebind.
    if (fieldId == co.tallato.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelDevicePassesLiveData(int fieldId) {
    if (fieldId == co.tallato.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and zeroed under the lock, so changes that arrive during binding set
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    co.tallato.ticket_storage.TicketStorageViewModel viewModel = mViewModel;
    co.tallato.ticket_storage.TicketStorageAdapter cloudPassAdapter = mCloudPassAdapter;
    co.tallato.ticket_storage.TicketStorageAdapter devicePassAdapter = mDevicePassAdapter;
    androidx.lifecycle.MutableLiveData<java.util.List<co.tallato.sdk.model.ticket_storage.TicketStorageData>> viewModelCloudPassesLiveData = null;
    androidx.lifecycle.MutableLiveData<java.util.List<co.tallato.sdk.model.ticket_storage.TicketStorageData>> viewModelDevicePassesLiveData = null;
    java.util.List<co.tallato.sdk.model.ticket_storage.TicketStorageData> cloudPasses = null;
    java.util.List<co.tallato.sdk.model.ticket_storage.TicketStorageData> devicePasses = null;

    // viewModel.cloudPassesLiveData, read when it or the view model or the cloud adapter changes
    if ((dirtyFlags & 0x59L) != 0) {
      // With no view model the LiveData stays null, slot 0 is unregistered and the cloud adapter
      // receives a null list.
      if (viewModel != null) {
        viewModelCloudPassesLiveData = (androidx.lifecycle.MutableLiveData) viewModel.getCloudPassesLiveData();
      }
      // Registering makes the binding observe this LiveData, so a later change in its value
      // reaches onFieldChange as slot 0.
      updateLiveDataRegistration(0, viewModelCloudPassesLiveData);
      if (viewModelCloudPassesLiveData != null) {
        // getValue returns the current list, which may still be null.
        cloudPasses = viewModelCloudPassesLiveData.getValue();
      }
    }
    // viewModel.devicePassesLiveData, read when it or the view model or the device adapter changes
    if ((dirtyFlags & 0x6aL) != 0) {
      if (viewModel != null) {
        viewModelDevicePassesLiveData = (androidx.lifecycle.MutableLiveData) viewModel.getDevicePassesLiveData();
      }
      // The same registration for slot 1, which onFieldChange maps to the device list.
      updateLiveDataRegistration(1, viewModelDevicePassesLiveData);
      if (viewModelDevicePassesLiveData != null) {
        devicePasses = viewModelDevicePassesLiveData.getValue();
      }
    }
    // For example, setting only the cloud adapter sets 0x10. Since 0x10 & 0x59 is nonzero and 0x10
    // & 0x6a is zero, only the cloud adapter receives items.
    if ((dirtyFlags & 0x59L) != 0 && cloudPassAdapter != null) {
      cloudPassAdapter.setItems(cloudPasses);
    }
    if ((dirtyFlags & 0x6aL) != 0 && devicePassAdapter != null) {
      devicePassAdapter.setItems(devicePasses);
    }
    if ((dirtyFlags & 0x40L) != 0) {
      // This runs on a bind that follows invalidateAll, and the same listener object is kept for
      // the binding's whole life.
      this.editStorageLocationButton.setOnClickListener(mCallback1);
    }
  }

  /**
   * sourceId is ignored because mCallback1 is the only callback this binding creates.
   */
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    co.tallato.base.BaseHandler handler = mHandler;
    // A click before any handler is set does nothing, and the second argument passed to onClick is
    // always null.
    if (handler != null) {
      handler.onClick(callbackArg_0, null);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.cloudPassesLiveData
      flag 1 (0x2L): viewModel.devicePassesLiveData
      flag 2 (0x4L): handler
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): cloudPassAdapter
      flag 5 (0x20L): devicePassAdapter
      flag 6 (0x40L): null
  flag mapping end*/
}
