/*
 * Shows the active organization on a landing screen: either a powered-by label or the org's name,
 * plus a badge, a background image and a chevron that appears only when the app has more than one
 * org. All org data is read through ECOrganizationHelper using the hosting activity or context.
 * The view registers on the default EventBus while it exists, and each ECOrganizationChangedEvent
 * redraws it through updateOrganizationUI. Tapping the org row either opens a picker dialog that
 * sets the active org or opens a browser link, depending on the jump_powered_at_bottom resource
 * flag.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ECJumpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ECJumpFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys used by newInstance to store the arguments and by onCreate to read them back.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * View references are assigned in onCreateView and stay null until then, so
     * updateOrganizationUI must not run before the view is inflated.
     */
    protected TextView appNameTV;
    protected TextView orgNameTV;
    ImageView backgroundIV;
    ImageView badgeIV;
    ImageView orgSelectIV;
    protected LinearLayout orgSelectContainer;

    private String mParam1;
    private String mParam2;

    public ECJumpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ECJumpFragment.
     */
    public static ECJumpFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields because the framework recreates fragments
        // through the empty constructor and restores only the arguments bundle.
        ECJumpFragment fragment = new ECJumpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ecjump, container, false);
        appNameTV = (TextView) view.findViewById(R.id.jump_app_name_tv);
        orgNameTV = (TextView) view.findViewById(R.id.jump_selected_org_tv);
        backgroundIV = (ImageView) view.findViewById(R.id.jump_background_iv);
        badgeIV = (ImageView) view.findViewById(R.id.jump_badge_iv);
        orgSelectIV = (ImageView) view.findViewById(R.id.ic_org_select_chevron);
        orgSelectContainer = (LinearLayout) view.findViewById(R.id.jump_selected_org_container);
        // Registration is tied to the view's lifetime and undone in onDestroyView, so events never
        // reach view fields after the view is gone. EventBus throws if the same subscriber
        // registers twice, which is why the two calls must stay paired.
        EventBus.getDefault().register(this);
        updateOrganizationUI();

        orgSelectContainer.setClickable(true);
        orgSelectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is true the label shows the org name, so a tap lets the user
                // switch orgs. When it is false the label reads "powered by", so a tap opens that
                // link instead.
                if( getResources().getBoolean(R.bool.jump_powered_at_bottom)) {
                    changeOrgs(true);
                } else {
                    // linkType stays null when there is no active org; it is passed to openBrowser
                    // either way.
                    ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getLifecycleActivity());
                    String linkType = null;
                    if (activeOrg != null) {
                        linkType = activeOrg.orgType;
                    }
                    ECUIUtils.openBrowser(getContext(), "powered", linkType);
                }
            }
        });

        // the chevron is only shown when there is more than one org to pick from
        orgSelectIV.setVisibility(ECOrganizationHelper.getAppOrgs(getLifecycleActivity()).size() > 1 ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode is required because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent event) {
        updateOrganizationUI();
    }


    /**
     * Handles three states: no active org (defaults shown), an org with the powered-by flag off
     * (fixed label text), and an org with the flag on (its name, or the label hidden when the name
     * is null).
     */
    public void updateOrganizationUI() {
        ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getLifecycleActivity());
        if (activeOrg != null) {
            if( !getResources().getBoolean(R.bool.jump_powered_at_bottom)) {
                // show powered-by text
                String drawableString = getString(R.string.powered_by);
                orgNameTV.setText(drawableString);
                orgNameTV.setVisibility(View.VISIBLE);
                // Auto-sizing exists only from API 26. It is switched off so the fixed 14 sp size
                // below takes effect.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    orgNameTV.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                }
                orgNameTV.setTextSize(14);
            } else if (activeOrg.name != null) {
                // show org name
                orgNameTV.setText(activeOrg.name);
                // The content description adds the picker title so screen readers announce that
                // the row selects an org.
                orgNameTV.setContentDescription(activeOrg.name + ". " + getString(R.string.title_activity_ecorganization_picker));
                orgNameTV.setVisibility(View.VISIBLE);
            } else {
                // no org name to show
                orgNameTV.setVisibility(View.GONE);
            }

            // load badge and background images
            if ((activeOrg.badgeImageUrl != null && !getResources().getBoolean(R.bool.check_download_prefix)) ||
                    (activeOrg.badgeImageUrl != null && getResources().getBoolean(R.bool.check_download_prefix) && activeOrg.badgeImageUrl.toLowerCase().contains(getString(R.string.download_prefix)))) {
                // The remote badge is used only when the URL is non-null and either the prefix
                // check is off or the lower-cased URL contains download_prefix. For example, with
                // the check on, a URL lacking that prefix falls back to the bundled badge.
                Picasso.get().load(activeOrg.badgeImageUrl).fit().centerInside().into(badgeIV);
            } else {
                badgeIV.setImageResource(R.drawable.jump_badge);
            }

            if ((activeOrg.backgroundImageUrl != null && !getResources().getBoolean(R.bool.check_download_prefix)) ||
                    (activeOrg.backgroundImageUrl != null && getResources().getBoolean(R.bool.check_download_prefix) && activeOrg.backgroundImageUrl.toLowerCase().contains(getString(R.string.download_prefix)))) {
                // The same URL rule applies to the background. centerCrop(Gravity.TOP) keeps the
                // top edge of the image visible when cropping.
                Picasso.get().load(activeOrg.backgroundImageUrl).fit().centerCrop(Gravity.TOP).into(backgroundIV);
            } else {
                Picasso.get().load(R.drawable.jump_bg).fit().centerCrop(Gravity.TOP).into(backgroundIV);
            }
        } else {
            // With no active org, every element is reset to the bundled defaults so stale images
            // from a previous org do not remain.
            orgNameTV.setVisibility(View.GONE);
            badgeIV.setImageResource(R.drawable.jump_badge);
            Picasso.get().load(R.drawable.jump_bg).fit().centerCrop(Gravity.TOP).into(backgroundIV);
        }

        // Recomputed on each update because the number of orgs may have changed since the view was
        // created.
        orgSelectIV.setVisibility(ECOrganizationHelper.getAppOrgs(getLifecycleActivity()).size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The picker is shown only when there are at least two orgs; with one or zero orgs nothing
     * happens. The cancelable argument controls whether back or an outside tap can dismiss the
     * dialog.
     */
    public void changeOrgs(Boolean cancelable) {
        final List<ECOrganizationData> selectedOrgs = ECOrganizationHelper.getAppOrgs(getContext());
        ECOrganizationHelper.getActiveOrg(getContext());
        if (selectedOrgs.size() > 1) {
            ArrayList<CharSequence> orgNames = new ArrayList<>();
            for (ECOrganizationData organization : selectedOrgs) {
                orgNames.add(organization.name);
            }
            CharSequence[] items = orgNames.toArray(new CharSequence[orgNames.size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
            builder.setTitle(getString(R.string.title_activity_ecorganization_picker));
            builder.setCancelable(cancelable);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog items were built from selectedOrgs in the same order, so which
                    // indexes straight back into that list; for example, tapping the second name
                    // selects selectedOrgs.get(1).
                    ECOrganizationData organization = selectedOrgs.get(which);
                    ECOrganizationHelper.setActiveOrg(getContext(), organization);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
