/*
 * Lists the topics of the active organization and, the first time none are subscribed, subscribes
 * the client to all of them. onCreateView sets up either a linear list with dividers or a grid,
 * based on the column count, then calls getAvailableTopics with the active organization if there
 * is one. That method shows a loading dialog and requests the topic lists through ECAPIHelper.
 * From the result it stores the topic count, then either sets the adapter, runs the one-time
 * subscribe through ECSDK.subscribeToTopics, or shows a dialog that closes the activity when no
 * topics exist. The topic_auto_subscribed preference records whether the automatic subscribe
 * succeeded.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import dmax.dialog.SpotsDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ECTopicDataFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1, giving a linear list with dividers when no arguments are set.
     */
    private int mColumnCount = 1;
    private RecyclerView mRecyclerView;
    /**
     * Loaded from the topic_auto_subscribed preference in the topics callback. True means the
     * automatic subscribe already succeeded, so a list with no subscribed topics is shown as it
     * is.
     */
    private Boolean autoSubscribed = false;

    /**
     * The column count travels in the arguments bundle and is read back in onCreate.
     */
    public static ECTopicDataFragment newInstance(int columnCount) {
        ECTopicDataFragment fragment = new ECTopicDataFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

                // Dividers are added only in the linear case, using that layout manager's
                // orientation.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                        ((LinearLayoutManager)mRecyclerView.getLayoutManager()).getOrientation());
                mRecyclerView.addItemDecoration(dividerItemDecoration);
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // Without an active organization nothing is requested, and the list stays empty.
            ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getContext());
            if(activeOrg != null){
                getAvailableTopics(Arrays.asList(activeOrg));
            }
        }
        return view;
    }

    /**
     * Loads the topics of the first given organization and shows them in the list.
     * @param organizations organizations to load the topics for
     */
    public void getAvailableTopics(List<ECOrganizationData> organizations) {
        // An empty list returns before any dialog is shown.
        if(organizations.size() <= 0){
            return;
        }

        // The outer callbacks dismiss this dialog on every path, including the early return when
        // the fragment has lost its context.
        AlertDialog loadingDialog = new SpotsDialog.Builder().setContext(getContext())
                .setMessage(" ").build();
        loadingDialog.show();

        // The whole list is sent with the request, but only the first organization's topics are
        // read from the result.
        ECAPIHelper.getInstance().apiTopicsList(getContext(), new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                // A null context means the fragment is detached, so the result is dropped after
                // the dialog is closed.
                if (getContext() == null) {
                    if(loadingDialog!= null){
                        loadingDialog.dismiss();
                    }
                    return;
                }
                // The result is cast to a map keyed by organization id as a string; for id 42 the
                // key is "42". A missing key gives null, which leads to the no-topics dialog.
                List<ECTopicData> topics = ((Map<String,List<ECTopicData>>)result).get(Integer.toString(organizations.get(0).id));

                //  save the topic count
                if(topics != null) {
                    // The count is stored whenever a list arrives, including 0 for an empty list.
                    ECPreferenceManager.putInt(getContext(), "topic_count", topics.size());
                }

                if(topics != null && topics.size() > 0){
                    ECPreferenceManager.putInt(getContext(), "topic_count", topics.size());

                    autoSubscribed = ECPreferenceManager.getBoolean(getContext(), "topic_auto_subscribed", false);
                    if (topics != null && topics.size() > 0) {
                        // Counts subscribed topics: five topics with two subscribed give 2, which
                        // skips the automatic subscribe.
                        Integer subscribeCount = 0;
                        for (ECTopicData topic: topics) {
                            subscribeCount += topic.subscribed ? 1 : 0;
                        }

                        //  client has NOT selected any topic permissions.  Default to ON
                        if(!autoSubscribed && subscribeCount == 0) {
                            //  subscribe to all topics of the active organization
                            ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getContext());

                            // The automatic subscribe runs only when it has not succeeded before
                            // and no topic is subscribed, and it covers every topic of the active
                            // organization.
                            ECUIClientData clientData = new ECUIClientData(getContext());

                            ECSDK.subscribeToTopics(getContext(), new ECAPIListener() {
                                @Override
                                public void onAPICompleted(Object result) {
                                    // On success the flag is set and every topic is marked
                                    // subscribed locally before the list is shown, so the display
                                    // matches the subscribe just made.
                                    ECPreferenceManager.putBoolean(getContext(), "topic_auto_subscribed", true);
                                    //  force the default topic state DISPLAY to true
                                    for (ECTopicData topic: topics) {
                                        topic.subscribed = true;
                                    }
                                    mRecyclerView.setAdapter(new ECTopicDataRecyclerViewAdapter(topics));
                                }

                                @Override
                                public void onAPIProgress(long bytes, long total) {

                                }

                                @Override
                                public void onAPIError(ECError error) {
                                    // On failure the flag stays false, so the next load tries
                                    // again, and the topics are shown with the subscribe states
                                    // they arrived with.
                                    ECPreferenceManager.putBoolean(getContext(), "topic_auto_subscribed", false);
                                    mRecyclerView.setAdapter(new ECTopicDataRecyclerViewAdapter(topics));
                                }
                            }, clientData, activeOrg, topics);
                        } else {
                            // Shown directly when some topic is already subscribed or the
                            // automatic subscribe ran earlier.
                            mRecyclerView.setAdapter(new ECTopicDataRecyclerViewAdapter(topics));
                        }
                    }
                } else{
                    // No topics, or no entry for the organization: the user gets a dialog whose
                    // button finishes the host activity, and nothing is shown if the fragment is
                    // detached.
                    Activity activity = getLifecycleActivity();

                    if(activity != null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getString(R.string.NO_SUBSCRIBED_ALERT_TOPICS));
                        builder.setPositiveButton(getString(R.string.close), (dialog, id) -> {
                            if(activity != null){
                                activity.finish();
                            }
                        });
                        builder.show();
                    }
                }

                // Dismissed right after the subscribe call starts, so the list may appear after
                // the dialog has closed.
                if(loadingDialog!= null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAPIProgress(long bytes, long total) {}

            @Override
            public void onAPIError(ECError error) {
                if(loadingDialog!= null){
                    loadingDialog.dismiss();
                }
                // Errors are only logged, and the list keeps its previous contents.
                Timber.e("Failed to get topics list: " + error.errorMessage);
            }
        }, organizations);
    }

    /**
     * Returns null while the fragment is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
