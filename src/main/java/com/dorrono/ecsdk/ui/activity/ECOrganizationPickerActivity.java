/*
 * Shows a list of organizations in a picker fragment and, when one is chosen, joins it on the
 * server and stores it locally before closing. The list to show can arrive as an extra under
 * ARG_ORGS_TO_SHOW; without that extra the fragment gets no list argument. A pick shows a loading
 * dialog and sends a one-element list to ECSDK.joinOrganizations. When the call completes, the
 * activity stores the organization, sets result code orgPickerResultCode and finishes.
 * ECOrganizationSelectActivity waits for that code so it can close as well.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECOrganizationPickerFragment;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An activity representing a list of ECOrganizations.
 * <p/>
 * This activity allows you to select an organization, which is then joined.
 */
public class ECOrganizationPickerActivity extends ECBaseActivity
        implements ECOrganizationPickerFragment.OnListFragmentInteractionListener {

    /**
     * Serves both as the request code a caller passes to startActivityForResult and as the result
     * code set after a successful join, so a caller compares resultCode against it.
     */
    public static final int orgPickerResultCode = 123;
    public static final String ARG_ORGS_TO_SHOW = "show-orgs";

    /**
     * Starts false, which sends a pick down the join path; when true, a pick only marks the
     * organization active and the activity stays open.
     */
    Boolean selectDefaultOrg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecorganization_picker);

        List<ECOrganizationData> orgs = (List<ECOrganizationData>) getIntent().getSerializableExtra(ARG_ORGS_TO_SHOW);

        ECOrganizationPickerFragment fragment = new ECOrganizationPickerFragment();
        Bundle bundle = new Bundle();
        fragment.mSelectActive = selectDefaultOrg;
        fragment.mShowCategories = false;
        bundle.putBoolean("select-active-orgs", selectDefaultOrg);
        bundle.putBoolean("show-categories", false);

        // The extra must be an ArrayList at runtime, because it is cast to one before being stored
        // as a Serializable argument.
        if (orgs != null)
            bundle.putSerializable(ARG_ORGS_TO_SHOW, (ArrayList<ECOrganizationData>) orgs);

        fragment.setArguments(bundle);

        // After a restore the fragment manager brings back the fragment added earlier, so the
        // freshly built one is only added on first creation.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.org_picker_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onListFragmentInteraction(String actionString, List<ECOrganizationData> orgs) {

    }

    @Override
    public void onListFragmentInteraction(final ECOrganizationData fOrganizationData) {
        if (selectDefaultOrg) {
            ECOrganizationHelper.setActiveOrg(this, fOrganizationData);
        } else {
            final Activity activity = this;
            final AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(activity).setMessage(" ").build();
            loadingDialog.show();
            final ECUIClientData clientData = new ECUIClientData(activity);
            ECSDK.joinOrganizations(activity, new ECAPIListener() {
                @Override
                public void onAPIProgress(long received, long max) {

                }

                @Override
                public void onAPICompleted(Object object) {
                    // Public organizations are stored as joined, with their registration fields
                    // refreshed from the response; private ones are only kept as not yet
                    // activated.
                    if (!fOrganizationData.isPrivate) {
                        if (object != null) {
                            // Only the first element of the response array is read, matching the
                            // single organization sent, so the response must hold at least one
                            // element.
                            JsonArray orgJsonArray = (JsonArray) object;
                            JsonObject joinResult = orgJsonArray.get(0).getAsJsonObject();
                            if (joinResult != null) {
                                fOrganizationData.updateRegistrationFields(joinResult);
                            }
                        }

                        ECOrganizationHelper.addOrganization(activity, fOrganizationData, true);
                    } else {
                        ECOrganizationHelper.addNotActivatedOrgs(activity, fOrganizationData);
                    }

                    loadingDialog.dismiss();
                    // This custom result code, rather than RESULT_OK, is what tells
                    // ECOrganizationSelectActivity to finish too.
                    ECOrganizationPickerActivity.this.setResult(ECOrganizationPickerActivity.orgPickerResultCode);
                    ECOrganizationPickerActivity.this.finish();
                }

                @Override
                public void onAPIError(ECError error) {
                    // On failure only the dialog closes; the activity stays open so another
                    // organization can be picked.
                    loadingDialog.dismiss();
                }
            }, clientData, new ArrayList<>(Arrays.asList(new ECOrganizationData[]{fOrganizationData})));
        }
    }
}
