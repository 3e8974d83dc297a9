/*
 * Lists every callback the checkout screen offers: loading and showing payment methods, placing an
 * order and reporting its outcome, handing off to card, wallet, web and issuer-selection flows,
 * and applying a promo code. Several error messages come in two forms, one with no arguments and
 * one that takes the text to show. The interface holds no state and defines no order of calls.
 */
package co.tallato.shopping_cart;

import java.util.List;

import co.tallato.domain.interactor.product.order.PurchaseRequestValues;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.model.order.OfferServe;
import co.tallato.sdk.model.common.Data;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.model.payment_methods.Issuer;
import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.sdk.post_body.PaymentTypes;

/**
 * The checkout screen as AcceptPaymentPresenter drives it.
 */
public interface AcceptPaymentView extends MvpView {

    void showReloadValueFetchError();

    void showLoadingPaymentMethods();

    void setPaymentMethods(Data data);

    void showSessionExpiredError(String message);

    void showDeviceLostOrStolenError();

    void showAppUpdateDialog();

    void showLoadingPaymentMethodsErrorDialog();

    /**
     * The overload with a message lets the caller show specific text, while the overload without
     * one leaves the wording to the view.
     */
    void showLoadingPaymentMethodsErrorDialog(String message);

    void showDeviceTimeErrorDialog();

    void showPlacingOrderView();

    void hidePlacingOrderView();

    /**
     * Receives everything the success screen needs in one call: the result entities, the payment
     * type used, the barcode detail and the order's uuid.
     */
    void showOrderSuccessful(List<EntityResult> entityResults, PaymentTypes paymentTypes,
                             IncommBarcodeDetail incommBarcodeDetail, String orderUuid);

    void showIssuerPopUp(String orderUuid, List<Issuer> issuers, PurchaseRequestValues requestValues);

    /**
     * Takes the target URL and the body to post as separate strings, along with the payment type
     * that started the flow.
     */
    void launchWebViewPaymentsFlow(PaymentTypes paymentTypes, String url, String postData);

    void showPlacingOrderWithDeviceTimeError();

    void showCvvRequiredEditTextDialog(Card card);

    void showDeviceLostOrStolenErrorDialog();

    void showPlacingOrderWithError();

    /**
     * The two-string form supplies both the title and the message. The no-argument form leaves
     * both to the view.
     */
    void showPlacingOrderWithError(String title, String message);

    void initializeBrainTree(String token);

    void showStripView(List<Integer> imageResIds, List<String> paymentMethods);

    void setAddPaymentMethodsScreenPresent(boolean present);

    void setAcceptedPaymentMethods(List<String> acceptedPaymentMethods);

    void setGooglePayReady(boolean ready);

    /**
     * Takes an int rather than a boolean, so the caller passes the visibility value itself.
     */
    void setPromoCodeProgressViewVisibility(int visibility);

    void showPromoCodeSuccess(OfferServe offerServe);

    void showPromoCodeError(String message);
}
