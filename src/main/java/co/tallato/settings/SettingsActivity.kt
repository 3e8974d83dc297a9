/*
 * Hosts the settings screen. On creation it marks the settings navigation entry and takes the
 * toolbar title from config. When a result for its request code comes back with RESULT_OK and
 * data, it forwards the returned message and code to the SettingsFragment in R.id.fragment, which
 * shows the report dialog.
 */
package co.tallato.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity

class SettingsActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationViewCheckedItem("settings")
        toolbarTitle = confHelper.getNavigationMenuScreenTitleFromTheConfig("settings")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null message counts as success. If the extras lack the code key, getInt gives 0, which
        // the fragment shows as a connection error; if the extras are absent, the code is null.
        if (requestCode == CODE_ELERT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.extras?.getString("elert_error_message", null)
            val code = data.extras?.getInt("elert_error_code")

            (supportFragmentManager.findFragmentById(R.id.fragment) as SettingsFragment).showDorronoDialog(message == null, message, code)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_settings
    }

    companion object {
        private const val CODE_ELERT_REQUEST_CODE = 120
    }
}
