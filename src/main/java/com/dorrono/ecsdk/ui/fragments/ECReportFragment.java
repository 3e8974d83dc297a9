/*
 * Builds and sends a report for the active organization: a free-text message, attached media, and
 * option rows (type, location, select lists, text fields, toggles) generated from the
 * organization's report configuration. onCreate restores a saved draft from a file, keeping it
 * unless an active organization exists with a different id, and then resolves the configuration.
 * onCreateView binds the views, attaches a media adapter with a shared observer and builds the
 * option rows. Pickers and toggles write choices into the shared mMessageEvent draft, which
 * checkMessageComplete validates before finishMessage asks for confirmation and sendMessage hands
 * it to the superclass. Send results arrive as EventBus events and reach the host activity through
 * OnFragmentInteractionListener, while picking another organization in the options menu rebuilds
 * the configuration, draft, media adapter and option rows.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECGenericData;
import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECReportData;
import com.dorrono.ecsdk.api.model.organization.ECReportItemData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.R2;
import com.dorrono.ecsdk.ui.adapters.ECGenericDataAdapter;
import com.dorrono.ecsdk.ui.adapters.ECReportMediaAdapter;
import com.dorrono.ecsdk.ui.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.events.ECAdapterUpdateEvent;
import com.dorrono.ecsdk.ui.events.ECLocationUpdateEvent;
import com.dorrono.ecsdk.ui.model.ECUIUserData;
import com.dorrono.ecsdk.ui.ui.CircleTransform;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.ui.utility.SpaceItemDecoration;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonParser;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Fields used here but not declared here, such as mMessageEvent, canRecordVideo and sendingDialog,
 * are inherited from ECCreateMessageFragment, as are the media and send operations this class
 * overrides. The item-click interface handles taps on media entries.
 */
public class ECReportFragment extends ECCreateMessageFragment implements AdapterView.OnItemClickListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate into mDefaultType and
     * mDefaultLoc.
     */
    private static final String ARG_DEFAULT_TYPE = "type";
    private static final String ARG_DEFAULT_LOC = "loc";

    /**
     * Default type and location ids as strings. findItem parses them with Integer.parseInt, so a
     * null or non-numeric value never matches any option.
     */
    private String mDefaultType;
    private String mDefaultLoc;

    //UI
    @BindView(R2.id.message_tv) TextView mMessageTV;
    /**
     * Holds one row per configured report item. setupReportOptions clears and refills it, and
     * checkMessageComplete finds each row again through findViewWithTag, using the item as the
     * tag.
     */
    @BindView(R2.id.report_options) LinearLayout mReportOptionsContainer;

    @BindView(R2.id.camera_button) ImageView mCameraButton;
    /**
     * Horizontal list of the draft's media. It is set to INVISIBLE rather than GONE when empty, so
     * its space in the layout stays reserved.
     */
    @BindView(R2.id.media_rv) RecyclerView mImageRV;

    //location
    GoogleMap mapView;
    /**
     * Created once, on the first location update that finds a map, and not moved by later updates.
     */
    Marker currentLocationMarker;
    /**
     * Latest location taken from the sticky ECLocationUpdateEvent and used by updateMap.
     */
    Location mLocation;

    //vars
    private boolean mIsValidMessage = false;
    private boolean canShowMap = true;
    /**
     * Set to true in sendMessage. The send-result handler ignores events until this is true, so
     * results for other reports are not forwarded to the listener.
     */
    private boolean sentReport = false;
    /**
     * Recomputed from isMessageComplete after text edits, media changes and initialization. When
     * true, the Up button asks for confirmation before leaving.
     */
    public boolean showDiscardPrompt = false;

    /**
     * May be assigned before onCreate. If it is still null there, initializeReport fills it from
     * the active organization's report.
     */
    public ECReportData mReportConfig;
    public ECOrganizationData activeOrg;

    private Unbinder unbinder;
    private OnFragmentInteractionListener mListener;
    /**
     * One observer instance is moved between adapters. It must be unregistered from the old
     * adapter before a new adapter is set, as done on an organization switch and in onDestroyView.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;
    /**
     * Called with the leaf item the user picked in openSelectPicker. Items that have children open
     * another picker level instead of calling this.
     */
    public interface SelectPickerListener {
        void onSelectPickerSuccess(ECGenericData data);
    }

    /**
     * Takes no arguments because default values are passed through the Bundle that newInstance
     * builds.
     */
    public ECReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ECReportFragment.
     */
    public static ECReportFragment newInstance(String type, String location) {
        // Either value may be null. Default selections are applied in setupReportOptions only when
        // at least one of the two is non-null.
        ECReportFragment fragment = new ECReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEFAULT_TYPE, type);
        args.putString(ARG_DEFAULT_LOC, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createMessage() {
        // Starts a fresh draft with id 0 and the title "report".
        createMessage(0, "report");
    }

    @Override
    public void createMessage(int id, String title) {
        // Replaces the current draft with an empty report event before the superclass initMessage
        // fills it in. Any restored draft, and its media list, is discarded.
        mMessageEvent = new ECReportEventData();
        initMessage(id, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The draft is restored before the arguments and configuration are read. If nothing is
        // restored, mMessageEvent is left as it was.
        ECReportEventData message = loadMessageForRestore();
        if (message  != null) {
            mMessageEvent = message;
        }
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mDefaultType = getArguments().getString(ARG_DEFAULT_TYPE);
            mDefaultLoc = getArguments().getString(ARG_DEFAULT_LOC);
        }

        // Passes the field itself, so a preset configuration is kept. With no configuration, a
        // blocking dialog is shown instead.
        initializeReport(mReportConfig);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the draft to disk each time the state is saved, so it can be reloaded in the next
        // onCreate. The cast assumes the draft is the ECReportEventData that createMessage
        // creates.
        saveMessageForRestore(getContext(), (ECReportEventData)mMessageEvent);
    }

    /**
     * Serializes the message to a JSON string and writes that String with an ObjectOutputStream
     * into the file "report_message" under ECUIUtils.getfilePath. It returns true only when a
     * non-null message was written without error. A null message, or any failure, deletes the
     * file, so a null argument clears the saved draft.
     */
    public static Boolean saveMessageForRestore(Context context, ECReportEventData message) {
        String dir = ECUIUtils.getfilePath(context);
        File toSave = new File(dir,"report_message");
        // Starting at false for a null message makes the finally block delete the file even though
        // the write itself succeeds.
        boolean saved  = (message != null)?true:false;
        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            fos = new FileOutputStream(toSave);
            os = new ObjectOutputStream(fos);
            // The stored object is a String, not the event itself, and loadMessageForRestore reads
            // it back with a matching String cast.
            os.writeObject((message != null)?ECUtils.getAsJSONString(message):"");
        } catch (Exception e) {
            saved = false;
            Timber.e(e.getLocalizedMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // Deleting on failure prevents a partly written file from being parsed on the next
                // load.
                if (!saved) {
                    toSave.delete();
                }

            } catch (Exception e) {
                Timber.e(e.getLocalizedMessage());
            }
        }
        return saved;
    }
    /**
     * Reverses saveMessageForRestore: it reads the String, parses it as a JSON object and maps it
     * to ECReportEventData. Any exception, such as a missing file or content that is not a JSON
     * object, results in null.
     */
    private ECReportEventData loadMessageForRestore() {
        String dir = ECUIUtils.getfilePath(getContext());
        // Without a storage directory there is nothing to read, so restoring is skipped.
        if (dir == null) {
            return null;
        }
        File toSave = new File(dir,"report_message");
        FileInputStream fis = null;
        ObjectInputStream is = null;
        ECReportEventData message = null;
        try {
            fis = new FileInputStream(toSave);
            is = new ObjectInputStream(fis);
            String messageJSON = (String) is.readObject();
            message = (ECReportEventData) ECUtils.getFromJSON(new JsonParser().parse(messageJSON).getAsJsonObject(), ECReportEventData.class);
        } catch (Exception e) {
            e.getMessage();
            message = null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Timber.e(e.getLocalizedMessage());
            }
        }
        ECReportEventData returnEvent = null;
        // Keeps the draft when there is no active organization or the organization ids match. For
        // example, with an active org id of 5 and a saved organizationId of 7, null is returned
        // and the stored draft is ignored.
        if (ECOrganizationHelper.getActiveOrg(getLifecycleActivity()) == null || message == null || ECOrganizationHelper.getActiveOrg(getLifecycleActivity()).id == message.organizationId) {
            returnEvent = message;
        }
        return returnEvent;
    }

    /**
     * Refreshes activeOrg and resolves mReportConfig, then applies the video permission, the
     * action bar subtitle and the discard flag. It is called from onCreate and again after an
     * organization switch.
     */
    public void initializeReport(ECReportData report) {
        activeOrg = ECOrganizationHelper.getActiveOrg(getLifecycleActivity());
        // The parameter is only tested for null. A non-null argument is not copied into
        // mReportConfig, so callers that want a specific configuration assign the field first, as
        // onOptionsItemSelected does.
        if (report == null && activeOrg != null && activeOrg.report != null) {
            mReportConfig = activeOrg.report;
        }
        // With no configuration, a non-cancelable dialog's close button triggers the activity's
        // back action. The early return leaves canRecordVideo, the title and showDiscardPrompt
        // unchanged.
        if (mReportConfig == null) {
            final Activity activity = getLifecycleActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
            builder.setMessage(getString(R.string.report_initialize_no_data))
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            activity.onBackPressed();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        List<ECOrganizationData> orgs = ECOrganizationHelper.getAppOrgs(getContext());
        this.canRecordVideo = mReportConfig.video;
        // The organization name replaces the title only when the app has more than one
        // organization, because with a single organization there is nothing to tell apart.
        if (activeOrg.name != null && orgs.size() > 1) {
            ActionBar actionBar = ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(null);
                actionBar.setSubtitle(activeOrg.name);
            }
        }
        // A restored or freshly created draft that is already complete makes the Up button ask
        // before discarding.
        showDiscardPrompt = isMessageComplete();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Nothing in this block runs unless the menu contains the change-organization item.
        MenuItem menuItem = menu.findItem(R.id.menu_change_org);
        if (menuItem != null){
            final List<ECOrganizationData> orgs = ECOrganizationHelper.getAppOrgs(getContext());
            ECOrganizationData activeOrg = ECOrganizationHelper.getActiveOrg(getContext());

            if (orgs.size() <= 1) {
                menuItem.setVisible(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menuItem.setContentDescription(getString(R.string.title_activity_ecorganization_picker));
            }
            if (activeOrg != null) {
                if (activeOrg.name != null) {
                    // The text comes from the activeOrg field, while the null checks above use the
                    // local lookup of the same name.
                    menuItem.setTitle(this.activeOrg.name);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.setContentDescription(this.activeOrg.name + ". " + getString(R.string.title_activity_ecorganization_picker));
                    }
                }
            }

            // Rebuilds the submenu from scratch each time, one entry per organization, with the
            // organization id as the item id. onOptionsItemSelected relies on that id to find the
            // chosen organization.
            Menu submenu = menuItem.getSubMenu();
            if (submenu != null) {
                submenu.clear();
                for (ECOrganizationData org: orgs) {
                    submenu.add(Menu.NONE, org.id, Menu.NONE, org.name);
                }
                if (activeOrg != null) {
                    // Only the active organization's entry is made checkable and checked, which
                    // marks the current choice.
                    MenuItem selected = submenu.findItem(activeOrg.id);
                    if (selected != null) {
                        selected.setCheckable(true);
                        selected.setChecked(true);
                    }
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases are tested in order: Up without a prompt, Up with a discard prompt, the
        // change-organization parent item, and finally any item whose id equals an organization
        // id.
        int id = item.getItemId();
        if (id == android.R.id.home && !showDiscardPrompt) {
            NavUtils.navigateUpFromSameTask(getLifecycleActivity());
            return true;
        }
        if (id == android.R.id.home && showDiscardPrompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
            builder.setMessage(getString(R.string.report_discard_title))
                    .setPositiveButton(R.string.text_discard, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //Close the activity
                            NavUtils.navigateUpFromSameTask(getLifecycleActivity());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
        if (id == R.id.menu_change_org) {
            // Tapping the parent item only opens its submenu, so it is passed on unchanged.
            return super.onOptionsItemSelected(item);
        }
        // Switching organization sets it active, loads its report, re-runs initializeReport,
        // starts a new draft, moves the observer to a new adapter over the new draft's media list,
        // and rebuilds the option rows. The order matters, because the new adapter must wrap the
        // media list of the message that createMessage has just created.
        List<ECOrganizationData> orgs = ECOrganizationHelper.getAppOrgs(getContext());
        for (ECOrganizationData org: orgs) {
            if (org.id == id) {
                ECOrganizationHelper.setActiveOrg(getContext(), org);
                mReportConfig = org.report;
                initializeReport(null);
                createMessage();
                // The old adapter still holds the previous draft's media list, so the observer is
                // detached from it before it is replaced.
                mImageRV.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
                ECReportMediaAdapter mediaAdapter = ECReportMediaAdapter.initialize(
                        getLifecycleActivity(),
                        R.layout.adapter_ecreport_media, mMessageEvent.media);
                mediaAdapter.registerAdapterDataObserver(mAdapterDataObserver);
                mImageRV.setAdapter(mediaAdapter);
                updateMediaAdapter();
                setupReportOptions(getLifecycleActivity().getLayoutInflater());
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ecreport, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter wraps the draft's own media list, so items that addMedia and removeMedia
        // change in the draft appear after updateMediaAdapter notifies the adapter.
        ECReportMediaAdapter adapter = ECReportMediaAdapter.initialize(
                getLifecycleActivity(),
                R.layout.adapter_ecreport_media, mMessageEvent.media);
        // Only removals and payload changes are handled. A removal updates visibility and the
        // discard flag, and a change carrying an ECMediaData payload opens a preview of that
        // media.
        mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateMediaAdapter();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                if (payload instanceof ECMediaData) {
                    ECUIUtils.previewMedia(getLifecycleActivity(), (ECMediaData)payload);
                }
            }
        };
        adapter.registerAdapterDataObserver(mAdapterDataObserver);
        mImageRV.setAdapter(adapter);
        // The spacing dimension is converted to whole pixels by truncation before it is passed to
        // the item decoration.
        int px = (int) getResources().getDimension(R.dimen.media_column_spacing);
        mImageRV.addItemDecoration(new SpaceItemDecoration(px, false));

        // Every edit copies the full text into the draft and recomputes the discard flag, so the
        // draft stays current for saveMessageForRestore.
        mMessageTV.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                ((ECReportEventData)mMessageEvent).message = mMessageTV.getText().toString();
                showDiscardPrompt = isMessageComplete();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Setup Report Options
        setupReportOptions(inflater);
        // The initial visibility follows the restored draft: a draft with media shows the list
        // right away.
        if (mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
            mImageRV.setVisibility( View.VISIBLE);
        } else {
            mImageRV.setVisibility( View.INVISIBLE);
        }

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImageRV.setLayoutManager(linearLayoutManager);
        return view;
    }

    /**
     * As a sticky subscriber, it receives the last posted location as soon as it registers. Events
     * without a location are ignored, so mLocation keeps its previous value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ECLocationUpdateEvent evt) {
        if (evt != null && evt.location != null) {
            mLocation = evt.location;
            updateMap();
        }
    }

    /**
     * Centers the map on mLocation at zoom level 17. It returns early if no location has been
     * received yet and does nothing to the map while mapView is null.
     */
    public void updateMap() {
        if (mLocation == null) {
            return;
        }
        if (mapView != null) {
            mapView.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(),mLocation.getLongitude()),17));
        }
        // The marker is created only once, so later locations move the camera but leave the marker
        // at the first position.
        if (currentLocationMarker == null && mapView != null) {
            currentLocationMarker = mapView.addMarker(new MarkerOptions().position(new LatLng(mLocation.getLatitude(),mLocation.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.blank_spacer)));
        }
    }

    /**
     * The observer is detached while mImageRV is still bound, because unbind then releases the
     * bound view references.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mAdapterDataObserver != null && mImageRV != null) {
            mImageRV.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        unbinder.unbind();
    }
    /**
     * Sets the message hint and text, then rebuilds the option container from mReportConfig.items,
     * adding an anonymous toggle and applying the default type and location if given. Each row is
     * tagged with its item so validation can find it later. It runs from onCreateView and after an
     * organization switch.
     */
    public void setupReportOptions(LayoutInflater inflater) {
        // Without any active organization nothing is built, and the hint and text remain as they
        // are.
        if (activeOrg == null) {
            activeOrg = ECOrganizationHelper.getActiveOrg(getContext());
            if (activeOrg == null) {
                return;
            }
        }

        // Picks a hint by organization type, for example "transit" gets the transit wording. A
        // custom placeholder, if set, replaces it just after.
        switch (activeOrg.orgType) {
            case "airport":
                mMessageTV.setHint(R.string.report_default_message_airport);
                break;
            case "transit":
                mMessageTV.setHint(R.string.report_default_message_transit);
                break;
            default:
                mMessageTV.setHint(R.string.report_default_message);
                break;
        }
        if (activeOrg.reportPlaceholderText != null) {
            mMessageTV.setHint(activeOrg.reportPlaceholderText);
        }
        // Restores the draft text into the field. This also fires the text watcher, which writes
        // the same text back into the draft.
        mMessageTV.setText(mMessageEvent.message);
        // Clearing first keeps repeated calls, such as after an organization switch, from stacking
        // duplicate rows.
        mReportOptionsContainer.removeAllViews();

        // An empty or missing item list hides the container entirely, and no anonymous toggle is
        // added.
        if (mReportConfig == null || mReportConfig.items == null || mReportConfig.items.isEmpty()) { // No options available
            mReportOptionsContainer.setVisibility(View.GONE);
            return;
        }

        // A synthetic anonymous toggle is appended to the configuration's own item list. Whether a
        // later call adds it again depends on how ECReportItemData.equals compares items.
        ECReportItemData item = new ECReportItemData();
        item.type = "toggle";
        item.name = getString(R.string.report_anonymous);
        item.defaultValue = false;

        if (!mReportConfig.items.contains(item)) {
            mReportConfig.items.add(item);
        }

        for (ECReportItemData i: mReportConfig.items) {
            // Default ids are searched depth-first through each list. Every match overwrites the
            // draft, so the last match found wins; a location match replaces the draft's locations
            // with that single entry.
            if (mDefaultLoc != null || mDefaultType != null) {
                switch (i.type) {
                    case "reportType":
                        for (ECGenericData listItem: i.list) {
                            ECGenericData found = findItem(listItem, mDefaultType);
                            if (found != null) {
                                ((ECReportEventData)mMessageEvent).typeName = found.name;
                                ((ECReportEventData)mMessageEvent).type = found.id;
                            }
                        }
                        break;
                    case "reportLocation":
                        for (ECGenericData listItem: i.list) {
                            ECGenericData found = findItem(listItem, mDefaultLoc);
                            if (found != null) {
                                mMessageEvent.locations = new ArrayList<>();
                                mMessageEvent.locations.add(new ECLocationData(found.id, found.name));
                            }
                        }
                        break;
                }

            }

            Drawable icon = null;
            String value = null;
            Boolean isTypeField = false;
            Boolean showIcon = false;
            View inflatedView = null;
            // The cases fall through on purpose: reportType and reportLocation set an icon and a
            // current value, then continue into select, which builds the shared list row.
            // isTypeField keeps the location block from overwriting a type row's icon and value.
            switch (i.type) {
                case "reportType":
                    isTypeField = true;
                    icon = getResources().getDrawable(R.drawable.ic_report_type);
                    showIcon = true;
                    value = ((ECReportEventData)mMessageEvent).typeName;
                case "reportLocation":
                    if (!isTypeField) {
                        icon = getResources().getDrawable(R.drawable.ic_report_location);
                        showIcon = true;
                        if (mMessageEvent.locations != null) {
                            // Only the first location in the draft is shown as the row's value.
                            ECLocationData loc = mMessageEvent.locations.get(0);
                            if (loc != null) {
                                value = loc.name;
                            }
                        }
                    }
                case "select":
                    // With a null root, the inflated row is returned unattached and is added to
                    // the container at the end of the loop.
                    inflatedView = inflater.inflate(R.layout.view_report_option_list, null, true);
                    // The item itself is the tag that checkMessageComplete later passes to
                    // findViewWithTag.
                    inflatedView.setTag(i);
                    LinearLayout containerView = inflatedView.findViewById(R.id.report_option_inner_container);
                    TextView textView = inflatedView.findViewById(R.id.report_option_list_text);
                    TextView errorView = inflatedView.findViewById(R.id.report_option_list_text_error);
                    ImageView iconView = inflatedView.findViewById(R.id.report_option_icon);
                    if (textView != null) {
                        if (value != null) {
                            textView.setText(value);
                        } else {
                            textView.setText(String.format(getString(R.string.report_select), i.name));
                        }
                        // A leaf picked in the dialog updates the draft by row type: type rows set
                        // typeName and type, location rows replace the locations list, and plain
                        // select rows only change the row text. The message is then revalidated so
                        // error labels update.
                        containerView.setOnClickListener(view -> openSelectPicker(i, null, new SelectPickerListener() {
                            @Override
                            public void onSelectPickerSuccess(ECGenericData data) {
                                ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(ECReportFragment.this.getContext(), R.color.report_selected_tint)));

                                switch (i.type) {
                                    case "select":
                                        break;
                                    case "reportType":

                                        ((ECReportEventData) mMessageEvent).typeName = data.name;
                                        ((ECReportEventData) mMessageEvent).type = data.id;

                                        break;
                                    case "reportLocation":
                                        mMessageEvent.locations = new ArrayList<>();
                                        mMessageEvent.locations.add(new ECLocationData(data.id, data.name));
                                        break;
                                }
                                checkMessageComplete();
                                textView.setText(data.name);
                                ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(ECReportFragment.this.getContext(), R.color.report_selected_tint)));
                            }
                        }));
                    }
                    // A row that already has a value, from the draft or from a default, starts
                    // with the selected tint.
                    if (value != null) {
                        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_selected_tint)));
                    } else {
                        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_unselected_tint)));
                    }

                    if (icon != null) {
                        iconView.setImageDrawable(icon);
                    }
                    // Plain select rows reach this point with showIcon still false, so their icon
                    // is hidden.
                    if (showIcon) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }

                    break;
                // Text rows use the item name as the hint. The typed text is not copied into the
                // draft here; checkMessageComplete reads it directly from the EditText.
                case "text":
                    inflatedView = inflater.inflate(R.layout.view_report_option_text, null, true);
                    inflatedView.setTag(i);
                    EditText editText = inflatedView.findViewById(R.id.report_option_text);
                    if (editText != null) {
                        editText.setHint(i.name);
                    }
                    ImageView editIconView = inflatedView.findViewById(R.id.report_option_icon);
                    ImageViewCompat.setImageTintList(editIconView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_unselected_tint)));

                    // No case above sets showIcon for text rows, so the icon is hidden here.
                    if (showIcon) {
                        editIconView.setVisibility(View.VISIBLE);
                    } else {
                        editIconView.setVisibility(View.GONE);
                    }
                    break;
                case "toggle":
                    inflatedView = inflater.inflate(R.layout.view_report_option_toggle, null, true);
                    inflatedView.setTag(i);
                    TextView optText = inflatedView.findViewById(R.id.report_option_toggle_text);
                    if (optText != null) {
                        optText.setText(i.name);
                    }

                    // The anonymous toggle is recognized by comparing its name, ignoring case, to
                    // the localized anonymous label, which matches the synthetic item added above.
                    if (i.name.equalsIgnoreCase(getString(R.string.report_anonymous))) {
                        showIcon = true;
                        icon = getResources().getDrawable(R.drawable.ic_report_anonymous);
                    }

                    ImageView iconImage = inflatedView.findViewById(R.id.report_option_icon);

                    if (icon != null) {
                        iconImage.setImageDrawable(icon);
                    }

                    if (showIcon) {
                        iconImage.setVisibility(View.VISIBLE);
                    } else {
                        iconImage.setVisibility(View.GONE);
                    }
                    // Set toggle colors
                    int[][] states = new int[][] {
                            new int[] { android.R.attr.state_checked}, // checked
                            new int[] { },  // unchecked
                    };

                    // Selected Toggle Color
                    int selectTint = ContextCompat.getColor(getContext(), R.color.report_toggle_selected_tint);
                    int unselectTint = ContextCompat.getColor(getContext(), R.color.report_toggle_unselected_tint);

                    // The order matches the states: ColorStateList uses the first matching state,
                    // and the empty state set matches anything, so the checked entry must come
                    // first.
                    int[] colors = new int[] { selectTint,unselectTint };

                    int thumbSelected = ContextCompat.getColor(getContext(), R.color.report_toggle_thumb_selected_tint);
                    int thumbUnselected = ContextCompat.getColor(getContext(), R.color.report_toggle_thumb_unselected_tint);
                    int[] thumbColors = new int[] { thumbSelected,thumbUnselected };

                    SwitchCompat optToggle = inflatedView.findViewById(R.id.report_option_toggle);
                    optToggle.setContentDescription(i.name);
                    // Track select
                    Drawable track = optToggle.getTrackDrawable();
                    // The drawables are wrapped before tinting, so the state-based tint lists
                    // apply through DrawableCompat.
                    track = DrawableCompat.wrap(track);
                    DrawableCompat.setTintList(track, new ColorStateList(states, colors));
                    Drawable thumb = optToggle.getThumbDrawable();
                    thumb = DrawableCompat.wrap(thumb);
                    DrawableCompat.setTintList(thumb, new ColorStateList(states,thumbColors));

                    // Tint the icon by the toggle state
                    ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), optToggle.isChecked()?R.color.report_selected_tint:R.color.report_unselected_tint)));

                    // Only the anonymous toggle writes to the draft by setting its anonymous flag.
                    // Other toggles change just their icon tint.
                    optToggle.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (i.name.equalsIgnoreCase(getString(R.string.report_anonymous))) { // Special case for anon.
                            mMessageEvent.anonymous = b;
                        }
                        if (b) { // Checked
                            ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_selected_tint)));
                        } else {
                            ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_unselected_tint)));
                        }
                    });
                    // The anonymous row is hidden but stays in the container and the configuration
                    // when the organization does not allow anonymous reports.
                    if (i.name.equalsIgnoreCase(getString(R.string.report_anonymous)) && !activeOrg.allowAnonymous) {
                        inflatedView.setVisibility(View.GONE);
                    }
                    break;
            }
            if (inflatedView != null) {
                // Type rows go to index 0 so they appear first, and -1 appends every other row in
                // configuration order.
                mReportOptionsContainer.addView(inflatedView, (i.type.equalsIgnoreCase("reportType"))?0:-1);
            }
        }
    }

    /**
     * Searches depth-first, returning the option or the first descendant whose numeric id equals
     * id. For example, with id "12" and an option 3 whose child has id 12, the child is returned.
     * A null or non-numeric id throws inside the try, which is caught, and the search goes on
     * through the children and ends with null.
     */
    private ECGenericData findItem(ECGenericData option, String id) {
        try {
            if (option.id == Integer.parseInt(id)) {
                return option;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (option.list != null && option.list.size() > 0) {
            for (ECGenericData opt: option.list) {
                ECGenericData found = findItem(opt, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The keyboard is dismissed only while the input method is accepting text, using the window
     * token of the view that currently has focus.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()){
            imm.hideSoftInputFromWindow(getLifecycleActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
    public void showKeyboard(TextView textView){
        if (textView != null) {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard as a hint rather than forcing it open.
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows one picker level as a dialog. At the top level, it copies option.list and filters it;
     * with a parent, it shows that parent's children under the parent's name. Tapping an item that
     * has children opens the next level with the same option and listener, and tapping a leaf
     * reports it through the listener.
     */
    public void openSelectPicker(ECReportItemData option, ECGenericData parent, SelectPickerListener listener){
        hideKeyboard();
        String name = option.name;
        List<ECGenericData> items = new ArrayList<>();
        ECUIUserData userData = new ECUIUserData(getContext());
        for (ECGenericData item: option.list) {
            ECGenericData filteredItem = item.copy();
            // Names starting with "!" appear only when the user has a non-empty badge, and then
            // without the leading "!". For example, "!Staff" is shown as "Staff" to a user with a
            // badge and left out for everyone else.
            if (filteredItem.name.indexOf("!") == 0) {
                if (userData.badge != null && !userData.badge.isEmpty() && !userData.badge.equalsIgnoreCase("")) { // If the user has a badge they can see !items.
                    filteredItem.name = filteredItem.name.substring(1);
                    items.add(filteredItem);
                }
            } else {
                items.add(filteredItem);
            }

        }
        if (parent != null) {
            name = parent.name;
            items = parent.list; // TODO: Filter !items
        }
        if (items == null) {
            return;
        }
        // Sorts in place using ECGenericData's natural order. At nested levels the list being
        // sorted is the parent's own list.
        Collections.sort(items);
        final List<ECGenericData> finalItemsList = items;
        ECGenericDataAdapter adapter = new ECGenericDataAdapter(getContext(), finalItemsList);

        String dialogTitle = String.format(getString(R.string.report_select), name);
        int numOrgs = ECOrganizationHelper.getAppOrgs(getLifecycleActivity()).size();
        // With several organizations, the organization name is added on a second line of the title
        // so the user can see which one is being reported to.
        if (numOrgs > 1) {
            dialogTitle += "\n" + activeOrg.name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
        builder.setTitle(dialogTitle)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        ECGenericData item =  finalItemsList.get(which);
                        if (item.list != null && item.list.size() > 0 ) {
                            openSelectPicker(option, item, listener);
                        } else {
                            listener.onSelectPickerSuccess(item);
                        }
                        // The current dialog is closed even when a nested picker has just been
                        // opened, so only one level shows at a time.
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ECAdapterUpdateEvent event) {
        if (event != null) {
          // Runs isMessageComplete for each non-null sticky adapter update event.
          isMessageComplete();
        }
    }

    @OnClick (R2.id.camera_button)
    public void selectMedia() {
        // Hides the keyboard before the superclass media prompt appears.
        hideKeyboard();
        showSelectMediaPrompt(true);
    }

    /**
     * After the superclass stores the media, the list is refreshed and shown and the discard flag
     * is updated. If the message is still empty, the text field gets focus and the keyboard opens.
     */
    @Override
    public void addMedia(ECMediaData mediaData) {
        super.addMedia(mediaData);
        updateMediaAdapter();
        showDiscardPrompt = isMessageComplete();
        mImageRV.setVisibility( View.VISIBLE);
        if (mMessageTV.getText().length() == 0) {
            mMessageTV.requestFocus();
            showKeyboard(mMessageTV);
        }

    }

    /**
     * Shows a preview of the given media on the camera button, or the default add-photo icon when
     * it is null. The type is compared ignoring case, and a type other than photo, video or audio
     * leaves the button unchanged. Any exception falls back to the default tinted icon.
     */
    public void configureCameraButtonUI(ECMediaData mediaData) {
        if (mediaData == null) {
            mCameraButton.setImageResource(R.drawable.ic_add_photo);
            ImageViewCompat.setImageTintList(mCameraButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_add_photo_tint)));
        } else {
            try {
                if (mediaData.type.equalsIgnoreCase("photo")) {
                        byte[] data = null;
                    // Reads the whole photo file into memory in 8 KB chunks so that CameraUtils
                    // can decode it from a byte array.
                    try (InputStream inputStream = new FileInputStream(new File(mediaData.localUrl))) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        int nRead;
                        byte[] btData = new byte[8192];
                        while ((nRead = inputStream.read(btData)) != -1) {
                            buffer.write(btData, 0, nRead);
                        }
                        data = buffer.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Decoding finishes through a callback, so the button is checked again in case
                    // the view was unbound in the meantime.
                    CameraUtils.decodeBitmap(data, new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            if (bitmap != null && mCameraButton != null) {
                                mCameraButton.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else if (mediaData.type.equalsIgnoreCase("video")) {
                    Bitmap previewBitmap = ThumbnailUtils.createVideoThumbnail(mediaData.localUrl, MediaStore.Video.Thumbnails.MINI_KIND); //MINI_KIND: 512 x 384, MICRO_KIND: 96 x 96
                    mCameraButton.setImageBitmap(previewBitmap);
                } else if (mediaData.type.equalsIgnoreCase("audio")) {
                    // Audio has no image, so a fixed audio icon is loaded, fitted inside 90 by 90
                    // pixels and cropped to a circle.
                    Picasso.get().load(R.drawable.ic_media_audio)
                            .placeholder(R.drawable.image_placeholder)
                            .resize(90, 90)
                            .centerInside()
                            .transform(new CircleTransform()).into(mCameraButton);
                }
            } catch (Exception e) {
                Timber.e(e.getMessage());
                mCameraButton.setImageResource(R.drawable.ic_add_photo);
                ImageViewCompat.setImageTintList(mCameraButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.report_add_photo_tint)));
            }
        }
    }

    @Override
    public void removeMedia(ECMediaData mediaData) {
        super.removeMedia(mediaData);
        updateMediaAdapter();
    }

    /**
     * Refreshes the whole media list, the discard flag and the list's visibility from the draft's
     * media. notifyDataSetChanged reaches the observer's onChanged, which is not overridden, so it
     * does not trigger updateMediaAdapter again.
     */
    private void updateMediaAdapter() {
        ECReportMediaAdapter adapter = (ECReportMediaAdapter)mImageRV.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showDiscardPrompt = isMessageComplete();
        if (mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
            mImageRV.setVisibility( View.VISIBLE);
        } else {
            mImageRV.setVisibility( View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement OnFragmentInteractionListener. Otherwise attaching
        // fails with a ClassCastException that names the context.
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, send results are logged instead of delivered.
        mListener = null;
    }

    /**
     * The tapped view must carry a MediaHolder tag with media. Otherwise the tap is ignored; with
     * one, a dialog offers to preview or remove that media.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Timber.d("Clicked:" + position);
        final ECReportMediaAdapter.MediaHolder holder = (ECReportMediaAdapter.MediaHolder)view.getTag();
        if (holder == null || holder.hMedia == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
        builder.setTitle(getString(R.string.media_options))
                .setPositiveButton(R.string.view_media, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ECUIUtils.previewMedia(getLifecycleActivity(), holder.hMedia);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.clear_media, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        removeMedia(holder.hMedia);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts from the superclass errors and adds one message for each required item whose row
     * exists and is unfilled, showing that row's error label. For example, a required type row
     * whose draft type is still -1 adds the generic required message with the item's name. Toggle
     * rows are not checked, and the menu is invalidated at the end so it is rebuilt.
     */
    @Override
    public List<String> checkMessageComplete() {
        List<String> errors =super.checkMessageComplete();
        if (mReportConfig != null && mReportConfig.items != null) {
            for (ECReportItemData i : mReportConfig.items) {
                if (!i.required) {
                    continue;
                }
                // Before onCreateView the container is not bound, so option rows cannot be checked
                // yet.
                if (mReportOptionsContainer == null) {
                    continue;
                }
                View view = mReportOptionsContainer.findViewWithTag(i);
                if (view == null) {
                    continue;
                }
                Boolean isValid = true;
                switch (i.type) {
                    case "reportLocation":
                    case "reportType":
                          // The type and location checks fall through to select so they share its
                          // error label and message.
                          if (i.type.equalsIgnoreCase("reportType") && ((ECReportEventData)mMessageEvent).type == -1) {
                              isValid = false;
                          }
                        if (i.type.equalsIgnoreCase("reportLocation") && (((ECReportEventData)mMessageEvent).locations == null || ((ECReportEventData)mMessageEvent).locations.isEmpty())) {
                            isValid = false;
                        }
                    case "select":
                        TextView hintTV = view.findViewById(R.id.report_option_list_text_error);
                        if (!isValid) {
                            mIsValidMessage = false;
                            hintTV.setVisibility(View.VISIBLE);
                            errors.add(String.format(getString(R.string.report_required_generic_field), i.name));
                        } else {
                            hintTV.setVisibility(View.GONE);
                        }
                        break;
                    case "text":
                        EditText editText = view.findViewById(R.id.report_option_text);
                        TextView editHint = view.findViewById(R.id.report_option_text_error);

                        // A missing field, a null text or an empty string each count as unfilled.
                        if (editText == null || editText.getText() == null || editText.getText().toString().isEmpty()) {
                            mIsValidMessage = false;
                            editHint.setVisibility(View.VISIBLE);
                            errors.add(String.format(getString(R.string.report_required_generic_field), i.name));
                        } else {
                            editHint.setVisibility(View.GONE);
                        }
                        break;
                    case "toggle":
                    default:
                        // UNHANDLED
                }
            }
        }
        // Triggers onCreateOptionsMenu again so the menu reflects the current state.
        getLifecycleActivity().invalidateOptionsMenu();
        return errors;
    }

    @OnClick (R2.id.report_button)
    public void finishMessage() {
        // Test devices get a notice and cannot send.
        if (ECUtils.isTestDevice(getLifecycleActivity())) {
            ECUIUtils.showGenericDialog("Test devices can't use this feature",getLifecycleActivity());
            return;
        }
        // When validation passes, a GPS update is requested and a confirmation dialog is built.
        // Otherwise, all errors are listed one per line.
        List<String> errors = checkMessageComplete();
        if (errors.isEmpty()) {
            ECUISDK.getGPSData();
            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
            String warningMessage = getString(R.string.report_warning_message);
            // Warnings are chosen by later assignments overriding earlier ones: the default, then
            // no location when gps is missing or either coordinate is exactly 0, then anonymous,
            // then a test report type, which wins over all of them.
            if (mMessageEvent.gps == null || mMessageEvent.gps.lat == 0 || mMessageEvent.gps.lon == 0) {
                warningMessage = getString(R.string.report_warning_message_no_location);
            }
            if (mMessageEvent.anonymous == true) {
                warningMessage = getString(R.string.report_anonymous_message);
            }
            if (((ECReportEventData)mMessageEvent).typeName != null && (((ECReportEventData)mMessageEvent).typeName.equalsIgnoreCase(getString(R.string.TEST__THIS_IS_ONLY_A_TEST)) || ((ECReportEventData)mMessageEvent).typeName.equalsIgnoreCase(getString(R.string.TEST_THIS_IS_ONLY_A_TEST)))) {
                warningMessage = getString(R.string.test_report_warning_message);
            }

            Bundle args = getArguments();
            // A "ref" argument is appended to the message once. For example, "Hello" with ref A1
            // becomes "Hello\n\nReference: A1", and the endsWith check stops a second tap from
            // adding it again.
            if (args != null && args.getString("ref") != null) {
                String reference = "\n\nReference: " + args.getString("ref");
                String current = (mMessageEvent.message != null) ? mMessageEvent.message : "";
                if (!current.endsWith(reference)) {
                    mMessageEvent.message = current + reference;
                }
            }

            builder.setMessage(warningMessage)
                    .setTitle(String.format(getString(R.string.report_send_title),activeOrg.name))
                    .setPositiveButton(R.string.text_send, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            sendMessage();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            // Change the color here
            dialog.show();
            // getButton returns the button only after show has created the dialog's views, so
            // recoloring happens after show.
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.default_red));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
            builder.setMessage(TextUtils.join("\n", errors))
                    .setTitle(getString(R.string.report_error_media_or_message_title))
                    .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            // Change the color here
            dialog.show();
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.default_red));
        }
    }

    @Override
    public  void sendMessage() {
        // The flag is set before the superclass sends, so the result event is accepted as
        // belonging to this report.
        sentReport = true;
        super.sendMessage();
    }

    @Override
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent event) {
        // Results are forwarded only while a listener is attached and this fragment has sent. The
        // sending dialog is closed here only when the event carries an error.
        if (this.mListener != null && this.sentReport == true) {
            Timber.d("Report did send");
            ECError error = null;
            if (event != null) {
                error = event.error;
                if (sendingDialog != null && event.error != null ) {
                    sendingDialog.dismiss();
                }
            }
            this.mListener.onReportSent(error);
        } else {
            Timber.e("mListener in report was null or is a new report");
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the event's error, or null when the event is null or has no error.
         */
        void onReportSent(ECError error);
    }
}
