/*
 * Hosts the profile form fragment and sends the edited profile to the server, closing once the
 * update goes through. updateClientInfo shows a loading dialog and calls ECSDK.clientUpdate with
 * the user and client data. When the app hides organization selection but shows the employee
 * toggle, it then sets or clears the active organization's group_code registration field and joins
 * the app organizations again through ECSDK.joinOrganizations. A failed update or join only closes
 * the dialog and keeps the screen open; an invalid group code also shows a message.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECProfileFragment;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.model.ECUIUserData;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECUtils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

/**
 * An activity hosting the {@link ECProfileFragment} and sending the
 * updated profile to the server.
 */
public class ECProfileActivity extends ECBaseActivity implements ECProfileFragment.OnFragmentInteractionListener {

    /**
     * Must point at the fragment actually attached to the container, which onCreate ensures both
     * on first start and after a restore.
     */
    protected ECProfileFragment profileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        profileFragment = new ECProfileFragment();

        setContentView(R.layout.activity_ecprofile);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, profileFragment)
                    .commit();
        } else {
            // After a restore the fragment manager re-adds the earlier fragment, so the new
            // instance is dropped and the field is pointed at the restored one.
            profileFragment = (ECProfileFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecprofile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Form values are saved before any menu item is handled, including the up button, so
        // leaving through the action bar keeps them.
        profileFragment.saveProfileValues();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateClientInfo() {
        final Activity activity = this;

        final AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(activity).setMessage(" ").build();
        loadingDialog.show();
        final ECUIClientData clientData = new ECUIClientData(this);
        final ECUIUserData regData = new ECUIUserData(this);
        // The device id is added to the user data before that data is sent.
        regData.deviceId = ECUtils.getDeviceId(this);

        ECSDK.clientUpdate(activity, new ECAPIListener() {
            @Override
            public void onAPIProgress(long received, long max) {
            }

            @Override
            public void onAPICompleted(Object arg) {
                // Only in this configuration is the group code sent through an organization join;
                // otherwise the client update alone is enough and the activity closes.
                if (!getResources().getBoolean(R.bool.SHOW_ORG_SELECTION) && getResources().getBoolean(R.bool.SHOW_EMPLOYEE_TOGGLE)) {
                    // the active organization is joined again with the entered group code
                    ECOrganizationData orgData = ECOrganizationHelper.getActiveOrg(activity);
                    if (orgData != null) {
                        // if organization already have a group_code field we are removing it
                        ECRegistrationFieldData groupCodeField = new ECRegistrationFieldData();
                        groupCodeField.id = 1;
                        groupCodeField.name = "group_code";

                        if (orgData.registrationFields != null) {
                            orgData.registrationFields.remove(groupCodeField);
                        }
                        // if a group code was entered it is added as a registration field
                        if (regData.groupCode != null && !regData.groupCode.isEmpty()) {
                            groupCodeField.value = regData.groupCode;
                            if (orgData.registrationFields == null)
                                orgData.registrationFields = new ArrayList<>();

                            orgData.registrationFields.add(groupCodeField);
                        }
                    }

                    // Every organization returned by getAppOrgs is sent in this join.
                    ECSDK.joinOrganizations(activity, new ECAPIListener() {
                        @Override
                        public void onAPIProgress(long received, long max) {

                        }

                        @Override
                        public void onAPICompleted(Object ret) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            // After a successful join, the saved list of selected organizations is
                            // overwritten with the app organizations.
                            ECOrganizationHelper.saveSelectedOrgsList(getApplicationContext(), ECOrganizationHelper.getAppOrgs(activity));
                            ECProfileActivity.this.finish();
                        }

                        @Override
                        public void onAPIError(ECError error) {
                            // The group-code message only appears if the loading dialog was still
                            // showing; that dialog's context hosts the alert.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();

                                // The error text is compared ignoring case; any other error just
                                // closes the dialog with no message.
                                if (error.errorMessage.equalsIgnoreCase("invalid-group-code")) {
                                    AlertDialog.Builder errorMsgBuilder = new AlertDialog.Builder(loadingDialog.getContext());
                                    errorMsgBuilder.setMessage(getString(R.string.invalid_group_code));
                                    errorMsgBuilder.setPositiveButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    errorMsgBuilder.show();
                                }
                            }
                        }
                    }, clientData, ECOrganizationHelper.getAppOrgs(activity));
                } else {
                    loadingDialog.dismiss();
                    ECProfileActivity.this.finish();
                }
            }

            @Override
            public void onAPIError(ECError error) {
                // A failed client update skips the organization join and keeps the activity open.
                loadingDialog.dismiss();
            }
        }, regData, clientData);
    }

    public void onFragmentInteraction(Uri uri) {
    }
}
