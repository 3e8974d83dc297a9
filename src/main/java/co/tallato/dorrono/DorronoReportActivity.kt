/*
 * Screen that reports a problem through the SDK's report activity, retitles its action bar, and
 * returns the report's outcome to the caller as result extras.
 */
package co.tallato.dorrono

import android.content.Intent
import android.view.Menu
import androidx.appcompat.app.ActionBar
import co.tallato.R
import com.dorrono.ecsdk.api.model.ECError
import com.dorrono.ecsdk.ui.activity.ECReportActivity

class DorronoReportActivity : ECReportActivity() {
    override fun onReportSent(error: ECError?) {
        val intent: Intent = Intent()
        // A null error leaves both extras null, yet RESULT_OK is still set, so callers tell
        // success from failure by the extras alone.
        intent.putExtra("elert_error_message", error?.errorMessage)
        intent.putExtra("elert_error_code", error?.errorCode)
        setResult(RESULT_OK, intent)
        super.onReportSent(error)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val actionBar: ActionBar? = this.getSupportActionBar()
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.report_a_problem))
        }
        return super.onCreateOptionsMenu(menu)
    }
}
