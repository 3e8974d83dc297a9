/*
 * newInstance puts the image name and title into the arguments Bundle, and onViewCreated reads
 * them back under the same keys. The drawable is looked up by name through ConfHelper. When no
 * name is given or no drawable is found, the image stays empty and a fallback text view is shown.
 * Injection runs in onCreate, so confHelper is set before onViewCreated uses it.
 */
package co.tallato.static_resource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/**
 * A static picture of the app (a system map, a fare chart): the drawable named by the "image"
 * argument, with its description ("title") for screen readers, on the organisation's background.
 */
class ImageRendererFragment : Fragment() {

    @Inject
    lateinit var confHelper: ConfHelper

    /**
     * The host activity, or null while the fragment is detached.
     */
    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onViewCreated, both of which depend on confHelper.
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_image_renderer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor())
        val image = view.findViewById<ImageView>(R.id.image_renderer_image)
        val missing = view.findViewById<TextView>(R.id.image_renderer_missing)
        // This is null when the argument is missing or getDrawableByName finds nothing; in either
        // case the missing text becomes visible.
        val drawable = arguments?.getString(ARG_IMAGE)?.let { confHelper.getDrawableByName(it) }
        image.setImageDrawable(drawable)
        // A null title leaves the image without a description.
        image.contentDescription = arguments?.getString(ARG_TITLE)
        missing.visibility = if (drawable == null) View.VISIBLE else View.GONE
        missing.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
    }

    companion object {
        const val ARG_IMAGE = "image"
        const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(image: String, title: String?) = ImageRendererFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_IMAGE, image)
                putString(ARG_TITLE, title)
            }
        }
    }
}
