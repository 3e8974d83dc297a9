/*
 * Turns a string key from a dynamic menu definition into a drawable resource id. It returns -1
 * when the key is null, empty or not listed. Some keys share one drawable, such as
 * "ticket_voucher_filled" and "voucher_code_filled". Keys and drawable names do not always match,
 * so each mapping has to be read on its own line.
 */
package co.tallato.widgets.dynamicmenu

import co.tallato.R

/**
 * Holds no state, so the lookup gives the same answer for the same key on every call and from any
 * thread.
 */
object MenuItemDrawableLoader {
  /**
   * Lets Java callers write MenuItemDrawableLoader.getDrawableIdRes(key) directly, without going
   * through the INSTANCE field.
   */
  @JvmStatic
  fun getDrawableIdRes(menuItem: String?) =
          when {
            // Null and empty keys are caught here, before the string match. After this branch,
            // menuItem is smart-cast to non-null for the inner when. The result type is Int, and
            // -1 means "no icon", so callers must check for -1 before using the value as a
            // resource id. Matching is exact and case-sensitive: "Alarm_filled" or "alarm_filled "
            // falls through to the final else and also gives -1.
            menuItem.isNullOrEmpty() -> -1
            else -> when (menuItem) {
              "alarm_filled" -> R.drawable.ic_alarm_filled
              "assistant_filled" -> R.drawable.ic_assistant_filled
              "at_filled" -> R.drawable.ic_at_filled
              "account_photo_filled" -> R.drawable.ic_account_photo_filled
              "add_to_cart_filled" -> R.drawable.ic_add_to_cart_filled
              "award_filled" -> R.drawable.ic_award_filled
              "bell_filled" -> R.drawable.ic_bell_filled
              "bus_filled" -> R.drawable.ic_bus_filled
              "camera_filled" -> R.drawable.ic_camera_filled
              "cart_filled" -> R.drawable.ic_cart_filled
              "change_pin_filled" -> R.drawable.ic_pin_filled
              "change_pin_empty" -> R.drawable.ic_pin_empty
              "check_balance_empty" -> R.drawable.ic_payment_empty
              "check_balance_filled" -> R.drawable.ic_payment_filled
              "clock_filled" -> R.drawable.ic_clock_filled
              "cloud_filled" -> R.drawable.ic_cloud_filled
              "connections_filled" -> R.drawable.ic_connections_filled
              "document_filled" -> R.drawable.ic_document_filled
              "enter_filled" -> R.drawable.ic_enter_filled
              "exit_filled" -> R.drawable.ic_exit_filled
              "facebook_filled" -> R.drawable.ic_facebook_filled
              "fare_capping_filled" -> R.drawable.ic_farecapping_filled
              "feedback_filled" -> R.drawable.ic_feedback_filled
              "flickr_color" -> R.drawable.ic_flickr_color
              "gear_filled" -> R.drawable.ic_gear_filled
              "home_filled" -> R.drawable.ic_home_filled
              "info_filled" -> R.drawable.ic_info_filled
              "instagram_color" -> R.drawable.ic_instagram_color
              "keyhole_shield_filled" -> R.drawable.ic_shield_key_filled
              "lost_and_found_filled" -> R.drawable.ic_lost_and_found_filled
              "mail_filled" -> R.drawable.ic_email_filled
              "map_points_filled" -> R.drawable.ic_map_points_filled
              "multiple_tickets_filled" -> R.drawable.ic_multiple_tickets_filled
              "more_dots_filled" -> R.drawable.more_dots_material
              "notifications_filled" -> R.drawable.ic_notification_setting_filled
              "parking_filled" -> R.drawable.ic_parking_filled
              "phone_filled" -> R.drawable.ic_phone_filled
              "pinterest_color" -> R.drawable.ic_pinterest_color
              "profile_filled" -> R.drawable.ic_profile_filled
              "push_notification_filled" -> R.drawable.ic_push_notification_filled
              "report_transit_security_filled" -> R.drawable.ic_report_transit_security_issue_filled
              "security_filled" -> R.drawable.ic_shield_question_filled
              "security_empty" -> R.drawable.ic_security
              "submit_report_filled" -> R.drawable.ic_report_problem_filled
              "subscription_filled" -> R.drawable.ic_subscription_ticket_filled
              "support_filled" -> R.drawable.ic_support_filled
              "survey_empty" -> R.drawable.ic_survey_filled
              "survey_filled" -> R.drawable.ic_survey_filled
              "timetable_filled" -> R.drawable.timetable_material
              "ticket_voucher_filled" -> R.drawable.ic_voucher_code_filled
              "terms_filled" -> R.drawable.ic_terms_filled
              "twitter_filled" -> R.drawable.ic_twitter_filled
              "twitter_color" -> R.drawable.ic_twitter_color
              "unlocked_filled" -> R.drawable.ic_unlock_filled
              "warning_filled" -> R.drawable.ic_warning_filled
              "youtube_filled" -> R.drawable.ic_youtube_filled
              "voucher_code_filled" -> R.drawable.ic_voucher_code_filled
              "help_filled" -> R.drawable.ic_help_filled
              "foursquare_color" -> R.drawable.foursquare_color
              "payment_card_filled" -> R.drawable.ic_payment_card_filled
              "facebook_color" -> R.drawable.ic_facebook_color
              "youtube_color" -> R.drawable.youtube_color

              else -> -1
            }
          }


}
