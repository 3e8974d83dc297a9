/*
 * Keeps the card-action screen's views in step with a BlockUnblockCardViewModel and its
 * CardStateUiConfiguration. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits, reads the loading and
 * update-success LiveData and the configuration, and touches only the views whose inputs changed.
 * All three buttons share one click dispatcher, which calls a view-model method chosen by source
 * id.
 */
package co.tallato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.generated.callback.OnClickListener;

public class FragmentCardActionBindingImpl extends FragmentCardActionBinding implements co.tallato.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only loadingImageView is found by its id, at index 8 of the nine-slot bindings array;
        // the other bound views are located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingImageView, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source ids: mCallback4 is 1 for the done button, mCallback5 is 2 for the negative button and
     * mCallback6 is 3 for the positive button; _internalCallbackOnClick switches on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentCardActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots match the indices 0 to 8 used below: 0 is the root ConstraintLayout and 8
        // is the loading image found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCardActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData observation slots given to updateLiveDataRegistration:
        // slots 0 and 2 for isLoading, slot 1 for isStateUpdateSuccessful.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (co.tallato.widgets.ProgressViewLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The tags served to locate views while mapping; they are cleared now that direct
        // references are held.
        this.doneButton.setTag(null);
        this.imageView.setTag(null);
        this.loadingText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeActionButton.setTag(null);
        this.positiveActionButton.setTag(null);
        this.progressBar.setTag(null);
        this.textViewContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        // Starts the first full bind; without it the views would keep their layout defaults until
        // a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x20 is part of every mask in
                // executeBindings, so this one bit forces every view update; it also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x20L;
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
        // Ids 14 and 16 are the ones passed to notifyPropertyChanged for uiConfig and viewModel;
        // any other id returns false, which tells the caller this layout has no such variable.
        if (14 == variableId) {
            setUiConfig((co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel.CardStateUiConfiguration) variable);
        }
        else if (16 == variableId) {
            setViewModel((co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUiConfig(@Nullable co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel.CardStateUiConfiguration UiConfig) {
        this.mUiConfig = UiConfig;
        synchronized(this) {
            // Bit 0x8 reaches the positive-button text, icon and message blocks but not the
            // visibility blocks. For example, with only 0x8 dirty, executeBindings reads
            // getPositiveButtonText and the success or alert content but leaves button visibility
            // as it is.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setViewModel(@Nullable co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask except 0x28, so a new view model re-reads and re-registers
            // both LiveData values but does not touch the positive button text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; a true result tells
        // the base class the change needs a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsStateUpdateSuccessful((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoading1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only fieldId 0 counts as a change of the whole value; it sets bit 0x1, which reaches the
        // button visibility pass through masks 0x3b and 0x33 but not the image or text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStateUpdateSuccessful(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsStateUpdateSuccessful, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A change in success reaches the image, text, button visibility and focus,
                    // since 0x2 is in masks 0x3a, 0x33 and 0x32.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 2 drives the loading indicators through mask 0x34: the visibility of
                    // the icon and content text, the loading text and the progress bar.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so changes that arrive while the views
        // are updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiConfigPositiveButtonText = null;
        int uiConfigSuccessIconResource = 0;
        java.lang.Boolean viewModelIsLoadingGetValue3 = null;
        co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel.CardStateUiConfiguration uiConfig = mUiConfig;
        int uiConfigMainIconResource = 0;
        android.text.SpannableStringBuilder uiConfigFormattedSuccessMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsStateUpdateSuccessful = null;
        java.lang.Boolean viewModelIsStateUpdateSuccessfulGetValue = null;
        android.text.SpannableStringBuilder uiConfigFormattedAlertMessage = null;
        co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGetValue1 = false;
        boolean viewModelIsStateUpdateSuccessfulInverse = false;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;
        boolean viewModelIsStateUpdateSuccessfulGetValue1 = false;
        boolean viewModelIsLoadingInverse = false;
        boolean viewModelIsLoadingInverse1 = false;
        int imageViewImageResource = 0;
        android.text.SpannableStringBuilder textViewContentText = null;
        boolean doneButtonVisible = false;
        boolean actionButtonsVisible = false;

        // Mask 0x28 means uiConfig changed or a full rebind is due; a null uiConfig leaves the
        // positive button text null.
        if ((dirtyFlags & 0x28L) != 0) {
                if (uiConfig != null) {
                    // read uiConfig.positiveButtonText
                    uiConfigPositiveButtonText = uiConfig.getPositiveButtonText();
                }
        }

        if ((dirtyFlags & 0x3fL) != 0) {

                // Mask 0x3b covers every input that needs the success flag: its own LiveData,
                // loading slot 0 (which shares the visibility block), uiConfig, the view model and
                // a full rebind.
                if ((dirtyFlags & 0x3bL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isStateUpdateSuccessful()
                        viewModelIsStateUpdateSuccessful = viewModel.isStateUpdateSuccessful();
                    }
                    // Slot 1 is updated on each pass so that it follows the current view model's
                    // LiveData; with no view model it receives null.
                    updateLiveDataRegistration(1, viewModelIsStateUpdateSuccessful);

                    // When the view model, the LiveData or its value is null, safeUnbox gives
                    // false, so the screen shows the state before any update.
                    if (viewModelIsStateUpdateSuccessful != null) {
                        // read viewModel.isStateUpdateSuccessful().getValue()
                        viewModelIsStateUpdateSuccessfulGetValue = viewModelIsStateUpdateSuccessful.getValue();
                    }
                    // read safeUnbox(viewModel.isStateUpdateSuccessful().getValue())
                    viewModelIsStateUpdateSuccessfulGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStateUpdateSuccessfulGetValue);
                    // Bits 0x40 to 0x2000 are choices made in this local copy and never written
                    // back to mDirtyFlags. 0x80 and 0x2000 select the success icon and message,
                    // and 0x40 and 0x1000 select the main icon and alert message, so only the
                    // needed uiConfig getters run below.
                    if((dirtyFlags & 0x3aL) != 0) {
                        if(viewModelIsStateUpdateSuccessfulGetValue1) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // Exactly one of 0x200 (success) or 0x800 (no success, set just below) is set
                    // whenever this block runs. Mask 0xa00 is therefore true, so loading slot 0 is
                    // read every time button visibility is recomputed.
                    if((dirtyFlags & 0x33L) != 0) {
                        if(viewModelIsStateUpdateSuccessfulGetValue1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if((dirtyFlags & 0x33L) != 0) {
                        // read !safeUnbox(viewModel.isStateUpdateSuccessful().getValue())
                        viewModelIsStateUpdateSuccessfulInverse = !viewModelIsStateUpdateSuccessfulGetValue1;
                        if(viewModelIsStateUpdateSuccessfulInverse) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                }

            // The indicators read isLoading through slot 2 under mask 0x34, while button
            // visibility reads it through slot 0 under 0xa00, so each block has its own
            // registration.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsLoading1 = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(2, viewModelIsLoading1);

                    if (viewModelIsLoading1 != null) {
                        // read viewModel.isLoading().getValue()
                        viewModelIsLoadingGetValue = viewModelIsLoading1.getValue();
                    }
                    // read safeUnbox(viewModel.isLoading().getValue())
                    viewModelIsLoadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                    // read !safeUnbox(viewModel.isLoading().getValue())
                    viewModelIsLoadingInverse = !viewModelIsLoadingGetValue1;
            }
        }
        // Example: after a success with isLoading false, 0x200 is set, this block runs,
        // viewModelIsLoadingInverse1 becomes true and the done button can show.
        if ((dirtyFlags & 0xa00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(0, viewModelIsLoading);

                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValue3 = viewModelIsLoading.getValue();
                }
                // read !safeUnbox(viewModel.isLoading().getValue())
                viewModelIsLoadingInverse1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue3);
        }
        // Mask 0x30c0 holds the four branch bits set above, and each getter runs only for the
        // branch chosen; with a null uiConfig the icons stay 0 and the messages stay null.
        if ((dirtyFlags & 0x30c0L) != 0) {
                if (uiConfig != null) {
                    if ((dirtyFlags & 0x1000L) != 0) {
                        // read uiConfig.formattedAlertMessage
                        uiConfigFormattedAlertMessage = uiConfig.getFormattedAlertMessage();
                    }
                    if ((dirtyFlags & 0x2000L) != 0) {
                        // read uiConfig.formattedSuccessMessage
                        uiConfigFormattedSuccessMessage = uiConfig.getFormattedSuccessMessage();
                    }
                    if ((dirtyFlags & 0x40L) != 0) {
                        // read uiConfig.mainIconResource
                        uiConfigMainIconResource = uiConfig.getMainIconResource();
                    }
                    if ((dirtyFlags & 0x80L) != 0) {
                        // read uiConfig.successIconResource
                        uiConfigSuccessIconResource = uiConfig.getSuccessIconResource();
                    }
                }
        }
        if ((dirtyFlags & 0x3aL) != 0) {
                // Example: success true with a uiConfig set picks successIconResource and
                // formattedSuccessMessage; success false picks mainIconResource and
                // formattedAlertMessage.
                imageViewImageResource = viewModelIsStateUpdateSuccessfulGetValue1 ? uiConfigSuccessIconResource : uiConfigMainIconResource;
                textViewContentText = viewModelIsStateUpdateSuccessfulGetValue1 ? uiConfigFormattedSuccessMessage : uiConfigFormattedAlertMessage;
        }
        if ((dirtyFlags & 0x33L) != 0) {
                // done is shown after a successful update, the actions before it, both only while not loading
                doneButtonVisible = viewModelIsStateUpdateSuccessfulGetValue1 ? viewModelIsLoadingInverse1 : false;
                actionButtonsVisible = viewModelIsStateUpdateSuccessfulInverse ? viewModelIsLoadingInverse1 : false;
        }
        // Listeners are attached only on a full rebind. The listener objects never change and read
        // mViewModel at click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {
            this.doneButton.setOnClickListener(mCallback4);
            this.negativeActionButton.setOnClickListener(mCallback5);
            this.positiveActionButton.setOnClickListener(mCallback6);
        }
        // Worked case: success false and loading false give actionButtonsVisible true and
        // doneButtonVisible false; with loading true, all three buttons hide.
        if ((dirtyFlags & 0x33L) != 0) {
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.doneButton, doneButtonVisible);
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.negativeActionButton, actionButtonsVisible);
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.positiveActionButton, actionButtonsVisible);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            co.tallato.widgets.util.BindingAdaptersKt.setImageResource(this.imageView, imageViewImageResource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContent, textViewContentText);
        }
        // The icon and content text are shown when not loading, while the loading text and
        // progress bar get the raw loading value and requestFocus gets the unboxed flag.
        if ((dirtyFlags & 0x34L) != 0) {
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.imageView, viewModelIsLoadingInverse);
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.loadingText, viewModelIsLoadingGetValue);
            co.tallato.widgets.util.BindingAdaptersKt.requestFocus(this.loadingText, viewModelIsLoadingGetValue1);
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.progressBar, viewModelIsLoadingGetValue);
            co.tallato.widgets.util.BindingAdaptersKt.setVisible(this.textViewContent, viewModelIsLoadingInverse);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveActionButton, uiConfigPositiveButtonText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // textViewContent's requestFocus gets the success flag, re-evaluated whenever success,
            // the view model or a full rebind is dirty (mask 0x32).
            co.tallato.widgets.util.BindingAdaptersKt.requestFocus(this.textViewContent, viewModelIsStateUpdateSuccessfulGetValue1);
        }
    }
    /**
     * mViewModel is read once into a local, and a click made while there is no view model does
     * nothing. Source 3 (positive button) calls updateCardState, source 1 (done button) calls
     * onDoneClick and source 2 (negative button) calls onCancelClick.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;

        // localize variables for thread safety
        co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNotNull = (viewModel) != (null);
        switch(sourceId) {
            case 3: {
                // viewModel != null
                if (viewModelNotNull) {



                    viewModel.updateCardState();
                }
                break;
            }
            case 1: {
                // viewModel != null
                if (viewModelNotNull) {



                    viewModel.onDoneClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                if (viewModelNotNull) {



                    viewModel.onCancelClick();
                }
                break;
            }
        }
    }
    // bits 0-2: live data fields, bit 3: uiConfig, bit 4: viewModel, bit 5: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
