/*
 * Shows stored messages in a swipe-to-refresh list and supports an edit mode in which rows are
 * multi-selected and deleted after confirmation. Loading goes through loadMessagesFromDB. It
 * either asks ECDBLoaderService to purge expired messages and load, or starts that service. The
 * results arrive as an ECDBMessagesLoadEvent, which fills mMessages and the adapter. Refreshes
 * from swipe, onResume or a service-loaded event call ECAPIHelper.apiEventList, and its
 * ECAPIEventListEvent triggers another database load. The host activity must implement Callbacks;
 * EventBus registration runs from onAttach to onDetach, and a Timer redraws the visible row dates
 * while the fragment is resumed.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.adapters.ECMessageListAdapter;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECAPIEventListEvent;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.events.ECDBMessagesLoadEvent;
import com.dorrono.ecsdk.ui.events.ECReplyMessageEvent;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.ui.ui.SwipeDismissListViewTouchListener;
import com.dorrono.ecsdk.ui.ui.SwipeRefreshListFragment;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * A list fragment representing a list of ECEventBaseData. List items can be
 * given an 'activated' state upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ECMessageListFragment extends SwipeRefreshListFragment {

  /**
   * Argument key; when true, the flag is passed as the second argument of every
   * ECDBLoaderService.loadMessages call.
   */
  public static final String ARG_IS_ESCANNER = "escanner";

  // Menu actions
  private final static int MENU_ITEM_EDIT = 1;
  /**
   * Menu item ids; they must stay distinct because onOptionsItemSelected switches on them and
   * findItem looks them up.
   */
  private final static int MENU_ITEM_DONE = 2;
  private final static int MENU_ITEM_DELETE = 3;

  /**
   * The serialization (saved instance state) Bundle key representing the
   * activated item position.
   */
  private static final String STATE_ACTIVATED_POSITION = "activated_position";

  /**
   * A callback interface that all activities containing this fragment must implement.
   */
  public interface Callbacks {
    /**
     * Callback for when an item has been selected.
     */
    void onItemSelected(ECEventBaseData message);
    /**
     * Also called with null when a row is swiped away.
     */
    void onReplySelected(ECEventBaseData message);
    boolean isChatBarShowing();

  }

  /**
   * Starts as the no-op implementation, so callbacks fired before onAttach or after onDetach do
   * nothing instead of failing on null.
   */
  private Callbacks mCallbacks = sDummyCallbacks;

  /**
   * A dummy implementation of the {@link Callbacks} interface that does
   * nothing.
   */
  private static Callbacks sDummyCallbacks = new Callbacks() {
    @Override
    public void onItemSelected(ECEventBaseData message) {

    }

    @Override
    public void onReplySelected(ECEventBaseData message) {

    }

    @Override
    public boolean isChatBarShowing() {
      return false;
    }
  };

  /**
   * The current activated item position.
   */
  private int mActivatedPosition = ListView.INVALID_POSITION;
  private boolean mEscanner = false;
  /**
   * Created in onResume and cancelled and cleared in onPause, so at most one timer runs while the
   * fragment is visible.
   */
  private Timer mUpdateTimeHandler;
  /**
   * Null until the first load event arrives; after that it is the same list object the adapter
   * holds, so in-place changes show after notifyDataSetChanged.
   */
  private List<ECEventBaseData> mMessages;
  private ListView mListView;
  private boolean editMode = false;

  /**
   * Messages ticked in edit mode; its size drives the Delete label and decides whether Delete is
   * offered.
   */
  private List<ECEventBaseData> mSelectedMessages = new ArrayList<>();

  // ================================
  // Lifecycle
  // ================================

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for onCreateOptionsMenu to be called at all.
    setHasOptionsMenu(true);

    if (getArguments() != null) {
      mEscanner = getArguments().getBoolean(ARG_IS_ESCANNER, false);
    }

    // onAttach has already registered with EventBus, so the resulting load event reaches this
    // fragment even though the list view does not exist yet.
    loadMessagesFromDB();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // No items are added while there are no messages. In edit mode, Done is shown, plus Delete
    // with a count, e.g. "Delete (3)" when three rows are ticked. Otherwise only Edit is shown.
    if (mMessages != null && mMessages.size() > 0) {
      if (editMode) {
        menu.add(0, MENU_ITEM_DONE, 0, getString(R.string.text_done));
        menu.findItem(MENU_ITEM_DONE)
           .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        if (mSelectedMessages != null && mSelectedMessages.size() > 0) {
          menu.add(0, MENU_ITEM_DELETE, 0, getString(R.string.text_delete) + " (" + mSelectedMessages.size() + ")");
          menu.findItem(MENU_ITEM_DELETE)
             .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
      } else {
        menu.add(0, MENU_ITEM_EDIT, 0, getString(R.string.text_edit));
        menu.findItem(MENU_ITEM_EDIT)
           .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case MENU_ITEM_EDIT:
        editMode = true;
        mSelectedMessages.clear();
        // Rebuilds the menu so Edit is replaced by Done.
        getLifecycleActivity().invalidateOptionsMenu();
        ((ECMessageListAdapter) mListView.getAdapter()).setEditing(editMode);
        loadMessagesFromDB();
        break;
      case MENU_ITEM_DONE:
        editMode = false;
        ((ECMessageListAdapter) mListView.getAdapter()).setEditing(editMode);
        ((ECMessageListAdapter) mListView.getAdapter()).clearSelectedItems();
        loadMessagesFromDB();
        mSelectedMessages.clear();
        getLifecycleActivity().invalidateOptionsMenu();
        break;
      case MENU_ITEM_DELETE:
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.delete_messages_message)
               .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                   ((ECMessageListAdapter) mListView.getAdapter()).deleteItems(mSelectedMessages);
                   mSelectedMessages.clear();
                   getLifecycleActivity().invalidateOptionsMenu();
                 }
               })
               .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                   dialog.dismiss();
                 }
               });
        AlertDialog dialog = builder.create();
        dialog.show();
        break;
      default:
        // Returning false lets other handlers process ids this fragment did not add.
        return false;
    }
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Restore the previously serialized activated item position.
    if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
      // setActivatedPosition checks that row in the list and records the position for the next
      // onSaveInstanceState.
      setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
    }

    setColorScheme(R.color.refresh_color_scheme_1,
       R.color.refresh_color_scheme_2,
       R.color.refresh_color_scheme_3,
       R.color.refresh_color_scheme_4
    );

    setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        initiateRefresh();
      }
    });

    mListView = getListView();
    // Set an empty view for the list.
    View emptyView = getLayoutInflater().inflate(R.layout.view_ecmessage_list_empty, null);
    ((ViewGroup) mListView.getParent()).addView(emptyView);
    // The empty view is added to the list's parent, so the ListView can show it in place of itself
    // while the adapter has no rows.
    mListView.setEmptyView(emptyView);

    mListView.setBackgroundColor(getContext().getResources().getColor(R.color.default_background));

    // Swiping a row does not remove it: every position may be dismissed, and onDismiss only calls
    // onReplySelected(null) on the host.
    SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
       mListView,
       new SwipeDismissListViewTouchListener.DismissCallbacks() {
         @Override
         public boolean canDismiss(int position) {
           return true;
         }

         @Override
         public void onDismiss(ListView listview, int[] reverseSortedPositions) {
           if (mCallbacks != null) {
             mCallbacks.onReplySelected(null);
           }
         }
       });

    mListView.setOnTouchListener(touchListener);
    // Setting this scroll listener is required to ensure that during ListView scrolling,
    // we don't look for swipes.
    mListView.setOnScrollListener(touchListener.makeScrollListener());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Dates are redrawn once at once, and the timer (delay 0, period 30000 ms) then repeats this
    // every 30 seconds until onPause cancels it.
    updateTimer();

    // schedule a periodic update of the displayed dates
    mUpdateTimeHandler = new Timer();
    mUpdateTimeHandler.schedule(new TimerTask() {
      @Override
      public void run() {
        // Runs on the Timer's background thread; updateTimer posts the view work to the main
        // looper.
        updateTimer();
      }
    }, 0, 30000);

    // Any shown notifications are cleared on every resume, before a fresh event list is requested
    // from the API.
    ECNotificationHelper.getInstance().clearAllNotifications(getContext());
    initiateRefresh();
  }

  public void updateTimer() {
    // The view updates must run on the main thread, because the timer calls this method from its
    // own thread.
    Handler mainHandler = new Handler(Looper.getMainLooper());

    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mListView != null) {
          // Only the rows currently laid out are visited: with five visible children, end is 4 and
          // i runs from 0 to 4.
          int end = getListView().getChildCount() - 1;
          for (int i = 0; i <= end; i++) {
            View v = getListView().getChildAt(i);
            if (v != null) {
              // The row's tag holds the MessageHolder set on it, and updateDate refreshes that
              // row's displayed date.
              ECMessageListAdapter.MessageHolder holder = (ECMessageListAdapter.MessageHolder) v.getTag();

              if (holder != null) {
                holder.updateDate();
              }
            }
          }
        }
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Paired with the unregister in onDetach, so events are delivered only while the fragment is
    // attached.
    EventBus.getDefault().register(this);
    // Activities containing this fragment must implement its callbacks.
    if (!(context instanceof Callbacks)) {
      throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    mCallbacks = (Callbacks) context;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mUpdateTimeHandler != null) {
      // cancel stops future runs, and clearing the field lets the next onResume create a fresh
      // Timer.
      mUpdateTimeHandler.cancel();
      mUpdateTimeHandler = null;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    EventBus.getDefault().unregister(this);
    // Reset the active callbacks interface to the dummy implementation.
    mCallbacks = sDummyCallbacks;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onListItemClick(ListView listView, View view, int position, long id) {
    super.onListItemClick(listView, view, position, id);

    // Notify the active callbacks interface (the activity, if the
    // fragment is attached to one) that an item has been selected.
    if (mMessages != null) {
      // The list position indexes mMessages directly, which works because the adapter was built on
      // that same list.
      ECEventBaseData alert = mMessages.get(position);

      if (!editMode) {
        // In normal mode a tap selects a single row and hands the message to the host.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        if (mCallbacks != null) {
          mCallbacks.onItemSelected(alert);
        }
      } else {
        // In edit mode a tap toggles the message in mSelectedMessages, the adapter's selection and
        // the row's checkbox together. The menu is then rebuilt so the Delete count matches.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        ECMessageListAdapter.MessageHolder holder = (ECMessageListAdapter.MessageHolder) view.getTag();
        if (mSelectedMessages.contains(alert)) {
          mSelectedMessages.remove(alert);
          ((ECMessageListAdapter) mListView.getAdapter()).selectItem(position, false);

          holder.setChecked(false);
        } else {
          mSelectedMessages.add(alert);
          ((ECMessageListAdapter) mListView.getAdapter()).selectItem(position, true);
          holder.setChecked(true);
        }

        getLifecycleActivity().invalidateOptionsMenu();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saved only when a row is activated; onViewCreated restores it only if the key is present.
    if (mActivatedPosition != ListView.INVALID_POSITION) {
      // Serialize and persist the activated item position.
      outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
    }
  }

  /**
   * Turns on activate-on-click mode. When this mode is on, list items will be given the 'activated' state when touched. This
   * specifies whether on item will be "checked" after it is clicked.
   */
  public void setActivateOnItemClick(boolean activateOnItemClick) {
    // When setting CHOICE_MODE_SINGLE, ListView will automatically
    // give items the 'activated' state when touched.
    getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
  }

  private void setActivatedPosition(int position) {
    // INVALID_POSITION unchecks the previously activated row; any other value checks the given
    // row.
    if (position == ListView.INVALID_POSITION) {
      getListView().setItemChecked(mActivatedPosition, false);
    } else {
      getListView().setItemChecked(position, true);
    }

    mActivatedPosition = position;
  }

  private void initiateRefresh() {
    // The outcome arrives asynchronously as an ECAPIEventListEvent handled below.
    ECAPIHelper.getInstance()
               .apiEventList(getLifecycleActivity());
  }

  // ================================
  // Event Bus
  // ================================

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ECReplyMessageEvent event) {
    if (event != null && event.message != null) {
      if (mCallbacks != null) {
        // A reply request posted on the bus is forwarded to the host, the same path a row swipe
        // takes with null.
        mCallbacks.onReplySelected(event.message);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ECAPIEventListEvent event) {
    if (event != null && event.error != null) {
      Timber.e(event.error.errorMessage);
      // On error code 400, the database service is started if it is not running yet; otherwise the
      // API request is retried.
      if (event.error.errorCode == 400) {
        if (!ECDBLoaderService.isInstanceCreated()) {
          ECDBLoaderService.createAndStartService(getLifecycleActivity());
        } else {
          initiateRefresh();
        }
      }
    }

    if (event != null) {
      List<ECEventBaseData> messages = event.messages;
    }

    // The list is reloaded from the database after every API result, whether it succeeded or
    // failed.
    loadMessagesFromDB();
  }

  private void loadMessagesFromDB() {
    // When the service exists, expired messages are deleted before page 0 is loaded. Otherwise
    // only the service is started, and its ECDBLoaderServiceEvent later leads to a refresh.
    if (ECDBLoaderService.isInstanceCreated()) {
      ECDBLoaderService.getInstance().deleteExpiredMessages();
      ECDBLoaderService.getInstance().loadMessages(0, mEscanner);
    } else {
      ECDBLoaderService.createAndStartService(getLifecycleActivity());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ECDBMessagesLoadEvent event) {
    if (event != null && event.messages != null) {
      Timber.d("Alerts Loaded: " + event.messages.size());

      // update the data set
      if (mMessages != null && !mMessages.isEmpty()) {
        // Both names are aliases, not copies. Because matchingItems is mMessages itself, the
        // second removeAll empties it. With ArrayLists, mMessages [A,B,C] and event [B,C,D] give:
        // mMessages [A], then [], then newItems stays [B,C,D], so mMessages ends as [B,C,D].
        List<ECEventBaseData> matchingItems = mMessages;
        List<ECEventBaseData> newItems = event.messages;

        matchingItems.removeAll(event.messages);
        mMessages.removeAll(matchingItems);
        newItems.removeAll(mMessages);
        mMessages.addAll(newItems);
        ((ECMessageListAdapter) getListAdapter()).notifyDataSetChanged();
      } else {
        // On the first load, the event's list object is adopted directly and the adapter is
        // created with editing off.
        mMessages = event.messages;
        setListAdapter(new ECMessageListAdapter(getLifecycleActivity(), mMessages, false));
      }

      // The menu depends on whether any messages exist, so it is rebuilt after each load.
      getLifecycleActivity().invalidateOptionsMenu();
    }

    // Runs even when the event carried no messages, so the swipe-refresh spinner always stops.
    onRefreshComplete(null);
  }

  @Subscribe
  public void onEvent(ECDBLoaderServiceEvent event) {
    if (event != null) {
      // Once the service reports it has loaded, fresh data is requested from the API. That leads
      // back to a database load through the API event handler.
      if (event.loaded) {
        initiateRefresh();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ECOrganizationChangedEvent event) {
  }

  /**
   * Turns off the swipe-refresh indicator; it is called at the end of every messages-load event.
   */
  private void onRefreshComplete(List<String> result) {
    ECMessageListAdapter adapter = (ECMessageListAdapter) getListAdapter();
    setRefreshing(false);
  }
}
