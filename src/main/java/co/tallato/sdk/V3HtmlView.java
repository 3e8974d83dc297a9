package co.tallato.sdk;

import co.tallato.sdk.mvp.MvpView;

/**
 * The HTML template pass screen as its presenter drives it.
 */
public interface V3HtmlView extends MvpView {

    /** The display time is over: the screen closes with an explanation. */
    void setExpiryTask();

    /** Loads the saved template into the web view. */
    void initializeWebView();

    void hideLoadingSplash();

    void showLoadingSplash();

    /** Reads the ticket animation of the activated passes. */
    void setUpViews();

    /** The template reported the user's confirmation: the passes are activated. */
    void passesAreReadyToActivate();

    void showAnimationForActivatedPass();

    void updatePasses(Passes passes);

    /** -1 success, otherwise a TallatoSDK.ResponseCode shown as an error. */
    void handleResponseCode(int responseCode);
}
