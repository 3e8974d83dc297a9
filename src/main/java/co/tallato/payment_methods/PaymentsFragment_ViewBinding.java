/*
 * Binds a PaymentsFragment to its layout: the constructor looks up the swipe refresh layout,
 * recycler view, empty state layout, add button and info text, and wires a debounced click on the
 * add button to the fragment's addCard. Ids come both from co.tallato.cmta.R, imported here as R,
 * and from the fully qualified co.tallato.R. unbind clears every bound field and the button's
 * listener, and it throws if called twice.
 */
package co.tallato.payment_methods;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.cmta.R;
import co.tallato.widgets.LinearRecyclerView;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

public class PaymentsFragment_ViewBinding implements Unbinder {
  private PaymentsFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's field has been set to
   * null.
   */
  private View viewAddPaymentMethodButton;

  @UiThread
  public PaymentsFragment_ViewBinding(final PaymentsFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, co.tallato.R.id.recyclerViewPayments, "field 'recyclerView'", LinearRecyclerView.class);
    target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.emptyStateLayout, "field 'emptyStateLayout'", EmptyStateLayout.class);
    // A missing id, or a view that is not a Button, throws here with a message that names both the
    // field and addCard.
    view = Utils.findRequiredView(source, co.tallato.R.id.addPaymentMethodButton, "field 'addPaymentMethodButton' and method 'addCard'");
    target.addPaymentMethodButton = Utils.castView(view, co.tallato.R.id.addPaymentMethodButton, "field 'addPaymentMethodButton'", Button.class);
    viewAddPaymentMethodButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    target.textViewInfo = Utils.findRequiredViewAsType(source, co.tallato.R.id.tv_info_text, "field 'textViewInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyStateLayout = null;
    target.addPaymentMethodButton = null;
    target.textViewInfo = null;

    // The listener captures the fragment, so removing it keeps the button from holding the
    // fragment after unbind.
    viewAddPaymentMethodButton.setOnClickListener(null);
    viewAddPaymentMethodButton = null;
  }
}
