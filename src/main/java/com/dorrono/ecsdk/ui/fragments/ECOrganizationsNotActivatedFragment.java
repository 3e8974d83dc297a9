/*
 * Shows the organizations returned by ECOrganizationHelper.getNotActiveOrgs as a list or grid, and
 * keeps that list current through EventBus. onCreateView inflates the layout and picks a linear or
 * grid layout manager from the column count that onCreate read. It then sets the adapter and
 * registers the fragment. Both onEvent handlers rebuild the adapter from a fresh query on the main
 * thread, and onDestroyView unregisters. An organization change event can also restart the hosting
 * ECBaseActivity when language restriction applies to either organization.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.events.ECOrganizationNotActiveEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.dorrono.ecsdk.ui.adapters.ECOrganizationNotActivatedRecyclerViewAdapter;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECOrganizationsNotActivatedFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1, so a fragment created without arguments uses a single-column linear list.
     */
    private int mColumnCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ECOrganizationsNotActivatedFragment() {
    }

    /**
     * Puts the column count in the arguments bundle, so the value survives the fragment manager
     * recreating the fragment through the empty constructor.
     */
    @SuppressWarnings("unused")
    public static ECOrganizationsNotActivatedFragment newInstance(int columnCount) {
        ECOrganizationsNotActivatedFragment fragment = new ECOrganizationsNotActivatedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, and both 0 and 1 give a linear list in
            // onCreateView.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    /**
     * Set only when the inflated root is a RecyclerView; both event handlers replace its adapter.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization_not_activated_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // Example: a count of 3 gives a three-column GridLayoutManager, and any value up to 1
            // gives a LinearLayoutManager.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The adapter gets the not-active organizations as they are at this moment, so later
            // changes reach the screen only when a new adapter is set.
            recyclerView.setAdapter(new ECOrganizationNotActivatedRecyclerViewAdapter(ECOrganizationHelper.getNotActiveOrgs(getLifecycleActivity()), getLifecycleActivity()));
        }

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists; EventBus throws if the same subscriber is registered twice without
        // unregistering.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * Runs on the main thread because it replaces the RecyclerView adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent event){
        recyclerView.setAdapter(new ECOrganizationNotActivatedRecyclerViewAdapter(ECOrganizationHelper.getNotActiveOrgs(getLifecycleActivity()), getLifecycleActivity()));

        //  reload the activity on a org change that selected as an active
        if(event.removed && event.organization != null && !event.organization.equals(event.previousOrganization)) {
            // A restart needs all of these: the event reports a removal, it names an organization
            // different from the previous one, the host reports isRunning, and language
            // restriction applies to the new or the previous organization. The cast assumes the
            // host is an ECBaseActivity.
            if (((ECBaseActivity)getLifecycleActivity()).isRunning) {
                if (ECLocaleManager.shouldRestrictLanguageIfNeeded(event.organization) || ECLocaleManager.shouldRestrictLanguageIfNeeded(event.previousOrganization)){
                    ((ECBaseActivity)getLifecycleActivity()).restart();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationNotActiveEvent event){
        // Same refresh as the change handler, without the restart check.
        recyclerView.setAdapter(new ECOrganizationNotActivatedRecyclerViewAdapter(ECOrganizationHelper.getNotActiveOrgs(getLifecycleActivity()), getLifecycleActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
