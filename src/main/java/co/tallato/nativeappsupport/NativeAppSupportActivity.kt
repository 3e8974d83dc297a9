/*
 * Hosts a new NativeAppSupportFragment, which slides in, inside the container below a toolbar. The
 * toolbar title comes from the intent's "title" extra.
 */
package co.tallato.nativeappsupport

import android.os.Bundle
import android.transition.Slide

import co.tallato.base.ToolbarActivity
import co.tallato.cmta.R
import co.tallato.widgets.util.replaceFragment

class NativeAppSupportActivity : ToolbarActivity() {
    /**
     * The layout comes from co.tallato.R, while the container id comes from the imported
     * co.tallato.cmta.R.
     */
    override fun getLayoutRes(): Int = co.tallato.R.layout.activity_native_app_support

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("title"))
        val fragment = NativeAppSupportFragment.newInstance().apply {
            enterTransition = Slide()
        }
        replaceFragment(fragment, R.id.container)
    }
}
