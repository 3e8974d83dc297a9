/*
 * Runs the checkout payment screen. It loads the user's saved payment methods and the
 * organization's accepted methods, turns accepted method names into icon resources, applies promo
 * codes, and places orders. Each view request starts a use case or an SDK network call, and the
 * results come back through subscribers that update the view only while it is attached.
 * createOrder chooses the old or the new order endpoint from configuration; on the new endpoint,
 * redirect-style methods go from order creation to makePayment and then to a web flow or a success
 * screen. getAcceptedPaymentMethods fills acceptedPaymentMethods, and getPaymentDataRequest reads
 * it, so that call must come first for Google Pay to see the accepted methods.
 */
package co.tallato.shopping_cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import co.tallato.R;
import co.tallato.domain.error.TallatoException;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase;
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCase;
import co.tallato.domain.interactor.payments.GetWalletLoadMoneyConfigUseCaseValues;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCaseValue;
import co.tallato.domain.interactor.product.GetPayPalTokenRequestValue;
import co.tallato.domain.interactor.product.PurchaseOrderRequestValues;
import co.tallato.domain.interactor.product.PurchaseOrderUseCase;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeRequestValues;
import co.tallato.domain.interactor.product.order.ApplyPromoCodeUseCase;
import co.tallato.domain.interactor.product.order.CreateOrderUseCase;
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues;
import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.interactor.product.order.card.CardPurchaseUseCase;
import co.tallato.domain.interactor.product.order.ideal.GetPaymentUrlUseCase;
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.model.order.ApplyPromoCode;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.domain.model.order.Order;
import co.tallato.domain.model.order.PriceAdjustment;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.BMError;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.GetPaymentMethods;
import co.tallato.sdk.model.payment_methods.BraintreePaypalPaymentMethod;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.DotPay;
import co.tallato.sdk.model.payment_methods.GooglePay;
import co.tallato.sdk.model.payment_methods.Incomm;
import co.tallato.sdk.model.payment_methods.Issuer;
import co.tallato.sdk.model.payment_methods.PaymentMethods;
import co.tallato.sdk.model.payment_methods.Wallet;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback;
import co.tallato.sdk.post_body.Ideal;
import co.tallato.sdk.post_body.Item;
import co.tallato.sdk.post_body.PayNearMe;
import co.tallato.sdk.post_body.Payment;
import co.tallato.sdk.post_body.PaymentTypes;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.internal.http2.StreamResetException;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Presenter for AcceptPaymentView. Callbacks can arrive after the view has detached, so every view
 * call is guarded by isViewAttached() or a null check on getView(). Two different Data types are
 * used here: the domain Data is posted on the event bus, and the SDK common Data carries payment
 * methods to the view.
 */
public class AcceptPaymentPresenter extends MvpBasePresenter<AcceptPaymentView> {


  /**
   * Feature switches such as the V2 payment-methods flag, the old orders endpoint, mandatory
   * payment and pass storage are read from here on every call, not cached.
   */
  private final ConfHelper mConfHelper;

  private final BMNetwork mBMNetwork;

  /**
   * Read only in createOrder, for the default ticket storage location.
   */
  private final SharedPreferences mSharedPreferences;
  private final GooglePayUtil googlePayUtil;
  private final PurchaseOrderUseCase purchaseOrderUseCase;
  private final GetPayPalTokenUseCase payPalTokenUseCase;
  private final GetPaymentUrlUseCase getPaymentUrlUseCase;
  private final CardPurchaseUseCase cardPurchaseUseCase;
  private final CreateOrderUseCase createOrderUseCase;
  private final GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase;
  private final ApplyPromoCodeUseCase applyPromoCodeUseCase;
  private GetPaymentMethodsUseCase getPaymentMethodsUseCase;
  private GetWalletLoadMoneyConfigUseCase getWalletLoadMoneyConfigUseCase;
  private RxEventBus rxEventBus;
  /**
   * Handle to the legacy payment-methods request, kept so unSubscribe can cancel it. It stays null
   * on the V2 path.
   */
  private GetPaymentMethods mGetPaymentMethods;
  /**
   * Accepted method names from the last successful getAcceptedPaymentMethods, with "WalletPay"
   * removed when a wallet was passed. It stays null until that call succeeds, and
   * getPaymentDataRequest passes it on as is.
   */
  private List<String> acceptedPaymentMethods;
  /** The order whose payment page launchWebViewPaymentsFlow opened; its state is read on return. */
  String webPaymentOrderUuid;


  /**
   * Constructor injection: the DI graph supplies every collaborator, and the constructor only
   * stores them.
   */
  @Inject
  AcceptPaymentPresenter(ConfHelper confHelper,
                         BMNetwork bmNetwork,
                         SharedPreferences sharedPreferences,
                         GooglePayUtil googlePayUtil,
                         PurchaseOrderUseCase purchaseOrderUseCase,
                         GetPaymentUrlUseCase getPaymentUrlUseCase,
                         CardPurchaseUseCase cardPurchaseUseCase,
                         CreateOrderUseCase createOrderUseCase,
                         GetPayPalTokenUseCase payPalTokenUseCase,
                         GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase,
                         ApplyPromoCodeUseCase applyPromoCodeUseCase,
                         GetPaymentMethodsUseCase getPaymentMethodsUseCase,
                         GetWalletLoadMoneyConfigUseCase getWalletLoadMoneyConfigUseCase,
                         RxEventBus rxEventBus) {
    mConfHelper = confHelper;
    mBMNetwork = bmNetwork;
    mSharedPreferences = sharedPreferences;
    this.googlePayUtil = googlePayUtil;
    this.purchaseOrderUseCase = purchaseOrderUseCase;
    this.payPalTokenUseCase = payPalTokenUseCase;
    this.getPaymentUrlUseCase = getPaymentUrlUseCase;
    this.cardPurchaseUseCase = cardPurchaseUseCase;
    this.createOrderUseCase = createOrderUseCase;
    this.getAcceptedPaymentMethodsUseCase = getAcceptedPaymentMethodsUseCase;
    this.applyPromoCodeUseCase = applyPromoCodeUseCase;
    this.getPaymentMethodsUseCase = getPaymentMethodsUseCase;
    this.getWalletLoadMoneyConfigUseCase = getWalletLoadMoneyConfigUseCase;
    this.rxEventBus = rxEventBus;
  }

  /**
   * Must run before getPaymentClient or isGooglePayReady can rely on a client inside
   * googlePayUtil.
   */
  void createPaymentClientForGooglePay(Context context) {
    googlePayUtil.makePaymentClient(context);
  }

  /**
   * Fetches the wallet load-money configuration and broadcasts it on the event bus rather than
   * handing it to this view, so any subscriber can react to it.
   */
  void getWalletLoadMoneyConfig() {
    getWalletLoadMoneyConfigUseCase.singleExecute(new GetWalletLoadMoneyConfigUseCaseValues(),
      new SingleSubscriber<Data>() {
        @Override
        public void onSuccess(Data data) {
          Timber.d("WalletConfig" + data.getWalletLoadMoneyConfig());
          // The whole Data object is posted, not just the config, so subscribers pick it out
          // themselves.
          rxEventBus.postEvent(data);
        }

        @Override
        public void onError(Throwable error) {
          if (getView() != null)
            getView().showReloadValueFetchError();
        }
      });
  }

  /**
   * Shows a loading state, cancels any earlier legacy request, and then loads the methods for the
   * given uuid through one of two backends chosen by isV2PaymentMethodsEnabled. Both paths end in
   * setPaymentMethods with the same SDK Data shape.
   */
  void loadPaymentMethods(String uuid) {
    if (isViewAttached())
      getView().showLoadingPaymentMethods();

    // Cancels only the legacy request held in mGetPaymentMethods; V2 use-case subscriptions are
    // not tracked here.
    unSubscribe();

    if (mConfHelper.isV2PaymentMethodsEnabled()) {
      getPaymentMethodsUseCase.singleExecute(new GetPaymentMethodsUseCaseValue(uuid),

        new SingleSubscriber<PaymentMethods>() {
          @Override
          public void onSuccess(PaymentMethods paymentMethods) {
            // Copies each V2 field into the SDK Data shape the legacy endpoint returns, so the
            // view handles one format whatever the backend.
            co.tallato.sdk.model.common.Data data = new co.tallato.sdk.model.common.Data();
            data.cards = paymentMethods.getCards();
            // PayPal accounts are wrapped one level deeper. When they are absent, paypalList keeps
            // the default value of a new Data.
            if (paymentMethods.getPayPalAccounts() != null)
              data.paypalList = paymentMethods.getPayPalAccounts().getBraintreePaypalPaymentMethods();

            data.ideal = paymentMethods.getIdeal();

            data.googlePay = paymentMethods.getGooglePay();

            data.dotPay = paymentMethods.getDotPay();

            data.payNearMe = paymentMethods.getPayNearMe();

            data.incomm = paymentMethods.getIncomm();
            if (isViewAttached())
              getView().setPaymentMethods(data);
          }

          @Override
          public void onError(Throwable error) {
            if (error instanceof TallatoException) {
              TallatoException tallatoException = (TallatoException) error;
              // Same status-code mapping as the legacy callback below. Unmapped codes and
              // non-Tallato errors show the loading error with the error's message.
              switch (tallatoException.getStatusCode()) {
                case 50020:
                  if (isViewAttached())
                    getView().showSessionExpiredError(error.getMessage());
                  break;
                case 50011:
                  if (isViewAttached())
                    getView().showDeviceLostOrStolenError();
                  break;
                case 10000:
                  if (isViewAttached())
                    getView().showAppUpdateDialog();
                  break;
                default:
                  if (isViewAttached())
                    getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());
                  break;
              }
            } else {
              if (isViewAttached())
                getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());
            }
          }
        });

    } else {
      // The returned handle is stored so that a later loadPaymentMethods or unSubscribe can cancel
      // this request.
      mGetPaymentMethods = mBMNetwork.getPaymentMethods(uuid, new BaseNetworkRequestCallback() {
        @Override
        public void onNetworkRequestSuccessWithResponse(Object object) {
          if (isViewAttached())
            getView().setPaymentMethods((co.tallato.sdk.model.common.Data) object);
        }

        @Override
        public void onNetworkRequestSuccessWithUnexpectedError() {
          // An unexpected error has no message, so the dialog overload without arguments is used,
          // unlike the coded errors below.
          if (isViewAttached())
            getView().showLoadingPaymentMethodsErrorDialog();
        }

        @Override
        public void onNetworkRequestSuccessWithDeviceTimeError() {
          if (isViewAttached())
            getView().showDeviceTimeErrorDialog();
        }

        @Override
        public void onNetworkRequestSuccessWithError(BMError error) {
          // The BMError code chooses the dialog. Codes not matched here show the loading error
          // with the server message.
          switch (error.getCode()) {
            case 50020:

              if (isViewAttached())
                getView().showSessionExpiredError(error.getMessage());
              break;
            case 50011:

              if (isViewAttached())
                getView().showDeviceLostOrStolenError();


              break;
            case 10000:


              if (isViewAttached())
                getView().showAppUpdateDialog();


              break;
            default:

              if (isViewAttached())
                getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());


              break;

          }
        }

        // List responses are not expected for this request, so this callback and the completion
        // callback do nothing.
        @Override
        public <T> void onNetworkRequestSuccessWithResponse(ArrayList<T> arrayList) {

        }

        @Override
        public void onNetworkRequestSuccessfullyCompleted() {
        }
      });
    }
  }

  public void unSubscribe() {
    if (mGetPaymentMethods != null) {
      mGetPaymentMethods.unSubscribe();
    }
  }

  /**
   * Places an order. Exactly one payment argument is expected to be set. The checks run in order:
   * iDEAL, then DotPay, PayNearMe and Incomm, then card, wallet and free orders. cardUuid and
   * usePaypal are used only by the old endpoint.
   */
  void createOrder(List<EntityResult> entityResults, String cardUuid,
                   String customerUuid, boolean usePaypal, Card existingCard,
                   Card newCard, Ideal ideal,
                   DotPay dotPay, PayNearMe payNearMe, Incomm incomm,
                   GooglePay googlePay, Wallet wallet, int price,
                   String currencyCode, double subtotal, double discount,
                   BraintreePaypalPaymentMethod braintreePaypalPaymentMethod, OfferServe offerServe) {
    // Starts from the user's saved storage choice, defaulting to 0. A configured savePassToDevice
    // of true forces 0; false or null keeps the preference. Example: preference 2 with config true
    // gives 0, and with config null gives 2.
    int ticketPassbookType = mSharedPreferences.getInt("default_ticket_storage_location", 0);
    Boolean b = mConfHelper.savePassToDevice();


    if (b != null) {
      if (b)
        ticketPassbookType = 0;

    }
    // The placing-order view is shown before any request, so each error path relies on handleError
    // to replace it.
    if (isViewAttached())
      getView().showPlacingOrderView();


    // Built once up front. The new endpoint uses it directly, and it is also handed to the issuer
    // popup and to makePayment, which may change its makePayment part.
    PurchaseRequestValues requestValues = new PurchaseRequestValues(entityResults, existingCard,
      newCard, ideal, dotPay, payNearMe, incomm, price, currencyCode, ticketPassbookType, subtotal, discount,
      braintreePaypalPaymentMethod, googlePay, wallet, offerServe, customerUuid);
    if (mConfHelper.isUsingOldOrdersEndPoint()) {

      PurchaseOrderRequestValues purchaseOrderRequestValues = null;
      // A stored card always takes the card request. Without one, and with payment mandatory,
      // PayPal is tried before Google Pay. When payment is optional, a request carrying newCard is
      // built instead.
      if (existingCard != null || mConfHelper.isPaymentMandatory()) {
        if (existingCard != null)
          purchaseOrderRequestValues = new PurchaseOrderRequestValues(entityResults, cardUuid, usePaypal, existingCard, newCard, price, currencyCode, ticketPassbookType, subtotal, discount, null, null, offerServe, mConfHelper.isPaymentMandatory());
        else if (braintreePaypalPaymentMethod != null)
          purchaseOrderRequestValues = new PurchaseOrderRequestValues(entityResults, cardUuid, usePaypal, null, null, price, currencyCode, ticketPassbookType, subtotal, discount, braintreePaypalPaymentMethod, null, offerServe, mConfHelper.isPaymentMandatory());
        else if (googlePay != null)
          purchaseOrderRequestValues = new PurchaseOrderRequestValues(entityResults, cardUuid, usePaypal, null, null, price, currencyCode, ticketPassbookType, subtotal, discount, null, googlePay, offerServe, mConfHelper.isPaymentMandatory());


      } else {
        purchaseOrderRequestValues = new PurchaseOrderRequestValues(entityResults, cardUuid, usePaypal, existingCard, newCard, price, currencyCode, ticketPassbookType, subtotal, discount, null, null, offerServe, mConfHelper.isPaymentMandatory());
      }

      purchaseOrderUseCase.singleExecute(purchaseOrderRequestValues,
        new SingleSubscriber<Order>() {
          @Override
          public void onSuccess(Order value) {
            // Success on the old endpoint always reports STORED_CARD, whichever method paid.
            if (isViewAttached())
              getView().showOrderSuccessful(entityResults, PaymentTypes.STORED_CARD, null, null);
          }

          @Override
          public void onError(Throwable error) {
            Timber.e(error);
            // existingCard is passed so a CVV-required error can open the CVV prompt for that
            // card.
            handleError(error, existingCard);
          }
        });
    } else {

      if (ideal != null) {

        // For iDEAL the order is created first, and its uuid is paired with the bank issuers
        // returned for it. The view then lets the user pick an issuer, with requestValues in hand
        // to continue.
        createOrderUseCase.buildObservable(requestValues).map(item ->
          Pair.create(item.getOrderUuid(), item.getIdeal().getIssuers())
        ).toSingle().
          observeOn(AndroidSchedulers.mainThread()).
          subscribe(new SingleSubscriber<Pair<String, List<Issuer>>>() {
            @Override
            public void onSuccess(Pair<String, List<Issuer>> orderDetail) {
              if (isViewAttached())
                getView().showIssuerPopUp(orderDetail.first, orderDetail.second, requestValues);
            }

            @Override
            public void onError(Throwable error) {
              Timber.e(error);
              handleError(error, null);
            }
          });

      } else if (dotPay != null) {
        // DotPay, PayNearMe and Incomm all create the order, then go straight to makePayment with
        // an empty code, because only iDEAL uses the code.
        createOrderUseCase.buildObservable(requestValues).toSingle().
          observeOn(AndroidSchedulers.mainThread()).subscribe(item ->
          makePayment(item.getOrderUuid(), "", requestValues), error -> {
          Timber.e(error);
          handleError(error, null);
        });

      } else if (payNearMe != null) {
        createOrderUseCase.buildObservable(requestValues).toSingle().
          observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
          makePayment(item.getOrderUuid(), "", requestValues);
        }, error -> {
          Timber.e(error);
          handleError(error, null);
        });
      } else if (incomm != null) {
        createOrderUseCase.buildObservable(requestValues).toSingle().
          observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
          makePayment(item.getOrderUuid(), "", requestValues);
        }, error -> {
          Timber.e(error);
          handleError(error, null);
        });
      } else if (existingCard != null || newCard != null || braintreePaypalPaymentMethod != null || googlePay != null || wallet != null || price == 0 && !mConfHelper.isPaymentMandatory()) {
        cardPurchaseUseCase.singleExecute(requestValues,
          new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
              Timber.d(value.toString());
              if (isViewAttached())
                getView().showOrderSuccessful(entityResults, PaymentTypes.STORED_CARD, null, null);
            }

            @Override
            public void onError(Throwable error) {
              Timber.e(error);
              handleError(error, existingCard);
            }
          });
      }

    }

  }

  /**
   * Sends the payment for an already created order. The server's answer is either a URL for a web
   * payment page or no URL, which means the order finished without a redirect.
   */
  void makePayment(String orderUuid, String code, PurchaseRequestValues requestValues) {
    Payment payment = new Payment();
    // For iDEAL the chosen issuer code is wrapped in a one-item Payment list, which replaces the
    // payments on the shared requestValues.makePayment. Other types send makePayment unchanged.
    if (requestValues.makePayment.getPaymentType().equals(PaymentTypes.IDEAL.name())) {

      List<Payment> payments = new ArrayList<>();
      payment.setIdeal(new Ideal(code));
      payments.add(payment);
      requestValues.makePayment.setPayments(payments);
    }
    MakePaymentRequestValues paymentRequestValues = new MakePaymentRequestValues(orderUuid, requestValues.makePayment);
    getPaymentUrlUseCase.singleExecute(paymentRequestValues, new SingleSubscriber<GetPaymentUrlUseCase.ReturnValue>() {
      @Override
      public void onSuccess(GetPaymentUrlUseCase.ReturnValue returnValue) {
        if (isViewAttached()) {
          PaymentTypes paymentTypes = null;
          // Only PayNearMe and Incomm map to a PaymentTypes value. Every other type leaves it
          // null.
          if (requestValues.makePayment.getPaymentType().equals(PaymentTypes.PAY_NEAR_ME.name()))
            paymentTypes = PaymentTypes.PAY_NEAR_ME;
          if (requestValues.makePayment.getPaymentType().equals(PaymentTypes.INCOMM.name()))
            paymentTypes = PaymentTypes.INCOMM;
          // TextUtils.isEmpty treats null as empty. With no URL, the order counts as complete, and
          // Incomm's barcode details and the order uuid go to the success view.
          if (TextUtils.isEmpty(returnValue.url))
            getView().showOrderSuccessful(new ArrayList<>(), paymentTypes, returnValue.incommBarcodeDetail, orderUuid);
          else {

            // When paymentTypes is null, as for iDEAL and DotPay, the placing-order view is hidden
            // before the web flow. PayNearMe and Incomm keep it showing.
            if (paymentTypes == null)
              getView().hidePlacingOrderView();
            // Stored before launching, so the order's state can be checked when the user returns
            // from the web page.
            webPaymentOrderUuid = orderUuid;
            getView().launchWebViewPaymentsFlow(paymentTypes, returnValue.url, returnValue.postData);
          }
        }

      }

      @Override
      public void onError(Throwable error) {
        Timber.e(error);
        handleError(error, null);
      }
    });
  }

  /**
   * Does nothing unless a view is attached. Non-Tallato errors from UnknownHost, StreamReset or
   * Connect failures get the generic error. Anything else gets an empty message.
   */
  private void handleError(Throwable error, Card existingCard) {
    // The if statement covers the whole if/else chain below, so nothing happens when the view is
    // detached.
    if (isViewAttached())
      if (error instanceof TallatoException) {

        TallatoException tallatoException = (TallatoException) error;

        // Status codes map to specific dialogs. Code 24001, and 122 after its device-time message,
        // open the CVV prompt only when a stored card was passed in; otherwise they show nothing
        // further.
        switch (tallatoException.getStatusCode()) {
          case 122:
            getView().showPlacingOrderWithDeviceTimeError();
            // falls through to the CVV prompt
          case 24001:
            if (existingCard != null)
              getView().showCvvRequiredEditTextDialog(existingCard);
            break;
          case 50011:
            getView().showDeviceLostOrStolenErrorDialog();
            break;
          case 50020:
            getView().showSessionExpiredError(tallatoException.getUserFacingMessage());
            break;
          case 107:
            getView().showPlacingOrderWithError();
            break;
          case 10000:
            if (isViewAttached())
              getView().showAppUpdateDialog();
            break;
          default:
            // A server-supplied user-facing message is preferred. After that come the connectivity
            // checks, then an empty message.
            if (!TextUtils.isEmpty(tallatoException.getUserFacingMessage())) {
              getView().showPlacingOrderWithError(null, tallatoException.getUserFacingMessage());
            } else if (error instanceof UnknownHostException || error instanceof StreamResetException || error instanceof ConnectException) {
              getView().showPlacingOrderWithError();
            } else {
              getView().showPlacingOrderWithError(null, "");
            }
            break;
        }
      } else if (error instanceof UnknownHostException || error instanceof StreamResetException || error instanceof ConnectException) {
        getView().showPlacingOrderWithError();
      } else {
        getView().showPlacingOrderWithError(null, "");
      }

  }

  /**
   * Requests a client token from the server and hands it to the view to set up Braintree. A
   * failure reuses the payment-methods loading error dialog.
   */
  public void getPayPalToken() {
    GetPayPalTokenRequestValue request = new GetPayPalTokenRequestValue();
    payPalTokenUseCase.singleExecute(request, new SingleSubscriber<String>() {
      @Override
      public void onSuccess(String token) {
        if (isViewAttached())
          getView().initializeBrainTree(token);
      }

      @Override
      public void onError(Throwable error) {
        Timber.e(error);
        if (isViewAttached())
          getView().showLoadingPaymentMethodsErrorDialog(error.getMessage());
      }
    });
  }

  /**
   * Turns accepted method names into icon resources and shows them with the names. Names are
   * matched after lowercasing and removing whitespace, so "American Express" becomes
   * "americanexpress" and gets its icon. Unknown names get no icon but stay in the name list.
   */
  public void getImageResForSupportedPaymentTypes(List<String> supportedPaymentTypes) {
    List<Integer> imageResIds = new ArrayList<>();
    List<String> paymentMethods = new ArrayList<>();
    // A null input leaves both lists empty, and the strip is still shown with nothing in it.
    if (supportedPaymentTypes != null) {
      paymentMethods.addAll(supportedPaymentTypes);
      for (String paymentMethod : supportedPaymentTypes) {

        switch (paymentMethod.toLowerCase().replaceAll("\\s+", "")) {
          case "visa":
            imageResIds.add(R.drawable.visa_small);
            break;
          case "americanexpress":
            imageResIds.add(R.drawable.american_express_small);
            break;
          case "mastercard":
            imageResIds.add(R.drawable.mastercard_small);
            break;
          case "discover":
            imageResIds.add(R.drawable.discover_small);
            break;
          case "jcb":
            imageResIds.add(R.drawable.bt_ic_vaulted_jcb);
            break;
          case "dinersclub":
            imageResIds.add(R.drawable.dinersclub_light);
            break;
          case "unionpay":
            imageResIds.add(R.drawable.unionpay_light);
            break;
          case "solodebit":
            imageResIds.add(R.drawable.solo_dark);
            break;
          case "cirrusdebit":
            imageResIds.add(R.drawable.cirrus_light);
            break;
          case "paypal":
            imageResIds.add(R.drawable.bt_ic_paypal);
            break;
          case "googlepay":
            imageResIds.add(R.drawable.ic_google_pay_mark);
            break;
          case "ideal":
            imageResIds.add(R.drawable.ic_ideal);
            break;
          case "paynearme":
            imageResIds.add(R.drawable.pay_near_me_logo);
            break;
          case "dotpay":
            imageResIds.add(R.drawable.ic_dot_pay);
            break;
          case "walletpay":
            imageResIds.add(R.drawable.ic_wallet);
            break;
          case "incomm":
            imageResIds.add(R.drawable.ic_incomm);
            break;
          default:
            break;
        }

      }
    }
    // Removes only an entry spelled exactly "ApplePay", and only its first occurrence. The icon
    // list has no case for it, so nothing is removed there.
    paymentMethods.remove("ApplePay");
    if (isViewAttached())
      ((AcceptPaymentView) getView()).showStripView(imageResIds, paymentMethods);

    // Any name containing "paypal", in any case, marks the add-payment-methods screen as present.
    // This can be called once per matching name.
    for (String paymentMethod : paymentMethods) {

      if (paymentMethod.toLowerCase().contains("paypal")) {

        if (isViewAttached())
          getView().setAddPaymentMethodsScreenPresent(true);

      }

    }


  }

  /**
   * Runs only for logged-in users; otherwise, and on failure, it shows an empty strip and leaves
   * acceptedPaymentMethods unchanged.
   */
  public void getAcceptedPaymentMethods(List<EntityResult> entityResults,
                                        Wallet wallet) {
    if (TallatoSDK.isLoggedIn()) {

      // The organization comes from the first cart item's legacy uuid, or from configuration when
      // the cart is null or empty.
      final String organizationUuid = (entityResults != null && entityResults.size() > 0) ?
        entityResults.get(0).getOrganization().getLegacyUuid() :
        mConfHelper.getOrganization().getUuid();

      GetAcceptedPaymentMethodsUseCaseValue useCaseValue = new GetAcceptedPaymentMethodsUseCaseValue(organizationUuid);

      getAcceptedPaymentMethodsUseCase.singleExecute(useCaseValue,

        new SingleSubscriber<List<String>>() {
          @Override
          public void onSuccess(List<String> acceptedPaymentMethods) {
            // With a wallet supplied, "WalletPay" is dropped from the list, so later readers of
            // acceptedPaymentMethods never see it.
            if (wallet != null)
              acceptedPaymentMethods.remove("WalletPay");
            // The same list object is stored and passed to the icon builder, while the view gets
            // its own copy.
            AcceptPaymentPresenter.this.acceptedPaymentMethods = acceptedPaymentMethods;
            if (isViewAttached())
              getView().setAcceptedPaymentMethods(new ArrayList<>(acceptedPaymentMethods));
            getImageResForSupportedPaymentTypes(acceptedPaymentMethods);
          }

          @Override
          public void onError(Throwable error) {
            getImageResForSupportedPaymentTypes(null);
          }
        });
    } else {
      getImageResForSupportedPaymentTypes(null);
    }

  }

  /**
   * Asks Google Pay whether it can be used and tells the view. If the task fails, getResult throws
   * ApiException, which is ignored, so the view is not updated at all.
   */
  protected void isGooglePayReady() {
    googlePayUtil.getGooglePayReadyTask().addOnCompleteListener(
      task -> {
        try {
          boolean result = task.getResult(ApiException.class);
          if (isViewAttached())
            ((AcceptPaymentView) getView()).setGooglePayReady(result);
        } catch (ApiException e) {
        }
      });
  }

  protected PaymentsClient getPaymentClient() {
    return googlePayUtil.getPaymentClient();
  }

  /**
   * Builds a Google Pay request for the given total, in the configured currency, with the cached
   * accepted methods. Merchant id and gateway become empty strings when no Google Pay
   * configuration is present.
   */
  protected PaymentDataRequest getPaymentDataRequest(String cartTotal) {
    return googlePayUtil.getPaymentDataRequest(cartTotal,
      mConfHelper.getConfigurationPurchaseOptionsCurrencyCode(),
      acceptedPaymentMethods,
      mConfHelper.getGooglePayConfiguration() != null ? mConfHelper.getGooglePayConfiguration().getMerchantId() : "",
      mConfHelper.getGooglePayConfiguration() != null ? mConfHelper.getGooglePayConfiguration().getGateway() : "");
  }

  /**
   * Sends the cart and code to the server to get an offer. The progress indicator is shown first
   * and hidden on both success and error.
   */
  protected void applyPromoCode(String promocode, List<EntityResult> entityResults) {
    if (isViewAttached())
      getView().setPromoCodeProgressViewVisibility(View.VISIBLE);
    ApplyPromoCode applyPromo = new ApplyPromoCode();
    List<Item> items = new ArrayList<>();
    // One Item per cart entry, carrying the unit sale price and quantity, so the server can price
    // each product.
    for (EntityResult entityResult : entityResults) {
      Item item = new Item();
      item.setProductUuid(entityResult.getUuid());
      item.setPrice(entityResult.getSalePrice());
      item.setQty(entityResult.getQuantity());
      items.add(item);
    }
    applyPromo.setItems(items);
    applyPromo.setOfferCodeText(promocode);
    // The total is sent as a string. Example: entries at 500 × 2 and 300 × 1 give "1300".
    applyPromo.setTotal(String.valueOf(getTotal(entityResults)));

    applyPromoCodeUseCase.singleExecute(new ApplyPromoCodeRequestValues(applyPromo), new SingleSubscriber<OfferServe>() {
      @Override
      public void onSuccess(OfferServe offerServe) {
        Timber.d("PromoCode Success");
        if (isViewAttached()) {
          getView().setPromoCodeProgressViewVisibility(View.GONE);
          getView().showPromoCodeSuccess(offerServe);
        }
      }

      @Override
      public void onError(Throwable error) {
        Timber.e("PromoCode Error", error);
        if (isViewAttached()) {
          getView().setPromoCodeProgressViewVisibility(View.GONE);
          getView().showPromoCodeError(error.getMessage());
        }
      }
    });
  }

  /**
   * Sums sale price × quantity in int arithmetic, and returns 0 for a null list.
   */
  private int getTotal(List<EntityResult> entityResultList) {
    if (entityResultList != null) {
      int total = 0;
      for (int i = 0; i < entityResultList.size(); i++) {
        total = total + (entityResultList.get(i).getSalePrice() * entityResultList.get(i).getQuantity());
      }
      return total;
    }
    return 0;
  }

  /**
   * Get total discount
   *
   * @param offerServe     applied offer.
   * @param entityResults  selected list.
   * @return total discount.
   */
  int getDiscountPrice(OfferServe offerServe, List<EntityResult> entityResults) {
    // Each price adjustment adds its adjusted price. Under MULTIPLE_PRODUCT_USAGE it is multiplied
    // by the quantity of each cart entry with that product uuid; otherwise it is added once.
    // Example: an adjustment of 200 on a product in quantity 3 gives 600 under multiple usage, and
    // 200 otherwise.
    int discountPrice = 0;
    // A missing offer, config or adjustment list gives a discount of 0.
    if (offerServe != null && offerServe.getOfferConfig() != null && offerServe.getOfferConfig().getPriceAdjustments() != null)
      for (PriceAdjustment priceAdjustment : offerServe.getOfferConfig().getPriceAdjustments()) {
        int newPrice = priceAdjustment.getAdjustedPrice();
        // The usage type is looked up again for each adjustment. Entries that match no adjustment
        // add nothing.
        if (offerServe.getOfferConfig().getUsageType().equals("MULTIPLE_PRODUCT_USAGE")) {
          for (EntityResult entityResult : entityResults) {
            if (entityResult.getUuid().equals(priceAdjustment.getProductUuid())) {
              discountPrice = discountPrice + (entityResult.getQuantity() * newPrice);
            }
          }
        } else
          discountPrice = discountPrice + newPrice;
      }
    return discountPrice;

  }


  }
