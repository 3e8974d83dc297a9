/*
 * Binds the sign-in screen's views to a SignInBindingAdapter model and a SignInBindingConfig.
 * Setters and observed model property changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under a lock and pushes only the affected
 * values into views. Email and password edits flow the other way: inverse listeners copy the typed
 * text into model.fields, and the text-changed and click callbacks forward to the model's
 * onEmailTextChanged, onPasswordTextChanged and performSignIn. Every callback reads mModel once
 * and does nothing when no model is set.
 */
package co.tallato.databinding;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implementing both listener interfaces lets the AfterTextChanged and OnClickListener objects
 * built in the constructor route back into the _internalCallback methods. Each object carries its
 * own source id, so the callback knows which view fired.
 */
public class FragmentSignInBindingImpl extends FragmentSignInBinding implements co.tallato.generated.callback.AfterTextChanged.Listener, co.tallato.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 10 to 21 of the bindings
        // array, after the ten bound views at 0 to 9. The constructor casts these same indices, so
        // a slot changed here must also change there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.tallato.cmta.R.id.signInRootLayout, 10);
        sViewsWithIds.put(co.tallato.cmta.R.id.forgotPasswordTextView, 11);
        sViewsWithIds.put(co.tallato.cmta.R.id.progressViewSignIn, 12);
        sViewsWithIds.put(co.tallato.cmta.R.id.signInCheckMarkView, 13);
        sViewsWithIds.put(co.tallato.R.id.view3, 14);
        sViewsWithIds.put(co.tallato.R.id.view5, 15);
        sViewsWithIds.put(co.tallato.R.id.textView3, 16);
        sViewsWithIds.put(co.tallato.R.id.dontHaveAccountPlaceHolderTextView, 17);
        sViewsWithIds.put(co.tallato.cmta.R.id.signUpTextView, 18);
        sViewsWithIds.put(co.tallato.cmta.R.id.signInWelcomeBackTextView, 19);
        sViewsWithIds.put(co.tallato.cmta.R.id.signInUserNameTextView, 20);
        sViewsWithIds.put(co.tallato.cmta.R.id.signInGroup, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;
    /**
     * Runs when the email field's text changes and copies that text into model.fields.email, which
     * makes the field two-way. Nothing is written while the model or its fields are null, so text
     * typed before a model is set is kept only in the view.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener emailSignInTextInputEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.fields.email
            String emailSignInTextInputEditTextandroidTextAttrChanged = TextViewBindingAdapter.getTextString(emailSignInTextInputEditText);
            // model
            co.tallato.authentication.signin.binding.SignInBindingAdapter model = mModel;
            // model != null, then model.fields != null
            boolean modelFieldsJavaLangObjectNull = false;
            // model.fields
            co.tallato.authentication.signin.binding.SignInFields modelFields = null;

            modelFieldsJavaLangObjectNull = (model != null);
            if (modelFieldsJavaLangObjectNull) {




                modelFields = model.getFields();

                modelFieldsJavaLangObjectNull = (modelFields) != (null);
                if (modelFieldsJavaLangObjectNull) {




                    modelFields.setEmail(((java.lang.String) emailSignInTextInputEditTextandroidTextAttrChanged));
                }
            }
        }
    };
    /**
     * Mirrors the email listener for the password field, writing into model.fields.password under
     * the same null checks.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener passwordSignInTextInputEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.fields.password
            String passwordSignInTextInputEditTextandroidTextAttrChanged = TextViewBindingAdapter.getTextString(passwordSignInTextInputEditText);
            // model
            co.tallato.authentication.signin.binding.SignInBindingAdapter model = mModel;
            // model != null, then model.fields != null
            boolean modelFieldsJavaLangObjectNull = false;
            // model.fields
            co.tallato.authentication.signin.binding.SignInFields modelFields = null;

            modelFieldsJavaLangObjectNull = (model != null);
            if (modelFieldsJavaLangObjectNull) {




                modelFields = model.getFields();

                modelFieldsJavaLangObjectNull = (modelFields) != (null);
                if (modelFieldsJavaLangObjectNull) {




                    modelFields.setPassword(((java.lang.String) passwordSignInTextInputEditTextandroidTextAttrChanged));
                }
            }
        }
    };

    public FragmentSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 22-slot array, one slot for each
        // bound or id-carrying view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the model, at local field 0, is
        // watched for property changes.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (co.tallato.widgets.ProgressViewLayout) bindings[12]
            , (android.widget.Button) bindings[6]
            , (co.tallato.widgets.CheckMarkView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            );
        // Clearing the tags removes the markers used to find bound views, which leaves each view's
        // tag free for app code.
        this.appLogoSignInImageView.setTag(null);
        this.appleSignInButton.setTag(null);
        this.emailSignInTextInputEditText.setTag(null);
        this.emailSignInTextInputLayout.setTag(null);
        this.facebookSignInButton.setTag(null);
        this.googleSignInButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordSignInTextInputEditText.setTag(null);
        this.passwordSignInTextInputLayout.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new co.tallato.generated.callback.AfterTextChanged(this, 2);
        // Source ids 1 and 2 identify the email and password watchers, and 3 identifies the
        // sign-in button; the _internalCallback methods switch on these ids.
        mCallback3 = new co.tallato.generated.callback.OnClickListener(this, 3);
        mCallback1 = new co.tallato.generated.callback.AfterTextChanged(this, 1);
        // Bit 0x40 alone still runs every update block, because each mask in executeBindings
        // includes 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here: 0x40 alone matches every mask in
                // executeBindings. All views are refreshed, and the text watchers and click
                // listener are attached.
                mDirtyFlags = 0x40L;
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
        // Id 11 selects the model and id 5 the config. Any other id returns false, so the caller
        // knows this binding has no such variable.
        if (11 == variableId) {
            setModel((co.tallato.authentication.signin.binding.SignInBindingAdapter) variable);
        }
        else if (5 == variableId) {
            setConfig((co.tallato.authentication.signin.binding.SignInBindingConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable co.tallato.authentication.signin.binding.SignInBindingAdapter Model) {
        // Registering at local field 0 moves the property-change listener from the old model to
        // the new one, so later notifications from the new model reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is part of every model mask (0x41, 0x45, 0x49, 0x51, 0x61), so a new model
            // refreshes all model-driven views but none of the config-driven ones.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setConfig(@Nullable co.tallato.authentication.signin.binding.SignInBindingConfig Config) {
        // The config is not observed. Changes inside the same config object are seen only when
        // setConfig is called again or all bindings are invalidated.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model registered in setModel; no other field is observed, so every
        // other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((co.tallato.authentication.signin.binding.SignInBindingAdapter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(co.tallato.authentication.signin.binding.SignInBindingAdapter Model, int fieldId) {
        // Field id 0 signals a change to all properties and sets the model bit, which refreshes
        // everything model-driven. Each other id sets only its property's bit. For example, an
        // emailError change sets 0x4, so only the blocks whose masks contain 0x4 (0x45 and the
        // outer 0x7d) run. A false return means the change is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means that a change arriving during this
        // pass sets fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean configIsAppIconVisible = false;
        java.lang.Integer modelPasswordError = null;
        java.lang.String modelFieldsPassword = null;
        java.lang.Integer modelEmailError = null;
        java.lang.String modelFieldsEmail = null;
        co.tallato.authentication.signin.binding.SignInBindingConfig config = mConfig;
        co.tallato.authentication.signin.binding.SignInBindingAdapter model = mModel;
        boolean modelIsValid = false;
        boolean socialSignInListContainsFacebook = false;
        float modelAlphaValue = 0f;
        java.util.List<java.lang.String> socialSignInListConfigGetSocialSignInList = null;
        boolean socialSignInListContainsApple = false;
        co.tallato.authentication.signin.binding.SignInFields modelFields = null;
        boolean socialSignInListContainsGoogle = false;

        // 0x7d is the union of all model masks, so the model is read only when some model-driven
        // view needs updating. Properties whose bits are clear keep their defaults here and are
        // not applied.
        if ((dirtyFlags & 0x7dL) != 0) {


            if (((dirtyFlags & 0x61L) != 0)) {

                    if (model != null) {
                        // read model.isValid
                        modelIsValid = model.isValid();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {

                    if (model != null) {
                        // read model.emailError
                        modelEmailError = model.getEmailError();
                    }
            }
            // Email and password text share mask 0x41, so both fields are rewritten together. With
            // no model or no fields, both receive null.
            if (((dirtyFlags & 0x41L) != 0)) {

                    if (model != null) {
                        // read model.fields
                        modelFields = model.getFields();
                    }

                if((modelFields) != (null)) {



                        // read model.fields.password
                        modelFieldsPassword = modelFields.getPassword();
                        // read model.fields.email
                        modelFieldsEmail = modelFields.getEmail();
                }
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    if (model != null) {
                        // read model.alphaValue
                        modelAlphaValue = model.getAlphaValue();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (model != null) {
                        // read model.passwordError
                        modelPasswordError = model.getPasswordError();
                    }
            }
        }
        // With a null config or a null list, the app icon and all three social buttons get false.
        // For example, a list holding only "google" shows the Google button and hides the Apple
        // and Facebook ones.
        if ((dirtyFlags & 0x42L) != 0) {

                if (config != null) {
                    // read config.socialSignInList
                    socialSignInListConfigGetSocialSignInList = config.getSocialSignInList();
                // read config.isAppIconVisible
                configIsAppIconVisible = config.isAppIconVisible();
                }


                // read config.socialSignInList != null
            if (socialSignInListConfigGetSocialSignInList != null) {
                    // read config.socialSignInList.contains("facebook")
                    socialSignInListContainsFacebook = socialSignInListConfigGetSocialSignInList.contains("facebook");
                    // read config.socialSignInList.contains("apple")
                    socialSignInListContainsApple = socialSignInListConfigGetSocialSignInList.contains("apple");
                    // read config.socialSignInList.contains("google")
                    socialSignInListContainsGoogle = socialSignInListConfigGetSocialSignInList.contains("google");
            }
        }

        if ((dirtyFlags & 0x42L) != 0) {
            // api target 1

            co.tallato.widgets.util.BindingAdaptersKt.setVisibleOrGone(this.appLogoSignInImageView, configIsAppIconVisible);
            co.tallato.widgets.util.BindingAdaptersKt.setVisibleOrGone(this.appleSignInButton, socialSignInListContainsApple);
            co.tallato.widgets.util.BindingAdaptersKt.setVisibleOrGone(this.facebookSignInButton, socialSignInListContainsFacebook);
            co.tallato.widgets.util.BindingAdaptersKt.setVisibleOrGone(this.googleSignInButton, socialSignInListContainsGoogle);
        }
        // TextViewBindingAdapter.setText skips text that matches what the field already shows.
        // Because of that, text written back by the inverse listeners does not reset the field or
        // loop.
        if ((dirtyFlags & 0x41L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailSignInTextInputEditText, modelFieldsEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordSignInTextInputEditText, modelFieldsPassword);
        }
        // Only a full invalidation (bit 0x40) attaches the watchers and the click listener. They
        // stay attached across later rebinds and reach whichever model is current through mModel.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailSignInTextInputEditText, (null), (null), mCallback1, emailSignInTextInputEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordSignInTextInputEditText, (null), (null), mCallback2, passwordSignInTextInputEditTextandroidTextAttrChanged);
            this.signInButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // api target 1

            co.tallato.authentication.signin.binding.SignInBindingAdapterKt.setError(this.emailSignInTextInputLayout, modelEmailError);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // api target 1

            co.tallato.authentication.signin.binding.SignInBindingAdapterKt.setError(this.passwordSignInTextInputLayout, modelPasswordError);
        }
        // Alpha is applied only on API 11 and later; on older builds the button keeps its current
        // alpha.
        if ((dirtyFlags & 0x51L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11)
                this.signInButton.setAlpha(modelAlphaValue);
        }
        // The button's enabled state follows model.isValid. With no model it gets false, so the
        // button is disabled.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            this.signInButton.setEnabled(modelIsValid);
        }
    }
    // callback impls
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        co.tallato.authentication.signin.binding.SignInBindingAdapter model = mModel;



        // Source 2 is the password watcher and source 1 the email watcher; the Editable is passed
        // to the model unchanged.
        switch(sourceId) {
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {



                    model.onPasswordTextChanged(callbackArg_0);
                }
                break;
            }
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {



                    model.onEmailTextChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only the sign-in button uses this listener, so sourceId is not checked. Any click runs
     * performSignIn when a model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        co.tallato.authentication.signin.binding.SignInBindingAdapter model = mModel;



        // model != null
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.performSignIn();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): config
        flag 2 (0x4L): model.emailError
        flag 3 (0x8L): model.passwordError
        flag 4 (0x10L): model.alphaValue
        flag 5 (0x20L): model.isValid
        flag 6 (0x40L): null
    flag mapping end*/
}
