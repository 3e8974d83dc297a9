package co.tallato.buy_tickets;

import java.util.List;

import co.tallato.sdk.model.product_search.entity.EntityResult;
import co.tallato.sdk.mvp.MvpView;

/**
 * The product list screen as its presenter drives it.
 */
public interface BuyTicketsView extends MvpView {

    void showNetworkConnectionErrorView();

    void hideNetworkConnectionErrorView();

    void showLoading();

    void hideLoading();

    void showNoAvailableProductsList();

    void showAppUpdateDialog();

    void showDeviceTimeErrorView();

    void hideDeviceTimeErrorView();

    void showGooglePayReady(boolean readyToPay);

    void setEntityResult(List<EntityResult> entityResultList);

    /** Asks the screen to load the products for its current filters. */
    void callLoadProducts();

    /** The filters gave no product: back to choosing filters. */
    void showFilterScreen();
}
