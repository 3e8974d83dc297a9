/*
 * Hosts one ECMessageDetailFragment, passing the intent's extras straight through as its
 * arguments. It sets the title when the fragment reports the loaded event through the Callbacks
 * interface. A new intent delivered to a running instance replaces the fragment with one built
 * from the new extras.
 */
package com.dorrono.ecsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECMessageDetailFragment;

/**
 * Shows one event. The event comes as "item_message" (parcel) or is loaded by "item_message_id"
 * and "item_message_type" (from a notification, which also passes its "notification_id"); the
 * title follows the event's kind once it is loaded.
 */
public class ECMessageDetailActivity extends ECBaseActivity implements ECMessageDetailFragment.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmessage_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment, so building another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            show(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the event now shown.
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        ECMessageDetailFragment fragment = new ECMessageDetailFragment();
        // An intent without extras still gives the fragment an empty Bundle, so its arguments are
        // never null.
        fragment.setArguments(intent.getExtras() != null ? intent.getExtras() : new Bundle());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_detail_container, fragment)
                .commit();
    }

    @Override
    public void messageDataLoaded(ECEventData message) {
        // Checks run from specific event classes to the generic eventType "message". Anything
        // else, including null, keeps the default detail title.
        int title = R.string.title_activity_ecmessage_detail;
        if (message instanceof ECAlertEventData) {
            title = R.string.title_alert;
        } else if (message instanceof ECReportEventData) {
            title = R.string.event_my_report_title;
        } else if (message instanceof ECTriggerEventData) {
            title = R.string.title_trigger;
        } else if (message != null && "message".equals(message.eventType)) {
            title = R.string.title_message;
        }
        setTitle(title);
    }
}
