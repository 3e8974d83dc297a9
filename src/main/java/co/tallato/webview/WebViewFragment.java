/*
 * Shows one URL in an embedded WebView, using a swipe refresh layout as the loading spinner.
 * onCreate reads the URL and title, wraps PDF links in the Google Docs viewer and can add a bearer
 * authorization header. onViewCreated configures the spinner and WebView, and loadPage then starts
 * the load. The WebViewClient hides the spinner when a page finishes or an error arrives; SSL
 * errors cancel the load and show a dialog.
 */
package co.tallato.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import co.tallato.CustomerMobileApp;
import co.tallato.base.BaseMvpFragment;
import co.tallato.cmta.R;
import co.tallato.sdk.TallatoSDK;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class WebViewFragment extends BaseMvpFragment<WebView, WebViewPresenter>
    implements WebView {

  protected static final String WEBVIEW_URL = "url";
  protected static final String WEBVIEW_TITLE = "title";
  protected static final String GOOGLE_DOCS_VIEWER_URL =
      "https://docs.google.com/gview?embedded=true&url=";
  protected static final String WEBVIEW_ADD_DEFAULT_HEADERS = "addDefaultHeaders";
  /**
   * Extra request headers sent with every loadPage call. The map stays empty unless the
   * addDefaultHeaders argument is true, which newInstance never sets.
   */
  protected Map<String, String> headers = new HashMap<>();
  protected String url;
  protected String title;
  private static final String TRIP_PLANNER_URL = "talnolor";
  private static final int LOCATION_PERMISSION_REQUEST_CODE = 200;
  private AlertDialog alertDialog;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(co.tallato.R.id.webView) android.webkit.WebView webView;

  /**
   * The arguments survive fragment recreation, so onCreate rereads url and title from them.
   */
  public static WebViewFragment newInstance(String url, String title) {
    final WebViewFragment fragment = new WebViewFragment();
    final Bundle args = new Bundle();
    args.putString(WEBVIEW_URL, url);
    args.putString(WEBVIEW_TITLE, title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public WebViewPresenter createPresenter() {
    return new WebViewPresenter();
  }

  @Override
  protected void onInject() {
    CustomerMobileApp.Companion.getComponent().inject(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      url = getArguments().getString(WEBVIEW_URL);
      title = getArguments().getString(WEBVIEW_TITLE);
      // url must be non-null here. Example: a url ending in /guide.pdf becomes
      // GOOGLE_DOCS_VIEWER_URL followed by that url, while links on the drive or docs hosts are
      // left as they are. The match is case sensitive, so a url ending in .PDF is not wrapped.
      if (url.endsWith(".pdf")
          && !url.contains("drive.google.com")
          && !url.contains("docs.google.com")) {
        // Creating a google docs link
        url = GOOGLE_DOCS_VIEWER_URL + url;
      }
      if (getArguments().getBoolean(WEBVIEW_ADD_DEFAULT_HEADERS, false)) {
        // The token is read once, at creation, so a later token is not picked up until the
        // fragment is recreated.
        headers.put("Authorization", "Bearer " + TallatoSDK.SDKUtility.getAuthToken());
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The config flag is a Boolean that may be null, so it is checked before unboxing. The dialog
    // appears only when the flag is on, the url contains the TRIP_PLANNER_URL marker and GPS is
    // off.
    if (CustomerMobileApp.Companion.getConf().getClients().getCustomerMobile().isWebViewLocationEnabled() != null
        && CustomerMobileApp.Companion.getConf().getClients().getCustomerMobile().isWebViewLocationEnabled()
        && url.contains(TRIP_PLANNER_URL)
        && !isLocationEnabled()) {
      dialogToEnableLocation();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dismissed on pause so no dialog window stays attached to a paused activity. It is then
    // cleared so onResume can show a fresh one.
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    alertDialog = null;
  }

  /**
   * Only the GPS provider counts, so network location alone is treated as off.
   */
  private Boolean isLocationEnabled() {
    LocationManager locationManager =
        (LocationManager) getLifecycleActivity().getSystemService(Context.LOCATION_SERVICE);
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  /**
   * The dialog cannot be closed with back or an outside touch; the user must choose cancel or
   * settings. Returning from settings resumes the fragment, and onResume checks GPS again.
   */
  private void dialogToEnableLocation() {
    alertDialog =
        new AlertDialog.Builder(getLifecycleActivity())
            .setMessage(co.tallato.R.string.web_view_popup_need_location_permission)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
            .setPositiveButton(
                co.tallato.R.string.web_view_popup_navigate_to_settings,
                ((dialog, which) -> startSettingsScreen()))
            .show();
  }

  private void startSettingsScreen() {
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    startActivityForResult(intent, LOCATION_PERMISSION_REQUEST_CODE);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initSwipeRefresh();
    initializeWebView();
  }

  private void initSwipeRefresh() {
    swipeRefreshLayout.setColorSchemeColors(
        ContextCompat.getColor(getLifecycleActivity(), co.tallato.R.color.colorPrimary),
        ContextCompat.getColor(getLifecycleActivity(), co.tallato.R.color.colorAccent));
  }

  private void initializeWebView() {

    WebSettings webSettings = webView.getSettings();
    applyWebViewSettings(webSettings);
    webView.setWebChromeClient(
        new WebChromeClient() {

          @Override
          public void onGeolocationPermissionsShowPrompt(
              String origin, GeolocationPermissions.Callback callback) {
            // Grants location only to an origin whose host matches the page now shown, or the
            // initial url if nothing has loaded yet. Another host, or a URL with no host, is
            // refused. Passing false for retain means the choice is not remembered, so the prompt
            // runs again next time.
            String allowedHost = Uri.parse(webView.getUrl() != null ? webView.getUrl() : url).getHost();
            boolean allow = allowedHost != null && allowedHost.equals(Uri.parse(origin).getHost());
            callback.invoke(origin, allow, false);
          }
        });

    webView.setWebViewClient(getWebViewClient());
    loadPage();
  }

  public void loadPage() {
    // Guards against calls after the views are unbound, when webView is null.
    if (webView != null) {
      showLoading();
      webView.loadUrl(url, headers);
    }
  }

  /**
   * Subclasses can override this to change settings, and it runs before the first load.
   * JavaScript, DOM storage and script-opened windows are all enabled. Wide viewport with overview
   * mode fits wide pages to the screen.
   */
  protected void applyWebViewSettings(WebSettings webSettings) {
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(true);
    webSettings.setGeolocationEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
  }

  @Override
  protected int getLayoutRes() {
    return co.tallato.R.layout.fragment_web_view;
  }

  @Override
  protected void onOnline() {
    // To Override
  }

  @Override
  protected void onOffline() {
    // To Override
  }

  /**
   * The layout is enabled only while loading, so the user cannot pull it down when idle.
   */
  protected void showLoading() {
    swipeRefreshLayout.setRefreshing(true);
    swipeRefreshLayout.setEnabled(true);
  }

  protected void hideLoading() {
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayout.setEnabled(false);
  }

  @Override
  public void onDestroyView() {
    // Before super unbinds the views, which leaves webView null.
    webView.destroy();
    super.onDestroyView();
  }

  protected WebViewClient getWebViewClient() {
    return new WebViewClient() {
      @Override
      public void onReceivedError(
          android.webkit.WebView view, int errorCode, String description, String failingUrl) {

        // Deprecated overload that older Android versions still call.
        hideLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
        Timber.i(
            "onReceivedError() called with: errorCode = ["
                + errorCode
                + "], description = ["
                + description
                + "], failingUrl = ["
                + failingUrl
                + "]");
      }

      @Override
      public void onReceivedSslError(
          android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        hideLoading();
        // Cancelling refuses the certificate, so the page does not load; the dialog only informs
        // the user.
        handler.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
        builder.setMessage(co.tallato.R.string.login_popup_notification_error_ssl_cert_invalid);
        builder.setNegativeButton(co.tallato.R.string.popup_cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
      }

      @TargetApi(Build.VERSION_CODES.M)
      @Override
      public void onReceivedError(
          android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // An error on any resource, such as an image of an otherwise working page, also hides the
        // spinner.
        hideLoading();
        Timber.e(
            "onReceivedError() called with: view = [ %s ], request = [%s], error = [%s]",
            view, request, error);
      }

      @TargetApi(Build.VERSION_CODES.M)
      @Override
      public void onReceivedHttpError(
          android.webkit.WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        hideLoading();
        Timber.e(
            "onReceivedHttpError() called with: view = [%s], request = [%s], errorResponse = [%s]",
            view, request, response);
      }

      @Override
      public void onReceivedHttpAuthRequest(
          android.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
      }

      @Override
      public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        Timber.i("URL: %s", url);
        hideLoading();
      }
    };
  }

  /**
   * Returns false once the views are unbound. A back press then leaves the activity instead of
   * touching a null webView.
   */
  public boolean canGoBack() {
    if (webView != null) {
      return webView.canGoBack();
    }
    return false;
  }

  /**
   * No null check here; callers check canGoBack first, as WebViewActivity does.
   */
  public void goBack() {
    webView.goBack();
  }

  @Override
  protected void setAccentThemeColors() {}

  @Override
  protected void setBackgroundThemeColors() {}

  @Override
  protected void setDataThemeColors() {}

  @Override
  public void showTitle(String s) {}
}
