package co.tallato.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.core.app.TaskStackBuilder;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.common.Action;
import co.tallato.sdk.model.menu.MenuItem;
import co.tallato.widgets.dynamicmenu.MenuClickManager;
import co.tallato.widgets.util.Util;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Opens what a configured menu entry names: an app screen (action.screen), a web page
 * (action.url), a sub-menu (action.menuGroups, when the entry names no screen the app has) or an
 * action sheet (action.actionSheet). The screens are named by class so that the menus do not
 * depend on every screen's package.
 */
public final class MenuRouter {

  /** Extra of the sub-menu screen: the Action whose menu groups it lists. */
  public static final String EXTRA_KEY_ACTION = "EXTRA_KEY_ACTION";
  /** Request code of the incident report opened from a menu. */
  public static final int CODE_ELERT_REQUEST_CODE = 120;
  /** Extra most screens read for their toolbar title. */
  public static final String EXTRA_TITLE = "title";

  static final String MAIN_ACTIVITY = "co.tallato.MainActivity";
  static final String MENU_ACTIVITY = "co.tallato.menu.MenuActivity";
  static final String WEB_VIEW_ACTIVITY = "co.tallato.webview.WebViewActivity";
  static final String AUTHENTICATION_ACTIVITY = "co.tallato.authentication.AuthenticationActivity";
  static final String HACON_ACTIVITY = "co.tallato.hacon.HaconActivity";
  /** The acknowledgments of the libraries the app is built with, a page of the app's assets. */
  static final String ACKNOWLEDGMENTS_PAGE = "file:///android_asset/acknowledgments.html";

  /** Screen names of the configured menus and the activity that shows each. */
  private static final Map<String, String> SCREENS = new HashMap<>();

  static {
    SCREENS.put("home", MAIN_ACTIVITY);
    SCREENS.put("use_tickets", "co.tallato.use_tickets.UseTicketsActivity");
    SCREENS.put("buy_tickets", "co.tallato.buy_tickets.BuyTicketsActivity");
    SCREENS.put("manage", "co.tallato.manage.ManageCardsActivity");
    SCREENS.put("fare_capping", "co.tallato.fare_capping.FareCappingActivity");
    SCREENS.put("notifications", "co.tallato.appnotification.NotificationsActivity");
    SCREENS.put("settings", "co.tallato.settings.SettingsActivity");
    SCREENS.put("payment_methods", "co.tallato.payment_methods.PaymentMethodsActivity");
    SCREENS.put("native_app_support", "co.tallato.nativeappsupport.NativeAppSupportActivity");
    SCREENS.put("security_questions", "co.tallato.securityquestion.SecurityQuestionActivity");
    SCREENS.put("schedules", "co.tallato.schedules.SchedulesActivity");
    SCREENS.put("shopping_cart", "co.tallato.shopping_cart_new.NewShoppingCartActivity");
    SCREENS.put("purchase_history", "co.tallato.purchase_history.OrderHistoryActivity");
    SCREENS.put("ticket_storage", "co.tallato.ticket_storage.TicketStorageActivity");
    SCREENS.put("voucher_redeem", "co.tallato.voucher_redeem.VoucherRedeemActivity");
  }

  private MenuRouter() {
  }

  /**
   * Opens what item names, unless the menu's host handles the tap itself. Offline, a web page is
   * opened only when the host does not take over (onWebViewItemRequiresConnection false).
   */
  public static void open(Activity activity, MenuItem item, MenuClickManager manager, ConfHelper confHelper,
      AnalyticsPlatformAdapter analyticsPlatformAdapter, boolean online) {
    if (manager != null && manager.onMenuItemClicked(item)) {
      return;
    }
    Action action = item.getAction();
    if (action == null) {
      return;
    }
    if (action.getActionSheet() != null) {
      if (manager != null) {
        manager.onActionSheetClicked(action.getActionSheet());
      }
      return;
    }
    Intent intent;
    if (action.getUrl() != null) {
      if (!online && manager != null && manager.onWebViewItemRequiresConnection()) {
        return;
      }
      intent = className(activity, WEB_VIEW_ACTIVITY)
          .putExtra("url", action.getUrl())
          .putExtra(EXTRA_TITLE, item.getTitle());
    } else if ("trip_planner".equalsIgnoreCase(action.getScreen())) {
      intent = tripPlannerIntent(activity, item.getTitle(), confHelper, manager, analyticsPlatformAdapter);
    } else {
      intent = screenIntent(activity, action.getScreen(), item.getTitle());
      if (intent == null && action.getMenuGroups() != null) {
        intent = className(activity, MENU_ACTIVITY)
            .putExtra(EXTRA_KEY_ACTION, action)
            .putExtra(Intent.EXTRA_TITLE, item.getTitle());
      }
    }
    if (intent == null) {
      Timber.w("No screen for the menu entry %s", item.getTitle());
      return;
    }
    start(activity, intent, manager == null || manager.shouldUseTaskStack());
  }

  /** The intent of an app screen named as in the menus, null when the app has no such screen. */
  public static Intent screenIntent(Context context, String screen, String title) {
    if ("acknowledgments".equalsIgnoreCase(screen)) {
      return className(context, WEB_VIEW_ACTIVITY).putExtra("url", ACKNOWLEDGMENTS_PAGE).putExtra(EXTRA_TITLE, title);
    }
    String activityClass = screen == null ? null : SCREENS.get(screen.toLowerCase());
    if (activityClass == null) {
      return null;
    }
    Intent intent = className(context, activityClass).putExtra(EXTRA_TITLE, title);
    if ("security_questions".equalsIgnoreCase(screen)) {
      intent.putExtra("SECURITY_QUESTIONS_SETTING", true);
    }
    return intent;
  }

  /**
   * The trip planner with this app's drawer, as the shopping cart opens it: the planner's menu
   * provider is reached by name, because the planner is an optional library.
   */
  static Intent tripPlannerIntent(Activity activity, String title, ConfHelper confHelper,
      MenuClickManager manager, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    try {
      Class<?> menuProvider = Class.forName("co.tallato.hacon.MenuProvider");
      Object provider = menuProvider
          .getMethod("getInstance", Integer.class, ConfHelper.class, MenuClickManager.class,
              AnalyticsPlatformAdapter.class)
          .invoke(null, Util.navigationDrawerWidth(Util.getActionBarHeight(activity)), confHelper, manager,
              analyticsPlatformAdapter);
      return className(activity, HACON_ACTIVITY)
          .putExtra(EXTRA_TITLE, title)
          .putExtra("de.talnolor.app.menu.drawer", (Parcelable) provider);
    } catch (Exception e) {
      Timber.e(e, "The trip planner is not available");
      return null;
    }
  }

  /**
   * Starts intent; with a task stack the main screen stays beneath it, so Back from any screen
   * opened by the drawer returns to the main screen.
   */
  static void start(Activity activity, Intent intent, boolean useTaskStack) {
    if (useTaskStack && !MAIN_ACTIVITY.equals(intent.getComponent().getClassName())) {
      TaskStackBuilder.create(activity)
          .addNextIntent(className(activity, MAIN_ACTIVITY))
          .addNextIntent(intent)
          .startActivities();
    } else {
      activity.startActivity(intent);
    }
  }

  /** Back to the main screen, closing every screen above it. */
  public static void openMainScreen(Activity activity) {
    activity.startActivity(className(activity, MAIN_ACTIVITY)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
  }

  /** The sign-in screen: the app's own when authentication is native, else the main screen. */
  public static void signIn(Activity activity, ConfHelper confHelper) {
    if (confHelper.isAuthenticationNative()) {
      activity.startActivity(className(activity, AUTHENTICATION_ACTIVITY).putExtra("origin", "navigation_menu"));
    } else {
      openMainScreen(activity);
    }
  }

  /** Ends the session and returns to the main screen. */
  public static void signOut(Activity activity, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    TallatoSDK.logout(activity);
    if (analyticsPlatformAdapter != null) {
      analyticsPlatformAdapter.signOut(0);
    }
    openMainScreen(activity);
  }

  /**
   * The menus' only action sheet is the incident report ("dorrono_action_sheet"), opened when
   * reporting is on; its result comes back to the activity with request code 120.
   */
  public static void openActionSheet(Activity activity, String actionSheetType, ConfHelper confHelper) {
    if ("dorrono_action_sheet".equals(actionSheetType) && confHelper.isElertSdkEnabled()) {
      Class<?> reportActivity = Util.getClass("co.tallato.dorrono.DorronoReportActivity");
      if (reportActivity != null) {
        activity.startActivityForResult(new Intent(activity, reportActivity), CODE_ELERT_REQUEST_CODE);
      }
    }
  }

  private static Intent className(Context context, String activityClass) {
    return new Intent().setClassName(context, activityClass);
  }
}
