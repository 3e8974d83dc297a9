/*
 * Settings screen with two panes, organization management and the user's own info, switched by a
 * bottom navigation bar. The organization pane exists only when the SHOW_ORG_SELECTION resource is
 * true. Leaving through back or up first validates the fragments with saveSettings, and only valid
 * settings are sent. Sending starts two requests at once: joining organizations and updating the
 * client. These two share the canLeave flag. Each success finishes the screen only if canLeave is
 * already true, and otherwise sets it, so the first success arms the flag and the second one
 * closes the screen; any error sets it back to false and the screen stays open.
 */
package com.dorrono.ecsdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.R2;
import com.dorrono.ecsdk.ui.fragments.ECAddOrganizationFragment;
import com.dorrono.ecsdk.ui.fragments.ECProfileFragment;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.model.ECUIUserData;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class ECSettingsActivity extends ECBaseActivity implements
        ECAddOrganizationFragment.OnFragmentInteractionListener, ECProfileFragment.OnFragmentInteractionListener {

    @BindView(R2.id.settings_org_management_container)
    LinearLayout orgContainer;
    @BindView(R2.id.settings_my_info_container)
    LinearLayout profileContainer;
    @BindView(R2.id.settings_bottom_navigation)
    BottomNavigationView navigation;

    /**
     * Shows one container and hides the other. Returning true marks the tapped item as selected;
     * any other item returns false and nothing changes.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if ( R.id.settings_bottom_nav_organization == item.getItemId() ) {
                orgContainer.setVisibility(View.VISIBLE);
                profileContainer.setVisibility(View.GONE);
                return true;
            } else if ( R.id.settings_bottom_nav_my_info == item.getItemId() ) {
                orgContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecsettings);
        ButterKnife.bind(this);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // With organization selection off, the organization item is removed from the menu
        // entirely, so only the profile pane can be reached.
        if ( getResources().getBoolean(R.bool.SHOW_ORG_SELECTION) ) {
            navigation.setSelectedItemId(R.id.settings_bottom_nav_organization);
            orgContainer.setVisibility(View.VISIBLE);
            profileContainer.setVisibility(View.GONE);
        } else {
            navigation.setSelectedItemId(R.id.settings_bottom_nav_my_info);
            orgContainer.setVisibility(View.GONE);
            profileContainer.setVisibility(View.VISIBLE);
            navigation.getMenu().removeItem(R.id.settings_bottom_nav_organization);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if ( id == android.R.id.home) {
            // Up never calls super here; the screen closes only from the API callbacks after both
            // requests succeed.
            if ( saveSettings() ) {
                sendSettingsToServer();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        //  do nothing, just here to satisfy interface
    }

    @Override
    public void onBackPressed() {
        // Back also skips super.onBackPressed. Invalid settings keep the screen open, and valid
        // ones close it only once both requests have succeeded.
        if ( saveSettings() ) {
            sendSettingsToServer();
        }
    }

    public void sendSettingsToServer() {
        // Resetting the flag makes the first callback only arm it. For example, joinOrganizations
        // succeeds while canLeave is false, so it sets it to true; clientUpdate then succeeds,
        // sees true, and finishes.
        canLeave = false;
        updateJoinedOrgs();
        updateClientInfo();
    }

    public void updateJoinedOrgs() {

        @SuppressLint("CheckResult")
        final
        AlertDialog loadingDialog = new SpotsDialog.Builder()
                .setContext(ECSettingsActivity.this)
                .setMessage(" ")
                .build();

        loadingDialog.show();

        ECUIClientData clientData = new ECUIClientData(this);

        ECUIUserData userData = new ECUIUserData(this);

        // When the organization pane is hidden, the user's group code travels as a "group_code"
        // registration field on the active organization.
        if (!getResources().getBoolean(R.bool.SHOW_ORG_SELECTION)) {
            ECOrganizationData selectedOrg = ECOrganizationHelper.getActiveOrg(this);
            if (selectedOrg != null) {
                // A fresh field with id 1 and name "group_code" is built. List.remove(Object) uses
                // equals, so which existing entry it removes depends on ECRegistrationFieldData's
                // equals.
                ECRegistrationFieldData groupCodeField = new ECRegistrationFieldData();
                groupCodeField.id = 1;
                groupCodeField.name = "group_code";

                if (selectedOrg.registrationFields != null) {
                    selectedOrg.registrationFields.remove(groupCodeField);
                }

                // A null or empty group code adds nothing, so the old field is just removed.
                if (userData.groupCode != null && !userData.groupCode.isEmpty()) {
                    groupCodeField.value = userData.groupCode;
                    if (selectedOrg.registrationFields == null) {
                        selectedOrg.registrationFields = new ArrayList<>();
                    }
                    selectedOrg.registrationFields.add(groupCodeField);
                }
            }
        }

        ECAPIListener listener = new ECAPIListener() {

            @Override
            public void onAPICompleted(Object successObject) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // After a successful join, the app's organizations are stored as the selected
                // list.
                ECOrganizationHelper.saveSelectedOrgsList(getApplicationContext(), ECOrganizationHelper.getAppOrgs(getApplicationContext()));
                if (canLeave) {
                    finish();
                }
                canLeave = true;
            }

            @Override
            public void onAPIProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onAPIError(ECError error) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                    // The error text is matched without regard to case. Only the invalid group
                    // code case gets a dialog, and only when the loading dialog was still showing;
                    // other errors just dismiss it.
                    if (error.errorMessage.equalsIgnoreCase("invalid-group-code")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(loadingDialog.getContext());
                        builder.setMessage(getString(R.string.invalid_group_code));
                        builder.setPositiveButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    }

                }
                // Any error disarms the flag, so a later success from the other request does not
                // close the screen.
                canLeave = false;
            }
        };

        ECSDK.joinOrganizations(this, listener, clientData, ECOrganizationHelper.getAppOrgs(this));
    }

    public void updateClientInfo() {

        @SuppressLint("CheckResult")
        final
        android.app.AlertDialog loadingDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage(" ")
                .build();

        loadingDialog.show();

        ECUIClientData clientData = new ECUIClientData(this);
        ECUIUserData userData = new ECUIUserData(ECSettingsActivity.this);
        // The device id is attached to the user data before the client update is sent.
        userData.deviceId = ECUtils.getDeviceId(this);

        // Create listener
        ECAPIListener listener = new ECAPIListener() {

            @Override
            public void onAPICompleted(Object successObject) {
                // A callback that arrives after the activity is destroyed is ignored, so it does
                // not dismiss a dialog or finish a dead window.
                if (isDestroyed()) {
                    return;
                }
                if ( loadingDialog != null ) {
                    loadingDialog.dismiss();
                }
                if (canLeave) {
                    finish();
                }
                canLeave = true;
            }

            @Override
            public void onAPIError(ECError error) {
                // Call API FAILED
                canLeave = false;
                // Unlike the join listener, this listener dismisses the dialog without checking
                // isShowing.
                loadingDialog.dismiss();
            }

            @Override
            public void onAPIProgress(long bytesWritten, long totalSize) {
                // Call API in Progress
            }
        };

        // Client Update
        ECSDK.clientUpdate(this, listener, userData, clientData);
    }

    /**
     * Shared by both request listeners; see sendSettingsToServer for how the two completions use
     * it.
     */
    Boolean canLeave = false;

    /**
     * Only checks validity; nothing is written here. The result is true when the organization
     * fragment (if shown) and the profile fragment are both valid. An invalid organization
     * fragment returns false before the profile fragment is checked.
     */
    public Boolean saveSettings() {
        Boolean anyInvalidFields = false;
        if ( getResources().getBoolean(R.bool.SHOW_ORG_SELECTION) ) {
            ECAddOrganizationFragment orgFragment =
                    (ECAddOrganizationFragment) getSupportFragmentManager().findFragmentById(R.id.settings_org_management_fragment);
            if ( !orgFragment.isValid() ) {
                anyInvalidFields = true;
            }
        }
        if ( anyInvalidFields ) {
            return false;
        }
        return ((ECProfileFragment) getSupportFragmentManager().findFragmentById(R.id.settings_my_info_fragment)).isValid();
    }
}
