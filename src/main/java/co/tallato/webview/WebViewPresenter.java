package co.tallato.webview;

import co.tallato.mvp.MvpBasePresenter;

/**
 * The in-app web page's presenter: the page itself does the work (loading, errors, history), so
 * the presenter only holds the view while it is shown.
 */
public class WebViewPresenter extends MvpBasePresenter<WebView> {
}
