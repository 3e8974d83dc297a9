/*
 * Lists the app's stored organizations in a RecyclerView, as one column or a grid, and rebuilds
 * that list whenever an ECOrganizationChangedEvent arrives on the main thread. The fragment is
 * subscribed to EventBus from onCreateView to onDestroyView. When a change removes an
 * organization, switches to a different one and the host is running, the host is restarted if
 * either organization needs a language restriction.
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
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.dorrono.ecsdk.ui.adapters.ECOrganizationRecyclerViewAdapter;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECOrganizationsFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * 1 or less means a vertical list; a larger value is the grid's column count.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;

    public ECOrganizationsFragment() {
    }

    public static ECOrganizationsFragment newInstance(int columnCount) {
        ECOrganizationsFragment fragment = new ECOrganizationsFragment();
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
        View view = inflater.inflate(R.layout.fragment_organization_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // The adapter is set only when the inflated root is itself a RecyclerView; otherwise
            // recyclerView stays null.
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(new ECOrganizationRecyclerViewAdapter(ECOrganizationHelper.getAppOrgs(getLifecycleActivity()), getLifecycleActivity()));

        }
        // Registering in onCreateView pairs with unregistering in onDestroyView, so each new view
        // registers once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent event) {
        // A fresh adapter is built from the current stored organizations rather than updating the
        // old one.
        recyclerView.setAdapter(new ECOrganizationRecyclerViewAdapter(ECOrganizationHelper.getAppOrgs(getLifecycleActivity()), getLifecycleActivity()));
        // The host must be an ECBaseActivity for the isRunning check and restart; the condition
        // short-circuits, so the cast is reached only when an organization was removed and differs
        // from the previous one.
        if (event.removed && event.organization != null && !event.organization.equals(event.previousOrganization) && ((ECBaseActivity) getLifecycleActivity()).isRunning) {
            if (ECLocaleManager.shouldRestrictLanguageIfNeeded(event.organization) || ECLocaleManager.shouldRestrictLanguageIfNeeded(event.previousOrganization)) {
                ((ECBaseActivity) getLifecycleActivity()).restart();
            }
        }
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
     * Returns getActivity(), which is null when the fragment is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
