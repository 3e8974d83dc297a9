/*
 * Shows the detail screen for one event (alert, report, chat, message or trigger) and keeps it in
 * step with the database loader. The event arrives either parcelled in the fragment arguments or
 * as an id. For an id, the fragment asks ECDBLoaderService for the event and gets the result back
 * over EventBus, retrying a few times. Once data exists, loadMessageView fills the bound views in
 * order: shared fields through configureForBase, then media and a static map, then a per-type
 * method chosen by eventType. The hosting activity must implement Callbacks and may be told about
 * the same event more than once. The fragment registers on EventBus in onAttach and unregisters in
 * onDetach, so load events reach it only while attached.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECMessageDetailMapsActivity;
import com.dorrono.ecsdk.ui.adapters.ECDetailMediaAdapter;
import com.dorrono.ecsdk.ui.adapters.ECReportMediaAdapter;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.events.ECDBMessageLoadEvent;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.ui.notification.ECNotificationHelper;
import com.dorrono.ecsdk.ui.utility.CirclePageIndicatorDecoration;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Also acts as an AdapterView item listener: a tapped media row opens a preview of the media held
 * in that row's view tag.
 */
public class ECMessageDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Host activity hook that receives the event once it is available; onAttach, onCreateView and
     * a matching load event can each fire it for the same event.
     */
    public interface Callbacks {
        void messageDataLoaded(ECEventData message);
    }

    /**
     * Id taken from the arguments. 0 means no id was requested, which turns off the retries in
     * onEvent. A non-null loaded message with any other id is ignored.
     */
    public int messageIdToLoad = 0;
    /**
     * Counts the extra loadMessage requests made after empty load results; onEvent stops retrying
     * once this reaches 3.
     */
    private int messageReloadCount = 0;
    /**
     * Event type sent to the loader together with the id; "alert" is used when the arguments carry
     * no type.
     */
    public String messageTypeToLoad = "alert";

    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void messageDataLoaded(ECEventData message) {
        }
    };
    /**
     * Views bound by ButterKnife in onCreateView; they may only be touched between that bind and
     * the unbind in onDestroyView.
     */
    @BindView(2386) TextView mTitleTextView;
    @BindView(2385) TextView mSenderTextView;
    @BindView(2384) ImageView mSenderIcon;
    @BindView(2366) TextView mDateTextView;
    @BindView(2369) TextView mExpiresTextView;
    @BindView(2373) TextView mMessageTextView;
    @BindView(2558) LinearLayout mMessageContainer;
    @BindView(2367) LinearLayout mExpiresContainer;
    @BindView(2380) LinearLayout mReportTypeContainer;
    @BindView(2377) LinearLayout mReportLocationContainer;
    @BindView(2383) LinearLayout mSenderContainer;
    @BindView(2538) FrameLayout mMapOuterContainer;
    @BindView(2537) FrameLayout mMapContainer;
    @BindView(2361) LinearLayout mAccuracyContainer;
    @BindView(2379) TextView mReportLocationTextView;
    @BindView(2376) TextView mOrganizationTextView;
    @BindView(2382) TextView mReportTypeTextView;
    @BindView(2559) LinearLayout mMessageTitleContainer;
    @BindView(2363) TextView mAccuracyTextView;

    @BindView(2374) LinearLayout mOrganizationContainer;
    @BindView(2370) RecyclerView mImageRV;

    /**
     * Media adapter built by configureMedia; its observer is registered there and unregistered in
     * onDestroyView.
     */
    ECReportMediaAdapter mAdapter;
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;

    private Callbacks mCallbacks = sDummyCallbacks;
    private Unbinder unbinder;

    /**
     * Event being shown. The per-type configure methods cast it to a subclass, so its runtime
     * class has to match eventType.
     */
    public ECEventData eventData;
    /**
     * Map handed over by the map callback in configureGPS; stays null until the map is ready.
     */
    GoogleMap mapView;
    Location mLocation;

    Marker currentLocationMarker;


    //-----------------------------------------------------------------------------------------------------------------
    // LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are used without a null check, so the fragment has to be created with a
        // Bundle. A parcelled event takes precedence over an id.
        Bundle args = getArguments();
        if (args.containsKey("item_message")) {
            eventData = getArguments().getParcelable("item_message");
            // A parcelled event is already complete, so only its notification needs clearing;
            // nothing is loaded.
            clearNotificationIfExists();
        }
        else if (args.containsKey("item_message_id")) {
            loadMessageFor(args);
        }

    }


    /**
     * Reads the id and type, then clears the notification named in the arguments. If the service
     * is not running, it is started, and its later ready event makes onEvent issue the load.
     * Either way, the event itself comes back as an ECDBMessageLoadEvent.
     */
    public void loadMessageFor(Bundle args) {
        if (args.containsKey("item_message_id")) {
            messageIdToLoad = args.getInt("item_message_id");
            messageTypeToLoad = args.getString("item_message_type", "alert");
            if (args.containsKey("notification_id")) {
                ECNotificationHelper.getInstance().clearNotification(getLifecycleActivity(), args.getString("notification_id"));
            }

            //start the database loader if needed, otherwise load the message directly
            if (!ECDBLoaderService.isInstanceCreated()) {
                Intent i = new Intent(getLifecycleActivity(), ECDBLoaderService.class);
                getLifecycleActivity().startService(i);
            }
            else {
                ECDBLoaderService.getInstance().loadMessage(messageIdToLoad, messageTypeToLoad);
            }
        }
    }

    /**
     * Rebuilds the notification id by putting a type digit in front of the event id: chat "2",
     * trigger "3", any other type "1". For example, chat event 45 gives "245" and alert 45 gives
     * "145". Does nothing while eventData is null.
     */
    public void clearNotificationIfExists() {
        String n ="";
        if (eventData != null) {
            switch (eventData.eventType) {
                case "chat":
                    n = "2" + Integer.toString(eventData.id);
                    break;
                case "trigger":
                    n = "3" + Integer.toString(eventData.id);
                    break;
                default:
                    n = "1" + Integer.toString(eventData.id);
            }
            ECNotificationHelper.getInstance().clearNotification(getLifecycleActivity(), n);
        }
    }


    //-----------------------------------------------------------------------------------------------------------------
    // MESSAGE LOADED FROM EVENT

    @Subscribe
    public void onEvent(ECDBLoaderServiceEvent serviceEvent) {
        // Runs on the posting thread. When the service reports it is loaded, the pending id and
        // type are requested again.
        if (serviceEvent != null && serviceEvent.loaded) {
            ECDBLoaderService.getInstance().loadMessage(messageIdToLoad, messageTypeToLoad);
        }
    }

    /**
     * Delivered on the main thread because a successful load updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECDBMessageLoadEvent event) {
        // Every attached detail fragment receives every load event, so a loaded message for
        // another id is dropped here.
        if (event != null && event.message != null && event.message.id != messageIdToLoad) {
            return;
        }
        if (event != null && event.message != null) {
            //notify
            eventData = event.message;

            // The load counts as viewed, so the event's notification is cleared and the host is
            // notified.
            Timber.d("Loaded:" + eventData.id);
            clearNotificationIfExists();

            if (isAdded() && mCallbacks != null) {
                mCallbacks.messageDataLoaded(eventData);

            }
            // Before onCreateView there is no view; onCreateView renders the stored eventData
            // itself once the view is created.
            if (getView() != null) {
                loadMessageView();
            }
        }
        else if (messageIdToLoad != 0 && messageReloadCount < 3) {
            Timber.d("Loading:" + messageIdToLoad);
            messageReloadCount ++;
            ECDBLoaderService.getInstance().loadMessage(messageIdToLoad, messageTypeToLoad);
        }
        else {
            Timber.d("Problem loading:" + messageIdToLoad + " number of Attempts: " + messageTypeToLoad);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflator.inflate(R.layout.fragment_ecmessage_detail, container, false);
        // Views must be bound before loadMessageView touches them.
        unbinder = ButterKnife.bind(this, rootView);

        //populate data
        if (isAdded() && mCallbacks != null && eventData != null) {
            mCallbacks.messageDataLoaded(eventData);
        }

        // With no event yet this does nothing; the view is filled later from onEvent.
        loadMessageView();
        return rootView;
    }


    /**
     * Order matters. configureForBase resets the title, expiry and report type containers and the
     * sender icon, and the per-type method run afterwards may show or change them again. Unknown
     * types use the alert layout, which casts to ECAlertEventData.
     */
    public void loadMessageView() {
        if (eventData != null) {
            //base action
            configureForBase();
            configureMedia();
            configureGPS();

            switch (eventData.eventType) {
                case "report":
                    configureForReport();
                    break;

                case "alert":
                    configureForAlert();
                    break;

                case "chat":
                    configureForChat();
                    break;

                case "message":
                    configureForMessage();
                    break;

                case "trigger":
                    configureForTrigger();
                    break;

                default:
                    configureForAlert();
            }
        }
    }

    public void configureForBase() {
        // The first time an event that has a timestamp is shown, it is stamped as viewed and
        // saved. Later views find viewedTimestamp set and skip the save.
        if (eventData.viewedTimestamp == null && eventData.timestamp != null) {
            eventData.viewedTimestamp = new Date();
            ECDBLoaderService.getInstance().saveMessage(eventData);
        }

        // The body is shown when there is text or media. Outgoing events (incoming false) get a
        // separator line and a success message appended, for example "Help" becomes "Help", a
        // blank line, the dashes, then the success text. A non-empty success message from the
        // organization replaces the default string.
        if (eventData.message != null || (eventData.media != null && eventData.media.size() > 0)) {
            mMessageTextView.setVisibility(View.VISIBLE);
            String message = eventData.message != null ? eventData.message:"";
            if (!eventData.incoming) {
                if (message != null) {
                    message = message + "\n\n-----------\n";
                }
                String successMsg = getString(R.string.event_success_detail_message);
                ECOrganizationData org = findOrg();
                if (org != null && org.eventDetailSuccessMessage != null && !org.eventDetailSuccessMessage.isEmpty()) {
                    successMsg = org.eventDetailSuccessMessage;
                }
                message = message + successMsg;
            }
            mMessageTextView.setText(message);
        }
        else {
            mMessageTextView.setVisibility(View.GONE);
        }

        // When there is no author, the icon keeps whatever it showed before and only the text
        // falls back to the unknown-author string.
        if (eventData.authorName != null) {
            mSenderTextView.setText(eventData.authorName);
            if ("alert".equals(eventData.eventType)) {
                mSenderIcon.setImageResource(R.drawable.ic_detail_organization);
            }
            else {
                mSenderIcon.setImageResource(R.drawable.ic_detail_sender);
            }
            ImageViewCompat.setImageTintList(mSenderIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.message_details_icon_tint)));
        }
        else {
            mSenderTextView.setText(getString(R.string.author_unknown));
        }



        updateDate();
        // Only the first location's name is shown.
        if (eventData.locations != null && !eventData.locations.isEmpty()) {
            mReportLocationTextView.setText(eventData.locations.get(0).name);
            mReportLocationContainer.setVisibility(View.VISIBLE);
        }
        else {
            mReportLocationContainer.setVisibility(View.GONE);
        }

        // findOrganizationName returns null only when there is no event, so here the container is
        // hidden only in that case.
        String orgName = findOrganizationName();
        if (orgName != null) {
            mOrganizationTextView.setText(orgName);
            mOrganizationContainer.setVisibility(View.VISIBLE);
        }
        else {
            mOrganizationContainer.setVisibility(View.GONE);
        }

        // The sender icon is set to the sender drawable with its tint here. configureForAlert
        // switches it to the organization drawable afterwards.
        mSenderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_detail_sender));
        ImageViewCompat.setImageTintList(mSenderIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.message_details_icon_tint)));

        mExpiresContainer.setVisibility(View.GONE);
        mReportTypeContainer.setVisibility(View.GONE);
        mMessageTitleContainer.setVisibility(View.GONE);
        configureMedia();
        configureGPS();
    }

    /**
     * Searches the available organizations, falling back to all app organizations when that list
     * is empty. It returns the first whose id equals eventData.organizationId, or null when none
     * match.
     */
    private ECOrganizationData findOrg() {
        ECOrganizationData org = null;
        List<ECOrganizationData> orgs = ECOrganizationHelper.getAvailableAppOrgs(getContext());
        if (orgs.size() == 0) {
            orgs = ECOrganizationHelper.getAppOrgs(getContext());
        }

        if (eventData != null && orgs != null) {
            for (ECOrganizationData o : orgs) {
                if (eventData.organizationId == o.id) {
                    org = o;
                    break;
                }
            }
        }
        return org;
    }

    /**
     * Gives the organization name, or the raw id as text when no organization matches, so
     * organizationId 12 with no match gives "12". Returns null only when eventData is null.
     */
    private String findOrganizationName() {
        String orgName = "";

        if (eventData != null) {
            ECOrganizationData org = findOrg();
            if (org != null) {
                orgName = org.name;
            }
            else {
                orgName = eventData.organizationId + "";
            }
            return orgName;
        }

        return null;
    }

    private void configureGPS() {
        // A position counts as present only when both latitude and longitude are non-zero; a
        // coordinate of exactly 0.0 is treated as no GPS.
        if (eventData.gps != null && eventData.gps.lat != 0.0 && eventData.gps.lon != 0.0) {
            mAccuracyContainer.setVisibility(View.VISIBLE);
            mMapContainer.setVisibility(View.VISIBLE);
            mMapOuterContainer.setVisibility(View.VISIBLE);

            // Each call creates a new map fragment and replaces whatever is already in
            // map_container.
            final SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.map_container, supportMapFragment).commit();

            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    mapView = googleMap;
                    // A non-clickable, non-focusable map view plus the disabled gestures and
                    // controls below leave the map as a static preview.
                    supportMapFragment.getView().setClickable(false);
                    supportMapFragment.getView().setFocusable(false);

                    UiSettings ui = mapView.getUiSettings();
                    ui.setCompassEnabled(false);
                    ui.setZoomControlsEnabled(false);
                    ui.setAllGesturesEnabled(false);
                    ui.setRotateGesturesEnabled(false);
                    ui.setTiltGesturesEnabled(false);
                    ui.setMyLocationButtonEnabled(false);
                    ui.setMapToolbarEnabled(false);

                    mapView.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    // When the media strip is shown over the map, the map gets a negative bottom
                    // padding of the media offset size. Triggers count this way only with more
                    // than one media item.
                    if (eventData.media != null && !eventData.media.isEmpty() && (!"trigger".equals(eventData.eventType) || (eventData.media.size() > 1))) {
                        int neg_loc_offset = getResources().getDimensionPixelSize(R.dimen.message_details_media_offset) * -1;
                        mapView.setPadding(0, 0, 0, neg_loc_offset);
                    }

                    final double lat = eventData.gps.lat;
                    final double lon = eventData.gps.lon;

                    // accuracies above 15 and up to 65 keep the default hue
                    float hue = 0;
                    // Hue by accuracy: (0, 15] gives green 120, (15, 65] keeps 0, and anything
                    // else gives 270. Accuracy 10 gives 120, accuracy 40 gives 0, and accuracy 0
                    // or 100 gives 270.
                    if (eventData.gps.accuracy <= 15 && eventData.gps.accuracy > 0) {
                        hue = 120.0f;
                    }
                    else if (!(eventData.gps.accuracy <= 65 && eventData.gps.accuracy > 15)) {
                        hue = 270.0f;
                    }

                    MarkerOptions mo = new MarkerOptions().position(new LatLng(lat, lon));
                    mo.icon(BitmapDescriptorFactory.defaultMarker(hue));
                    mapView.addMarker(mo);

                    // Jumps to zoom 5 first, so the animation to zoom 16 is visible as a zoom-in
                    // on the marker.
                    mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(lat, lon), 5f));
                    mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16.0f));
                }
            });
            // The accuracy text is set right away rather than waiting for the map callback.
            mAccuracyTextView.setText(ECLocationHelper.accuracyText(getContext(), eventData.gps));
        }
        else {
            mMapContainer.setVisibility(View.GONE);
            mMapOuterContainer.setVisibility(View.GONE);
            // Without GPS the map is hidden, but the accuracy row stays visible with the text
            // produced for a null position.
            mAccuracyTextView.setText(ECLocationHelper.accuracyText(getContext(), null));
            mAccuracyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the date text unchanged when there is no timestamp.
     */
    private void updateDate() {
        if (eventData != null && eventData.timestamp != null) {
            if (DateUtils.isToday(eventData.timestamp.getTime())) {
                // Minutes and seconds are zero-padded, so 3 minutes and 7 seconds past 3 PM
                // shows as "3:03:07 PM". Events from other days also get the date in front.
                mDateTextView.setText(DateFormat.format("h:mm:ss a", eventData.timestamp));
            }
            else {
                // Month and day are not padded and the year has two digits.
                mDateTextView.setText(DateFormat.format("M/d/yy, h:mm:ss a", eventData.timestamp));
            }
        }
    }

    /**
     * Chat events need nothing beyond the shared base fields.
     */
    public void configureForChat() {

    }

    /**
     * Casts without a type check, so eventData has to be an ECAlertEventData, including unknown
     * types routed here. A non-null title hides the organization row, and an empty title leaves
     * the title container as configureForBase left it.
     */
    public void configureForAlert() {
        ECAlertEventData alert = (ECAlertEventData) eventData;
        if (alert != null && alert.title != null) {
            mOrganizationContainer.setVisibility(View.GONE);
            if (alert.title != null && !alert.title.isEmpty()) {
                mMessageTitleContainer.setVisibility(View.VISIBLE);
                mTitleTextView.setText(alert.title);
            }
            mExpiresContainer.setVisibility(View.GONE);
        }
        else {
            mMessageTitleContainer.setVisibility(View.GONE);
        }

        // Alerts always show the organization icon, replacing the sender icon set in
        // configureForBase.
        mSenderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_detail_organization));
        ImageViewCompat.setImageTintList(mSenderIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.message_details_icon_tint)));
    }

    /**
     * Builds the title from an optional not-sent prefix and an optional incoming label; when both
     * are empty the title row is hidden. For a debug build, id 0 and retryCount 2, the prefix is
     * the not-sent text, a space, then "2 ".
     */
    public void configureForMessage() {
        String messageTitle = "";
        ECMessageEventData msgEventData = (ECMessageEventData) eventData;
        if (msgEventData != null) {
            String incomingTxt = null;
            if (msgEventData.escanner) {
                incomingTxt = getString(R.string.event_incoming_message);
            }

            String notSentTxt = null;
            // An id of 0 marks the event as not sent; debug builds also show the retry count.
            if (eventData.id == 0) {
                notSentTxt = getString(R.string.event_not_sent) + (ECSDKConfig.getIsDebug() ? " " + eventData.retryCount:"") + " ";
            }

            messageTitle = (notSentTxt != null ? notSentTxt:"") + (incomingTxt != null ? incomingTxt:"");
            if (messageTitle != null && !messageTitle.isEmpty()) {
                mMessageTitleContainer.setVisibility(View.VISIBLE);
                mTitleTextView.setText(messageTitle);
            }
            else {
                mMessageTitleContainer.setVisibility(View.GONE);
            }
        }
        else {
            mTitleTextView.setVisibility(View.GONE);
        }
        //configure anon
        if (msgEventData.anonymous) {
            mSenderTextView.setText(getString(R.string.event_author_anonymous));
        }
    }

    /**
     * The report title is an optional not-sent prefix followed by either the incoming-report or
     * the my-report text, chosen by escanner. A non-empty type name shows the report type row.
     */
    public void configureForReport() {
        ECReportEventData report = (ECReportEventData) eventData;
        if (report != null ) {
            String notSentTxt = null;
            if (eventData.id == 0) {
                notSentTxt = getString(R.string.event_not_sent) + (ECSDKConfig.getIsDebug() ? " " + eventData.retryCount:"") + " ";
            }

            String rTitle = (notSentTxt != null ? notSentTxt:"");
            rTitle += getString(eventData.escanner ? R.string.event_incoming_report:R.string.event_my_report_title);

            mMessageTitleContainer.setVisibility(View.VISIBLE);
            mTitleTextView.setText(rTitle);



            if (report.typeName != null && !report.typeName.isEmpty()) {
                mReportTypeContainer.setVisibility(View.VISIBLE);
                mReportTypeTextView.setText(report.typeName);
            }
            else {
                mReportTypeContainer.setVisibility(View.GONE);
            }
        }
        else {
            mMessageTitleContainer.setVisibility(View.GONE);
        }
        // A report with no author that did not come from escanner is labelled as written by the
        // user; the anonymous check after it takes priority.
        if (this.eventData.authorName == null && !this.eventData.escanner) {
            mSenderTextView.setText(getString(R.string.event_author_myself));
        }
        //configure anon
        if (report.anonymous) {
            mSenderTextView.setText(getString(R.string.event_author_anonymous));
        }
    }

    /**
     * Uses the trigger's type name, or when that is null, a name looked up from its typeId; the
     * title row is always shown.
     */
    public void configureForTrigger() {
        ECTriggerEventData trigger = (ECTriggerEventData) eventData;
        String type = trigger.typeName;
        if (type == null) {
            type = ECUIUtils.getTriggerName(getContext(), trigger.typeId);
        }
        mMessageTitleContainer.setVisibility(View.VISIBLE);
        mTitleTextView.setText(type);
    }

    public void configureMedia() {
        if (eventData.media != null && !eventData.media.isEmpty()) {
            // Media tiles are requested at 160 by 160.
            mAdapter = new ECReportMediaAdapter(getLifecycleActivity(), R.layout.adapter_ecreport_media, eventData.media, 160, 160, false);
            // An item change carrying an ECMediaData payload is treated as a request to preview
            // that media item.
            mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    if (payload instanceof ECMediaData) {
                        ECMediaData mediaData = (ECMediaData) payload;
                        ECUIUtils.previewMedia(getLifecycleActivity(), mediaData);
                    }
                }
            };
            mAdapter.registerAdapterDataObserver(mAdapterDataObserver);

            mImageRV.setAdapter(mAdapter);

            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mImageRV.setLayoutManager(llm);



            mImageRV.setVisibility(View.VISIBLE);

            //add page indicator if there is more than one item and we have gps
            if (eventData.media.size() > 1 && eventData.gps != null && eventData.gps.lat != 0.0 && eventData.gps.lon != 0.0) {
                CirclePageIndicatorDecoration decoration = new CirclePageIndicatorDecoration();
                mImageRV.addItemDecoration(decoration);
            }
        }
        else {
            mImageRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement Callbacks or an IllegalStateException is thrown. If data
        // is already present, the host is told immediately.
        EventBus.getDefault().register(this);
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) context;

        if (eventData != null) {
            //we have our data, so lets notify
            mCallbacks.messageDataLoaded(eventData);
        }

    }

    @OnClick(2368)
    public void onExpiresIconClick() {
        // Shows a short toast explaining expiry when the expiry icon is tapped.
        String expiresText = getString(R.string.event_expires_toast);
        Toast.makeText(getContext(), expiresText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        //set the dummy callback so nothing is notified once the activity is gone
        mCallbacks = sDummyCallbacks;
        // Pairs with the register call in onAttach, so a later attach can register again.
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onDestroyView() {
        // Releases the bound views and detaches the preview observer from the adapter.
        unbinder.unbind();
        if (mAdapter != null && mAdapterDataObserver != null) {
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        super.onDestroyView();
    }

    @OnClick(2606)
    public void mapTapAction() {
        // Opens the full map screen with the whole event under "item_message", the same key
        // onCreate reads.
        Intent i = new Intent(getLifecycleActivity(), ECMessageDetailMapsActivity.class);
        i.putExtra("item_message", eventData);
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Timber.d("Clicked:" + position);
        // Expects each row's tag to be an ECDetailMediaAdapter.MediaHolder; rows without a holder
        // or media are ignored.
        ECDetailMediaAdapter.MediaHolder holder = (ECDetailMediaAdapter.MediaHolder) view.getTag();

        if (holder != null && holder.hMedia != null) {
            ECUIUtils.previewMedia(getLifecycleActivity(), holder.hMedia);
        }
    }

    /**
     * Thin wrapper over getActivity, so it returns null whenever the fragment is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
