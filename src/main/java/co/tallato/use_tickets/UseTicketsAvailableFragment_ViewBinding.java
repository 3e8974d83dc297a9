/*
 * Finds each view the ticket fragment needs in its inflated layout, stores it in the fragment's
 * fields, and connects nine clickable views to fragment methods; unbind later undoes all of it.
 * The constructor must run against the fragment's root view before the fragment reads any bound
 * field. Each lookup throws if an id is missing or the view has the wrong class, so a layout
 * mismatch fails at bind time instead of later. The clickable views are also kept in this object's
 * own fields, because unbind needs them to remove listeners after the fragment's fields are
 * cleared.
 */
package co.tallato.use_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.cmta.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout;

public class UseTicketsAvailableFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected
   * and rejected.
   */
  private UseTicketsAvailableFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, is set once in the constructor,
   * and is nulled in unbind after its listener is removed.
   */
  private View viewBuyTickets;

  private View viewBuyTicketsNoTickets;

  private View viewRefreshTickets;

  private View viewSignIn;

  private View viewRetry;

  private View viewGotIt;

  private View viewShowMeLater;

  private View viewActivate;

  private View viewLoadMore;

  /**
   * source must be the root of a layout that contains every id below. Utils.findRequiredView
   * throws IllegalStateException naming the field when an id is absent, and castView or
   * findRequiredViewAsType throws when the view is of another class, so the fragment never sees a
   * partly wrong binding.
   */
  public UseTicketsAvailableFragment_ViewBinding(final UseTicketsAvailableFragment target,
      View source) {
    this.target = target;

    // Reused for every clickable view: it holds the found view just long enough to cast it into
    // the fragment field, save it for unbind and attach its listener.
    View view;
    target.loadingUseTickets = Utils.findRequiredViewAsType(source, R.id.ll_loading_use_tickets, "field 'loadingUseTickets'", LinearLayout.class);
    target.linearLayoutNoTickets = Utils.findRequiredViewAsType(source, R.id.ll_no_tickets, "field 'linearLayoutNoTickets'", LinearLayout.class);
    // Ids come from both co.tallato.R and the imported co.tallato.cmta.R. Changing which R an id
    // uses changes which resource it resolves to.
    target.availableTicketsLayout = Utils.findRequiredViewAsType(source, co.tallato.R.id.available_tickets_layout, "field 'availableTicketsLayout'", LinearLayout.class);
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
    // Clickable views are looked up untyped first, so the same instance can be cast into the
    // field, remembered here and given a listener.
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_buy_tickets, "field 'buttonBuyTickets' and method 'onBuyTicketsClick'");
    target.buttonBuyTickets = Utils.castView(view, co.tallato.R.id.btn_buy_tickets, "field 'buttonBuyTickets'", Button.class);
    viewBuyTickets = view;
    // DebouncingOnClickListener collapses a burst of rapid clicks into one call. The anonymous
    // class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBuyTicketsClick();
      }
    });
    // Second buy button, used in the no-tickets panel, calls the same onBuyTicketsClick handler,
    // so changing that handler changes both buttons.
    view = Utils.findRequiredView(source, R.id.btn_buy_tickets_no_tickets, "field 'buttonBuyTicketsNoTickets' and method 'onBuyTicketsClick'");
    target.buttonBuyTicketsNoTickets = Utils.castView(view, R.id.btn_buy_tickets_no_tickets, "field 'buttonBuyTicketsNoTickets'", Button.class);
    viewBuyTicketsNoTickets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBuyTicketsClick();
      }
    });
    // btn_refresh_tickets is cast to TextView, not Button, and shares the retry handler with
    // btn_retry below.
    view = Utils.findRequiredView(source, R.id.btn_refresh_tickets, "field 'buttonRefreshTickets' and method 'retry'");
    target.buttonRefreshTickets = Utils.castView(view, R.id.btn_refresh_tickets, "field 'buttonRefreshTickets'", TextView.class);
    viewRefreshTickets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retry();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", BmSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_use_tickets_sign_in, "field 'buttonSignIn' and method 'signClick'");
    target.buttonSignIn = Utils.castView(view, co.tallato.R.id.btn_use_tickets_sign_in, "field 'buttonSignIn'", Button.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signClick();
      }
    });
    // Same retry handler as the refresh control, so both controls trigger one code path in the
    // fragment.
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_retry, "field 'buttonRetry' and method 'retry'");
    target.buttonRetry = Utils.castView(view, co.tallato.R.id.btn_retry, "field 'buttonRetry'", Button.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retry();
      }
    });
    target.noTicketsText = Utils.findRequiredViewAsType(source, R.id.tv_no_tickets_1, "field 'noTicketsText'", TextView.class);
    target.linearLayoutTicketStorage = Utils.findRequiredViewAsType(source, co.tallato.R.id.ll_ticket_storage, "field 'linearLayoutTicketStorage'", LinearLayout.class);
    target.textViewTicketStorage = Utils.findRequiredViewAsType(source, co.tallato.R.id.tv_ticket_storage, "field 'textViewTicketStorage'", TextView.class);
    // Got it and show me later each call their own fragment method; both views sit in the
    // ticket-storage panel bound just above.
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_got_it, "field 'buttonGotIt' and method 'onGotItButtonClick'");
    target.buttonGotIt = Utils.castView(view, co.tallato.R.id.btn_got_it, "field 'buttonGotIt'", Button.class);
    viewGotIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGotItButtonClick();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.btn_show_me_later, "field 'buttonShowMeLater' and method 'onShowMeLaterButtonClick'");
    target.buttonShowMeLater = Utils.castView(view, co.tallato.R.id.btn_show_me_later, "field 'buttonShowMeLater'", Button.class);
    viewShowMeLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowMeLaterButtonClick();
      }
    });
    target.availableTicketsRecycler = Utils.findRequiredViewAsType(source, co.tallato.R.id.available_tickets_recycler_view, "field 'availableTicketsRecycler'", RecyclerView.class);
    // Activate and load more are the two actions of the available-tickets list bound just above.
    view = Utils.findRequiredView(source, co.tallato.R.id.activate_button, "field 'activateButton' and method 'onActivateButtonClicked'");
    target.activateButton = Utils.castView(view, co.tallato.R.id.activate_button, "field 'activateButton'", Button.class);
    viewActivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivateButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.load_more_button, "field 'loadMoreButton' and method 'onLoadMoreButtonClicked'");
    target.loadMoreButton = Utils.castView(view, co.tallato.R.id.load_more_button, "field 'loadMoreButton'", Button.class);
    viewLoadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoadMoreButtonClicked();
      }
    });
    target.availableTicketsText = Utils.findRequiredViewAsType(source, co.tallato.R.id.available_ticktes_text, "field 'availableTicketsText'", TextView.class);
    // Five TextViews from different state panels are gathered into one list field, in this
    // argument order: tv_network_error_1, tv_network_error_2, tv_loading_1, tv_no_tickets_2,
    // tv_no_fare_medium_1. Each lookup throws instead of returning null, so listFilteringNull
    // drops nothing here and the list always holds five entries in that order.
    target.textViewNetworkError = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_network_error_1, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_network_error_2, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, co.tallato.R.id.tv_loading_1, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_no_tickets_2, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, co.tallato.R.id.tv_no_fare_medium_1, "field 'textViewNetworkError'", TextView.class));
  }

  /**
   * Call once, after the fragment's views are gone. It drops every reference the binding created
   * so that neither the fragment nor this object keeps the old view tree alive.
   */
  @Override
  public void unbind() {
    UseTicketsAvailableFragment target = this.target;
    // A second call finds the field already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the rest of the method work on the fragment while the field already
    // marks this binding as cleared.
    this.target = null;

    // Every view field the constructor set is reset, including the textViewNetworkError list; the
    // fragment must not read any of them after this point.
    target.loadingUseTickets = null;
    target.linearLayoutNoTickets = null;
    target.availableTicketsLayout = null;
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
    target.noTicketsText = null;
    target.linearLayoutTicketStorage = null;
    target.textViewTicketStorage = null;
    target.buttonGotIt = null;
    target.buttonShowMeLater = null;
    target.availableTicketsRecycler = null;
    target.activateButton = null;
    target.loadMoreButton = null;
    target.availableTicketsText = null;
    target.textViewNetworkError = null;

    // Listeners are removed through the saved views, because the fragment's fields were just
    // nulled; removing them also drops each listener's captured reference to the fragment.
    viewBuyTickets.setOnClickListener(null);
    viewBuyTickets = null;
    viewBuyTicketsNoTickets.setOnClickListener(null);
    viewBuyTicketsNoTickets = null;
    viewRefreshTickets.setOnClickListener(null);
    viewRefreshTickets = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewGotIt.setOnClickListener(null);
    viewGotIt = null;
    viewShowMeLater.setOnClickListener(null);
    viewShowMeLater = null;
    viewActivate.setOnClickListener(null);
    viewActivate = null;
    viewLoadMore.setOnClickListener(null);
    viewLoadMore = null;
  }
}
