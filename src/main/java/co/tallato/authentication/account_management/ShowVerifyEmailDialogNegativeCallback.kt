package co.tallato.authentication.account_management

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/** Cancel on the e-mail verification question: nothing is saved. */
internal object ShowVerifyEmailDialogNegativeCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
