package co.tallato.settings.menu

import android.content.Context
import android.content.Intent
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.account_management.AccountManagementFragment
import co.tallato.authentication.change_password.ChangePasswordFragment
import co.tallato.authentication.delete_account.DeleteAccountFragment
import co.tallato.authentication.manage_pin.ManagePinFragment
import co.tallato.base.MenuRouter
import co.tallato.notification_settings.NotificationSettingsActivity
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.userphoto.AccountPhotoActivity

/**
 * The settings menu's own entries: the account screens (the sign-in screen with the one named),
 * the account photo and the notification settings, and the sign-in and sign-out entries the
 * settings add. Every other entry opens through the app's MenuRouter.
 */
object SettingsMenuRouter {

    const val LOGIN = "login"
    const val LOGOUT = "logout"

    /** Screens that show the signed-in user's account. */
    private val SESSION_SCREENS = setOf("account_management", "payment_methods", "account_photo", "change_password",
            "manage_pin", "security_questions", "purchase_history", "ticket_storage", "notification_settings",
            "voucher_redeem", "delete_account", "notifications")

    fun needsSession(item: MenuItem): Boolean = item.action?.screen in SESSION_SCREENS

    /** The intent of an account screen the entry names, or null for the app's other screens. */
    fun accountScreen(context: Context, item: MenuItem): Intent? = when (item.action?.screen) {
        "account_management" -> account(context, AccountManagementFragment.EXTRA_TAG)
        "change_password" -> account(context, ChangePasswordFragment.EXTRA_TAG)
        "manage_pin" -> account(context, ManagePinFragment.EXTRA_TAG)
        "delete_account" -> account(context, DeleteAccountFragment.EXTRA_TAG)
        "account_photo" -> Intent(context, AccountPhotoActivity::class.java)
        "notification_settings" -> Intent(context, NotificationSettingsActivity::class.java)
        else -> null
    }?.putExtra(MenuRouter.EXTRA_TITLE, item.title)

    private fun account(context: Context, screen: String): Intent =
            Intent(context, AuthenticationActivity::class.java).putExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN, screen)
}
