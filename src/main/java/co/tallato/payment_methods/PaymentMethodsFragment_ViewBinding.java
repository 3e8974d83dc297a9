/*
 * Binds a PaymentMethodsFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it, stores it in the fragment's fields, and attaches debounced click listeners
 * that call the fragment's retry and addCard methods. The binding keeps its own references to the
 * four clickable views so that unbind can detach their listeners. The constructor must run on the
 * UI thread before the fragment reads any bound field. unbind may run only once: afterwards every
 * bound field on the fragment is null, and a second call throws IllegalStateException.
 */
package co.tallato.payment_methods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;
import co.tallato.widgets.stackview.StackViewLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PaymentMethodsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is what marks the bindings as cleared.
   */
  private PaymentMethodsFragment target;

  /**
   * Kept apart from target.buttonRetry because unbind nulls the fragment's field first and still
   * needs this view to remove its listener.
   */
  private View viewRetry;

  private View viewFab;

  private View viewAddCardLoading;

  private View viewAddCardNoPayment;

  @UiThread
  public PaymentMethodsFragment_ViewBinding(final PaymentMethodsFragment target, View source) {
    this.target = target;

    View view;
    target.loadingPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_loading_payment_methods, "field 'loadingPaymentMethods'", LinearLayout.class);
    target.linearLayoutNoPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_no_payment_methods, "field 'linearLayoutNoPaymentMethods'", LinearLayout.class);
    // Ids come from both co.tallato.R and co.tallato.cmta.R, so the layout must contain the ids
    // from both classes.
    target.linearLayoutNoNetworkText = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.ll_no_network_texts, "field 'linearLayoutNoNetworkText'", LinearLayout.class);
    target.linearLayoutNoPaymentMethodText = Utils.findRequiredViewAsType(source, R.id.ll_no_payment_method_texts, "field 'linearLayoutNoPaymentMethodText'", LinearLayout.class);
    target.linearLayoutNetworkConnectivityErrorView = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.ll_network_connectivity_error_view, "field 'linearLayoutNetworkConnectivityErrorView'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both uses
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'buttonRetry' and method 'retry'");
    target.buttonRetry = Utils.castView(view, R.id.btn_retry, "field 'buttonRetry'", Button.class);
    viewRetry = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call retry
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.swipeRefreshLayoutPaymentMethods = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.swipeRefreshLayout, "field 'swipeRefreshLayoutPaymentMethods'", SwipeRefreshLayout.class);
    target.imageViewPaymentCard = Utils.findRequiredViewAsType(source, R.id.payments_card_imageview, "field 'imageViewPaymentCard'", CircleBorderImageView.class);
    target.imageViewNetworkError = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.iv_network_error, "field 'imageViewNetworkError'", CircleBorderImageView.class);
    target.progressViewLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.pvl, "field 'progressViewLayout'", ProgressViewLayout.class);
    target.coordinatorLayoutPaymentMethods = Utils.findRequiredViewAsType(source, R.id.cl_payment_methods, "field 'coordinatorLayoutPaymentMethods'", CoordinatorLayout.class);
    target.imageViewLoadingPayment = Utils.findRequiredViewAsType(source, R.id.iv_loading_payment, "field 'imageViewLoadingPayment'", ImageView.class);
    // The fab and the two add-card buttons bound below all call addCard, so a change to that
    // method affects three entry points.
    view = Utils.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'addCard'");
    target.floatingActionButton = Utils.castView(view, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    target.linearLayoutDeviceTimeError = Utils.findRequiredViewAsType(source, R.id.ll_device_time_error_view, "field 'linearLayoutDeviceTimeError'", LinearLayout.class);
    target.linearLayoutDeviceLostOrStolen = Utils.findRequiredViewAsType(source, R.id.ll_device_lost_or_stolen_view, "field 'linearLayoutDeviceLostOrStolen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_card_loading_view, "field 'buttonAddCardLoadingView' and method 'addCard'");
    target.buttonAddCardLoadingView = Utils.castView(view, R.id.btn_add_card_loading_view, "field 'buttonAddCardLoadingView'", Button.class);
    viewAddCardLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_card_no_payment_view, "field 'buttonAddCardNoPaymentView' and method 'addCard'");
    target.buttonAddCardNoPaymentView = Utils.castView(view, R.id.btn_add_card_no_payment_view, "field 'buttonAddCardNoPaymentView'", Button.class);
    viewAddCardNoPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    target.cardScrollView = Utils.findRequiredViewAsType(source, R.id.sv_stack_view, "field 'cardScrollView'", ScrollView.class);
    target.cardStackLayout = Utils.findRequiredViewAsType(source, R.id.stack_view, "field 'cardStackLayout'", StackViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    // Reading target into a local and nulling the field before any other work makes a second
    // unbind fail at once instead of touching an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPaymentMethods = null;
    target.linearLayoutNoPaymentMethods = null;
    target.linearLayoutNoNetworkText = null;
    target.linearLayoutNoPaymentMethodText = null;
    target.linearLayoutNetworkConnectivityErrorView = null;
    target.buttonRetry = null;
    target.swipeRefreshLayoutPaymentMethods = null;
    target.imageViewPaymentCard = null;
    target.imageViewNetworkError = null;
    target.progressViewLayout = null;
    target.coordinatorLayoutPaymentMethods = null;
    target.imageViewLoadingPayment = null;
    target.floatingActionButton = null;
    target.linearLayoutDeviceTimeError = null;
    target.linearLayoutDeviceLostOrStolen = null;
    target.buttonAddCardLoadingView = null;
    target.buttonAddCardNoPaymentView = null;
    target.cardScrollView = null;
    target.cardStackLayout = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // keeping the fragment reachable after unbind.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewAddCardLoading.setOnClickListener(null);
    viewAddCardLoading = null;
    viewAddCardNoPayment.setOnClickListener(null);
    viewAddCardNoPayment = null;
  }
}
