/*
 * Home screen that registers itself in ECUISDK.mainActivity, adds the jump fragment, makes sure
 * the database loader service runs, and wires each button to the screen it opens. The report
 * button checks for an active organization first and opens organization selection when there is
 * none. A stored preference flag makes the welcome screen open on the first launch only. onDestroy
 * clears the shared reference only while it still points at this instance, so a newer instance
 * that has already registered keeps its place.
 */
package com.dorrono.ecsdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.dorrono.ecsdk.ui.activity.ECOrganizationSelectActivity;
import com.dorrono.ecsdk.ui.activity.ECPermissionsActivity;
import com.dorrono.ecsdk.ui.activity.ECProfileActivity;
import com.dorrono.ecsdk.ui.activity.ECReportActivity;
import com.dorrono.ecsdk.ui.activity.ECSettingsActivity;
import com.dorrono.ecsdk.ui.activity.ECTopicSelectActivity;
import com.dorrono.ecsdk.ui.activity.ECWelcomeActivity;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.fragments.ECJumpFragment;
import com.dorrono.ecsdk.ui.utility.ECPhoneHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

/**
 * The SDK's home screen: the active organization's header and the ways in: report, messages,
 * call, organizations and my info (settings), profile, alert topics and permissions. The welcome
 * screen shows before it the first time. While it exists, alerts after a report is sent are shown
 * here rather than on the closing report screen.
 */
public class ECMainActivity extends ECBaseActivity {
    /**
     * Preference key for the flag recording that the welcome screen was opened; it is read with
     * default false.
     */
    public static final String PREF_WELCOME_SHOWN = "welcome_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmain);
        // Static reference to this screen, held until onDestroy clears it.
        ECUISDK.mainActivity = this;

        // The fragment manager restores the fragment after recreation, so adding it only on first
        // creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_jump_container, new ECJumpFragment())
                    .commit();
        }
        // The loader is started only when no instance exists, so recreating this screen never
        // starts a second one.
        if (!ECDBLoaderService.isInstanceCreated()) {
            ECDBLoaderService.createAndStartService(this);
        }

        findViewById(R.id.main_report_btn).setOnClickListener(v -> {
            // With no active organization the report screen is not opened; organization selection
            // opens in its place.
            if (ECOrganizationHelper.getActiveOrg(this) == null) {
                startActivity(new Intent(this, ECOrganizationSelectActivity.class));
            } else {
                startActivity(new Intent(this, ECReportActivity.class));
            }
        });
        // The screen opened is whatever class ECUISDK.MessageListClass holds.
        findViewById(R.id.main_messages_btn).setOnClickListener(v -> startActivity(new Intent(this, ECUISDK.MessageListClass)));
        findViewById(R.id.main_call_btn).setOnClickListener(v -> ECPhoneHelper.showCallPrompt(this));
        findViewById(R.id.main_settings_btn).setOnClickListener(v -> startActivity(new Intent(this, ECSettingsActivity.class)));
        findViewById(R.id.main_profile_btn).setOnClickListener(v -> startActivity(new Intent(this, ECProfileActivity.class)));
        findViewById(R.id.main_topics_btn).setOnClickListener(v -> startActivity(new Intent(this, ECTopicSelectActivity.class)));
        findViewById(R.id.main_permissions_btn).setOnClickListener(v -> startActivity(new Intent(this, ECPermissionsActivity.class)));

        if (!ECPreferenceManager.getBoolean(this, PREF_WELCOME_SHOWN, false)) {
            // The flag is stored before the welcome screen starts, so leaving that screen early
            // does not make it show again.
            ECPreferenceManager.putBoolean(this, PREF_WELCOME_SHOWN, true);
            startActivity(new Intent(this, ECWelcomeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        if (ECUISDK.mainActivity == this) {
            ECUISDK.mainActivity = null;
        }
        super.onDestroy();
    }
}
