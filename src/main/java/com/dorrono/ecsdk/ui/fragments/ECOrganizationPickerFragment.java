/*
 * Lets the user pick an organization from a searchable list, shown in one column or a grid. The
 * list comes from the "show-orgs" argument, from the app's stored organizations when active ones
 * are selected, or else from an API call shown behind a progress dialog. Each source ends in a new
 * ECOrganizationPickerRecyclerViewAdapter that is handed the host listener set in onAttach. The
 * search box is hidden while the list is empty and typing filters the adapter; setOrgItems
 * replaces the list later, but only while the view is bound.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.adapters.ECOrganizationPickerRecyclerViewAdapter;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ECOrganizationPickerFragment extends Fragment {

    public static final String ARG_SELECT_ACTIVE_ORGS = "select-active-orgs";
    public static final String ARG_SHOW_CATEGORIES = "show-categories";
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Values of 1 or less give a single-column LinearLayoutManager; larger values give a grid with
     * that many columns.
     */
    private int mColumnCount = 1;
    @BindView(R.id.org_picker_list)
    RecyclerView recyclerView;
    @BindView(R.id.org_searchView)
    SearchView mOrgSearchView;
    private ECOrganizationPickerRecyclerViewAdapter adapter;
    public boolean mSelectActive = false;
    /**
     * Set from the SHOW_ORG_CATEGORIES resource in onCreate, but overwritten from the arguments
     * whenever they exist.
     */
    public boolean mShowCategories = true;
    public List<ECOrganizationData> mOrgList;
    private OnListFragmentInteractionListener mListener;
    private final int minimumToDisplaySearch = 1;
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can dismiss the dialog if the API call has not finished.
     */
    private AlertDialog mProgressDialog;

    public ECOrganizationPickerFragment() {
    }

    /**
     * The "show-orgs" list is not set here; a caller that wants a fixed list adds it to the
     * arguments itself.
     */
    public static ECOrganizationPickerFragment newInstance(int columnCount, Boolean selectActive, Boolean showCategories) {
        ECOrganizationPickerFragment fragment = new ECOrganizationPickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putBoolean(ARG_SELECT_ACTIVE_ORGS, selectActive);
        args.putBoolean(ARG_SHOW_CATEGORIES, showCategories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource value survives only when there are no arguments; with arguments, a missing
        // key yields false.
        mShowCategories = getResources().getBoolean(R.bool.SHOW_ORG_CATEGORIES);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mSelectActive = getArguments().getBoolean(ARG_SELECT_ACTIVE_ORGS);
            mShowCategories = getArguments().getBoolean(ARG_SHOW_CATEGORIES);
            // Unchecked cast; a missing key gives null, which later makes the view load
            // organizations from the API.
            mOrgList = (List<ECOrganizationData>) getArguments().getSerializable("show-orgs");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read again here, so their current values apply when the view is built.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mSelectActive = getArguments().getBoolean(ARG_SELECT_ACTIVE_ORGS);
            mShowCategories = getArguments().getBoolean(ARG_SHOW_CATEGORIES);
            mOrgList = (List<ECOrganizationData>) getArguments().getSerializable("show-orgs");
        }
        View view = inflater.inflate(R.layout.fragment_ecorganizationpicker_list, container, false);

        // Binds recyclerView and mOrgSearchView; unbinding in onDestroyView sets them back to
        // null.
        unbinder = ButterKnife.bind(this, view);

        // Set the adapter
        if (view instanceof LinearLayout) {
            // This setup runs only when the layout root is a LinearLayout; any other root is
            // returned with no adapter or search handling.
            Context context = view.getContext();
            ImageView searchCloseIcon = (ImageView) view.findViewById(R.id.search_close_btn);

            mOrgSearchView.setIconifiedByDefault(false);
            mOrgSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves the SearchView's default handling in place.
                    adapter.filter(newText);
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
            mOrgSearchView.setQueryHint(getString(R.string.search));
            if (searchCloseIcon != null) {
                searchCloseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting an empty query runs onQueryTextChange, so the adapter is
                        // filtered with an empty string, without a submit.
                        mOrgSearchView.setQuery("", false);
                        mOrgSearchView.clearFocus();
                    }
                });
            }
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // Active selection replaces any passed list with the app's stored organizations.
            if (mSelectActive) {
                mOrgList = ECOrganizationHelper.getAppOrgs(context);
            } else {
                if (mOrgList == null) {
                    // The dialog appears only when no list was passed; the empty adapter installed
                    // below is replaced when the response arrives.
                    AlertDialog dialog = new SpotsDialog.Builder()
                            .setContext(context)
                            .build();
                    dialog.show();
                    mProgressDialog = dialog;
                    ECAPIHelper.getInstance().apiOrganizationList(context, false, new ECAPIListener<Map<String, List<ECOrganizationData>>>() {
                        @Override
                        public void onAPICompleted(Map<String, List<ECOrganizationData>> object) {
                            // Only the "orgs" entry of the response map is used; a missing entry
                            // leaves the empty list and hidden search box as they are.
                            List<ECOrganizationData> organizations = object.get("orgs");
                            if (organizations != null) {


                                // The views are null once onDestroyView has unbound them, so a
                                // late response updates nothing but still dismisses the dialog.
                                if (recyclerView != null) {
                                    adapter = new ECOrganizationPickerRecyclerViewAdapter(organizations, mListener, mSelectActive, mShowCategories);
                                    recyclerView.setAdapter(adapter);
                                }
                                if (mOrgSearchView != null) {
                                    mOrgSearchView.setVisibility(organizations.size() < 1 ? View.GONE : View.VISIBLE);
                                }
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onAPIError(ECError error) {
                            // On error the dialog closes and the empty list stays.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onAPIProgress(long currentBytes, long totalBytes) {

                        }
                    });

                }
            }
            // Ensures a non-null list for the adapter, for example while the API call is still
            // running.
            if (mOrgList == null) {
                mOrgList = new ArrayList<>();
            }
            if (mOrgList.size() < 1) {
                mOrgSearchView.setVisibility(View.GONE);
            } else {
                mOrgSearchView.setVisibility(View.VISIBLE);
            }
            // mListener comes from onAttach, which runs before this method.
            adapter = new ECOrganizationPickerRecyclerViewAdapter(mOrgList, mListener, mSelectActive, mShowCategories);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * A null list is ignored; calling this before onCreateView or after onDestroyView fails
     * because the bound views are null.
     */
    public void setOrgItems(List<ECOrganizationData> orgs) {
        mOrgList = orgs;
        if (mOrgList != null) {
            if (mOrgList.size() < 1) {
                mOrgSearchView.setVisibility(View.GONE);
            } else {
                mOrgSearchView.setVisibility(View.VISIBLE);
            }
            adapter = new ECOrganizationPickerRecyclerViewAdapter(mOrgList, mListener, mSelectActive, mShowCategories);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // A host that is not a listener fails at attach time rather than on the first
            // selection.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each binding can be unbound once; a second call throws.
        unbinder.unbind();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Implemented by the host activity and passed to the adapter, which reports either a single
     * item or a category with its filtered list.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ECOrganizationData item);

        void onListFragmentInteraction(String category, List<ECOrganizationData> filteredOrglist);
    }
}
