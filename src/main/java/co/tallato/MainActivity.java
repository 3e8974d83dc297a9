package co.tallato;

import android.os.Bundle;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.MasterActivity;
import co.tallato.base.NavigationMenuAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.model.common.User;
import co.tallato.widgets.LinearRecyclerView;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * The main screen, opened by the splash screen: a welcome for the signed-in user (or an invitation
 * to sign in) and the app's navigation menu, which the drawer also offers, so every screen opens
 * from here. Each visit records the time of use for the ticket screens' clock check, and refuses
 * a device clock set back before the last recorded use.
 */
public class MainActivity extends MasterActivity {

  /** The installation id (app installation id) that device-locked passes name. */
  private static final String APP_INSTALLATION_ID = "aii";

  @Inject
  ConfHelper confHelper;

  @Inject
  AnalyticsPlatformAdapter analyticsPlatformAdapter;

  @Inject
  IdentifiersRepository repository;

  @Inject
  UserAccountRepository userAccountRepository;

  private TextView welcomeTitle;
  private TextView welcomeMessage;
  private NavigationMenuAdapter homeMenuAdapter;

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The base reads the injected ConfHelper while it builds the toolbar and the drawer.
    CustomerMobileApp.Companion.getComponent().inject(this);
    super.onCreate(savedInstanceState);
    String title = confHelper.getNavigationMenuScreenTitleFromTheConfig("home");
    setToolbarTitle(title != null ? title : getString(R.string.app_name));
    setNavigationViewCheckedItem("home");

    // Made on first use; from now on this installation keeps its id.
    repository.getAttribute(APP_INSTALLATION_ID);

    welcomeTitle = findViewById(R.id.main_welcome_title);
    welcomeMessage = findViewById(R.id.main_welcome_message);
    welcomeTitle.setTextColor(confHelper.getBackgroundThemePrimaryTextColor());
    welcomeMessage.setTextColor(confHelper.getBackgroundThemePrimaryTextColor());
    findViewById(R.id.main_root).setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());

    homeMenuAdapter = new NavigationMenuAdapter(confHelper, this,
        confHelper.getSupportedNavigationMenuItems(), this, analyticsPlatformAdapter);
    LinearRecyclerView homeMenu = findViewById(R.id.main_menu_list);
    homeMenu.setAdapter(homeMenuAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    showWelcome();
    homeMenuAdapter.notifyDataSetChanged();
    checkDeviceClock();
  }

  private void showWelcome() {
    User user = TallatoSDK.isLoggedIn() ? TallatoSDK.SDKUtility.getUserInfo() : null;
    if (user != null && user.getFirstName() != null && !user.getFirstName().isEmpty()) {
      welcomeTitle.setText(getString(R.string.main_welcome_user, user.getFirstName()));
      welcomeMessage.setText(R.string.main_welcome_signed_in);
    } else if (TallatoSDK.isLoggedIn()) {
      welcomeTitle.setText(getString(R.string.main_welcome, getString(R.string.app_name)));
      welcomeMessage.setText(R.string.main_welcome_signed_in);
    } else {
      welcomeTitle.setText(getString(R.string.main_welcome, getString(R.string.app_name)));
      welcomeMessage.setText(R.string.main_welcome_signed_out);
    }
  }

  /**
   * The ticket screens compare the clock with the last recorded use; a clock behind it has been
   * set back, and the app is not used until it is right again.
   */
  private void checkDeviceClock() {
    Calendar now = Calendar.getInstance();
    if (now.before(userAccountRepository.getLastAccessTime())) {
      new MaterialDialog.Builder(this)
          .title(R.string.popup_error)
          .content(R.string.device_clock_off_message)
          .cancelable(false)
          .positiveText(R.string.ok)
          .positiveColor(confHelper.getDataThemeAccentColor())
          .onPositive((dialog, which) -> finish())
          .show();
    } else {
      userAccountRepository.insertOrUpdateLastAccessTime(now);
    }
  }
}
