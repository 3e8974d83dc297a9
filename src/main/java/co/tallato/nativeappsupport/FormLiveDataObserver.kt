/*
 * Pushes each loaded support form list into the fragment's FormlyAdapter. A null list shows as
 * empty, and a missing list view or a different adapter type does nothing.
 */
package co.tallato.nativeappsupport

import androidx.lifecycle.Observer
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.FormlyAdapter
import kotlinx.android.synthetic.main.fragment_native_app_support.*

/** Puts the support form, once loaded, into the screen's list. */
internal class FormLiveDataObserver(private val fragment: NativeAppSupportFragment) : Observer<MutableList<Formly>> {
    override fun onChanged(forms: MutableList<Formly>?) {
        (fragment.appSupportList?.adapter as? FormlyAdapter)?.setFormlyList(forms ?: mutableListOf())
    }
}
