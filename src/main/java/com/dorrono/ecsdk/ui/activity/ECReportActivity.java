/*
 * Hosts the report fragment and decides, on the way out, whether the user must confirm discarding
 * the draft. Both the toolbar up arrow and the back key go through onBackPressed, which shows a
 * discard dialog when the fragment's showDiscardPrompt is set and otherwise leaves at once.
 * Discarding a draft or sending a report clears the fragment's mMessageEvent and stores null as
 * the message to restore. Every exit path sets shouldClearSavedActivity, and onPause reads it to
 * wipe the "lastActivity" preference. The preference is therefore only cleared once the user has
 * really left or finished, not on an ordinary pause.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.fragments.ECReportFragment;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import timber.log.Timber;

public class ECReportActivity extends ECBaseActivity implements
        ECReportFragment.OnFragmentInteractionListener {


    /**
     * Set in onCreate, either to a new fragment or to the one the fragment manager restored;
     * onReportSent looks it up again by tag if it is still null.
     */
    ECReportFragment reportFragment;

    /**
     * The same tag is used to add the fragment and to find it again, so the two must stay equal.
     */
    String tag = "report_fragment";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecreport);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment under this tag, so a new one is
        // added only when none exists. In the restored case reportFragment is taken from the
        // restored fragment.
        Fragment ecReportFragment = fragmentManager.findFragmentByTag(tag);
        if (ecReportFragment == null) {
            reportFragment = new ECReportFragment();
            // The activity's intent extras become the fragment's arguments, so whatever launched
            // the report screen configures the fragment.
            reportFragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().add(R.id.container, reportFragment, tag).commit();
        } else {
            reportFragment = (ECReportFragment) ecReportFragment;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The loader service is started only when no instance exists yet, so reopening the screen
        // does not start a second one.
        if (!ECDBLoaderService.isInstanceCreated()) {
            ECDBLoaderService.createAndStartService(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecreport, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow is routed through onBackPressed so it gets the same discard prompt as the
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        if(reportFragment != null && reportFragment.showDiscardPrompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.discard_message_message))
                    .setTitle(getString(R.string.report_discard_title))
                    .setPositiveButton(R.string.text_discard, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag must be set before super.onBackPressed finishes the
                            // activity, because the onPause that follows is what reads it.
                            shouldClearSavedActivity = true;
                            reportFragment.mMessageEvent = null;
                            ECReportActivity.super.onBackPressed();
                            dialog.dismiss();
                            ECReportFragment.saveMessageForRestore(getApplicationContext(), null);
                        }
                    })
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The button colour can only be set after show(), since the dialog's buttons are not
            // available before then.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.default_red));
        } else {
            shouldClearSavedActivity = true;
            super.onBackPressed();
        }

    }

    /**
     * False by default, so a pause for any other reason, such as switching apps, keeps the saved
     * "lastActivity" value.
     */
    private boolean shouldClearSavedActivity = false;

    @Override
    public void onPause() {
        super.onPause();
        if (shouldClearSavedActivity) {
            clearLastActivity();
        }
    }

    private void clearLastActivity() {
        ECPreferenceManager.putString(this, "lastActivity", null);
    }

    /**
     * Called by the fragment after a send attempt. Success and error are only logged differently;
     * both clear the draft state and close the screen.
     */
    @Override
    public void onReportSent(ECError error) {

        if (error != null) {
            // Handle Error Scenario
            Timber.e("Error Sending Report: " + error.errorMessage);
        } else {
            Timber.d("Report Sent");
        }

        this.shouldClearSavedActivity = true;
        // The field can be null here, so it falls back to a lookup by tag before clearing the
        // fragment's message.
        if (this.reportFragment == null) {
            Timber.d("Report Fragment is null");
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag(tag) != null) {
                this.reportFragment = (ECReportFragment) fragmentManager.findFragmentByTag(tag);
            }
        }
        if (this.reportFragment != null) {
            this.reportFragment.mMessageEvent = null;
        } else {
            Timber.d("Report Fragment is still null");
        }

        ECReportFragment.saveMessageForRestore(this, null);
        finish();
    }

  @Override
  public void finish() {

      Timber.d("Close report Screen");
    super.finish();
  }
}
