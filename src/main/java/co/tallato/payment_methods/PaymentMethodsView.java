/*
 * Callbacks the presenter uses to change the stored cards screen: its load and refresh states, the
 * card list, the delete dialog and the errors that need the session or the device handled.
 */
package co.tallato.payment_methods;

import java.util.ArrayList;

import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.sdk.mvp.MvpView;

/**
 * The stored cards screen as PaymentMethodsPresenter drives it.
 */
public interface PaymentMethodsView extends MvpView {

    void hideLoading();

    void setSwipeRefreshLayoutRefreshing(boolean refreshing);

    void setSwipeRefreshLayoutEnabled(boolean enabled);

    void showNoPaymentMethodsView();

    void setCards(ArrayList<Card> cards);

    void showLoadingPaymentMethodsErrorDialog();

    /**
     * A null message is allowed; PaymentMethodsFragment then shows its default loading error text.
     */
    void showLoadingPaymentMethodsErrorDialog(String message);

    void showDeviceLostOrStolenError();

    void showSessionExpiredError(String message);

    void showDeviceTimeError();

    /** A card was deleted: load the screen again. */
    void requestRestart();

    void registerCardDeletionCompletedAnalytics(String cardTypeName);

    void hideConfirmDeleting();

    void showDeletingPaymentMethodsErrorDialog();

    void showDefaultError(String message);
}
