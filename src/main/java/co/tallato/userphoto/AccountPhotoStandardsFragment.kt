/*
 * Shows the photo standards. On continue, it asks the host AccountPhotoActivity to push the upload
 * step onto its back stack, so pressing back returns here.
 */
package co.tallato.userphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment

/** What an account photo must show before the user takes one; "continue" leads to the upload. */
class AccountPhotoStandardsFragment : BaseMvvmFragment() {

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_account_photo_standards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires this fragment to be hosted by AccountPhotoActivity.
        view.findViewById<Button>(R.id.buttonContinue).setOnClickListener {
            (lifecycleActivity as AccountPhotoActivity).showStep(AccountPhotoUploadFragment())
        }
    }
}
