/*
 * Declares the typed holder for the fragment_card_action layout. It exposes eight non-null views
 * (buttons, images, texts and a ProgressViewLayout) and two bindable variables: a
 * BlockUnblockCardViewModel and its CardStateUiConfiguration. Subclasses implement the setters,
 * which schedule view updates, while the getters return the last value set. The static inflate()
 * and bind() methods either inflate the layout or attach to an existing view. The overloads
 * without a component use DataBindingUtil's default component.
 */
package co.tallato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.tallato.R;
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel;
import co.tallato.widgets.ProgressViewLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentCardActionBinding extends ViewDataBinding {
  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final Button negativeActionButton;

  @NonNull
  public final Button positiveActionButton;

  @NonNull
  public final ProgressViewLayout progressBar;

  @NonNull
  public final TextView textViewContent;

  /**
   * The last value passed to setUiConfig; the subclass reads it when it rebinds the icon, the
   * content text and the positive button label.
   */
  @Bindable
  protected BlockUnblockCardViewModel.CardStateUiConfiguration mUiConfig;

  /**
   * The last value passed to setViewModel; its LiveData drive the loading and success states, and
   * button clicks are forwarded to it.
   */
  @Bindable
  protected BlockUnblockCardViewModel mViewModel;

  protected FragmentCardActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button doneButton, ImageView imageView, ImageView loadingImageView, TextView loadingText,
      Button negativeActionButton, Button positiveActionButton, ProgressViewLayout progressBar,
      TextView textViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.imageView = imageView;
    this.loadingImageView = loadingImageView;
    this.loadingText = loadingText;
    this.negativeActionButton = negativeActionButton;
    this.positiveActionButton = positiveActionButton;
    this.progressBar = progressBar;
    this.textViewContent = textViewContent;
  }

  public abstract void setUiConfig(
      @Nullable BlockUnblockCardViewModel.CardStateUiConfiguration uiConfig);

  @Nullable
  public BlockUnblockCardViewModel.CardStateUiConfiguration getUiConfig() {
    return mUiConfig;
  }

  public abstract void setViewModel(@Nullable BlockUnblockCardViewModel viewModel);

  @Nullable
  public BlockUnblockCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root at once or only uses root
    // for its layout parameters.
    return ViewDataBinding.<FragmentCardActionBinding>inflateInternal(inflater, R.layout.fragment_card_action, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view has no parent and gets no
    // layout parameters from one.
    return ViewDataBinding.<FragmentCardActionBinding>inflateInternal(inflater, R.layout.fragment_card_action, null, false, component);
  }

  public static FragmentCardActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_card_action layout; the result is cast to this type.
    return (FragmentCardActionBinding)bind(component, view, R.layout.fragment_card_action);
  }
}
