/*
 * Connects an AcceptPaymentFragment to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each required view in source by id and stores it in one of the
 * fragment's fields. For fourteen clickable views it also attaches a debouncing listener that
 * calls a fragment method, and it keeps those fourteen views in its own fields. Seven fragment
 * fields receive lists of views instead of single views. unbind must run at most once, after a
 * completed constructor. It nulls the fragment fields set here and removes each listener, so the
 * fragment no longer holds the views and the views no longer hold the fragment.
 */
package co.tallato.shopping_cart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ImageViewStrip;
import co.tallato.widgets.ProgressViewLayout;

/**
 * Holds only what is needed to undo the binding: the target fragment and the views that received
 * click listeners.
 */
public class AcceptPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and later reads that null to
   * detect a second call.
   */
  private AcceptPaymentFragment target;

  /**
   * This and the thirteen similar View fields below keep each clicked view so unbind can remove
   * its listener. They are needed because unbind nulls the fragment's typed fields, and two
   * clicked views have no single fragment field at all.
   */
  private View buttonOtherAmountView;

  private View buttonRetryAutoLoadView;

  private View buttonDoneAmountView;

  private View imageViewCloseAmountView;

  private View textViewSplitPaymentsView;

  private View changePaymentView;

  private View buttonBuyTicketsView;

  private View buttonPlaceOrderView;

  private View buttonApplyView;

  private View buttonMyTicketsView;

  private View imageViewCrossView;

  private View buttonUpdateOrderView;

  private View retryButtonView;

  private View viewTicketsButtonView;

  /**
   * source must contain every bound id, because each lookup searches source and its descendants.
   * Lookups run in textual order, and each one throws IllegalStateException when its id is absent.
   * A single missing view therefore aborts construction: earlier fields are already set on target,
   * later ones are untouched, and no Unbinder is returned to release the listeners already
   * attached.
   */
  public AcceptPaymentFragment_ViewBinding(final AcceptPaymentFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for every view that needs both a field and a listener. The untyped
    // lookup result is kept so it can be stored in the matching View field after the cast.
    View view;
    // The quoted description is used only in the exception message when the id is missing or has
    // the wrong type. Editing it changes diagnostics, not behavior.
    target.constraintLayoutReload = Utils.findRequiredViewAsType(source, R.id.constraintLayoutReload, "field 'constraintLayoutReload'", ConstraintLayout.class);
    target.constraintLayoutReloadOptions = Utils.findRequiredViewAsType(source, R.id.constraintLayoutReloadOptions, "field 'constraintLayoutReloadOptions'", ConstraintLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The view is fetched untyped first and cast on the next line. If a TextView sat under this
    // id, the lookup would pass and castView would then throw IllegalStateException naming field
    // 'buttonOtherAmount'.
    view = Utils.findRequiredView(source, R.id.buttonOtherAmount, "field 'buttonOtherAmount' and method 'onOtherClickListener'");
    target.buttonOtherAmount = Utils.castView(view, R.id.buttonOtherAmount, "field 'buttonOtherAmount'", Button.class);
    // Stored before the listener is attached, so unbind holds exactly the view that carries it.
    buttonOtherAmountView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted after the previous click. That flag is shared by all such listeners, so two
    // taps on different bound views within that window run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not this.target. The listener therefore
        // keeps the fragment reachable from the view until unbind removes the listener.
        target.onOtherClickListener();
      }
    });
    // The layout id is buttonRetryReload while the field is buttonRetryAutoLoad, so a search of
    // the layout for the field name will not find this view.
    view = Utils.findRequiredView(source, R.id.buttonRetryReload, "field 'buttonRetryAutoLoad' and method 'retryAutoload'");
    target.buttonRetryAutoLoad = Utils.castView(view, R.id.buttonRetryReload, "field 'buttonRetryAutoLoad'", Button.class);
    buttonRetryAutoLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryAutoload();
      }
    });
    // These four views are bound by type only and get no listener, so unbind just nulls their
    // fields.
    target.constraintLayoutReloadAmount = Utils.findRequiredViewAsType(source, R.id.constraintLayoutReloadAmount, "field 'constraintLayoutReloadAmount'", ConstraintLayout.class);
    target.editTextReloadAmount = Utils.findRequiredViewAsType(source, R.id.editTextReloadAmount, "field 'editTextReloadAmount'", EditText.class);
    target.textViewReloadError = Utils.findRequiredViewAsType(source, R.id.textViewReloadError, "field 'textViewReloadError'", TextView.class);
    target.textViewErrorLoadingReloadValue = Utils.findRequiredViewAsType(source, R.id.textViewErrorLoadingReloadValue, "field 'textViewErrorLoadingReloadValue'", TextView.class);
    target.textViewReloadAmount = Utils.findRequiredViewAsType(source, R.id.textViewReloadAmount, "field 'textViewReloadAmount'", TextView.class);
    // The handler name is part of the description, so a missing view reports both the field and
    // the method that could not be wired.
    view = Utils.findRequiredView(source, R.id.buttonDoneAmount, "field 'buttonDoneAmount' and method 'onDoneAmountClickListener'");
    target.buttonDoneAmount = Utils.castView(view, R.id.buttonDoneAmount, "field 'buttonDoneAmount'", Button.class);
    buttonDoneAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneAmountClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewCloseAmount, "field 'imageViewCloseAmount' and method 'onCloseAmountClickListener'");
    target.imageViewCloseAmount = Utils.castView(view, R.id.imageViewCloseAmount, "field 'imageViewCloseAmount'", ImageView.class);
    imageViewCloseAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAmountClickListener();
      }
    });
    // This id and several below come from co.tallato.cmta.R, not co.tallato.R. The lookup still
    // resolves against the same inflated source, so the layout has to contain a view with the id
    // from that class.
    target.rootLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.rlShoppingCart, "field 'rootLayout'", LinearLayout.class);
    // These ids come from co.tallato.R again. Each ll_* container below is required, so the layout
    // must hold all of them even if only one is visible at a time.
    target.linearLayoutNoPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_no_payment_methods, "field 'linearLayoutNoPaymentMethods'", LinearLayout.class);
    target.linearLayoutPaymentMethodsLoading = Utils.findRequiredViewAsType(source, R.id.ll_payment_methods_loading, "field 'linearLayoutPaymentMethodsLoading'", LinearLayout.class);
    target.linearLayoutErrorLoadingPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_error_loading_payment_methods, "field 'linearLayoutErrorLoadingPaymentMethods'", LinearLayout.class);
    target.linearLayoutPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_payment_methods, "field 'linearLayoutPaymentMethods'", LinearLayout.class);
    target.linearLayoutSecondPaymentMethods = Utils.findRequiredViewAsType(source, R.id.ll_second_payment_methods, "field 'linearLayoutSecondPaymentMethods'", LinearLayout.class);
    target.linearLayoutSignIn = Utils.findRequiredViewAsType(source, R.id.ll_sign_in, "field 'linearLayoutSignIn'", LinearLayout.class);
    // The card rows come in first/second pairs: type image, label, number and expiration each have
    // a second_ counterpart bound to its own field.
    target.imageViewCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'imageViewCardType'", ImageView.class);
    target.imageViewSecondCardType = Utils.findRequiredViewAsType(source, R.id.iv_second_card_type, "field 'imageViewSecondCardType'", ImageView.class);
    target.textViewCardLabel = Utils.findRequiredViewAsType(source, R.id.tv_card_label, "field 'textViewCardLabel'", TextView.class);
    target.textViewSecondCardLabel = Utils.findRequiredViewAsType(source, R.id.tv_second_card_label, "field 'textViewSecondCardLabel'", TextView.class);
    target.textViewCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'textViewCardNumber'", TextView.class);
    target.textViewSecondCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_second_card_number, "field 'textViewSecondCardNumber'", TextView.class);
    target.textViewCardExpiration = Utils.findRequiredViewAsType(source, R.id.tv_card_expiration, "field 'textViewCardExpiration'", TextView.class);
    target.textViewSecondCardExpiration = Utils.findRequiredViewAsType(source, R.id.tv_second_card_expiration, "field 'textViewSecondCardExpiration'", TextView.class);
    target.textViewPaymentMethods = Utils.findRequiredViewAsType(source, R.id.tv_payment_methods, "field 'textViewPaymentMethods'", TextView.class);
    // A TextView, not a Button, gets a click listener here. Any View accepts one, and the cast
    // checks only for TextView.
    view = Utils.findRequiredView(source, R.id.textViewSplitPayments, "field 'textViewSplitPayments' and method 'onClickSplitPayments'");
    target.textViewSplitPayments = Utils.castView(view, R.id.textViewSplitPayments, "field 'textViewSplitPayments'", TextView.class);
    textViewSplitPaymentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSplitPayments();
      }
    });
    // The plain id btn maps to the field changePayment and to onButtonClick. Renaming the id in
    // the layout means changing both the lookup id and the castView id here.
    view = Utils.findRequiredView(source, R.id.btn, "field 'changePayment' and method 'onButtonClick'");
    target.changePayment = Utils.castView(view, R.id.btn, "field 'changePayment'", Button.class);
    changePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.linearLayoutNetworkConnectivityError = Utils.findRequiredViewAsType(source, R.id.ll_network_connectivity_error_cart, "field 'linearLayoutNetworkConnectivityError'", LinearLayout.class);
    target.circleBorderImageViewNetwork = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.iv_network_error, "field 'circleBorderImageViewNetwork'", CircleBorderImageView.class);
    target.linearLayoutEmptyShoppingCart = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.shoppingCartEmptyLayout, "field 'linearLayoutEmptyShoppingCart'", LinearLayout.class);
    target.linearLayoutOrderSuccessfulText = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.linearLayoutOrderSuccessTexts, "field 'linearLayoutOrderSuccessfulText'", LinearLayout.class);
    target.linearLayoutEmptyCartText = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.emptyCartTextViews, "field 'linearLayoutEmptyCartText'", LinearLayout.class);
    target.circleBorderImageView = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.emptyCartImageView, "field 'circleBorderImageView'", CircleBorderImageView.class);
    // The id passed to castView feeds only its error message. The lookup id on the line above is
    // what selects the view, so the two should stay equal.
    view = Utils.findRequiredView(source, co.tallato.cmta.R.id.buyTicketsEmptyCartButton, "field 'buttonBuyTickets' and method 'onBuyTicketsButtonClick'");
    target.buttonBuyTickets = Utils.castView(view, co.tallato.cmta.R.id.buyTicketsEmptyCartButton, "field 'buttonBuyTickets'", Button.class);
    buttonBuyTicketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyTicketsButtonClick();
      }
    });
    // The scroll view and the total-detail containers get no listener. Visibility or scroll
    // changes on them are left to the fragment.
    target.scrollViewShoppingCart = Utils.findRequiredViewAsType(source, R.id.scr_shopping_cart, "field 'scrollViewShoppingCart'", NestedScrollView.class);
    target.linearLayoutShoppingCartTotalDetails = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_total_details, "field 'linearLayoutShoppingCartTotalDetails'", LinearLayout.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.totalValueTextView, "field 'textViewTotal'", TextView.class);
    target.textViewTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'textViewTotalTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'buttonPlaceOrder' and method 'onPlaceOrderButtonClick'");
    target.buttonPlaceOrder = Utils.castView(view, R.id.btn_place_order, "field 'buttonPlaceOrder'", Button.class);
    buttonPlaceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceOrderButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onPromoCodeApplyButtonClick'");
    target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", Button.class);
    buttonApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodeApplyButtonClick();
      }
    });
    target.linearLayoutLoadingScreen = Utils.findRequiredViewAsType(source, R.id.ll_loading_screen, "field 'linearLayoutLoadingScreen'", LinearLayout.class);
    target.progressViewLayoutPlacingYourOrder = Utils.findRequiredViewAsType(source, R.id.pvl_placing_your_order, "field 'progressViewLayoutPlacingYourOrder'", ProgressViewLayout.class);
    target.imageViewPlacingYourOrder = Utils.findRequiredViewAsType(source, R.id.iv_placing_your_order, "field 'imageViewPlacingYourOrder'", ImageView.class);
    target.linearLayoutOrderSuccessful = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.linearLayoutOrderSuccessful, "field 'linearLayoutOrderSuccessful'", LinearLayout.class);
    target.imageViewOrderSuccessful = Utils.findRequiredViewAsType(source, R.id.circleImageViewOrderSuccessful, "field 'imageViewOrderSuccessful'", ImageView.class);
    // This button and btn_view_tickets, bound further down, both call onMyTicketsButtonClick. The
    // handler takes no argument, so it cannot tell which of the two views was tapped.
    view = Utils.findRequiredView(source, co.tallato.cmta.R.id.buttonMyTickets, "field 'buttonMyTickets' and method 'onMyTicketsButtonClick'");
    target.buttonMyTickets = Utils.castView(view, co.tallato.cmta.R.id.buttonMyTickets, "field 'buttonMyTickets'", Button.class);
    buttonMyTicketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyTicketsButtonClick();
      }
    });
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'infoIcon'", ImageView.class);
    target.linearLayoutPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_payment_method, "field 'linearLayoutPaymentMethod'", LinearLayout.class);
    target.linearLayoutTotalShoppingCart = Utils.findRequiredViewAsType(source, R.id.llTotalShoppingCart, "field 'linearLayoutTotalShoppingCart'", LinearLayout.class);
    target.textViewReload = Utils.findRequiredViewAsType(source, R.id.textViewReload, "field 'textViewReload'", TextView.class);
    target.textViewSummary = Utils.findRequiredViewAsType(source, R.id.textViewSummary, "field 'textViewSummary'", TextView.class);
    target.linearLayoutPromoCode = Utils.findRequiredViewAsType(source, R.id.ll_promo_code, "field 'linearLayoutPromoCode'", LinearLayout.class);
    target.linearLayoutPromoApplied = Utils.findRequiredViewAsType(source, R.id.ll_promo_code_applied, "field 'linearLayoutPromoApplied'", LinearLayout.class);
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromoCode, "field 'tvPromoCode'", TextView.class);
    // The click goes to onPromoCodeRemoveClick. The cast accepts any ImageView subclass under
    // imageViewCross.
    view = Utils.findRequiredView(source, R.id.imageViewCross, "field 'imageViewCross' and method 'onPromoCodeRemoveClick'");
    target.imageViewCross = Utils.castView(view, R.id.imageViewCross, "field 'imageViewCross'", ImageView.class);
    imageViewCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodeRemoveClick();
      }
    });
    target.textPromoCode = Utils.findRequiredViewAsType(source, R.id.textPromoCode, "field 'textPromoCode'", TextView.class);
    target.textViewSignInMessage = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_message, "field 'textViewSignInMessage'", TextView.class);
    // The same two cmta views, textViewOrderSuccessful1 and 2, are fetched again into the
    // textViewOrderSuccessful list. Each view is therefore referenced from two fragment fields,
    // and unbind nulls both.
    target.textViewSuccessTitle = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.textViewOrderSuccessful1, "field 'textViewSuccessTitle'", TextView.class);
    target.textViewSuccessMessage = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.textViewOrderSuccessful2, "field 'textViewSuccessMessage'", TextView.class);
    target.textViewRetrievingPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_retrieving_payment_method, "field 'textViewRetrievingPaymentMethod'", TextView.class);
    // The CVV containers and inputs follow the same first/second split as the card rows above. No
    // text watcher or listener is attached here.
    target.linearLayoutPaymentCVV = Utils.findRequiredViewAsType(source, R.id.ll_payment_cvv, "field 'linearLayoutPaymentCVV'", LinearLayout.class);
    target.linearLayoutSecondPaymentCVV = Utils.findRequiredViewAsType(source, R.id.ll_second_payment_cvv, "field 'linearLayoutSecondPaymentCVV'", LinearLayout.class);
    target.editTextPaymentCVV = Utils.findRequiredViewAsType(source, R.id.et_payment_cvv, "field 'editTextPaymentCVV'", EditText.class);
    target.editTextSecondPaymentCVV = Utils.findRequiredViewAsType(source, R.id.et_second_payment_cvv, "field 'editTextSecondPaymentCVV'", EditText.class);
    target.linearLayoutInfoBar = Utils.findRequiredViewAsType(source, R.id.ll_info_bar, "field 'linearLayoutInfoBar'", LinearLayout.class);
    target.textViewInfoBar = Utils.findRequiredViewAsType(source, R.id.tv_info_bar, "field 'textViewInfoBar'", TextView.class);
    target.linearLayoutPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'linearLayoutPayment'", LinearLayout.class);
    target.imageViewType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'imageViewType'", ImageView.class);
    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'textViewLabel'", TextView.class);
    target.textViewLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'textViewLabel2'", TextView.class);
    // No cast is performed, so any View class under bottom_sheet is accepted and the field is
    // typed as plain View.
    target.bottomSheet = Utils.findRequiredView(source, co.tallato.cmta.R.id.bottom_sheet, "field 'bottomSheet'");
    // Only the RecyclerView reference is stored. No adapter or layout manager is set here.
    target.issuerList = Utils.findRequiredViewAsType(source, R.id.issuer_list, "field 'issuerList'", RecyclerView.class);
    target.imageViewStrip = Utils.findRequiredViewAsType(source, R.id.acceptedPaymentsImages, "field 'imageViewStrip'", ImageViewStrip.class);
    target.linearLayoutSummary = Utils.findRequiredViewAsType(source, R.id.linearLayoutSummary, "field 'linearLayoutSummary'", LinearLayout.class);
    // Per-card amount rows and inputs, paired as card1/card2 ids for the first/second fields.
    target.linearLayoutFirstCardAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount_first_card, "field 'linearLayoutFirstCardAmount'", LinearLayout.class);
    target.linearLayoutSecondCardAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount_second_card, "field 'linearLayoutSecondCardAmount'", LinearLayout.class);
    target.editTextFirstCardAmount = Utils.findRequiredViewAsType(source, R.id.et_enter_amount_card1, "field 'editTextFirstCardAmount'", EditText.class);
    target.editTextSecondCardAmount = Utils.findRequiredViewAsType(source, R.id.et_enter_amount_card2, "field 'editTextSecondCardAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonUpdateOrder, "field 'buttonUpdateOrder' and method 'onUpdateButtonClick'");
    target.buttonUpdateOrder = Utils.castView(view, R.id.buttonUpdateOrder, "field 'buttonUpdateOrder'", Button.class);
    buttonUpdateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButtonClick();
      }
    });
    target.editTextPromoCode = Utils.findRequiredViewAsType(source, R.id.editPromoCode, "field 'editTextPromoCode'", EditText.class);
    target.progressBarLoadReloadAmount = Utils.findRequiredViewAsType(source, R.id.progressBarLoadReloadValues, "field 'progressBarLoadReloadAmount'", ProgressBar.class);
    target.progressViewLayoutLoading = Utils.findRequiredViewAsType(source, R.id.progressViewLayoutLoading, "field 'progressViewLayoutLoading'", ProgressViewLayout.class);
    // Cast to LinearLayout despite the tv_ prefix of its id. Whatever view carries
    // tv_sub_discount_total_title must be a LinearLayout or a subclass, or construction throws
    // here.
    target.linearLayoutSubTotalShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_sub_discount_total_title, "field 'linearLayoutSubTotalShoppingCart'", LinearLayout.class);
    target.llDiscountShoppingCart = Utils.findRequiredViewAsType(source, R.id.llDiscountShoppingCart, "field 'llDiscountShoppingCart'", LinearLayout.class);
    // The id comes from the cmta R class. No refresh listener is registered by this binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvDiscountTotal = Utils.findRequiredViewAsType(source, R.id.tv_discount_total, "field 'tvDiscountTotal'", TextView.class);
    target.textViewSubTotal = Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'textViewSubTotal'", TextView.class);
    target.tvReloadMessage = Utils.findRequiredViewAsType(source, R.id.tv_reload_message, "field 'tvReloadMessage'", TextView.class);
    // Bound only for its click, with no single fragment field, so retryButtonView is the binding's
    // only handle for removing this listener. The same view is fetched again into buttonsNetwork
    // below.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryButtonClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClick();
      }
    });
    // Same pattern as btn_retry: the view has only a click binding, and it is looked up again for
    // buttonsNetwork.
    view = Utils.findRequiredView(source, R.id.btn_view_tickets, "method 'onMyTicketsButtonClick'");
    viewTicketsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyTicketsButtonClick();
      }
    });
    // listFilteringNull drops null entries, but required lookups never return null. Each list
    // therefore has exactly one entry per lookup, in order. Here there are three entries: the
    // first two from cmta ids and the third from co.tallato.R.
    target.textViewNetworkError = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.tv_network_error_1, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.tv_network_error_2, "field 'textViewNetworkError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_network_error_3, "field 'textViewNetworkError'", TextView.class));
    // The order is view-tickets, then retry, and any code indexing this list depends on it. Both
    // views already carry click listeners from above; this adds a second, typed reference to each.
    target.buttonsNetwork = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_view_tickets, "field 'buttonsNetwork'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'buttonsNetwork'", Button.class));
    // A one-element list. The id emptyCartTextview is from co.tallato.R and differs from
    // emptyCartTextViews, the container bound to linearLayoutEmptyCartText.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.emptyCartTextview, "field 'textViews'", TextView.class));
    // Index 0 is tv_loading_title and index 1 is tv_loading_message.
    target.textViewPlacingYourOrder = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_loading_title, "field 'textViewPlacingYourOrder'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_loading_message, "field 'textViewPlacingYourOrder'", TextView.class));
    target.textViewOrderSuccessful = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.textViewOrderSuccessful1, "field 'textViewOrderSuccessful'", TextView.class), 
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.textViewOrderSuccessful2, "field 'textViewOrderSuccessful'", TextView.class));
    // Mixes one text from the no-payment-methods container with one from the error-loading
    // container, at index 0 and 1 respectively.
    target.textViewNoPaymentMethodsMessage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_no_payment_methods_message, "field 'textViewNoPaymentMethodsMessage'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_error_loading_payment_method, "field 'textViewNoPaymentMethodsMessage'", TextView.class));
    // line1 is resolved through butterknife.R, while line2 uses co.tallato.R. Both are stored as
    // plain Views without a cast.
    target.viewList = Utils.listFilteringNull(
        Utils.findRequiredView(source, butterknife.R.id.line1, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line2, "field 'viewList'"));
  }

  /**
   * Undoes the constructor: it nulls each fragment field assigned there, then detaches all
   * fourteen listeners. It must be called only once.
   */
  @Override
  public void unbind() {
    AcceptPaymentFragment target = this.target;
    // A second call throws instead of silently passing. The check reads the local copy so that the
    // field can be cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected while the fragment object lives on. Any
    // later use of a field then fails with NullPointerException instead of touching a detached
    // view.
    target.constraintLayoutReload = null;
    target.constraintLayoutReloadOptions = null;
    target.radioGroup = null;
    target.buttonOtherAmount = null;
    target.buttonRetryAutoLoad = null;
    target.constraintLayoutReloadAmount = null;
    target.editTextReloadAmount = null;
    target.textViewReloadError = null;
    target.textViewErrorLoadingReloadValue = null;
    target.textViewReloadAmount = null;
    target.buttonDoneAmount = null;
    target.imageViewCloseAmount = null;
    target.rootLayout = null;
    target.linearLayoutNoPaymentMethods = null;
    target.linearLayoutPaymentMethodsLoading = null;
    target.linearLayoutErrorLoadingPaymentMethods = null;
    target.linearLayoutPaymentMethods = null;
    target.linearLayoutSecondPaymentMethods = null;
    target.linearLayoutSignIn = null;
    target.imageViewCardType = null;
    target.imageViewSecondCardType = null;
    target.textViewCardLabel = null;
    target.textViewSecondCardLabel = null;
    target.textViewCardNumber = null;
    target.textViewSecondCardNumber = null;
    target.textViewCardExpiration = null;
    target.textViewSecondCardExpiration = null;
    target.textViewPaymentMethods = null;
    target.textViewSplitPayments = null;
    target.changePayment = null;
    target.linearLayoutNetworkConnectivityError = null;
    target.circleBorderImageViewNetwork = null;
    target.linearLayoutEmptyShoppingCart = null;
    target.linearLayoutOrderSuccessfulText = null;
    target.linearLayoutEmptyCartText = null;
    target.circleBorderImageView = null;
    target.buttonBuyTickets = null;
    target.scrollViewShoppingCart = null;
    target.linearLayoutShoppingCartTotalDetails = null;
    target.textViewTotal = null;
    target.textViewTotalTitle = null;
    target.buttonPlaceOrder = null;
    target.buttonApply = null;
    target.linearLayoutLoadingScreen = null;
    target.progressViewLayoutPlacingYourOrder = null;
    target.imageViewPlacingYourOrder = null;
    target.linearLayoutOrderSuccessful = null;
    target.imageViewOrderSuccessful = null;
    target.buttonMyTickets = null;
    target.infoIcon = null;
    target.linearLayoutPaymentMethod = null;
    target.linearLayoutTotalShoppingCart = null;
    target.textViewReload = null;
    target.textViewSummary = null;
    target.linearLayoutPromoCode = null;
    target.linearLayoutPromoApplied = null;
    target.tvPromoCode = null;
    target.imageViewCross = null;
    target.textPromoCode = null;
    target.textViewSignInMessage = null;
    target.textViewSuccessTitle = null;
    target.textViewSuccessMessage = null;
    target.textViewRetrievingPaymentMethod = null;
    target.linearLayoutPaymentCVV = null;
    target.linearLayoutSecondPaymentCVV = null;
    target.editTextPaymentCVV = null;
    target.editTextSecondPaymentCVV = null;
    target.linearLayoutInfoBar = null;
    target.textViewInfoBar = null;
    target.linearLayoutPayment = null;
    target.imageViewType = null;
    target.textViewLabel = null;
    target.textViewLabel2 = null;
    target.bottomSheet = null;
    target.issuerList = null;
    target.imageViewStrip = null;
    target.linearLayoutSummary = null;
    target.linearLayoutFirstCardAmount = null;
    target.linearLayoutSecondCardAmount = null;
    target.editTextFirstCardAmount = null;
    target.editTextSecondCardAmount = null;
    target.buttonUpdateOrder = null;
    target.editTextPromoCode = null;
    target.progressBarLoadReloadAmount = null;
    target.progressViewLayoutLoading = null;
    target.linearLayoutSubTotalShoppingCart = null;
    target.llDiscountShoppingCart = null;
    target.swipeRefreshLayout = null;
    target.tvDiscountTotal = null;
    target.textViewSubTotal = null;
    target.tvReloadMessage = null;
    // The seven list fields are dropped whole. The lists themselves are not emptied, so any other
    // holder of a list still sees its views.
    target.textViewNetworkError = null;
    target.buttonsNetwork = null;
    target.textViews = null;
    target.textViewPlacingYourOrder = null;
    target.textViewOrderSuccessful = null;
    target.textViewNoPaymentMethodsMessage = null;
    target.viewList = null;

    // Removing each listener cuts the reference its anonymous class holds to the fragment. Nulling
    // the View field then stops the binding from holding the view. This step does not depend on
    // the fragment fields cleared above.
    buttonOtherAmountView.setOnClickListener(null);
    buttonOtherAmountView = null;
    buttonRetryAutoLoadView.setOnClickListener(null);
    buttonRetryAutoLoadView = null;
    buttonDoneAmountView.setOnClickListener(null);
    buttonDoneAmountView = null;
    imageViewCloseAmountView.setOnClickListener(null);
    imageViewCloseAmountView = null;
    textViewSplitPaymentsView.setOnClickListener(null);
    textViewSplitPaymentsView = null;
    changePaymentView.setOnClickListener(null);
    changePaymentView = null;
    buttonBuyTicketsView.setOnClickListener(null);
    buttonBuyTicketsView = null;
    buttonPlaceOrderView.setOnClickListener(null);
    buttonPlaceOrderView = null;
    buttonApplyView.setOnClickListener(null);
    buttonApplyView = null;
    buttonMyTicketsView.setOnClickListener(null);
    buttonMyTicketsView = null;
    imageViewCrossView.setOnClickListener(null);
    imageViewCrossView = null;
    buttonUpdateOrderView.setOnClickListener(null);
    buttonUpdateOrderView = null;
    // The two click-only bindings from the constructor are released here. Until the line that
    // nulls buttonsNetwork, the fragment still referenced their views through that list.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    viewTicketsButtonView.setOnClickListener(null);
    viewTicketsButtonView = null;
  }
}
