/*
 * Topic selection step of onboarding, tracked by the "topics_complete" preference. Before
 * completion, the Next action sets the flag and finishes, while back or up resets both
 * "topics_complete" and "profile_complete" to false and finishes. After completion, Next is hidden
 * and up navigates to the parent screen.
 */
package com.dorrono.ecsdk.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.HashMap;

public class ECTopicSelectActivity extends AppCompatActivity {
    
    private boolean onboardingComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_select);

        // Read once here; the menu and the up handling use this cached value, while onBackPressed
        // reads the preference again.
        onboardingComplete = ECPreferenceManager.getBoolean(this, "topics_complete", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ectopics, menu);

        if (onboardingComplete) {
            menu.removeItem(R.id.action_topics_next);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (onboardingComplete) {
                NavUtils.navigateUpFromSameTask(this);
            } else {
                onBackPressed();
            }
            return true;
        }

        // Consumed with no effect.
        if (id == R.id.action_settings) {
            return true;
        }

        // There is no return here, so after finish() the call still falls through to
        // super.onOptionsItemSelected.
        if (id == R.id.action_topics_next) {
            ECPreferenceManager.putBoolean(this, "topics_complete", true);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
      if ( ECPreferenceManager.getBoolean(this, "topics_complete", false) ) {
        super.onBackPressed();
      } else {
        HashMap<String, Object> dataToSave = new HashMap<>();
        dataToSave.put("topics_complete", false);
        dataToSave.put("profile_complete", false);

        // Both flags are written together, so leaving topics early also marks the profile step as
        // incomplete.
        ECPreferenceManager.putMultiple(this, dataToSave);
        finish();
      }
    }

}
