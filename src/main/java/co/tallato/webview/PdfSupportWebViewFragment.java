/*
 * Wraps the parent page's client so that links ending in .pdf are rerouted through the document
 * viewer. Error, SSL, HTTP-auth and page-finished callbacks are forwarded to the parent's client,
 * so its handling of those still applies.
 */
package co.tallato.webview;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

/**
 * An in-app web page whose links to PDF documents open in the page too: the web view cannot show
 * a PDF, so a PDF link loads through the document viewer, as the first page does.
 */
public class PdfSupportWebViewFragment extends WebViewFragment {

  public static PdfSupportWebViewFragment newInstance(String url, String title) {
    PdfSupportWebViewFragment fragment = new PdfSupportWebViewFragment();
    Bundle args = new Bundle();
    args.putString(WEBVIEW_URL, url);
    args.putString(WEBVIEW_TITLE, title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected WebViewClient getWebViewClient() {
    WebViewClient pageClient = super.getWebViewClient();
    return new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        String link = request.getUrl().toString();
        // Lower-casing makes a link ending in ".PDF" match, but a link with a query or fragment
        // after .pdf does not. Links that already start with the viewer's address are left alone,
        // so a viewer page is never wrapped twice.
        if (link.toLowerCase().endsWith(".pdf") && !link.startsWith(GOOGLE_DOCS_VIEWER_URL)) {
          view.loadUrl(GOOGLE_DOCS_VIEWER_URL + link, headers);
          return true;
        }
        // Returning false lets the web view load every other link itself.
        return false;
      }

      @Override
      public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        pageClient.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override
      public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
          android.net.http.SslError error) {
        pageClient.onReceivedSslError(view, handler, error);
      }

      @Override
      public void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler,
          String host, String realm) {
        pageClient.onReceivedHttpAuthRequest(view, handler, host, realm);
      }

      @Override
      public void onPageFinished(android.webkit.WebView view, String url) {
        pageClient.onPageFinished(view, url);
      }
    };
  }
}
