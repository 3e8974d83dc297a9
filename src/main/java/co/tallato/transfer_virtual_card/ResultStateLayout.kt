/*
 * Wraps a screen's XML children in a FrameLayout and adds one extra panel, inflated from
 * result_state_panel, that covers them. content(Boolean) swaps between the children and the panel.
 * show() fills the panel's image, title, text and button, hiding the text or button when it has no
 * value. showLoading goes through show() and then reveals the progress ring, while showEmpty and
 * showError just forward to show().
 */
package co.tallato.transfer_virtual_card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import co.tallato.R

/**
 * A screen's content with a state panel over it: loading (a progress ring, an image and a title),
 * empty or done (image, title, text and a button), error (the same with the error), or the
 * content itself.
 */
class ResultStateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false so it is added exactly once, after the XML children, which
     * puts it on top of them.
     */
    private val panel: View = LayoutInflater.from(context).inflate(R.layout.result_state_panel, this, false)
    private val progress: ProgressBar = panel.findViewById(R.id.resultStateProgress)
    private val image: ImageView = panel.findViewById(R.id.resultStateImage)
    private val title: TextView = panel.findViewById(R.id.resultStateTitle)
    private val text: TextView = panel.findViewById(R.id.resultStateText)
    private val button: Button = panel.findViewById(R.id.resultStateButton)

    /**
     * This runs only when the layout comes from XML; an instance made in code gets its panel from
     * the check in content().
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(panel)
        panel.visibility = View.GONE
    }

    private fun content(visible: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // INVISIBLE keeps the children's space in the layout, so the panel covers the same
            // area the content used.
            if (child !== panel) child.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
        panel.visibility = if (visible) View.GONE else View.VISIBLE
        // Covers instances whose onFinishInflate never ran, so the panel is added on the first
        // state change.
        if (panel.parent == null) addView(panel)
    }

    fun showContent() = content(true)

    fun showLoading(loadingImage: Int, loadingTitle: String) {
        // show() hides the progress ring, so it has to be shown after that call.
        show(loadingImage, loadingTitle, null, null, null)
        progress.visibility = View.VISIBLE
    }

    fun showEmpty(emptyImage: Int, emptyTitle: String, emptyText: String? = null, emptyButtonText: String? = null,
                  onEmptyButtonClick: (() -> Unit)? = null) = show(emptyImage, emptyTitle, emptyText, emptyButtonText, onEmptyButtonClick)

    fun showError(errorImage: Int, errorTitle: String, errorText: String?, errorButtonText: String?, onErrorButtonClick: (() -> Unit)?) =
        show(errorImage, errorTitle, errorText, errorButtonText, onErrorButtonClick)

    private fun show(imageRes: Int, titleText: String, bodyText: String?, buttonText: String?, onClick: (() -> Unit)?) {
        content(false)
        progress.visibility = View.GONE
        image.setImageResource(imageRes)
        title.text = titleText
        text.text = bodyText
        // Null and "" both hide the body text, and the same rule applies to the button below.
        text.visibility = if (bodyText.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = buttonText
        button.visibility = if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is replaced on every show; a null callback leaves a button that does
        // nothing when tapped.
        button.setOnClickListener { onClick?.invoke() }
    }
}
