/*
 * Loads the account photo through AccountPhotoViewModel each time the view is created and renders
 * the result. While loading it shows a progress view; on success, a status text and the decoded
 * photo; on failure, the shared error handling. The new-photo button pushes the standards step
 * through the host AccountPhotoActivity.
 */
package co.tallato.userphoto

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Result
import co.tallato.widgets.ProgressViewLayout

/** The account photo and its review status; the button leads to a new photo. */
class AccountPhotoFragment : BaseMvvmFragment() {

    private lateinit var viewModel: AccountPhotoViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_account_photo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = CustomerMobileApp.appComponent.accountPhotoViewModel
        // The cast requires the host to be AccountPhotoActivity, and the step goes onto its back
        // stack.
        view.findViewById<Button>(R.id.buttonNewPhoto).setOnClickListener {
            (lifecycleActivity as AccountPhotoActivity).showStep(AccountPhotoStandardsFragment())
        }
        // getUserPhoto starts a fresh request and returns a new LiveData on each call, so coming
        // back to this screen reloads the photo.
        viewModel.getUserPhoto().observe(viewLifecycleOwner, Observer { result ->
            view.findViewById<ProgressViewLayout>(R.id.accountPhotoProgress).visibility =
                    if (result is Result.Loading) View.VISIBLE else View.GONE
            when (result) {
                is Result.Success -> showPhoto(result.data)
                is Result.Failure -> handleError(result.bmError.first())
                else -> Unit
            }
        })
    }

    private fun showPhoto(response: UserPhotoResponse?) {
        val view = requireView()
        // The top-level status wins, then the photo's own status. A null response gives null,
        // which shows the no-photo status just like any unrecognised value.
        val status = response?.status ?: response?.userPhoto?.status
        view.findViewById<TextView>(R.id.textViewPhotoStatus).setText(when (status) {
            "PENDING" -> R.string.account_photo_status_pending
            "ACCEPTED" -> R.string.account_photo_status_accepted
            "REJECTED" -> R.string.account_photo_status_rejected
            else -> R.string.account_photo_status_none
        })
        val image = view.findViewById<ImageView>(R.id.imageViewAccountPhoto)
        // The placeholder is used only when there is no photo string. Bytes that cannot be decoded
        // give a null bitmap, which leaves the image empty.
        response?.userPhoto?.photo?.let { data ->
            val bytes = Base64.decode(data, Base64.DEFAULT)
            image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        } ?: image.setImageResource(R.drawable.ic_camera_filled)
    }
}
