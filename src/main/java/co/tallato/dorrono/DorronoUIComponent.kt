package co.tallato.dorrono

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import co.tallato.R
import com.dorrono.ecsdk.ui.ECMainActivity
import com.dorrono.ecsdk.ui.ECUISDK
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The safety sheet of the ticket and settings screens: report a problem (the report screen's
 * result comes back to the activity with request code 120), call security, open the safety
 * messages, or the reporting SDK's home (organizations, my info, topics, permissions).
 */
class DorronoUIComponent {

    fun setupDorronoBottomSheet(dialog: BottomSheetDialog, activity: Activity, fragment: Fragment) {
        val sheet = activity.layoutInflater.inflate(R.layout.dorrono_bottom_sheet, null)
        val report: View = sheet.findViewById(R.id.dorrono_sheet_report)
        report.setOnClickListener {
            dialog.dismiss()
            if (fragment.isAdded) {
                DorronoUtil.getOrg(activity.application, activity, true)
            }
        }
        val call: View = sheet.findViewById(R.id.dorrono_sheet_call)
        call.setOnClickListener {
            dialog.dismiss()
            if (fragment.isAdded) {
                DorronoUtil.showCallPromptDialog(activity)
            }
        }
        val messages: View = sheet.findViewById(R.id.dorrono_sheet_messages)
        messages.setOnClickListener {
            dialog.dismiss()
            if (fragment.isAdded) {
                val messages: Class<*> = ECUISDK.MessageListClass ?: ECMessageListActivity::class.java
                activity.startActivity(Intent(activity, messages))
            }
        }
        val settings: View = sheet.findViewById(R.id.dorrono_sheet_settings)
        settings.setOnClickListener {
            dialog.dismiss()
            if (fragment.isAdded) {
                activity.startActivity(Intent(activity, ECMainActivity::class.java))
            }
        }
        dialog.setContentView(sheet)
    }
}
