/*
 * Hosts the organization picker fragment declared in its layout and handles both kinds of
 * selection it reports. Picking a single organization joins it through ECSDK.joinOrganizations
 * behind a loading dialog, stores it as joined or not activated depending on whether it is
 * private, and closes. Picking a group instead opens ECOrganizationPickerActivity with that
 * group's organizations. When that activity reports orgPickerResultCode after a join, this
 * activity finishes as well, so the user returns past both screens.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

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
 * This activity allows you to select an organization or a group of
 * organizations, which is shown in the organization picker.
 */
public class ECOrganizationSelectActivity extends ECBaseActivity
        implements ECOrganizationPickerFragment.OnListFragmentInteractionListener {

    /**
     * Starts false, which sends a single pick down the join path; when true, a pick only marks the
     * organization active and the screen stays open.
     */
    Boolean selectDefaultOrg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecorganization_select);

        // The fragment comes from the layout inflated by setContentView, so it already exists here
        // and its flags are set right after; category display follows the SHOW_ORG_CATEGORIES
        // resource.
        ECOrganizationPickerFragment fragment = (ECOrganizationPickerFragment) getSupportFragmentManager().findFragmentById(R.id.organization_picker_fragment);
        fragment.mSelectActive = selectDefaultOrg;
        fragment.mShowCategories = getResources().getBoolean(R.bool.SHOW_ORG_CATEGORIES);
    }

    @Override
    public void onListFragmentInteraction(final ECOrganizationData fOrganizationData) {
        if (selectDefaultOrg) {
            ECOrganizationHelper.setActiveOrg(this, fOrganizationData);
        } else {
            final Activity activity = this;
            final AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(activity).build();
            loadingDialog.show();
            final ECUIClientData clientData = new ECUIClientData(activity);

            ECSDK.joinOrganizations(activity, new ECAPIListener() {
                @Override
                public void onAPIProgress(long received, long max) {

                }

                @Override
                public void onAPICompleted(Object orgsArrayRes) {
                    // Uses the same storage rule as the picker activity: a public organization
                    // takes its registration fields from the first response element and is saved
                    // as joined, while a private one goes to the not-activated list.
                    if (!fOrganizationData.isPrivate) {
                        if (orgsArrayRes != null) {
                            JsonArray orgJsonArray = (JsonArray) orgsArrayRes;
                            JsonObject joinResult = orgJsonArray.get(0).getAsJsonObject();
                            if (joinResult != null) {
                                fOrganizationData.updateRegistrationFields(joinResult);
                            }
                        }

                        ECOrganizationHelper.addOrganization(activity, fOrganizationData, true);
                    } else {
                        ECOrganizationHelper.addNotActivatedOrgs(activity, fOrganizationData);
                    }

                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    // Finishes without setting a result, unlike the picker activity.
                    ECOrganizationSelectActivity.this.finish();
                }

                @Override
                public void onAPIError(ECError error) {
                    // On failure the activity stays open so another choice can be made.
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }, clientData, new ArrayList<>(Arrays.asList(new ECOrganizationData[]{fOrganizationData})));
        }
    }

    @Override
    public void onListFragmentInteraction(String actionString, List<ECOrganizationData> orgs) {
        Intent detailIntent = new Intent(this, ECOrganizationPickerActivity.class);
        // The list is cast to ArrayList so it can travel as a Serializable extra; a list of any
        // other type would fail this cast.
        detailIntent.putExtra(ECOrganizationPickerActivity.ARG_ORGS_TO_SHOW, (ArrayList<ECOrganizationData>) orgs);
        // The same constant is used as the request code, but onActivityResult only checks the
        // result code.
        startActivityForResult(detailIntent, ECOrganizationPickerActivity.orgPickerResultCode);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, including the user backing out of the picker, leaves this screen open.
        if (resultCode == ECOrganizationPickerActivity.orgPickerResultCode) {
            this.finish();
        }
    }
}
