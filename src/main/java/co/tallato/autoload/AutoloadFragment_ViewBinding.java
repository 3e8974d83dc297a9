/*
 * Connects AutoloadFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It also hooks ten clickable views to the fragment's handler
 * methods through debouncing click listeners. Those ten views are kept in this object's own fields
 * as well, because unbind needs them to detach the listeners after it has cleared the fragment's
 * fields. unbind may run once; a second call throws. Ids come from two resource classes,
 * co.tallato.R and co.tallato.cmta.R, so each view must exist in the layout under the id named
 * here.
 */
package co.tallato.autoload;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.EditText;
import co.tallato.widgets.emptystateview.EmptyStateLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TextView;

/**
 * Binds AutoloadFragment's views by id and its click methods, and clears them again on unbind.
 */
public class AutoloadFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it; unbind treats null as
   * the sign that the bindings were already cleared.
   */
  private AutoloadFragment target;

  /**
   * Views that carry click listeners are remembered here as plain Views so unbind can remove their
   * listeners. The fragment's own fields are nulled before that step, so unbind cannot reach the
   * views through them.
   */
  private View viewButtonPaymentOption;

  /**
   * Found under co.tallato.cmta.R.id.textViewSplitPayments. This is a separate lookup from the
   * fragment's textViewSplitPayments field, which uses co.tallato.R.id.textViewSplitPayments.
   */
  private View viewTextViewSplitPayments;

  private View viewButtonOtherAmount;

  private View viewButtonDoneAmount;

  /**
   * The fragment has no field for the close button of the amount panel, so this is the only
   * reference kept to it.
   */
  private View viewButtonCloseAmount;

  private View viewButtonOtherBalance;

  private View viewButtonDoneBalance;

  /**
   * Like viewButtonCloseAmount, the only reference to the balance panel's close button.
   */
  private View viewButtonCloseBalance;

  private View viewButtonDeleteAutoload;

  private View viewButtonSaveAutoload;

  /**
   * Runs on the main thread, since it sets listeners on views. source is the root of the inflated
   * layout, and every lookup searches below it.
   */
  @UiThread
  public AutoloadFragment_ViewBinding(final AutoloadFragment target, View source) {
    // Stored before the lookups. The listeners below capture the final parameter rather than this
    // field, so they keep calling the fragment until unbind removes them.
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string names
    // the field and the method, so the error says which binding failed.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonDeleteAutoload, "field 'buttonDeleteAutoload' and method 'onDeleteAutoloadClickListener'");
    // castView checks that the found view is a Button and throws with the field name if it is not.
    // The same view is then kept both for the listener and for unbind.
    target.buttonDeleteAutoload = Utils.castView(view, co.tallato.R.id.buttonDeleteAutoload, "field 'buttonDeleteAutoload'", Button.class);
    viewButtonDeleteAutoload = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it after the previous click, so a quick double tap on delete reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, because the fragment's handler takes no
        // parameters.
        target.onDeleteAutoloadClickListener();
      }
    });
    // Fields without a handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call; these views get no listener here.
    target.buttonRetryAutoLoad = Utils.findRequiredViewAsType(source, co.tallato.R.id.buttonRetryAutoLoad, "field 'buttonRetryAutoLoad'", Button.class);
    target.textViewCardNumber = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewCardNumber, "field 'textViewCardNumber'", TextView.class);
    target.textViewExpiration = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewExpiration, "field 'textViewExpiration'", TextView.class);
    target.textViewLabel = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewLabel, "field 'textViewLabel'", TextView.class);
    target.textViewSecondCardNumber = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewSecondCardNumber, "field 'textViewSecondCardNumber'", TextView.class);
    target.textViewSecondCardExpiration = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewSecondCardExpiration, "field 'textViewSecondCardExpiration'", TextView.class);
    target.textViewSecondCardLabel = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewSecondCardLabel, "field 'textViewSecondCardLabel'", TextView.class);
    // imageViewCard, progressBar, editTextCVV, emptyStateLayout and swipeRefreshLayout are looked
    // up under co.tallato.cmta.R ids; the other fields use co.tallato.R.
    target.imageViewCard = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.imageViewCard, "field 'imageViewCard'", ImageView.class);
    target.imageViewError = Utils.findRequiredViewAsType(source, co.tallato.R.id.imageViewError, "field 'imageViewError'", ImageView.class);
    target.imageViewSecondCard = Utils.findRequiredViewAsType(source, co.tallato.R.id.imageViewSecondCard, "field 'imageViewSecondCard'", ImageView.class);
    target.textViewPaymentState = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewPaymentState, "field 'textViewPaymentState'", TextView.class);
    // The field progressBarLoadAutoloadAmount is filled from the id progressBarLoadReloadAmount. A
    // rename in the layout has to keep this pairing, or the lookup throws.
    target.progressBarLoadAutoloadAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.progressBarLoadReloadAmount, "field 'progressBarLoadAutoloadAmount'", ProgressBar.class);
    target.progressBarLoadBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.progressBarLoadBalance, "field 'progressBarLoadBalance'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The payment-option button follows the same pattern as delete: a required lookup, a cast into
    // the field, a reference kept for unbind and a debounced call to onPaymentOptionClickListener.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonPaymentOption, "field 'buttonPaymentOption' and method 'onPaymentOptionClickListener'");
    target.buttonPaymentOption = Utils.castView(view, co.tallato.R.id.buttonPaymentOption, "field 'buttonPaymentOption'", Button.class);
    viewButtonPaymentOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentOptionClickListener();
      }
    });
    target.editTextCVV = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.editTextCVV, "field 'editTextCVV'", EditText.class);
    target.editTextSecondCardCVV = Utils.findRequiredViewAsType(source, co.tallato.R.id.editTextSecondCardCVV, "field 'editTextSecondCardCVV'", EditText.class);
    target.editTextSecondCardAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.editTextSecondCardAmount, "field 'editTextSecondCardAmount'", EditText.class);
    target.editTextFirstCardAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.editTextFirstCardAmount, "field 'editTextFirstCardAmount'", EditText.class);
    target.textViewErrorAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewErrorAmount, "field 'textViewErrorAmount'", TextView.class);
    target.textViewErrorBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewErrorBalance, "field 'textViewErrorBalance'", TextView.class);
    target.constraintLayoutAutoloadOptionsAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutAutoloadOptionsAmount, "field 'constraintLayoutAutoloadOptionsAmount'", ConstraintLayout.class);
    target.constraintLayoutAutoloadAmountOther = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutAutoloadAmountOther, "field 'constraintLayoutAutoloadAmountOther'", ConstraintLayout.class);
    target.constraintLayoutAutoloadOptionsBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutAutoloadOptionsBalance, "field 'constraintLayoutAutoloadOptionsBalance'", ConstraintLayout.class);
    target.constraintLayoutAutoloadOtherBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutAutoloadOtherBalance, "field 'constraintLayoutAutoloadOtherBalance'", ConstraintLayout.class);
    // The done button of the amount panel; its click goes to onDoneAmountClickListener.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonDoneAmount, "field 'buttonDoneAmount' and method 'onDoneAmountClickListener'");
    target.buttonDoneAmount = Utils.castView(view, co.tallato.R.id.buttonDoneAmount, "field 'buttonDoneAmount'", Button.class);
    viewButtonDoneAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneAmountClickListener();
      }
    });
    target.editTextOtherAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.editTextOtherAmount, "field 'editTextOtherAmount'", EditText.class);
    target.textViewOtherAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewOtherAmount, "field 'textViewOtherAmount'", TextView.class);
    // The button that opens the other-amount entry; its click goes to onOtherAmountClickListener.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonOtherAmount, "field 'buttonOtherAmount' and method 'onOtherAmountClickListener'");
    target.buttonOtherAmount = Utils.castView(view, co.tallato.R.id.buttonOtherAmount, "field 'buttonOtherAmount'", Button.class);
    viewButtonOtherAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherAmountClickListener();
      }
    });
    // The done button of the balance panel, wired the same way as buttonDoneAmount.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonDoneBalance, "field 'buttonDoneBalance' and method 'onDoneBalanceClickListener'");
    target.buttonDoneBalance = Utils.castView(view, co.tallato.R.id.buttonDoneBalance, "field 'buttonDoneBalance'", Button.class);
    viewButtonDoneBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneBalanceClickListener();
      }
    });
    target.editTextOtherBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.editTextOtherBalance, "field 'editTextOtherBalance'", EditText.class);
    // The balance counterpart of buttonOtherAmount; its click goes to onOtherBalanceClickListener.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonOtherBalance, "field 'buttonOtherBalance' and method 'onOtherBalanceClickListener'");
    target.buttonOtherBalance = Utils.castView(view, co.tallato.R.id.buttonOtherBalance, "field 'buttonOtherBalance'", Button.class);
    viewButtonOtherBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherBalanceClickListener();
      }
    });
    target.textViewOtherBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewOtherBalance, "field 'textViewOtherBalance'", TextView.class);
    target.constraintLayoutPaymentCard = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutPaymentCard, "field 'constraintLayoutPaymentCard'", ConstraintLayout.class);
    target.constraintLayoutSecondPaymentCard = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutSecondPaymentCard, "field 'constraintLayoutSecondPaymentCard'", ConstraintLayout.class);
    target.constraintLayoutPaymentState = Utils.findRequiredViewAsType(source, co.tallato.R.id.constraintLayoutPaymentState, "field 'constraintLayoutPaymentState'", ConstraintLayout.class);
    // Bound as a field only. The click on split payments is wired further down, from the cmta id.
    target.textViewSplitPayments = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewSplitPayments, "field 'textViewSplitPayments'", TextView.class);
    // The save button; its click goes to onSaveAutoloadClickListener. Being debounced, one quick
    // double tap starts a single save call.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonSaveAutoload, "field 'buttonSaveAutoload' and method 'onSaveAutoloadClickListener'");
    target.buttonSaveAutoload = Utils.castView(view, co.tallato.R.id.buttonSaveAutoload, "field 'buttonSaveAutoload'", Button.class);
    viewButtonSaveAutoload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAutoloadClickListener();
      }
    });
    target.emptyStateLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.emptyStateLayout, "field 'emptyStateLayout'", EmptyStateLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textViewErrorLoadingAutoLoad = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewErrorLoadingAutoLoad, "field 'textViewErrorLoadingAutoLoad'", TextView.class);
    target.textViewErrorLoadingAutoLoadBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewErrorLoadingAutoLoadBalance, "field 'textViewErrorLoadingAutoLoadBalance'", TextView.class);
    target.radioGroupAmount = Utils.findRequiredViewAsType(source, co.tallato.R.id.radioGroupAmount, "field 'radioGroupAmount'", RadioGroup.class);
    target.radioGroupBalance = Utils.findRequiredViewAsType(source, co.tallato.R.id.radioGroupBalance, "field 'radioGroupBalance'", RadioGroup.class);
    target.textViewFirstEnterAmountLabel = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewFirstEnterAmountLabel, "field 'textViewFirstEnterAmountLabel'", TextView.class);
    target.textViewSecondEnterAmountLabel = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewSecondEnterAmountLabel, "field 'textViewSecondEnterAmountLabel'", TextView.class);
    // The description has no field part, because this lookup only attaches onClickSplitPayments.
    // The view is neither cast nor stored in the fragment.
    view = Utils.findRequiredView(source, co.tallato.cmta.R.id.textViewSplitPayments, "method 'onClickSplitPayments'");
    viewTextViewSplitPayments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSplitPayments();
      }
    });
    // The close buttons are click targets only. Each is found, remembered for unbind and given a
    // listener, without a cast.
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonCloseAmount, "method 'onCloseAmountClickListener'");
    viewButtonCloseAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAmountClickListener();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.buttonCloseBalance, "method 'onCloseBalanceClickListener'");
    viewButtonCloseBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBalanceClickListener();
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind has to call this version, so that the fields
   * and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and nulls the field before any clearing. A second call
    // therefore hits the null check and throws instead of running again.
    AutoloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment keeps no views of the destroyed
    // layout. Any later use of these fields sees null.
    target.buttonDeleteAutoload = null;
    target.buttonRetryAutoLoad = null;
    target.textViewCardNumber = null;
    target.textViewExpiration = null;
    target.textViewLabel = null;
    target.textViewSecondCardNumber = null;
    target.textViewSecondCardExpiration = null;
    target.textViewSecondCardLabel = null;
    target.imageViewCard = null;
    target.imageViewError = null;
    target.imageViewSecondCard = null;
    target.textViewPaymentState = null;
    target.progressBarLoadAutoloadAmount = null;
    target.progressBarLoadBalance = null;
    target.progressBar = null;
    target.buttonPaymentOption = null;
    target.editTextCVV = null;
    target.editTextSecondCardCVV = null;
    target.editTextSecondCardAmount = null;
    target.editTextFirstCardAmount = null;
    target.textViewErrorAmount = null;
    target.textViewErrorBalance = null;
    target.constraintLayoutAutoloadOptionsAmount = null;
    target.constraintLayoutAutoloadAmountOther = null;
    target.constraintLayoutAutoloadOptionsBalance = null;
    target.constraintLayoutAutoloadOtherBalance = null;
    target.buttonDoneAmount = null;
    target.editTextOtherAmount = null;
    target.textViewOtherAmount = null;
    target.buttonOtherAmount = null;
    target.buttonDoneBalance = null;
    target.editTextOtherBalance = null;
    target.buttonOtherBalance = null;
    target.textViewOtherBalance = null;
    target.constraintLayoutPaymentCard = null;
    target.constraintLayoutSecondPaymentCard = null;
    target.constraintLayoutPaymentState = null;
    target.textViewSplitPayments = null;
    target.buttonSaveAutoload = null;
    target.emptyStateLayout = null;
    target.swipeRefreshLayout = null;
    target.textViewErrorLoadingAutoLoad = null;
    target.textViewErrorLoadingAutoLoadBalance = null;
    target.radioGroupAmount = null;
    target.radioGroupBalance = null;
    target.textViewFirstEnterAmountLabel = null;
    target.textViewSecondEnterAmountLabel = null;

    // Removes each listener before dropping the reference. Without this the ten views, including
    // the three that have no fragment field, would keep calling the fragment's handlers.
    viewButtonPaymentOption.setOnClickListener(null);
    viewButtonPaymentOption = null;
    viewTextViewSplitPayments.setOnClickListener(null);
    viewTextViewSplitPayments = null;
    viewButtonOtherAmount.setOnClickListener(null);
    viewButtonOtherAmount = null;
    viewButtonDoneAmount.setOnClickListener(null);
    viewButtonDoneAmount = null;
    viewButtonCloseAmount.setOnClickListener(null);
    viewButtonCloseAmount = null;
    viewButtonOtherBalance.setOnClickListener(null);
    viewButtonOtherBalance = null;
    viewButtonDoneBalance.setOnClickListener(null);
    viewButtonDoneBalance = null;
    viewButtonCloseBalance.setOnClickListener(null);
    viewButtonCloseBalance = null;
    viewButtonDeleteAutoload.setOnClickListener(null);
    viewButtonDeleteAutoload = null;
    viewButtonSaveAutoload.setOnClickListener(null);
    viewButtonSaveAutoload = null;
  }
}
