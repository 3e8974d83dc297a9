/*
 * A ConstraintLayout that can cover its own children with a full-size panel for loading, empty and
 * error states. During init it inflates the panel, tags it, adds it as a child and colours it from
 * a theme attribute. The addView override records every other child as content. Each public show
 * method turns resource ids into drawables and strings, treating 0 as "none", then passes them to
 * switchState. switchState either makes all content VISIBLE and hides the panel, or sets content
 * to GONE and fills the panel for the requested state.
 */
package co.tallato.widgets.emptystateview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import co.tallato.R
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.invisible

class EmptyStateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Written on every state switch, but only read by the when inside switchState.
     */
    private var state: State = State.CONTENT

    /**
     * Must be initialised before the init block runs, because init calls addView, and the override
     * of addView reads this list. Kotlin runs property initialisers and init blocks in the order
     * they are declared, so moving init above these fields would make that call fail.
     */
    private val contentViews: MutableList<View> = mutableListOf()
    /**
     * Marks the panel so that addView leaves it out of contentViews. Views that carry any other
     * tag, or no tag, count as content.
     */
    private val TAG_EMPTY_STATE = "EmptyStateActivity.TAG"

    private var emptyStateLayout: FrameLayout? = null
    private var progressLayout: ProgressViewLayout? = null
    private var progressImageView: ImageView? = null
    private var circularImageView: ImageView? = null
    private var titleTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var actionButton: Button? = null
    private var layoutParams: ConstraintLayout.LayoutParams? = null

    lateinit var inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        state = State.CONTENT
        // The inflated view is not attached (attachToRoot is false). Only the FrameLayout found by
        // id is added to this layout, at full size. The other views are looked up inside the
        // inflated view and kept as fields for switchState and setTheme.
        inflater.inflate(R.layout.progress_frame_layout_loading_view, this, false)?.let {
            emptyStateLayout = it.findViewById<FrameLayout>(R.id.frame_layout_loading)
            // The tag has to be set before the addView call below. Otherwise the override would
            // record the panel as content, and showEmptyStateView would then hide the panel it had
            // just shown.
            emptyStateLayout?.tag = TAG_EMPTY_STATE
            progressLayout = it.findViewById<ProgressViewLayout>(R.id.progress_view_layout_loading)
            progressImageView = it.findViewById<ImageView>(R.id.image_view_loading)
            circularImageView = it.findViewById<ImageView>(R.id.circle_border_empty)
            titleTextView = it.findViewById<TextView>(R.id.title_loading)
            contentTextView = it.findViewById<TextView>(R.id.content_loading)
            actionButton = it.findViewById<Button>(R.id.button_loading)
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            this.addView(emptyStateLayout, layoutParams)
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateLayout)
        // Reads the int at position 16 of the EmptyStateLayout styleable array, defaulting to
        // BACKGROUND's ordinal. The stored value n selects Theme.values()[n], so a value outside
        // the enum's range throws.
        val themeState = array.getInt(16, Theme.BACKGROUND.ordinal)
        setTheme(Theme.values()[themeState])
        array.recycle()
        // At this point contentViews is still empty, because children declared in XML are added
        // after construction. The call therefore only hides the panel, so the layout starts out
        // showing content.
        setContentVisibility(true, emptyList())
    }

    /**
     * Every Theme field is a colour resource id that getColor resolves here. The accent colour
     * goes to the progress view, both images and the button background. The primary text colour
     * goes to the title and content. The secondary text colour goes to the button text.
     */
    private fun setTheme(theme: Theme) {
        emptyStateLayout?.setBackgroundColor(getColor(theme.backgroundColor))
        progressLayout?.setProgressColor(getColor(theme.accentColor), getColor(theme.backgroundColor))
        progressImageView?.imageTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        circularImageView?.imageTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        titleTextView?.setTextColor(getColor(theme.primaryTextColor))
        contentTextView?.setTextColor(getColor(theme.primaryTextColor))
        actionButton?.let { button ->
            button.setTextColor(getColor(theme.secondaryTextColor))
            button.backgroundTintList = ColorStateList.valueOf(getColor(theme.accentColor))
        }
    }

    private fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * The other ViewGroup.addView overloads all lead to this one, so children added from XML or in
     * code all pass through here. Views are never taken out of contentViews, even if they are
     * later removed from the layout.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child.tag == null || child.tag != TAG_EMPTY_STATE)
            contentViews.add(child)
    }

    /**
     * Show the content view of the layout
     */
    fun showContent() = switchState(State.CONTENT)

    /**
     * Show the loading view of the layout
     */
    @JvmOverloads
    fun showLoading(emptyImageDrawable: Int = 0, emptyTextTitle: String? = null, emptyTextContent: String? = null) {
        // Passes no button text, so the button is hidden. A null or empty content string hides the
        // content text.
        switchState(State.LOADING
            , ivImageDrawable = getDrawable(emptyImageDrawable)
            , errorText = emptyTextTitle
            , errorTextContent = emptyTextContent)
    }

    /**
     * Show the loading view of the layout
     */
    fun showLoading(emptyImageDrawable: Int, emptyTextTitle: Int) {
        // A title id of 0 gives an empty title.
        switchState(State.LOADING
            , ivImageDrawable = getDrawable(emptyImageDrawable)
            , errorText = getString(emptyTextTitle))
    }

    /**
     * Show the Empty view of the layout
     */
    @JvmOverloads
    fun showEmpty(emptyImageDrawable: Int = 0, emptyTextTitle: Int = 0, emptyTextContent: Int = 0) {
        // With the default arguments the panel shows no image, an empty title and a hidden content
        // text.
        switchState(State.EMPTY
            , ivImageDrawable = getDrawable(emptyImageDrawable)
            , errorText = getString(emptyTextTitle)
            , errorTextContent = getString(emptyTextContent))
    }

    /**
     * Show the Empty view of the layout
     */
    fun showEmpty(emptyImageDrawable: Int, emptyTextTitle: String?, emptyTextContent: String? = null, emptyBtnText: String? = null, clickListener: ((View) -> Unit)? = null) {
        // The button appears only when emptyBtnText is not empty. The listener is attached only
        // together with that text.
        switchState(State.EMPTY
            , ivImageDrawable = getDrawable(emptyImageDrawable)
            , errorText = emptyTextTitle
            , errorTextContent = emptyTextContent
            , errorButtonText = emptyBtnText
            , onClickListener = clickListener)
    }

    /**
     * Show the error view of the layout
     */
    fun showError(errorImageDrawable: Int, errorTextTitle: Int, errorTextContent: String? = null) {
        switchState(State.ERROR
            , ivImageDrawable = getDrawable(errorImageDrawable)
            , errorText = getString(errorTextTitle)
            , errorTextContent = errorTextContent)
    }

    /**
     * Show the error view of the layout
     *
     */
    fun showError(errorImageDrawable: Int, errorTextTitle: String? , errorTextContent: String? , errorButtonText: String?, onClickListener: ((View) -> Unit)?) {
        switchState(State.ERROR,
            ivImageDrawable = getDrawable(errorImageDrawable),
            errorText = errorTextTitle,
            errorTextContent = errorTextContent,
            errorButtonText = errorButtonText,
            onClickListener = onClickListener)
    }

    /**
     * Show the error view of the layout
     */
    @JvmOverloads
    fun showError(errorImageDrawable: Int, errorTextTitle: Int, errorTextContent: Int, errorButtonText: Int = 0, onClickListener: ((View) -> Unit)? = null) {
        // An errorButtonText of 0 becomes "", which hides the button even when a listener is
        // passed.
        switchState(State.ERROR,
            ivImageDrawable = getDrawable(errorImageDrawable),
            errorText = getString(errorTextTitle),
            errorTextContent = getString(errorTextContent),
            errorButtonText = getString(errorButtonText),
            onClickListener = onClickListener)
    }


    private fun switchState(state: State,
                            ivImageDrawable: Drawable? = null,
                            errorText: String? = null,
                            errorTextContent: String? = null,
                            errorButtonText: String? = null,
                            onClickListener: ((View) -> Unit)? = null,
                            skipIds: List<Int> = emptyList()) {

        this.state = state
        when (this.state) {
            State.CONTENT -> {
                // Show all contents except the ids in skipIds
                setContentVisibility(true, skipIds)
            }
            // Loading shows the progress view and puts the image into progressImageView. EMPTY and
            // ERROR instead show the circular image.
            State.LOADING -> {
                showEmptyStateView()
                progressLayout?.visibility = View.VISIBLE
                circularImageView?.visibility = View.INVISIBLE
                progressImageView?.setImageDrawable(ivImageDrawable)
                // A null title still replaces any earlier text, so the title shows as blank.
                titleTextView?.text = errorText
                // TextUtils.isEmpty is true for both null and "". For example, showError(img,
                // R.string.x, null) hides the content text.
                if (!TextUtils.isEmpty(errorTextContent)) {
                    contentTextView?.visibility = View.VISIBLE
                    contentTextView?.text = errorTextContent
                } else {
                    contentTextView?.visibility = View.INVISIBLE
                }
                if (!TextUtils.isEmpty(errorButtonText)) {
                    actionButton?.visibility = View.VISIBLE
                    actionButton?.text = errorButtonText
                    // A null listener leaves any listener from an earlier call attached. Only a
                    // non-null listener replaces it.
                    if (onClickListener != null) {
                        actionButton?.setOnClickListener { onClickListener(it) }
                    }
                } else {
                    // INVISIBLE keeps the button's space in the layout, whereas GONE would let the
                    // other views shift into it.
                    actionButton?.visibility = View.INVISIBLE
                }
            }
            // EMPTY and ERROR are handled in exactly the same way. They differ only in the value
            // stored in state.
            State.EMPTY, State.ERROR -> {
                showEmptyStateView()
                progressLayout?.visibility = View.INVISIBLE
                circularImageView?.visibility = View.VISIBLE
                circularImageView?.setImageDrawable(ivImageDrawable)
                titleTextView?.text = errorText
                if (!TextUtils.isEmpty(errorTextContent)) {
                    contentTextView?.visibility = View.VISIBLE
                    contentTextView?.text = errorTextContent
                } else {
                    contentTextView?.visibility = View.INVISIBLE
                }
                if (!TextUtils.isEmpty(errorButtonText)) {
                    actionButton?.visibility = View.VISIBLE
                    actionButton?.text = errorButtonText
                    if (onClickListener != null) {
                        actionButton?.setOnClickListener { onClickListener(it) }
                    }
                } else {
                    actionButton?.invisible()
                }
            }
        }
    }

    /**
     * Hiding uses GONE, so the content takes no space. Showing forces every content view outside
     * skipIds to VISIBLE, even one the caller had set to GONE before, for example a view hidden
     * before showLoading is visible again after showContent.
     */
    private fun setContentVisibility(visible: Boolean, skipIds: List<Int>) {
        // views in skipIds keep their current visibility
        contentViews.filterNot { skipIds.contains(it.id) }.forEach {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // Only the showing path touches the panel. Hiding content leaves it as it is, and
        // showEmptyStateView makes it visible itself.
        if (visible)
            hideEmptyStateView()

    }

    private fun hideEmptyStateView() {
        emptyStateLayout?.visibility = View.GONE
    }

    private fun showEmptyStateView() {
        emptyStateLayout?.visibility = View.VISIBLE
        setContentVisibility(false, emptyList())
    }

    /**
     * An id of 0 returns null, which clears any image left from an earlier state when passed to
     * setImageDrawable.
     */
    private fun getDrawable(resId: Int): Drawable? {
        return if (resId == 0) null else ContextCompat.getDrawable(context, resId)
    }

    /**
     * An id of 0 returns "". switchState treats "" as absent, hiding the content text or the
     * button.
     */
    private fun getString(resId: Int): String {
        return if (resId == 0) "" else context.getString(resId)
    }

}
