/*
 * Binds the views of a UseTicketsActiveFragment's layout to the fragment's fields and wires eight
 * buttons to its click handlers, then undoes both in unbind. The constructor runs every lookup
 * eagerly against the source view, keeping each clicked view in a private field so unbind can
 * later detach its listener. Bind and unbind pair one to one: unbind clears target first and
 * throws if called again, and after it the fragment's bound fields are all null.
 */
package co.tallato.use_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.cmta.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

public class UseTicketsActiveFragment_ViewBinding implements Unbinder {
  private UseTicketsActiveFragment target;

  /**
   * Each of these eight fields keeps a view that received a click listener; the fragment fields
   * hold the same objects, but unbind nulls those first, so these copies are what let the
   * listeners be removed.
   */
  private View buyTicketsClickView;

  private View buyTicketsNoTicketsClickView;

  private View refreshTicketsClickView;

  private View signInClickView;

  private View retryClickView;

  private View gotItClickView;

  private View showMeLaterClickView;

  private View displayButtonClickView;

  @UiThread
  public UseTicketsActiveFragment_ViewBinding(final UseTicketsActiveFragment target,
      View source) {
    // Kept only until unbind; a null target is how unbind detects a second call.
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so the
    // layout must contain every one of these. Ids come from both co.tallato.cmta.R and
    // co.tallato.R.
    target.loadingUseTickets = Utils.findRequiredViewAsType(source, R.id.ll_loading_use_tickets, "field 'loadingUseTickets'", LinearLayout.class);
    target.linearLayoutNoTickets = Utils.findRequiredViewAsType(source, R.id.ll_no_tickets, "field 'linearLayoutNoTickets'", LinearLayout.class);
    target.activeTicketsLayout = Utils.findRequiredViewAsType(source, co.tallato.R.id.active_tickets_layout, "field 'activeTicketsLayout'", LinearLayout.class);
    target.linearLayoutNoVirtualFareMedium = Utils.findRequiredViewAsType(source, co.tallato.R.id.ll_no_virtual_fare_medium, "field 'linearLayoutNoVirtualFareMedium'", LinearLayout.class);
    target.imageViewNoFareMedium = Utils.findRequiredViewAsType(source, R.id.imageViewNoFareMedium, "field 'imageViewNoFareMedium'", CircleBorderImageView.class);
    target.buttonNoFareMedium = Utils.findRequiredViewAsType(source, co.tallato.R.id.btn_use_tickets_no_fare_medium, "field 'buttonNoFareMedium'", Button.class);
    target.linearLayoutNetworkDown = Utils.findRequiredViewAsType(source, R.id.ll_network_connectivity_error_view, "field 'linearLayoutNetworkDown'", LinearLayout.class);
    target.linearLayoutLogin = Utils.findRequiredViewAsType(source, R.id.loginParentLinearLayout, "field 'linearLayoutLogin'", LinearLayout.class);
    target.linearLayoutNoTicketsText = Utils.findRequiredViewAsType(source, R.id.ll_no_tickets_text, "field 'linearLayoutNoTicketsText'", LinearLayout.class);
    target.linearLayoutNoNetworkText = Utils.findRequiredViewAsType(source, R.id.ll_no_network_texts, "field 'linearLayoutNoNetworkText'", LinearLayout.class);
    target.linearLayoutNoLoggedInText = Utils.findRequiredViewAsType(source, R.id.loginLinearLayout, "field 'linearLayoutNoLoggedInText'", LinearLayout.class);
    target.progressViewLayout = Utils.findRequiredViewAsType(source, R.id.pvl, "field 'progressViewLayout'", ProgressViewLayout.class);
    target.imageViewLoadingTickets = Utils.findRequiredViewAsType(source, R.id.iv_loading_tickets, "field 'imageViewLoadingTickets'", ImageView.class);
    target.imageViewNetworkError = Utils.findRequiredViewAsType(source, R.id.iv_network_error, "field 'imageViewNetworkError'", CircleBorderImageView.class);
    target.imageViewNoTickets = Utils.findRequiredViewAsType(source, R.id.use_tickets_image_view, "field 'imageViewNoTickets'", CircleBorderImageView.class);
    target.imageViewLoggedOut = Utils.findRequiredViewAsType(source, co.tallato.R.id.use_tickets_logged_out_image, "field 'imageViewLoggedOut'", CircleBorderImageView.class);
    // Clickable views are found untyped and then cast in a separate step, because the same View
    // object is needed both for the typed field and for the listener below; castView throws if the
    // view is not a Button.
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_buy_tickets, "field 'buttonBuyTickets' and method 'onBuyTicketsClick'");
    target.buttonBuyTickets = Utils.castView(view, co.tallato.R.id.btn_buy_tickets, "field 'buttonBuyTickets'", Button.class);
    buyTicketsClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its re-enable
    // runs on the main thread, and that gate is shared by all such listeners, so a quick double
    // tap here, or a tap on another bound button at the same moment, reaches onBuyTicketsClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyTicketsClick();
      }
    });
    // This second buy button calls the same onBuyTicketsClick handler as btn_buy_tickets, so both
    // entry points behave identically.
    view = Utils.findRequiredView(source, R.id.btn_buy_tickets_no_tickets, "field 'buttonBuyTicketsNoTickets' and method 'onBuyTicketsClick'");
    target.buttonBuyTicketsNoTickets = Utils.castView(view, R.id.btn_buy_tickets_no_tickets, "field 'buttonBuyTicketsNoTickets'", Button.class);
    buyTicketsNoTicketsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyTicketsClick();
      }
    });
    // The refresh control is cast to TextView rather than Button, and it calls retry, the same
    // method bound to btn_retry further down.
    view = Utils.findRequiredView(source, R.id.btn_refresh_tickets, "field 'buttonRefreshTickets' and method 'retry'");
    target.buttonRefreshTickets = Utils.castView(view, R.id.btn_refresh_tickets, "field 'buttonRefreshTickets'", TextView.class);
    refreshTicketsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    // Plain views need only the typed lookup. Lookups run in source order, so if one throws, every
    // field and listener after it is left unset.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", BmSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_use_tickets_sign_in, "field 'buttonSignIn' and method 'signClick'");
    target.buttonSignIn = Utils.castView(view, co.tallato.R.id.btn_use_tickets_sign_in, "field 'buttonSignIn'", Button.class);
    signInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signClick();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_retry, "field 'buttonRetry' and method 'retry'");
    target.buttonRetry = Utils.castView(view, co.tallato.R.id.btn_retry, "field 'buttonRetry'", Button.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.linearLayoutTicketStorage = Utils.findRequiredViewAsType(source, co.tallato.R.id.ll_ticket_storage, "field 'linearLayoutTicketStorage'", LinearLayout.class);
    target.textViewTicketStorage = Utils.findRequiredViewAsType(source, co.tallato.R.id.tv_ticket_storage, "field 'textViewTicketStorage'", TextView.class);
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_got_it, "field 'buttonGotIt' and method 'onGotItButtonClick'");
    target.buttonGotIt = Utils.castView(view, co.tallato.R.id.btn_got_it, "field 'buttonGotIt'", Button.class);
    gotItClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItButtonClick();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_show_me_later, "field 'buttonShowMeLater' and method 'onShowMeLaterButtonClick'");
    target.buttonShowMeLater = Utils.castView(view, co.tallato.R.id.btn_show_me_later, "field 'buttonShowMeLater'", Button.class);
    showMeLaterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMeLaterButtonClick();
      }
    });
    target.activeTicketsRecycler = Utils.findRequiredViewAsType(source, co.tallato.R.id.active_tickets_recycler_view, "field 'activeTicketsRecycler'", RecyclerView.class);
    target.activeTicketsText = Utils.findRequiredViewAsType(source, co.tallato.R.id.active_tickets_text, "field 'activeTicketsText'", TextView.class);
    view = Utils.findRequiredView(source, co.tallato.R.id.display_button, "field 'displayButton' and method 'onDisplayButtonClicked'");
    target.displayButton = Utils.castView(view, co.tallato.R.id.display_button, "field 'displayButton'", Button.class);
    displayButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayButtonClicked();
      }
    });
    // tv_no_tickets_1 and tv_no_tickets_2 are bound here as single fields and again inside the
    // list below, so noTicketsText, tv_no_tickets_2 and two list entries refer to the same two
    // TextView objects.
    target.noTicketsText = Utils.findRequiredViewAsType(source, R.id.tv_no_tickets_1, "field 'noTicketsText'", TextView.class);
    target.tv_no_tickets_2 = Utils.findRequiredViewAsType(source, R.id.tv_no_tickets_2, "field 'tv_no_tickets_2'", TextView.class);
    // textViewNetworkError is a List built from six required lookups in this order: two network
    // error texts, the loading text, both no-tickets texts and the no-fare-medium text.
    // listFilteringNull drops null entries, but each lookup throws rather than returning null, so
    // the list holds six views whenever binding completes.
    target.textViewNetworkError = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_network_error_1, "field 'textViewNetworkError'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_network_error_2, "field 'textViewNetworkError'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, co.tallato.R.id.tv_loading_1, "field 'textViewNetworkError'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv_no_tickets_1, "field 'textViewNetworkError'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv_no_tickets_2, "field 'textViewNetworkError'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, co.tallato.R.id.tv_no_fare_medium_1, "field 'textViewNetworkError'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UseTicketsActiveFragment target = this.target;
    // target is read into a local and the field cleared before any other work, so a second unbind
    // throws IllegalStateException instead of running the teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these writes the fragment holds no reference to the bound views; fragment code that
    // runs after unbind and touches these fields gets a NullPointerException.
    target.loadingUseTickets = null;
    target.linearLayoutNoTickets = null;
    target.activeTicketsLayout = null;
    target.linearLayoutNoVirtualFareMedium = null;
    target.imageViewNoFareMedium = null;
    target.buttonNoFareMedium = null;
    target.linearLayoutNetworkDown = null;
    target.linearLayoutLogin = null;
    target.linearLayoutNoTicketsText = null;
    target.linearLayoutNoNetworkText = null;
    target.linearLayoutNoLoggedInText = null;
    target.progressViewLayout = null;
    target.imageViewLoadingTickets = null;
    target.imageViewNetworkError = null;
    target.imageViewNoTickets = null;
    target.imageViewLoggedOut = null;
    target.buttonBuyTickets = null;
    target.buttonBuyTicketsNoTickets = null;
    target.buttonRefreshTickets = null;
    target.swipeRefreshLayout = null;
    target.buttonSignIn = null;
    target.buttonRetry = null;
    target.linearLayoutTicketStorage = null;
    target.textViewTicketStorage = null;
    target.buttonGotIt = null;
    target.buttonShowMeLater = null;
    target.activeTicketsRecycler = null;
    target.activeTicketsText = null;
    target.displayButton = null;
    target.noTicketsText = null;
    target.tv_no_tickets_2 = null;
    target.textViewNetworkError = null;

    // Listeners are removed through the saved click views, since the fragment's fields were nulled
    // above; this drops the anonymous listeners, each holding target, from the views.
    buyTicketsClickView.setOnClickListener(null);
    buyTicketsClickView = null;
    buyTicketsNoTicketsClickView.setOnClickListener(null);
    buyTicketsNoTicketsClickView = null;
    refreshTicketsClickView.setOnClickListener(null);
    refreshTicketsClickView = null;
    signInClickView.setOnClickListener(null);
    signInClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    gotItClickView.setOnClickListener(null);
    gotItClickView = null;
    showMeLaterClickView.setOnClickListener(null);
    showMeLaterClickView = null;
    displayButtonClickView.setOnClickListener(null);
    displayButtonClickView = null;
  }
}
