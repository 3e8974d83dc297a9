package com.dorrono.ecsdk.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECOrganizationSelectActivity;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

/**
 * The organization pane of the settings: the joined organizations (set active, leave, fields,
 * topics), those waiting for activation, and a button to find and join more. Valid once the user
 * belongs to at least one organization.
 */
public class ECAddOrganizationFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public ECAddOrganizationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecadd_organization, container, false);
        view.findViewById(R.id.add_org_button).setOnClickListener(v ->
                startActivity(new Intent(getLifecycleActivity(), ECOrganizationSelectActivity.class)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.add_org_list_container, new ECOrganizationsFragment())
                    .add(R.id.add_org_not_activated_container, new ECOrganizationsNotActivatedFragment())
                    .commitNow();
        }
    }

    /**
     * True when the user belongs to an organization; otherwise says so and returns false.
     */
    public boolean isValid() {
        if (!ECOrganizationHelper.getAppOrgs(getContext()).isEmpty()) {
            return true;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.settings_no_organization)
                .setPositiveButton(R.string.text_ok, (dialog, which) -> dialog.dismiss())
                .show();
        return false;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
