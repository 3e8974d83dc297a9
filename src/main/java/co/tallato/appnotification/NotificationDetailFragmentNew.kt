/*
 * Shows one Notification passed in its arguments: its title, its creation time formatted through
 * confHelper, its body rendered from HTML, and a link button. The button opens the in-app web view
 * activity by class name, with the link, the title and the notification as extras. newInstance is
 * how the fragment is built, since onViewCreated reads the notification only from its arguments.
 */
package co.tallato.appnotification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.notification.Notification
import co.tallato.sdk.Api.ApiUtility
import co.tallato.widgets.util.Util
import javax.inject.Inject

/** One notification: its title, when it was sent, its text and, when it has one, its link. */
class NotificationDetailFragmentNew : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_notification_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when there are no arguments; when the bundle has no
        // notification, the views stay unfilled and the method returns early.
        val notification = requireArguments().getParcelable<Notification>(ARG_NOTIFICATION) ?: return
        view.findViewById<TextView>(R.id.notificationDetailTitle).text = notification.title
        // When timeCreated does not parse to a Calendar, the text is set to null and the date
        // field stays empty.
        view.findViewById<TextView>(R.id.notificationDetailDate).text =
                ApiUtility.getCalendarFromS(notification.timeCreated)?.let { confHelper.getFormattedDateAndTime(it.timeInMillis) }
        // The body is shown when it is not null; the teaser is used only when the body is null,
        // not when it is empty.
        view.findViewById<TextView>(R.id.notificationDetailBody).text = Util.fromHtml(notification.body ?: notification.teaser)
        view.findViewById<Button>(R.id.notificationDetailLink).apply {
            // The button is hidden for a null or an empty link, so a tap can only open a link that
            // exists.
            visibility = if (notification.link.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                // The in-app web page (named by class: the web view belongs to the app's start).
                startActivity(Intent().setClassName(context, "co.tallato.webview.WebViewActivity")
                        .putExtra("url", notification.link)
                        .putExtra("title", notification.title)
                        .putExtra("notification", notification))
            }
        }
    }

    companion object {
        private const val ARG_NOTIFICATION = "notification"

        fun newInstance(notification: Notification): NotificationDetailFragmentNew =
                NotificationDetailFragmentNew().apply {
                    // The notification travels as a Parcelable in the arguments, so the framework
                    // can restore it with the fragment.
                    arguments = Bundle().apply { putParcelable(ARG_NOTIFICATION, notification) }
                }
    }
}
