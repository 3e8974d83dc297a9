/*
 * Looks up each view that FareMediumFragment uses in its inflated layout and stores it in the
 * fragment's fields. It also wires the transfer-card and no-fare-medium buttons to the fragment's
 * click methods. The constructor does every lookup at once. unbind reverses the work: it nulls the
 * fragment's fields, detaches both click listeners and may run only once per binding. The two
 * clickable views are also kept in this object's own fields, so their listeners can still be
 * removed after the fragment's references are cleared.
 */
package co.tallato.use_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.cmta.R;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

public class FareMediumFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private FareMediumFragment target;

  /**
   * The same view as the fragment's buttonTransferCard, kept here so unbind can remove its click
   * listener.
   */
  private View viewTransferVirtualCard;

  private View viewNoFareMedium;

  @UiThread
  public FareMediumFragment_ViewBinding(final FareMediumFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an exception naming the quoted field when the id is
    // missing from the layout or the view has another type.
    target.fareMediumRecycler = Utils.findRequiredViewAsType(source, R.id.fare_medium_recycler_view, "field 'fareMediumRecycler'", RecyclerView.class);
    target.linearLayoutNoVirtualFareMedium = Utils.findRequiredViewAsType(source, R.id.ll_no_virtual_fare_medium, "field 'linearLayoutNoVirtualFareMedium'", LinearLayout.class);
    target.linearLayoutNetworkDown = Utils.findRequiredViewAsType(source, R.id.ll_network_connectivity_error_view, "field 'linearLayoutNetworkDown'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", BmSwipeRefreshLayout.class);
    target.linearLayoutNoLoggedInText = Utils.findRequiredViewAsType(source, R.id.loginLinearLayout, "field 'linearLayoutNoLoggedInText'", LinearLayout.class);
    target.linearLayoutNotLoggedIn = Utils.findRequiredViewAsType(source, R.id.loginParentLinearLayout, "field 'linearLayoutNotLoggedIn'", LinearLayout.class);
    target.linearLayoutNoNetworkText = Utils.findRequiredViewAsType(source, R.id.ll_no_network_texts, "field 'linearLayoutNoNetworkText'", LinearLayout.class);
    target.buttonSignIn = Utils.findRequiredViewAsType(source, R.id.btn_use_tickets_sign_in, "field 'buttonSignIn'", Button.class);
    target.buttonRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'buttonRetry'", Button.class);
    // The view is found once and used twice: it is cast into the fragment's field and given the
    // click listener, so the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.transferVirtualCardButton, "field 'buttonTransferCard' and method 'onTransferVirtualCardClick'");
    target.buttonTransferCard = Utils.castView(view, R.id.transferVirtualCardButton, "field 'buttonTransferCard'", Button.class);
    viewTransferVirtualCard = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still being
    // dispatched, so a quick double tap calls onTransferVirtualCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransferVirtualCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_tickets_no_fare_medium, "field 'buttonNoFareMedium' and method 'onNoFareMediumClick'");
    target.buttonNoFareMedium = Utils.castView(view, R.id.btn_use_tickets_no_fare_medium, "field 'buttonNoFareMedium'", Button.class);
    viewNoFareMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoFareMediumClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FareMediumFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fareMediumRecycler = null;
    target.linearLayoutNoVirtualFareMedium = null;
    target.linearLayoutNetworkDown = null;
    target.swipeRefreshLayout = null;
    target.linearLayoutNoLoggedInText = null;
    target.linearLayoutNotLoggedIn = null;
    target.linearLayoutNoNetworkText = null;
    target.buttonSignIn = null;
    target.buttonRetry = null;
    target.buttonTransferCard = null;
    target.buttonNoFareMedium = null;

    // The listeners are taken off through this object's own view fields, which are nulled only
    // afterwards.
    viewTransferVirtualCard.setOnClickListener(null);
    viewTransferVirtualCard = null;
    viewNoFareMedium.setOnClickListener(null);
    viewNoFareMedium = null;
  }
}
