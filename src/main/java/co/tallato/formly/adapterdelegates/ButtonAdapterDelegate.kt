/*
 * Supplies the form's "button" rows. Each holder is created with the organisation's theme colours.
 * A tap sends the bound field to the shared buttonClicks subject. showLoading and hideLoading swap
 * the button with a progress view while the tapped action runs. The holder's analytics field is
 * filled separately, by its own injector.
 */
package co.tallato.formly.adapterdelegates

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.LoadingViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.widgets.ProgressViewLayout
import javax.inject.Inject
import rx.subjects.PublishSubject

/**
 * The form's buttons ("button"): a tap goes out with the button's field; while its action runs
 * the button gives way to a progress indicator.
 */
class ButtonAdapterDelegate(confHelper: ConfHelper, private val buttonClicks: PublishSubject<Formly>, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<ButtonAdapterDelegate.ButtonViewHolder>(confHelper, validator, "button") {

    /**
     * Colours are applied once per created holder rather than in bind, so they carry over when the
     * row is recycled.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ButtonViewHolder =
            ButtonViewHolder(inflate(parent, R.layout.formly_button_field), buttonClicks).apply {
                // The button is tinted with the accent colour and its text uses the background
                // colour, so the two contrast.
                button.backgroundTintList = ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor())
                button.setTextColor(confHelper.getBackgroundThemeBackgroundColor())
                // The progress view takes the same pair of colours as the button it stands in for.
                progress.setProgressColor(confHelper.getBackgroundThemeAccentColor(), confHelper.getBackgroundThemeBackgroundColor())
            }

    class ButtonViewHolder(itemView: View, buttonClicks: PublishSubject<Formly>) : FormlyViewHolder(itemView), LoadingViewHolder {

        /** Set when the app's object graph injects the holder (AppComponent.inject(ButtonViewHolder)). */
        @Inject
        lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

        val button: Button = itemView.findViewById(R.id.formlyButton)
        val progress: ProgressViewLayout = itemView.findViewById(R.id.formlyButtonProgress)

        init {
            // The listener is set once and reads the field bound at the time of the tap. Rebinding
            // needs no new listener, and a tap before any bind sends nothing.
            button.setOnClickListener { formly?.let { buttonClicks.onNext(it) } }
        }

        override fun bind(formly: Formly) {
            super.bind(formly)
            // label falls back to the placeholder when the field has no label.
            button.text = label
        }

        override fun showLoading() {
            // INVISIBLE, not GONE, keeps the button's space in the layout while the progress view
            // shows.
            button.visibility = View.INVISIBLE
            progress.visibility = View.VISIBLE
        }

        override fun hideLoading() {
            progress.visibility = View.GONE
            button.visibility = View.VISIBLE
        }
    }
}
