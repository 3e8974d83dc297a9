/*
 * Shows one web page fragment inside the app's master activity, driven by intent extras. The
 * extras give the URL, the title, whether to show the hamburger menu and whether to use the PDF
 * supporting fragment. onCreate reads the extras and closes at once if the URL or title is
 * missing. Otherwise it places the chosen fragment in the container and reports the page view to
 * analytics. Back presses first walk the fragment's page history and only then leave the activity.
 */
package co.tallato.webview;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.MasterActivity;
import co.tallato.cmta.R;
import co.tallato.domain.model.notification.Notification;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class WebViewActivity extends MasterActivity {

  public static final String EXTRA_URL = "url";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_HAMBURGER = "toggle";
  public static final String EXTRA_PDF_SUPPORT = "pdfsupport";
  public static final String EXTRA_NOTIFICATION = "notification";

  protected String title;
  private boolean hamburger;
  private boolean pdfSupportEnabled;
  @Inject AnalyticsPlatformAdapter analyticsPlatformAdapter;

  @Override
  protected boolean useHamburgerMenu() {
    return hamburger;
  }

  @Override
  protected int getLayoutRes() {
    return co.tallato.R.layout.activity_webview;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so that useHamburgerMenu already returns the intent's value if
    // the base class consults it during its own setup.
    hamburger = getIntent().getBooleanExtra(EXTRA_HAMBURGER, false);
    super.onCreate(savedInstanceState);
    CustomerMobileApp.Companion.getComponent().inject(this);
    title = getIntent().getStringExtra(EXTRA_TITLE);
    String url = getIntent().getStringExtra(EXTRA_URL);
    Notification notification = getIntent().getParcelableExtra(EXTRA_NOTIFICATION);
    pdfSupportEnabled = getIntent().getBooleanExtra(EXTRA_PDF_SUPPORT, false);

    // Either extra missing ends the activity before any fragment or analytics call. For example, a
    // title with no url still finishes.
    if (title == null | url == null) {
      Timber.e("Webview closed since no url or tite ");
      finish();
      return;
    }

    Timber.d("Title: %s \nUrl: %s", title, url);

    setToolbarTitle(title);
    setTitle(title);
    replaceContainerWithWebViewFragment(url);
    analyticsPlatformAdapter.webViewPageDisplayed(title);
    if (hamburger) {
      setNavigationViewCheckedItem(url);
    }
  }

  private void replaceContainerWithWebViewFragment(String url) {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, getWebViewFragment(url))
        .commit();
  }

  /**
   * pdfSupportEnabled must be set before this runs; onCreate sets it before calling
   * replaceContainerWithWebViewFragment.
   */
  protected Fragment getWebViewFragment(String url) {
    if (pdfSupportEnabled) {
      return PdfSupportWebViewFragment.newInstance(url, title);
    }
    return WebViewFragment.newInstance(url, title);
  }

  @Override
  public void onBackPressed() {
    WebViewFragment fragment =
        (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);

    if (fragment != null && fragment.canGoBack()) {
      fragment.goBack();
    } else {
      // Checks the first task ActivityManager reports. If it holds exactly one activity and that
      // activity is this class, the base back handling runs; otherwise this activity just
      // finishes.
      ActivityManager tasks = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> list = tasks.getRunningTasks(10);
      if (list.get(0).numActivities == 1
          && list.get(0).topActivity.getClassName().equals(getClass().getName())) {
        super.onBackPressed();
      } else {
        // no back history here
        finish();
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
