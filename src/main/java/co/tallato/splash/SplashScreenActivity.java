/*
 * Startup sequence: onCreate sets the theme, injects the fields, marks the launch on
 * TutorialManager, then starts loadConfiguration. AssetParser.loadConf runs with the schedulers
 * that RxUtils applies, and its result is stored on CustomerMobileApp before MainActivity starts.
 * A failure shows a dialog whose Retry runs the same load again. The subscription field holds the
 * latest load so onDestroy can cancel it.
 */
package co.tallato.splash;

import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import co.tallato.AssetParser;
import co.tallato.CustomerMobileApp;
import co.tallato.MainActivity;
import co.tallato.R;
import co.tallato.base.BaseActivity;
import co.tallato.helpers.RxUtils;
import co.tallato.tutorial.TutorialManager;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import timber.log.Timber;

/**
 * The launcher: while the app's configuration (conf.json) is read, it shows the app's name; then
 * it opens the main screen and closes. A configuration that cannot be read offers Retry or Exit.
 * Each launch lets the one-time tutorials show again.
 */
public class SplashScreenActivity extends BaseActivity {

  @Inject
  RxUtils rxUtils;

  @Inject
  AssetParser assetParser;

  @Inject
  TutorialManager tutorialManager;

  private Subscription subscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate so it applies when the window is created.
    setTheme(R.style.AppTheme_NoActionBar);
    super.onCreate(savedInstanceState);
    // Injection has to come before the two calls below, which use the injected fields.
    CustomerMobileApp.Companion.getComponent().inject(this);
    setContentView(R.layout.activity_splash);
    tutorialManager.setAppLaunched();
    loadConfiguration();
  }

  private void loadConfiguration() {
    // fromCallable waits to call loadConf until subscription, and it turns a thrown exception into
    // onError, which goes to showConfigurationError.
    subscription = Observable.fromCallable(assetParser::loadConf)
        .compose(rxUtils.applySchedulers())
        .subscribe(conf -> {
          // The configuration is stored before the main screen starts.
          CustomerMobileApp.Companion.setConf(conf);
          openMainScreen();
        }, this::showConfigurationError);
  }

  private void openMainScreen() {
    startActivity(new Intent(this, MainActivity.class));
    // Finishing removes the splash from the back stack.
    finish();
  }

  private void showConfigurationError(Throwable error) {
    Timber.e(error, "The app's configuration cannot be read");
    // The dialog cannot be cancelled, so the user has to pick Retry, which replaces the
    // subscription, or Exit.
    new MaterialDialog.Builder(this)
        .title(R.string.popup_error)
        .content(R.string.something_went_wrong)
        .cancelable(false)
        .positiveText(R.string.popup_retry)
        .negativeText(R.string.exit)
        .onPositive((dialog, which) -> loadConfiguration())
        .onNegative((dialog, which) -> finish())
        .show();
  }

  @Override
  protected void onDestroy() {
    // Stops a load that is still running so its callbacks never reach a destroyed activity.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    super.onDestroy();
  }
}
