/*
 * Shows one message thread as a pull-to-refresh list, taking the thread from fragment arguments
 * and asking the shared ECDBLoaderService for its stored messages. Results come back over the
 * default EventBus: ECDBThreadMessagesLoadEvent fills or updates the adapter, while
 * ECAPIEventListEvent and ECDBLoaderServiceEvent each lead to another database load. A swipe calls
 * ECAPIHelper for the event list, and every list event received then reloads the thread from the
 * database. The host must implement Callbacks, EventBus registration spans onAttach to onDetach,
 * and between onResume and onPause a timer calls updateDate on the holder of each visible row
 * every 30 seconds.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.adapters.ECMessageListAdapter;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECAPIEventListEvent;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.events.ECDBThreadMessagesLoadEvent;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.ui.ui.SwipeDismissListViewTouchListener;
import com.dorrono.ecsdk.ui.ui.SwipeRefreshListFragment;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ECMessageThreadListFragment extends SwipeRefreshListFragment {

    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Starts as, and falls back to, a no-op implementation, so onListItemClick can call it even
     * when no host is attached.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * Checked row restored from saved state; INVALID_POSITION means none, and in that case
     * onSaveInstanceState stores nothing.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * Created in onResume and cancelled and cleared in onPause, so a timer thread exists only
     * while the fragment is resumed.
     */
    private Timer mUpdateTimeHandler;

    public int thread_id;
    /**
     * Holds the organization id, taken from the message or from the "organizationId" argument; it
     * is passed with thread_id to loadThreadMessages.
     */
    public int customer_id;

    /**
     * The same list instance the adapter was built with, so in-place changes show after
     * notifyDataSetChanged; clicked row positions index into it.
     */
    private List<ECEventBaseData> mMessages;
    private ListView mListView;
    private ECEventData mMessage;

    public interface Callbacks {
        void onItemSelected(ECEventData message);
    }

    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(ECEventData message) {
        }
    };

    public ECMessageThreadListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments: either a parcelable "item_message" or the "threadId" and "organizationId"
        // ints.
        if (getArguments().containsKey("item_message")) {
            mMessage = getArguments().getParcelable("item_message");
            // A missing message leaves both ids at 0 and starts no load.
            if (mMessage != null) {
                customer_id = mMessage.organizationId;
                thread_id = mMessage.threadId;
                loadMessagesFromDB();
            }
        } else if (getArguments().containsKey("threadId") && getArguments().containsKey("organizationId")) {
            loadMessagesFor(getArguments());
        }
    }

    public void loadMessagesFor(Bundle data) {
        if (data.containsKey("threadId") && data.containsKey("organizationId")) {
            customer_id = data.getInt("organizationId");
            thread_id = data.getInt("threadId");
            // When the thread is opened from a notification, its id is passed so that notification
            // is cleared before the messages load.
            if (data.containsKey("notification_id")) {
                ECNotificationHelper.getInstance().clearNotification(getLifecycleActivity(), data.getString("notification_id"));
            }
            loadMessagesFromDB();
        }
    }

    /**
     * Runs on the main thread because it touches the list view and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ECDBThreadMessagesLoadEvent event) {
        if (event != null && event.messages != null) {
            Timber.d("Alerts Loaded: " + event.messages.size());
            // The first result, or any result while the current list is empty, builds a new
            // adapter; later results update the existing adapter instead.
            if (mMessages == null || mMessages.isEmpty()) {
                mMessages = event.messages;
                ECMessageListAdapter adapter = new ECMessageListAdapter(getLifecycleActivity(), mMessages, true);
                adapter.mIsThread = true;
                setListAdapter(adapter);
                // Moves to the last row so the newest message is shown, for example position 9 of
                // a 10-row list.
                getListView().setSelection(adapter.getCount() - 1);
            } else {
                // old aliases mMessages, so each removal and the final addAll change the list the
                // adapter already holds, in place.
                List<ECEventBaseData> old = mMessages;
                List<ECEventBaseData> toadd = event.messages;
                old.removeAll(event.messages);
                old.removeAll(old);
                toadd.removeAll(mMessages);
                mMessages.addAll(toadd);
                ECMessageListAdapter adapter = ((ECMessageListAdapter) getListAdapter());
                adapter.mIsThread = true;
                adapter.notifyDataSetChanged();
                getListView().setSelection(adapter.getCount() - 1);
            }
        }
        // Called even when the event carries no messages, so the refresh indicator is turned off
        // for every load event received.
        onRefreshComplete(null);
    }

    /**
     * No thread mode is given, so it runs on the posting thread; a load is requested only when the
     * service instance already exists.
     */
    @Subscribe
    public void onEvent(final ECDBLoaderServiceEvent event) {
        if (ECDBLoaderService.isInstanceCreated()) {
            initiateRefresh();
            ECDBLoaderService.getInstance().loadThreadMessages(customer_id, thread_id);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null && savedInstanceState
                .containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        setColorScheme(R.color.refresh_color_scheme_1,
                R.color.refresh_color_scheme_2,
                R.color.refresh_color_scheme_3,
                R.color.refresh_color_scheme_4);
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initiateRefresh();
            }
        });
        mListView = getListView();
        mListView.setDivider(null);
        // Always-scroll transcript mode keeps the list pinned to the bottom as rows are added.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(mListView, new SwipeDismissListViewTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(int position) {
                return true;
            }

            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
            }
        });
        mListView.setOnTouchListener(touchListener);
        mListView.setOnScrollListener(touchListener.makeScrollListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        mUpdateTimeHandler = new Timer();
        // The first run is immediate (delay 0), then it repeats every 30000 ms.
        mUpdateTimeHandler.schedule(new TimerTask() {
            @Override
            public void run() {
                updateTimer();
            }
        }, 0, 30000);
    }

    public void updateTimer() {
        // TimerTask runs on the timer's background thread, so the view work is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    // Only attached children are visited, which are the rows on screen; with 5
                    // visible rows totalCount is 4 and indices 0 to 4 are checked.
                    int totalCount = getListView().getChildCount() - 1;
                    int i = 0;
                    while (i <= totalCount) {
                        View week = mListView.getChildAt(i);
                        if (week != null) {
                            // Rows without a MessageHolder tag are skipped.
                            ECMessageListAdapter.MessageHolder holder = (ECMessageListAdapter.MessageHolder) week.getTag();
                            if (holder != null) {
                                holder.updateDate();
                            }
                        }
                        i++;
                    }

                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so events arrive while attached even if no
        // view exists yet.
        EventBus.getDefault().register(this);

        // Activities containing this fragment must implement its callbacks.
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUpdateTimeHandler != null) {
            mUpdateTimeHandler.cancel();
            mUpdateTimeHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The position indexes mMessages directly and the item is cast to ECEventData, so every
        // entry must be of that type.
        mCallbacks.onItemSelected((ECEventData) mMessages.get(position));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // Single choice lets setActivatedPosition show a checked row; none turns checking off.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            // Clearing unchecks the previously stored row, not the position passed in.
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    private void initiateRefresh() {
        // Only starts the API request; the refresh indicator is turned off later by
        // onRefreshComplete when thread messages load.
        ECAPIHelper.getInstance().apiEventList(getLifecycleActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ECAPIEventListEvent event) {
        // An error with code 400 either starts the loader service or repeats the API request;
        // other errors are only logged.
        if (event != null && event.error != null) {
            Timber.log(Log.ERROR, event.error.errorMessage);
            if (event.error.errorCode == 400) {
                if (!ECDBLoaderService.isInstanceCreated()) {
                    ECDBLoaderService.createAndStartService(getLifecycleActivity());
                } else {
                    initiateRefresh();
                }
            }
        }
        List<ECEventBaseData> messages = null;
        if (event != null) {
            messages = event.messages;
        }
        // Reached for every event, with or without an error, so the thread is reloaded from the
        // database after each API response.
        loadMessagesFromDB();
    }

    private void loadMessagesFromDB() {
        // If the service is not created yet it is started instead and no load is requested now;
        // the load follows when an ECDBLoaderServiceEvent reaches onEvent and the instance exists.
        if (ECDBLoaderService.isInstanceCreated()) {
            ECDBLoaderService.getInstance().loadThreadMessages(customer_id, thread_id);
        } else {
            ECDBLoaderService.createAndStartService(getLifecycleActivity());
        }
    }

    private void onRefreshComplete(List<String> result) {
        ECMessageListAdapter adapter = (ECMessageListAdapter) getListAdapter();
        if (adapter != null) {
            adapter.mIsThread = true;
        }
        // Stops the pull-to-refresh indicator that a swipe started.
        setRefreshing(false);
    }
}
