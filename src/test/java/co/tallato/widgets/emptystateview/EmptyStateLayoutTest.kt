/*
 * Checks in Robolectric how EmptyStateLayout switches between its content child and its loading
 * panel, and how the panel picks its colours. layoutWithContent builds a layout that holds one
 * TextView as content, and the extension functions look up each part of the panel by id, so every
 * assertion reads the current state of the same view tree. The first test walks one layout through
 * loading, error, empty and content in that order, so each step also shows what the step before it
 * left behind or cleared. The second test compares the title and button colours with the colour
 * resources for the default theme and for the "header" theme.
 */
package co.tallato.widgets.emptystateview

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.tallato.R
import co.tallato.widgets.ProgressViewLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The loading / empty / error panel over a screen's content: each state shows its parts and hides
 * the content, showContent brings the content back, and the panel takes its theme's colours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmptyStateLayoutTest {

    /**
     * One Robolectric application context is used for every view the tests create.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Adds a child view before any state is shown, so the state calls have content to hide and
     * showContent has content to bring back.
     */
    private fun layoutWithContent(): Pair<EmptyStateLayout, TextView> {
        val layout = EmptyStateLayout(context)
        val content = TextView(context).apply { text = "3 passes" }
        layout.addView(content)
        return layout to content
    }

    /**
     * Each lookup searches the layout's view tree by id, so the same view is read again after
     * every state change.
     */
    private fun EmptyStateLayout.panel() = findViewById<View>(R.id.frame_layout_loading)
    private fun EmptyStateLayout.title() = findViewById<TextView>(R.id.title_loading)
    private fun EmptyStateLayout.body() = findViewById<TextView>(R.id.content_loading)
    private fun EmptyStateLayout.button() = findViewById<Button>(R.id.button_loading)
    private fun EmptyStateLayout.progress() = findViewById<ProgressViewLayout>(R.id.progress_view_layout_loading)
    private fun EmptyStateLayout.image() = findViewById<ImageView>(R.id.circle_border_empty)

    @Test
    fun statesSwitchBetweenPanelAndContent() {
        // Before any state call, the content is visible and the panel is GONE.
        val (layout, content) = layoutWithContent()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, layout.panel().visibility)

        // Loading shows the progress view and the title. The image, body and button become
        // INVISIBLE rather than GONE, so they keep their space in the panel.
        layout.showLoading(0, "Loading your passes")
        assertEquals(View.VISIBLE, layout.panel().visibility)
        assertEquals(View.GONE, content.visibility)
        assertEquals(View.VISIBLE, layout.progress().visibility)
        assertEquals(View.INVISIBLE, layout.image().visibility)
        assertEquals("Loading your passes", layout.title().text.toString())
        assertEquals(View.INVISIBLE, layout.body().visibility)
        assertEquals(View.INVISIBLE, layout.button().visibility)

        // Counts clicks, to show that the lambda passed to showError is attached to the panel's
        // button.
        var retries = 0
        // The error state hides the progress view and shows the image, filled from the given
        // drawable.
        layout.showError(R.drawable.ic_warning_filled, "No connection", "Check your connection", "Retry") { retries++ }
        assertEquals(View.INVISIBLE, layout.progress().visibility)
        assertEquals(View.VISIBLE, layout.image().visibility)
        assertNotNull(layout.image().drawable)
        assertEquals("Check your connection", layout.body().text.toString())
        assertEquals("Retry", layout.button().text.toString())
        // One click must run the callback exactly once.
        layout.button().performClick()
        assertEquals(1, retries)

        // Called right after the error state, so these checks show that the empty state clears
        // what the error set: with 0 the test expects no drawable, and the body and button are
        // hidden again. The title comes from the string resource, which reads "Error".
        layout.showEmpty(0, R.string.popup_error)
        assertEquals("Error", layout.title().text.toString())
        assertNull(layout.image().drawable)
        assertEquals(View.INVISIBLE, layout.body().visibility)
        assertEquals(View.INVISIBLE, layout.button().visibility)
        // The content stays hidden as long as any state is shown.
        assertEquals(View.GONE, content.visibility)

        // showContent reverses every state: the content is visible again and the whole panel is
        // GONE.
        layout.showContent()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, layout.panel().visibility)
    }

    @Test
    fun panelTakesTheThemeFromTheLayoutAttribute() {
        // Built without attributes, the title uses the primary text colour.
        val (plain, _) = layoutWithContent()
        assertEquals(ContextCompat.getColor(context, R.color.orgBackgroundPrimaryTextColor), plain.title().currentTextColor)

        // The attribute set carries emptyStateTheme = "header" as an XML layout would, so the
        // two-argument constructor reads the theme from it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.emptyStateTheme, "header").build()
        val header = EmptyStateLayout(context, attrs)
        assertEquals(ContextCompat.getColor(context, R.color.orgHeaderPrimaryTextColor), header.title().currentTextColor)
        // Under the "header" theme the accent colour is carried by the button's background tint.
        // The !! fails the test if no tint list was set.
        assertEquals(ContextCompat.getColor(context, R.color.orgHeaderAccentColor), header.button().backgroundTintList!!.defaultColor)
    }
}
