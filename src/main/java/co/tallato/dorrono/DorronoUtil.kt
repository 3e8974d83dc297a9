package co.tallato.dorrono

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Toast
import co.tallato.sdk.TallatoSDK
import co.tallato.widgets.util.Util
import com.dorrono.ecsdk.ECSDK
import com.dorrono.ecsdk.ECSDKConfig
import com.dorrono.ecsdk.api.ECAPIListener
import com.dorrono.ecsdk.api.model.ECError
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData
import com.dorrono.ecsdk.ui.database.ECDBLoaderService
import com.dorrono.ecsdk.ui.model.ECUIClientData
import com.dorrono.ecsdk.ui.model.ECUIUserData
import com.dorrono.ecsdk.ui.utility.ECAPIHelper
import com.dorrono.ecsdk.ui.utility.ECPhoneHelper
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECPreferenceManager
import com.dorrono.ecsdk.utils.ECUtils
import timber.log.Timber

/**
 * Static helpers around the Dorrono SDK for registration, joining an org, the device token,
 * notifications and reports.
 */
class DorronoUtil {
    companion object{

        /**
         * Updates the user's information with Dorrono. Unless only the user is updated,
         * then fetches the org list and joins the first org in it.
         *
         * @param application the app's application
         * @param email the user's email
         * @param mobile the user's phone number
         * @param uuid the id used as the Dorrono device id override
         * @param isOnlyUserUpdate if true, only update the info of a registered user,
         * do not attempt to join to any Orgs
         */

        @JvmStatic
        fun registerECUIOrg(application: Application, email: String?, firstName: String?, lastName: String?, mobile: String?, uuid: String?, isOnlyUserUpdate: Boolean) {

            val clientData: ECUIClientData = ECUIClientData(application)

            val userData: ECUIUserData = ECUIUserData(application)
            userData.email = email
            userData.firstName = firstName
            userData.lastName = lastName
            userData.phone = mobile
            // Kept in the SDK's settings, where My info and later updates read the user's data.
            userData.saveData(application)

            // Set before clientUpdate so the override is in place when the update runs.
            // clearAlerts resets it to null.
            ECSDKConfig.setOverrideDeviceId(uuid)
            // Errors are ignored here. A failed update logs nothing and never leads to the org
            // fetch.
            ECSDK.clientUpdate(application, object : ECAPIListener<Any?> {
                override fun onAPICompleted(result: Any?) {
                    if(!isOnlyUserUpdate){
                        getOrgList(application)
                    } else {
                        // clearAlerts emptied the SDK's organization lists: the user's come from the server again
                        ECAPIHelper.getInstance().apiOrganizationList(application, true, null)
                    }
                }

                override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {}
                override fun onAPIError(error: ECError) {}
            }, userData, clientData)
        }

        private fun getOrgList(application: Application) {
            ECAPIHelper.getInstance().apiOrganizationList(application, true, object : ECAPIListener<Map<String, List<ECOrganizationData>>> {
                override fun onAPICompleted(org: Map<String, List<ECOrganizationData>>) {
                    Timber.d("Got Org List.")
                    // Only the first org under the "orgs" key is joined. A missing or empty list
                    // just logs an error and joins nothing.
                    val mOrgsList = org["orgs"]
                    if (mOrgsList != null && !mOrgsList.isEmpty()) {
                        val organization: ECOrganizationData? = mOrgsList[0]
                        val mList = ArrayList<ECOrganizationData?>()

                        mList.add(organization)
                        joinOrganizations(mList, application)
                    } else {
                        Timber.e("CHECK YOUR API KEY OR CONTACT DORRONO")
                    }
                }

                override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {}
                override fun onAPIError(error: ECError) {
                    Timber.e(error.errorMessage)
                }
            })
        }

        private fun joinOrganizations(orgs: List<ECOrganizationData?>?, application: Application) {

            // Join Organizations
            val clientData: ECUIClientData = ECUIClientData(application)
            // The registered marker and notification registration are only set after the join
            // succeeds. An error leaves both unchanged.
            ECSDK.joinOrganizations(application, object : ECAPIListener<Any?> {
                override fun onAPICompleted(result: Any?) {
                    Timber.d("Success")

                    // Set a Marker so we know we're a registered user
                    TallatoSDK.SDKUtility.setOrgRegisteredForDorrono(true)
                    Util.registerECUINotifications(application)
                    // The SDK's screens and reports read the joined organizations from its lists
                    ECAPIHelper.getInstance().apiOrganizationList(application, true, null)

                    if (orgs != null && orgs.size > 1) {
                        ECOrganizationHelper.setActiveOrg(application, orgs[0])
                        Toast.makeText(application, "Org Set", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {}
                override fun onAPIError(error: ECError) {
                    Timber.e(error.errorMessage)
                }
            }, clientData, orgs)
        }

        /**
         * Fetches new Notifications from Dorrono
         */
        @JvmStatic
        fun fetchECUINotifications(context: Context?) {
            ECAPIHelper.getInstance().apiEventList(context)
        }

        @JvmStatic
        fun showCallPromptDialog(activity: Activity?) {
            // The DB loader service is started only if no instance exists yet. This runs before
            // the call prompt is shown.
            if (!ECDBLoaderService.isInstanceCreated()) {
                ECDBLoaderService.createAndStartService(activity)
            }
            ECPhoneHelper.showCallPrompt(activity)
        }

        /***
         * Sends Device Token to Dorrono
         * @param refreshToken
         */
        @JvmStatic
        fun sendDeviceTokenToElert(context: Context?, refreshToken: String?) {
            // The token is stored first, so it is kept even when the update below is skipped.
            ECPreferenceManager.putString(context, "registrationId", refreshToken)
            val clientData: ECUIClientData = ECUIClientData(context)
            val userData: ECUIUserData = ECUIUserData(context)
            userData.deviceId = ECUtils.getDeviceId(context)
            // While the client data has no token, nothing is sent, the sent flag stays unchanged
            // and no notifications are fetched.
            if (clientData.token != null) {
                ECSDK.clientUpdate(context, null, userData, clientData)
                TallatoSDK.SDKUtility.setDeviceTokenSentToDorrono(true)
                fetchECUINotifications(context)
            }
        }

        @JvmStatic
        fun clearAlerts(context: Context?) {
            // Undoes registration state: the device id override, stored messages, all Dorrono
            // preferences and the selected orgs.
            ECSDKConfig.setOverrideDeviceId(null)
            ECDBLoaderService.clearAllMessages()
            ECPreferenceManager.removeAllPreferences(context)
            ECOrganizationHelper.clearSelectedOrgsList(context)
        }

        //Fetches the org list, then launches the Dorrono Report Activity if requested
        @JvmStatic
        fun getOrg(application: Application, activity: Activity?, launchReport: Boolean) {
            ECAPIHelper.getInstance().apiOrganizationList(application, true, object : ECAPIListener<Map<String, List<ECOrganizationData>>> {
                // The org map is not read. A successful fetch only gates the launch, and an error
                // skips it without a log.
                override fun onAPICompleted(org: Map<String, List<ECOrganizationData>>) {
                    if (activity != null && launchReport) {
                        val reportIntent: Intent = Intent()
                        val mClass = Util.getClass("co.tallato.dorrono.DorronoReportActivity")
                        if (mClass != null) {
                            reportIntent.setClass(activity, mClass)
                        }
                        // Callers match request code 120 in onActivityResult. DorronoReportActivity
                        // returns RESULT_OK with elert_error_message and elert_error_code extras.
                        activity.startActivityForResult(reportIntent, 120)
                    }
                }

                override fun onAPIProgress(bytesUploaded: Long, totalBytes: Long) {}
                override fun onAPIError(error: ECError) {}
            })
        }
    }
}
