/*
 * Hosts the message list fragment and answers its callbacks by starting other screens. A tap opens
 * the thread screen for a message that has a thread and is not a report; any other event opens the
 * configured detail screen. Both screens get the event as "item_message". A reply opens the thread
 * screen with the event. For an item that is not an ECEventData, it instead opens a new thread (id
 * 0) addressed to the active organization.
 */
package com.dorrono.ecsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECMessageListFragment;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

/**
 * The list of received and sent events. A message opens its thread (with the chat bar), any other
 * event its detail; replying opens the thread of the event, or a new conversation with the active
 * organization.
 */
public class ECMessageListActivity extends ECBaseActivity implements ECMessageListFragment.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmessage_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            ECMessageListFragment fragment = new ECMessageListFragment();
            // The intent's extras become the fragment's arguments, or an empty Bundle when there
            // are none.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_list_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onItemSelected(ECEventBaseData message) {
        // Only ECEventData can be placed in the intent, so a tap on any other item is ignored.
        if (!(message instanceof ECEventData)) {
            return;
        }
        // A report is excluded even when it is also a message event, and threadId 0 means no
        // thread. For example, a message with threadId 12 opens the thread, while one with 0 opens
        // the detail screen.
        boolean conversation = message instanceof ECMessageEventData && !(message instanceof ECReportEventData)
                && ((ECEventData) message).threadId != 0;
        Intent intent = new Intent(this, conversation ? ECMessageThreadListActivity.class : detailClass());
        intent.putExtra("item_message", (ECEventData) message);
        startActivity(intent);
    }

    @Override
    public void onReplySelected(ECEventBaseData message) {
        Intent intent = new Intent(this, ECMessageThreadListActivity.class);
        if (message instanceof ECEventData) {
            intent.putExtra("item_message", (ECEventData) message);
        } else {
            ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(this);
            // With no active organization a new conversation has no recipient, so nothing opens.
            if (organization == null) {
                return;
            }
            // Thread id 0 together with an organization id asks the thread screen for a new
            // conversation rather than an existing one.
            intent.putExtra("threadId", 0);
            intent.putExtra("organizationId", organization.id);
        }
        startActivity(intent);
    }

    @Override
    public boolean isChatBarShowing() {
        // The list screen always tells its fragment that no chat bar is shown.
        return false;
    }

    /** The detail screen the SDK is set up with. */
    private static Class<?> detailClass() {
        // Falls back to ECMessageDetailActivity when ECUISDK.MessageDetailClass is null.
        return ECUISDK.MessageDetailClass != null ? ECUISDK.MessageDetailClass : ECMessageDetailActivity.class;
    }
}
