/*
 * Turns each screen and action the app reports into a named event. The event's parameters are
 * packed into a Bundle as strings and written to the log through Timber at info level, tagged with
 * the app's package name. Each public method fixes the event name and the parameter keys, so
 * callers pass only values; all of them go through logEvent.
 */
package co.tallato.analytics;

import android.content.Context;
import android.os.Bundle;

import timber.log.Timber;

/**
 * The app's analytics events, one method per event the screens report. Each call becomes one
 * named event with its parameters; no analytics platform is linked into this build, so the events
 * go to the app's log.
 */
public class AnalyticsPlatformAdapter {

  /**
   * The context is used only to read the package name that tags every logged line.
   */
  private final Context context;

  public AnalyticsPlatformAdapter(Context context) {
    this.context = context;
  }

  // ------------------------------------------------------------------ screens

  public void useTicketsScreenDisplayed() {
    logEvent("use_tickets_screen_displayed");
  }

  public void settingsScreenDisplayed() {
    logEvent("settings_screen_displayed");
  }

  public void moreInfoScreenDisplayed() {
    logEvent("more_info_screen_displayed");
  }

  public void voucherCodeScreenDisplayed() {
    logEvent("voucher_code_screen_displayed");
  }

  public void webViewPageDisplayed(String title) {
    // A null title is logged as an empty string, as is any null value passed to these methods.
    logEvent("web_view_page_displayed", "title", title);
  }

  public void tutorialScreenDisplayed(String screenName) {
    logEvent("tutorial_screen_displayed", "screen_name", screenName);
  }

  public void tutorialButtonPressed(String buttonName) {
    logEvent("tutorial_button_pressed", "button_name", buttonName);
  }

  public void navigationMenuItemSelected(String title) {
    logEvent("navigation_menu_item_selected", "title", title);
  }

  public void purchaseHistoryScreenDisplayed(int page, String status, String message) {
    // The page number is stored as its decimal text; page 2 becomes "2".
    logEvent("purchase_history_screen_displayed", "page", page, "status", status, "message", message);
  }

  public void cardHistoryScreenLoaded(String status, String message) {
    // Status and message strings go into the Bundle unchanged, with null becoming "", as in the
    // other events that carry these two keys.
    logEvent("card_history_screen_loaded", "status", status, "message", message);
  }

  public void manageCardsScreenOpened(String status, String message) {
    logEvent("manage_cards_screen_opened", "status", status, "message", message);
  }

  // ------------------------------------------------------------------ account

  public void signOut(int fromScreen) {
    // The screen code is an int and is stored as its decimal text.
    logEvent("sign_out", "from_screen", fromScreen);
  }

  public void profileLoadingCompleted(String status, String message) {
    logEvent("profile_loading_completed", "status", status, "message", message);
  }

  public void profileUpdated(String status, String message) {
    logEvent("profile_updated", "status", status, "message", message);
  }

  public void voucherCodeApplied(String status, String message) {
    logEvent("voucher_code_applied", "status", status, "message", message);
  }

  public void defaultTicketStorageChanged(String storage) {
    logEvent("default_ticket_storage_changed", "storage", storage);
  }

  // ------------------------------------------------------------------ tickets and cards

  public void cloudPassesLoaded(String tab, int count, int forceReloaded, String status, String message) {
    // Five arguments become ten varargs entries read in pairs: tab, count, force_reloaded, status,
    // message. Each key must sit directly before its value, or the pairs shift.
    logEvent("cloud_passes_loaded", "tab", tab, "count", count, "force_reloaded", forceReloaded,
        "status", status, "message", message);
  }

  public void devicePassesLoaded(String tab, int count, int forceReloaded, String status, String message) {
    logEvent("device_passes_loaded", "tab", tab, "count", count, "force_reloaded", forceReloaded,
        "status", status, "message", message);
  }

  public void fareMediumsLoaded(String status, String message) {
    logEvent("fare_mediums_loaded", "status", status, "message", message);
  }

  public void featureResendReceipt(String source, String orderUuid, String status, String message) {
    logEvent("resend_receipt", "source", source, "order_uuid", orderUuid, "status", status, "message", message);
  }

  public void transferVirtualCard(String status, String message) {
    logEvent("transfer_virtual_card", "status", status, "message", message);
  }

  public void addPassesToFareMediumSelected() {
    logEvent("add_passes_to_fare_medium_selected");
  }

  // ------------------------------------------------------------------ store and payments

  public void productsLoadingCompleted(int forceReloaded, String status, String message) {
    logEvent("products_loading_completed", "force_reloaded", forceReloaded, "status", status, "message", message);
  }

  public void filterLoadingCompleted(String status, String message) {
    logEvent("filter_loading_completed", "status", status, "message", message);
  }

  public void changeFilter() {
    logEvent("change_filter");
  }

  public void paymentMethodAdded(String type, String brand, String status, String message) {
    // AddWalletFragment calls this with type "wallet", brand "STORED_VALUE" and status "success"
    // or "failure".
    logEvent("payment_method_added", "type", type, "brand", brand, "status", status, "message", message);
  }

  public void paymentMethodChanged(String source, String type) {
    logEvent("payment_method_changed", "source", source, "type", type);
  }

  /** Amounts as entered (minor units of the currency). */
  public void saveAutoLoad(String source, double value, double threshold, String status, String message) {
    // The doubles pass through String.valueOf, so a value of 500 is stored as "500.0".
    logEvent("save_autoload", "source", source, "value", value, "threshold", threshold, "status", status,
        "message", message);
  }

  /** Amounts as shown to the user (formatted in the currency). */
  public void saveAutoLoad(String source, String value, String threshold, String status, String message) {
    // This overload has the same event name and keys as the double one, so both land under
    // save_autoload and only the value text shows which was used.
    logEvent("save_autoload", "source", source, "value", value, "threshold", threshold, "status", status,
        "message", message);
  }

  public void removeAutoLoad(String source, String status, String message) {
    // The event carries no amounts, only where the removal came from and its outcome.
    logEvent("remove_autoload", "source", source, "status", status, "message", message);
  }

  // ------------------------------------------------------------------ events

  /** One event: its name and its parameters as name/value pairs. */
  private void logEvent(String name, Object... parameters) {
    // A fresh Bundle per event, so no parameter carries over from an earlier call.
    Bundle bundle = new Bundle();
    // Parameters are read in pairs with i stepping by two, and the loop runs only while a value
    // follows the key, so an odd trailing key is dropped. For ("status", "ok", "message") only
    // status is stored.
    for (int i = 0; i + 1 < parameters.length; i += 2) {
      Object value = parameters[i + 1];
      // Every key must be a String, or the cast throws ClassCastException. Values become text:
      // null becomes "", and numbers go through String.valueOf, so count 3 becomes "3". A repeated
      // key keeps only its last value.
      bundle.putString((String) parameters[i], value == null ? "" : String.valueOf(value));
    }
    // The event is only written to the log here; nothing in this method sends it anywhere else.
    Timber.i("analytics %s %s (%s)", name, bundle, context.getPackageName());
  }
}
