package co.tallato.webview;

import co.tallato.sdk.mvp.MvpView;

/** The in-app web page as its presenter sees it. */
public interface WebView extends MvpView {

  void showTitle(String title);
}
