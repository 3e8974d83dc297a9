package com.dorrono.ecsdk.ui.activity;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrono.ecsdk.ui.ECUISDK;

/**
 * Base of the SDK's screens: they show in the active organization's language (when it restricts
 * one), tell the SDK which screen is in front (alerts after a send are shown on it) and go back on
 * Up.
 */
public class ECBaseActivity extends AppCompatActivity {

    /** True while the screen is in front (between onResume and onPause). */
    public boolean isRunning = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ECUISDK.getBaseContext(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        ECUISDK.modifyRunningActivityCount(1, this);
    }

    @Override
    protected void onPause() {
        isRunning = false;
        ECUISDK.modifyRunningActivityCount(-1, this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (ECUISDK.currentActivity == this) {
            ECUISDK.currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the screen again, for example after the language changed with the organization.
     */
    public void restart() {
        recreate();
    }
}
