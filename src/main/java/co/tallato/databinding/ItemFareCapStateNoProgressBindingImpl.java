/*
 * Pushes a FareCappingBindingData into the row's three text views and its progress bar. A long
 * dirty-flag mask records what changed: setFareCapping sets 0x1 and invalidateAll sets 0x2, and
 * each then requests a rebind. executeBindings later takes and clears the mask under a lock, reads
 * every value from the data object once, and writes them all to the views when either bit is set.
 * No observable fields are tracked, so views change only after a setter call or an invalidation.
 */
package co.tallato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.domain.model.fare_capping.FareCappingBindingData;

public class ItemFareCapStateNoProgressBindingImpl extends ItemFareCapStateNoProgressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // separatorView is found by its id and stored at index 5 of the bindings array; indexes 0 to 4
    // come from the views bound to expressions.
    sViewsWithIds.put(R.id.separatorView, 5);
  }

  /**
   * Starts with every bit set, so hasPendingBindings is already true before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ItemFareCapStateNoProgressBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a 6-slot array, and the casts in the private constructor depend on these
    // slot indexes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemFareCapStateNoProgressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not array order: for example,
    // passTypeTextView is slot 1 and statusTextView is slot 2.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ProgressBar) bindings[3]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Lookup is finished, so the binding tags on the bound views are cleared. separatorView was
    // found by id and has no such tag.
    this.constraintLayout.setTag(null);
    this.descriptionTextView.setTag(null);
    this.passTypeTextView.setTag(null);
    this.progressBar.setTag(null);
    this.statusTextView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that the first pass fills the views even if no data has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing; executeBindings treats both bits in 0x3 the same way, so a
      // pending 0x1 loses nothing.
      mDirtyFlags = 0x2L;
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
    // 9 is the id this binding uses for fareCapping, the same id passed to notifyPropertyChanged;
    // any other id returns false.
    if (9 == variableId) {
      setFareCapping((FareCappingBindingData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFareCapping(@Nullable FareCappingBindingData FareCapping) {
    this.mFareCapping = FareCapping;
    synchronized(this) {
      // The OR is done under the same lock that executeBindings uses to swap the mask, so the bit
      // is either taken by the current pass or left for the next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    // Schedules a later executeBindings rather than running it, so several setter calls can be
    // handled in one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change notice is ignored and false is
    // returned.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and zeroed atomically, so changes that arrive while binding runs set new
    // bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int fareCappingCurrentQuantity = 0;
    java.lang.CharSequence fareCappingType = null;
    // Reading the field once means every getter below is called on the same object, even if
    // setFareCapping runs in the meantime.
    co.tallato.domain.model.fare_capping.FareCappingBindingData fareCapping = mFareCapping;
    int fareCappingTargetQuantity = 0;
    java.lang.CharSequence fareCappingDescription = null;
    android.text.SpannableStringBuilder fareCappingStatusMessage = null;

    // 0x3 covers both the variable bit and the invalidate bit. With null data the defaults above
    // remain: null texts, and 0 for both max and progress.
    if ((dirtyFlags & 0x3L) != 0) {

        if (fareCapping != null) {
          // read fareCapping.targetQuantity
          fareCappingTargetQuantity = fareCapping.getTargetQuantity();
          // read fareCapping.description
          fareCappingDescription = fareCapping.getDescription();
          // read fareCapping.statusMessage
          fareCappingStatusMessage = fareCapping.getStatusMessage();
          // read fareCapping.currentQuantity
          fareCappingCurrentQuantity = fareCapping.getCurrentQuantity();
          // read fareCapping.type
          fareCappingType = fareCapping.getType();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, fareCappingDescription);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passTypeTextView, fareCappingType);
      // Max is set before progress because ProgressBar clamps progress to the current max. With an
      // old max of 5, a target of 10 and a current of 7, setting progress first would store 5, not
      // 7.
      this.progressBar.setMax(fareCappingTargetQuantity);
      this.progressBar.setProgress(fareCappingCurrentQuantity);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, fareCappingStatusMessage);
    }
  }
  /* flag mapping
      flag 0 (0x1L): fareCapping
      flag 1 (0x2L): null
    flag mapping end*/
}
