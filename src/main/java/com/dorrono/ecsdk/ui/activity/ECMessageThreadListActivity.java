package com.dorrono.ecsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECChatBarFragment;
import com.dorrono.ecsdk.ui.fragments.ECMessageDetailFragment;
import com.dorrono.ecsdk.ui.fragments.ECMessageThreadListFragment;

import timber.log.Timber;

/**
 * An activity representing a message thread with a chat bar. Selecting
 * an item leads to a {@link ECMessageDetailActivity} representing
 * item details, or to a detail fragment when two-pane mode is active.
 */
public class ECMessageThreadListActivity extends ECBaseActivity
        implements ECMessageThreadListFragment.Callbacks, ECChatBarFragment.OnFragmentInteractionListener {

    /**
     * Whether or not the activity is in two-pane mode.
     */
    private boolean mTwoPane;

    /**
     * Builds the thread screen: a message list fragment in content_fragment and a chat bar
     * fragment in chat_bar_fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmessage_thread_list);

        // Fragments are created only on first launch. On recreation the fragment manager restores
        // them, so the restored list fragment is only reloaded from the intent extras.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ECMessageThreadListFragment messageDetail = new ECMessageThreadListFragment();
            ECEventData itemMessage = getIntent().getParcelableExtra("item_message");
            // The list fragment gets all of the intent extras as its arguments, so it sees the
            // same keys the launching intent carried.
            messageDetail.setArguments(getIntent().getExtras());
            ECChatBarFragment chatBarFragment = ECChatBarFragment.newInstance(itemMessage != null ? itemMessage.threadId : getIntent().getIntExtra("threadId", 0));

            // Both replacements share one transaction, so the chat bar and the list are committed
            // together.
            ft.replace(R.id.chat_bar_fragment, chatBarFragment);
            ft.replace(R.id.content_fragment, messageDetail);

            ft.commit();
        } else {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                ECMessageThreadListFragment fragment = (ECMessageThreadListFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);

                // getIntent() still returns the launching intent unless setIntent is called, so
                // this reloads from the original extras.
                fragment.loadMessagesFor(args);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (findViewById(R.id.ecitem_detail_container) != null) {
            // The detail container view is present only in the
            // large-screen layouts; two-pane mode stays disabled.
            mTwoPane = false;
        }
    }

    /**
     * Delivered when this activity is reused for a new intent. The new extras are loaded into the
     * existing list fragment instead of building a new screen.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle args = intent.getExtras();
        if (args != null) {
            ECMessageThreadListFragment fragment = (ECMessageThreadListFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);

            fragment.loadMessagesFor(args);
            // The chat bar follows the thread the list now shows.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chat_bar_fragment, ECChatBarFragment.newInstance(fragment.thread_id))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up always targets ECMessageListActivity. CLEAR_TOP returns to an existing instance
            // by finishing the activities above it, rather than stacking a new one.
            Intent upIntent = new Intent(this, ECMessageListActivity.class);
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            NavUtils.navigateUpTo(this, upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback method from {@link ECMessageThreadListFragment.Callbacks}
     * indicating that the given item was selected.
     */
    @Override
    public void onItemSelected(ECEventData item) {
        if (mTwoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            // "item_message" is the same key the detail activity is given and this activity reads
            // in onCreate.
            arguments.putParcelable("item_message", item);
            ECMessageDetailFragment fragment = new ECMessageDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ecitem_detail_container, fragment)
                    .commit();

        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item.
            Intent detailIntent = new Intent(this, ECMessageDetailActivity.class);
            detailIntent.putExtra("item_message", item);

            startActivity(detailIntent);
        }
    }

    @Override
    public void onChatBarFragmentInteraction(int event) {
        Timber.d("ChatBar");

        // Only event 1 scrolls the thread; other event values are only logged.
        if (event == 1) {
            ECMessageThreadListFragment fragment = (ECMessageThreadListFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            if (fragment != null) {
                ListView listView = fragment.getListView();
                // The last index is count - 1, e.g. 10 messages scroll to position 9.
                listView.smoothScrollToPosition(fragment.getListAdapter().getCount()-1);
            }
        }
    }
}
