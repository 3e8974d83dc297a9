/*
 * Shows an active ticket as a header, body and footer of surface views, with a collapsible barcode
 * pager, an optional user-photo panel and an optional paged data screen, all driven by a
 * NativeV3.Presenter that calls back into the view methods. The pass list arrives as a parcelable
 * list in the arguments, is read in onCreate and is handed to the presenter built in
 * createPresenter, together with the configuration that NativeV3Helper resolves from the host's
 * Conf. onViewCreated asks the presenter for formats, photo data and barcode size; onResume checks
 * barcode validation and fraud before it may ask for activation; onPause cancels the presenter's
 * scheduled tasks. The flags expandedQr, expandedPhoto and expandedDataScreen record which panel
 * is open and are flipped by the toggle methods. The barcode methods post their work to
 * imageButtonQrCode so that its measured size is known before bitmaps are built, and every dialog
 * goes through the single passActivationDialog field.
 */
package co.tallato.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.model.config.NativeV3Configuration;
import co.tallato.sdk.mvp.MvpFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import me.grantland.widget.AutofitHelper;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * Fragment to represent Native V3 Ticket
 */

public class NativeV3Fragment extends MvpFragment<NativeV3.View, NativeV3.Presenter> implements NativeV3.View {

    static {
        // Puts the SpongyCastle provider at position 1, the highest preference, for the whole
        // process. The static block runs once, when the class is first loaded, so from then on JCA
        // lookups that name no provider try this one first for any algorithm it supports.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * Bundle key shared by newInstance, which writes the pass list, and onCreate, which reads it
     * back; both sides must use the same key.
     */
    private static final String EXTRA_PASSES = "PASSES";

    // NativeV3 Colors
    private static final int COLOR_POS_MIDDLE_TAP = 0;
    /**
     * Positions in the colour list returned by a V3's getColors(). The body uses 3 for its
     * background and 0 for its touch colour, the footer uses 4 and 1, and the header uses 5 and 2
     * for its lighter and darker ends, so reordering these constants swaps colours between parts
     * of the screen.
     */
    private static final int COLOR_POS_BOTTOM_TAP = 1;
    private static final int COLOR_POS_TOP_MOVING_ARROW = 2;
    private static final int COLOR_POS_MIDDLE_INITIAL = 3;
    private static final int COLOR_POS_BOTTOM_INITIAL = 4;
    private static final int COLOR_POS_TOP_BACKGROUND = 5;

    PercentRelativeLayout percentRelativeLayout;

    // Surface Views
    NativeV3HeaderSurfaceView headerSurfaceView;
    NativeV3BodySurfaceView bodySurfaceView;
    NativeV3FooterSurfaceView footerSurfaceView;

    // Header Views
    LinearLayout linearLayoutHeader;
    TextView textViewHeaderLeft;
    TextView textViewHeaderRight;
    TextView textViewHeaderCenter;

    /**
     * Only these two autofit helpers are kept, because setTheSameSize attaches a size listener to
     * one of them and disables the other; the helpers for the other text views are created and not
     * stored.
     */
    AutofitHelper autofitHelperLeft;
    AutofitHelper autofitHelperright;

    // Footer Views
    TextView textViewFooterBottom;
    TextView textViewFooterTop;
    TextView indicatorText;

    // Content Views
    RelativeLayout relativeLayoutOverlay;
    RelativeLayout relativeLayoutContent;
    FrameLayout frameLayoutContainer;
    View viewHeaderDivider;
    TextView textViewLabel;
    ImageButton imageButtonPhoto;
    TextView textViewShowPhoto;
    TextView textViewShowCode;
    ImageButton imageButtonQrCode;
    ImageButton imageButtonShowData;
    TextView textViewMoreInformation;

    // QR Code Views
    ImageView qrLeft;
    ImageView qrRight;
    FrameLayout qrListLayout;
    RecyclerView qrRecyclerView;
    Button buttonClose;

    // New Data Views
    FrameLayout dataScreenLayout;
    RecyclerView dataScreenRecyclerView;
    Button buttonCloseDataScreen;
    ImageView dataRight;
    ImageView dataLeft;
    View viewFooterDivider;

    // User Photo Views
    ProgressBar progressBar;
    TextView textViewPhotoStatus;
    TextView textViewUserName;

    /**
     * Filled lazily by getV3Conf on its first call and reused after that.
     */
    NativeV3Configuration nativeV3Configuration;

    /**
     * Attached to the barcode pager only when it holds more than one barcode; see
     * showPaginationIndicator.
     */
    private IndefinitePagerIndicator indefinitePagerIndicator;
    /**
     * One slot shared by the error, activation, deep-link and barcode-validation dialogs. Each of
     * them dismisses whatever dialog is stored here before storing its own, so at most one of them
     * stays on screen.
     */
    MaterialDialog passActivationDialog;
    /**
     * Each flag is true while its panel is expanded. The toggle methods flip it after acting, the
     * close buttons clear it, and setDefaultActiveTicketScreen sets it after opening a panel.
     */
    private boolean expandedQr;
    private boolean expandedPhoto;
    private boolean expandedDataScreen;
    /**
     * Starts as an empty list so code that runs before onCreate sees no passes. onCreate replaces
     * it with the argument list, which is null if the key is missing, and the brightness step
     * checks for that.
     */
    private List<Pass> passes = new ArrayList<>();

    private QrAdapter qrAdapter;
    /**
     * Status string taken from the photo data in setUserPhoto; expandPhoto switches on it to pick
     * the panel background.
     */
    private String photoStatus;
    private boolean isBarcodeSizeLarge;
    /**
     * Set to true only by showDataScreen when at least one data model arrives;
     * setDefaultActiveTicketScreen will not open the data screen while it is false.
     */
    private boolean isDataScreenEnabled;
    private DataAdapter dataAdapter;
    /**
     * Set to true by setUserPhoto once the decoded photo has at least one byte. The expand and
     * shrink methods touch the photo views only while it is true.
     */
    private boolean isUserPhotoAvailable;

    public NativeV3Fragment() {
        expandedDataScreen = false;
        photoStatus = null;
    }

    /**
     * Stores the passes in the arguments bundle instead of a field, so the list is still there
     * when the framework recreates the fragment from its saved arguments.
     */
    static NativeV3Fragment newInstance(ArrayList<Pass> passes) {
        NativeV3Fragment passV3Fragment = new NativeV3Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_PASSES, passes);
        passV3Fragment.setArguments(bundle);
        return passV3Fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the fragment is built without newInstance; the pass list
        // then keeps its empty default.
        if (getArguments() != null) {
            passes = getArguments().getParcelableArrayList(EXTRA_PASSES);
        }
        // Full window brightness is applied only when the list exists and NativeV3Helper reports
        // no deep-link passes in it.
        if (passes != null && !NativeV3Helper.hasDeepLinkPasses(passes)) {
            setScreenBrightness();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupViews has to run first, because the autofit helpers and the click listeners both
        // use view fields that it assigns.
        View view = inflater.inflate(R.layout.fragment_native_v3, container, false);
        setupViews(view);
        setupViewAutofitHelper();
        setupViewOnClickListener();
        return view;
    }

    @Override
    public void setDefaultActiveTicketScreen(String screen) {
        // new Handler() binds to the calling thread's looper, so the lambda runs there 50 ms
        // later, after work already queued on that thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // -1 stands for "no match". Unknown names fall through, and "V3 Screen" maps to 3,
            // which the second switch does not handle, so neither opens a panel. For example,
            // "Photo ID" maps to 1 and expands the photo only if isUserPhotoAvailable is already
            // true.
            int defaultScreen = -1;

            if (screen != null) {
                switch (screen) {
                    case "QR Code":
                        defaultScreen = 0;
                        break;
                    case "Photo ID":
                        defaultScreen = 1;
                        break;
                    case "Data Screen":
                        defaultScreen = 2;
                        break;
                    case "V3 Screen":
                        defaultScreen = 3;
                        break;
                    default:
                        break;
                }
                switch (defaultScreen) {
                    case 0:
                        // The barcode panel opens only when the presenter reports barcode
                        // validation or QR use. The flag is set after expanding so that the next
                        // tap on the icon closes the panel instead of reopening it.
                        if (getPresenter().isProductBarcodeValidationEnabled() || getPresenter().isUsingQrCode()) {
                            expandQr();
                            expandedQr = true;
                        }
                        break;
                    case 1:
                        if (isUserPhotoAvailable) {
                            expandPhoto();
                            expandedPhoto = true;
                        }
                        break;
                    case 2:
                        if (isDataScreenEnabled) {
                            expandDataScreen();
                            expandedDataScreen = true;
                        }
                        break;
                    default: // no-op
                }
            }
        }, 50);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's cleanUp is called only when a presenter exists.
        if (getPresenter() != null) {
            getPresenter().cleanUp();
        }
    }

    @Override
    public NativeV3.Presenter createPresenter() {
        // The presenter gets the application, the activity, the pass list read in onCreate and the
        // configuration NativeV3Helper resolves from the Conf. getConf casts the activity to
        // V3_Activity, so this fragment has to be hosted there.
        return new NativeV3.Presenter(getLifecycleActivity().getApplication(),
                getLifecycleActivity(),
                passes,
                NativeV3Helper.getV3(getConf(), passes));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are bound by now, so the presenter may safely call back into the view while
        // answering these four requests.
        getPresenter().getDateFormat();
        getPresenter().getTimeFormat();
        getPresenter().getUserPhotoData();
        getPresenter().getBarcodeSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters. A barcode-validation mismatch shows a blocking error dialog and stops
        // here. Only when validation agrees and checkForFraud returns true is the access time
        // updated and the need for an activation dialog checked; if checkForFraud returns false,
        // nothing more happens.
        if (!getPresenter().checkIfProductHasSameBarcodeValidation()) {
            showBarcodeValidationErrorDialog();
        } else if (getPresenter().checkForFraud()) {
            getPresenter().updateLastAccessTime();
            getPresenter().checkIfPassesRequireActivationDialog();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels the four presenter tasks so none of them keep running while the fragment is
        // paused.
        getPresenter().cancelPassExpiryTask();
        getPresenter().cancelRefreshQrTask();
        getPresenter().cancelIndicatorTask();
        getPresenter().cancelCurrentAndRemainingTimerTask();
    }

    /**
     * Initialize all view
     */
    private void setupViews(View view) {
        // Every lookup has to finish before setupQrList and setupDataScreen run at the end,
        // because both configure recyclers and arrow buttons assigned here.
        percentRelativeLayout = view.findViewById(R.id.percentRelativeLayout);
        headerSurfaceView = view.findViewById(R.id.headerSurfaceView);
        linearLayoutHeader = view.findViewById(R.id.linearLayoutHeader);
        textViewHeaderLeft = view.findViewById(R.id.textViewHeaderLeft);
        textViewHeaderCenter = view.findViewById(R.id.textViewHeaderCenter);
        textViewHeaderRight = view.findViewById(R.id.textViewHeaderRight);
        bodySurfaceView = view.findViewById(R.id.bodySurfaceView);
        frameLayoutContainer = view.findViewById(R.id.frameLayoutContainer);
        relativeLayoutContent = view.findViewById(R.id.relativeLayoutContent);
        viewHeaderDivider = view.findViewById(R.id.viewHeaderDivider);
        textViewLabel = view.findViewById(R.id.textViewLabel);
        imageButtonPhoto = view.findViewById(R.id.imageButtonPhoto);
        textViewShowPhoto = view.findViewById(R.id.textViewShowPhoto);
        textViewShowCode = view.findViewById(R.id.textViewShowCode);
        imageButtonQrCode = view.findViewById(R.id.imageButtonQrCode);
        imageButtonShowData = view.findViewById(R.id.imageButtonShowData);
        textViewMoreInformation = view.findViewById(R.id.moreInformation);
        viewFooterDivider = view.findViewById(R.id.viewFooterDivider);
        qrListLayout = view.findViewById(R.id.qrListContent);
        qrRecyclerView = view.findViewById(R.id.recyclerView);
        buttonClose = view.findViewById(R.id.buttonClose);
        footerSurfaceView = view.findViewById(R.id.footerSurfaceView);
        textViewFooterTop = view.findViewById(R.id.textViewFooterTop);
        indicatorText = view.findViewById(R.id.indicator_text);
        textViewFooterBottom = view.findViewById(R.id.textViewFooterBottom);
        relativeLayoutOverlay = view.findViewById(R.id.relativeLayoutOverlay);
        progressBar = view.findViewById(R.id.progressBar);
        textViewPhotoStatus = view.findViewById(R.id.textViewPhotoStatus);
        textViewUserName = view.findViewById(R.id.textViewUserName);
        qrRight = view.findViewById(R.id.qr_right_button);
        qrLeft = view.findViewById(R.id.qr_left_button);

        dataScreenLayout = view.findViewById(R.id.dataScreenContent);
        dataScreenRecyclerView = view.findViewById(R.id.recyclerViewDataScreen);
        buttonCloseDataScreen = view.findViewById(R.id.buttonCloseDataScreen);
        dataRight = view.findViewById(R.id.rightButtonDataScreen);
        dataLeft = view.findViewById(R.id.leftButtonDataScreen);
        indefinitePagerIndicator = view.findViewById(R.id.pagerIndicator);
        setupQrList();
        setupDataScreen();
    }

    /**
     * Initialize AutofitHelper for automatic font resizing
     */
    private void setupViewAutofitHelper() {
        autofitHelperLeft = AutofitHelper.create(textViewHeaderLeft);
        autofitHelperright = AutofitHelper.create(textViewHeaderRight);
        // The remaining helpers are not stored; each one resizes its text view on its own.
        AutofitHelper.create(textViewHeaderCenter);
        AutofitHelper.create(textViewLabel);
        AutofitHelper.create(textViewFooterTop);
        AutofitHelper.create(indicatorText);
        AutofitHelper.create(textViewFooterBottom);
        AutofitHelper.create(textViewShowCode);
        AutofitHelper.create(textViewShowPhoto);
    }


    public Conf getConf() {
        // Casts the lifecycle activity to V3_Activity and calls loadConf on every call, with no
        // caching here. getBarcodePhysicalSize and the three surface-setup methods all call it
        // repeatedly.
        return ((V3_Activity) getLifecycleActivity()).loadConf();
    }

    private Integer getBarcodePhysicalSize(){
        // Returns the physical size from the organisation's barcode validation config, or 42 when
        // either the validation object or its size is null. QrAdapter passes the result to
        // Utils.mmToPx for each pager item's width and height.
        if(getConf().getOrganization().getPassConfiguration().getBarcodeValidation() != null &&
                getConf().getOrganization().getPassConfiguration().getBarcodeValidation().getPhysicalSize() != null){
            return getConf().getOrganization().getPassConfiguration().getBarcodeValidation().getPhysicalSize();
        }else{
            return 42;
        }
    }

    /**
     * Method to initialize Recycler view and setup actions on toggling Qr screen
     */
    private void setupQrList() {
        // A horizontal list with a PagerSnapHelper, so it settles on one barcode per page. Both
        // arrows start hidden until the data observer or the scroll listener decides otherwise.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false);
        qrRecyclerView.setLayoutManager(linearLayoutManager);
        qrRecyclerView.setHasFixedSize(true);

        qrAdapter = new QrAdapter();
        qrRecyclerView.setAdapter(qrAdapter);

        new PagerSnapHelper().attachToRecyclerView(qrRecyclerView);
        qrLeft.setVisibility(View.INVISIBLE);
        qrRight.setVisibility(View.INVISIBLE);
        // Runs on each notifyDataSetChanged from setQrModels. With 0 or 1 barcode both arrows stay
        // hidden. With more, the arrows are recomputed for page 0, posted to the recycler so the
        // update runs after the layout that has just been requested.
        qrAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (qrAdapter.getItemCount() <= 1) {
                    qrLeft.setVisibility(View.INVISIBLE);
                    qrRight.setVisibility(View.INVISIBLE);
                } else {
                    qrRecyclerView.post(() -> updateIndicators(0));
                }
            }
        });

        // When scrolling stops, the arrows follow the first completely visible item. That method
        // returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
        qrRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateIndicators(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });

        // The arrow target is the fully visible page plus or minus one, and safeScrollQr drops
        // targets outside the list. With 3 barcodes on page 2, the right arrow computes 3 and does
        // nothing.
        qrRight.setOnClickListener(v -> {
            int next = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            safeScrollQr(next);
        });

        qrLeft.setOnClickListener(v -> {
            int previous = linearLayoutManager.findFirstCompletelyVisibleItemPosition() - 1;
            safeScrollQr(previous);
        });
    }

    /**
     * Method to initialize Recycler view and setup actions on toggling Data screen
     */
    private void setupDataScreen() {
        // Same pattern as setupQrList, applied to the data-screen pager with its own layout
        // manager, adapter and arrow buttons.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false);
        dataScreenRecyclerView.setLayoutManager(linearLayoutManager);
        dataScreenRecyclerView.setHasFixedSize(true);

        dataAdapter = new DataAdapter();
        dataScreenRecyclerView.setAdapter(dataAdapter);

        new PagerSnapHelper().attachToRecyclerView(dataScreenRecyclerView);
        dataLeft.setVisibility(View.INVISIBLE);
        dataRight.setVisibility(View.INVISIBLE);
        // Unlike the barcode observer, this one recomputes the arrows from the actual first fully
        // visible position instead of forcing page 0.
        dataAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (dataAdapter.getItemCount() <= 1) {
                    dataLeft.setVisibility(View.INVISIBLE);
                    dataRight.setVisibility(View.INVISIBLE);
                } else {
                    dataScreenRecyclerView.post(() -> updateDataScreenIndicators(linearLayoutManager.findFirstCompletelyVisibleItemPosition()));
                }
            }
        });

        dataScreenRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateDataScreenIndicators(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });

        dataRight.setOnClickListener(v -> {
            int next = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            safeScrollData(next);
        });

        dataLeft.setOnClickListener(v -> {
            int previous = linearLayoutManager.findFirstCompletelyVisibleItemPosition() - 1;
            safeScrollData(previous);
        });
    }

    /**
     * Method to update left and right arrows based on currently viewed ticket
     *
     * @param firstVisiblePosition first visible position (completely)
     */
    private void updateIndicators(int firstVisiblePosition) {
        // Example with 3 items: position 0 hides left and shows right, position 2 shows left and
        // hides right, and position 1 shows both. With a single item, position 0 hides left and
        // leaves right as it was.
        if (firstVisiblePosition == 0) {
            qrLeft.setVisibility(View.INVISIBLE);
            if (qrAdapter.getItemCount() > 1) {
                qrRight.setVisibility(View.VISIBLE);
            }
        } else if (firstVisiblePosition == qrAdapter.getItemCount() - 1) {
            qrLeft.setVisibility(View.VISIBLE);
            qrRight.setVisibility(View.INVISIBLE);
        } else if (qrAdapter.getItemCount() != 0) {
            qrLeft.setVisibility(View.VISIBLE);
            qrRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to udpate left and right arrows based on currently viewed ticket for data screen
     *
     * @param firstVisiblePosition first visible position (completely)
     */
    private void updateDataScreenIndicators(int firstVisiblePosition) {
        // Uses <= 0, so NO_POSITION (-1) is handled like the first page here.
        if (firstVisiblePosition <= 0) {
            dataLeft.setVisibility(View.INVISIBLE);
            if (dataAdapter.getItemCount() > 1) {
                dataRight.setVisibility(View.VISIBLE);
            }
        } else if (firstVisiblePosition == dataAdapter.getItemCount() - 1) {
            dataLeft.setVisibility(View.VISIBLE);
            dataRight.setVisibility(View.INVISIBLE);
        } else if (dataAdapter.getItemCount() != 0) {
            dataLeft.setVisibility(View.VISIBLE);
            dataRight.setVisibility(View.VISIBLE);
        }
    }

    private void safeScrollQr(int position) {
        // Does nothing for targets below 0 or at or past the item count; for example, the left
        // arrow on page 0 asks for -1.
        if (position < 0 || position >= qrAdapter.getItemCount()) return;
        qrRecyclerView.smoothScrollToPosition(position);
    }

    private void safeScrollData(int position) {
        if (position < 0 || position >= dataAdapter.getItemCount()) return;
        dataScreenRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Setup all the click listeners for the View
     */
    void setupViewOnClickListener() {
        // The icon and its caption each toggle the same panel, so a tap on either has the same
        // effect.
        imageButtonQrCode.setOnClickListener(v -> showHideQr());
        textViewShowCode.setOnClickListener(v -> showHideQr());
        imageButtonPhoto.setOnClickListener(v -> showHidePhoto());
        textViewShowPhoto.setOnClickListener(v -> showHidePhoto());
        imageButtonShowData.setOnClickListener(v -> showHideData());
        textViewMoreInformation.setOnClickListener(v -> showHideData());

        // The close buttons clear their flag before shrinking, so the next tap on the icon expands
        // the panel again.
        buttonClose.setOnClickListener(view -> {
            expandedQr = false;
            shrinkQr();
        });

        buttonCloseDataScreen.setOnClickListener(v -> {
            expandedDataScreen = false;
            shrinkDataScreen();
        });

    }

    /**
     * Method to show/hide data screen
     */
    private void showHideData() {
        // The flag is flipped after the action, so afterwards it describes the panel's new state.
        if (!expandedDataScreen) {
            expandDataScreen();
        } else {
            shrinkDataScreen();
        }
        expandedDataScreen = !expandedDataScreen;
    }

    /**
     * Method to show/hide user photo at center
     */
    private void showHidePhoto() {
        if (!expandedPhoto) {
            expandPhoto();
        } else {
            shrinkPhoto();
        }
        expandedPhoto = !expandedPhoto;
    }

    /**
     * Method to show/hide QR code page
     */
    private void showHideQr() {
        if (!expandedQr) {
            expandQr();
        } else {
            shrinkQr();
        }
        expandedQr = !expandedQr;
    }

    /**
     * Method to shrink user photo
     */
    private void shrinkPhoto() {
        // beginDelayedTransition has to be called before the layout parameters change, so that the
        // move back to an 86 dp square at the bottom left is animated.
        TransitionManager.beginDelayedTransition(relativeLayoutContent);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButtonPhoto.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.height = Utils.dpToPx(86);
        params.width = Utils.dpToPx(86);
        imageButtonPhoto.requestLayout();

        // The barcode icon and caption come back only when the presenter reports barcode use, the
        // same condition setDefaultActiveTicketScreen checks before expanding.
        if (getPresenter().isProductBarcodeValidationEnabled() || getPresenter().isUsingQrCode()) {
            imageButtonQrCode.setVisibility(View.VISIBLE);
            textViewShowCode.setVisibility(View.VISIBLE);
        }
        textViewShowPhoto.setVisibility(View.VISIBLE);

        textViewUserName.setVisibility(View.GONE);
        textViewPhotoStatus.setVisibility(View.GONE);
        // Clears the status colour that expandPhoto painted on the content panel.
        relativeLayoutContent.setBackground(null);
    }

    public void expandPhoto() {

        // The photo becomes a square at 65% of the body's current height. For example, a body 1000
        // px high gives a 650 px square, centred in the parent.
        int pixel = (int) (bodySurfaceView.getHeight() * 0.65);

        TransitionManager.beginDelayedTransition(relativeLayoutContent);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButtonPhoto.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.height = pixel;
        params.width = pixel;
        imageButtonPhoto.requestLayout();

        imageButtonQrCode.setVisibility(View.GONE);
        textViewShowCode.setVisibility(View.GONE);
        textViewShowPhoto.setVisibility(View.GONE);
        textViewUserName.setVisibility(View.VISIBLE);
        textViewPhotoStatus.setVisibility(View.VISIBLE);

        // Paints the content panel red, yellow or green for REJECTED, PENDING or ACCEPTED; any
        // other status leaves the background unchanged.
        switch (photoStatus) {
            case "REJECTED":
                relativeLayoutContent.setBackgroundColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_photo_red));
                break;
            case "PENDING":
                relativeLayoutContent.setBackgroundColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_photo_yellow));
                break;
            case "ACCEPTED":
                relativeLayoutContent.setBackgroundColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_photo_green));
                break;
            default:
                // no-op
        }
    }

    /**
     * Method to show QR Icon
     */
    private void showQrLayout() {
        // The icon is always shown, but its caption is hidden while the barcode panel is open.
        imageButtonQrCode.setVisibility(View.VISIBLE);
        if (expandedQr) {
            textViewShowCode.setVisibility(View.GONE);
        } else {
            textViewShowCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to shrink QR Code page
     */
    private void shrinkQr() {
        // Returns the pager to the first barcode and resets the arrows for page 0, so reopening
        // the panel starts from the first code. The photo views are restored only when a photo
        // exists.
        frameLayoutContainer.setBackground(null);
        qrRecyclerView.scrollToPosition(0);
        updateIndicators(0);
        textViewShowCode.setVisibility(View.VISIBLE);
        relativeLayoutContent.setVisibility(View.VISIBLE);
        qrListLayout.setVisibility(View.GONE);
        if (isUserPhotoAvailable) {
            imageButtonPhoto.setVisibility(View.VISIBLE);
            textViewShowPhoto.setVisibility(View.VISIBLE);
            textViewUserName.setVisibility(View.GONE);
            textViewPhotoStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Method to shrink data screen
     */
    private void shrinkDataScreen() {
        // The background clear and the scroll reset are handed to Utils.doAfterTransition together
        // with the same AutoTransition that animates the container below.
        AutoTransition autoTransition = new AutoTransition();
        Utils.doAfterTransition(autoTransition, () -> {
            frameLayoutContainer.setBackground(null);
            dataScreenRecyclerView.scrollToPosition(0);
        });
        TransitionManager.beginDelayedTransition(frameLayoutContainer, autoTransition);
        // Puts the data icon back at the parent's bottom as a 36 dp square, undoing the centred
        // size set by expandDataScreen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButtonShowData.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.height = Utils.dpToPx(36);
        params.width = Utils.dpToPx(36);

        textViewMoreInformation.setVisibility(View.VISIBLE);

        relativeLayoutContent.setVisibility(View.VISIBLE);
        dataScreenLayout.setVisibility(View.GONE);
        if (isUserPhotoAvailable) {
            imageButtonPhoto.setVisibility(View.VISIBLE);
            textViewShowPhoto.setVisibility(View.VISIBLE);
            textViewUserName.setVisibility(View.GONE);
            textViewPhotoStatus.setVisibility(View.GONE);
        }
    }

    /**
     * No transition is used here: the content panel is swapped for the pager at once and the
     * container is painted white behind it.
     */
    public void expandQr() {
        relativeLayoutContent.setVisibility(View.GONE);
        qrListLayout.setVisibility(View.VISIBLE);

        textViewShowCode.setVisibility(View.GONE);
        frameLayoutContainer.setBackgroundColor(ContextCompat.getColor(getLifecycleActivity(), R.color.white));
        if (isUserPhotoAvailable) {
            textViewShowPhoto.setVisibility(View.GONE);
            imageButtonPhoto.setVisibility(View.GONE);
            textViewUserName.setVisibility(View.GONE);
            textViewPhotoStatus.setVisibility(View.GONE);
        }
    }

    private void expandDataScreen() {
        // The data icon becomes a centred square at 85% of the body's height; a 1000 px body gives
        // 850 px.
        int pixel = (int) (bodySurfaceView.getHeight() * 0.85);
        relativeLayoutContent.setVisibility(View.GONE);
        dataScreenLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButtonShowData.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.height = pixel;
        params.width = pixel;
        imageButtonShowData.requestLayout();

        textViewMoreInformation.setVisibility(View.GONE);
        frameLayoutContainer.setBackgroundColor(ContextCompat.getColor(getLifecycleActivity(), R.color.white));
        if (isUserPhotoAvailable) {
            textViewShowPhoto.setVisibility(View.GONE);
            imageButtonPhoto.setVisibility(View.GONE);
            textViewUserName.setVisibility(View.GONE);
            textViewPhotoStatus.setVisibility(View.GONE);
        }

    }

    @Override
    public void showDataScreen(List<DataModel> dataModels) {
        // A null or empty list hides both entry points and leaves isDataScreenEnabled false, so a
        // default screen of "Data Screen" will not open either.
        if (dataModels != null && dataModels.size() > 0) {
            isDataScreenEnabled = true;
            dataAdapter.setDataModels(dataModels);
        } else {
            imageButtonShowData.setVisibility(View.GONE);
            textViewMoreInformation.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorDialog(int errorCode) {
        // The failure broadcast goes out before the activity check, so listeners hear about the
        // error even when no dialog can be shown. The dialog cannot be cancelled, and its only
        // button finishes the host activity.
        String errorMessage = TallatoSDK.ResponseCode.getResultMessage(errorCode);
        sendPassActivationBroadCast("failure", errorMessage);

        if (getLifecycleActivity() == null) return;
        if (passActivationDialog != null) passActivationDialog.dismiss();
        passActivationDialog = new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.v3_popup_error)
                .content(errorMessage)
                .positiveText(R.string.v3_popup_ok)
                .onPositive((dialog, which) -> getLifecycleActivity().finish())
                .cancelable(false)
                .show();
        announceAccessibilityWithoutDoubleTapHint(passActivationDialog.getContentView());
    }

    private void sendPassActivationBroadCast(String status, String message) {
        // Local broadcast with action "TicketActivationEvent" and the extras "status" and
        // "errorMessage". showErrorDialog sends "failure" with the message, and
        // passActivationCompleted sends "success" with an empty message. Nothing is sent when the
        // fragment has no context.
        Intent intent = new Intent("TicketActivationEvent");
        intent.putExtra("status",status);
        intent.putExtra("errorMessage",message);
        if (getContext() == null) return;
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void setScreenBrightness() {
        WindowManager.LayoutParams layoutParams = getLifecycleActivity().getWindow().getAttributes();
        // 1.0f is full brightness for this window only, overriding the system setting while the
        // window is shown.
        layoutParams.screenBrightness = 1.0f;
        getLifecycleActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Method to show current pass activation dialog
     */
    @Override
    public void showActivationDialog() {
        // When the presenter has no content, error code 126 is shown instead of the prompt. Yes
        // calls the presenter's activatePasses; No finishes the host activity. The dialog cannot
        // be cancelled any other way.
        String title = getPresenter().getActivationDialogTitle();
        String content = getPresenter().getContent();
        if (content == null) {
            showErrorDialog(126);
            return;
        }
        if (getLifecycleActivity() == null) return;
        if (passActivationDialog != null) passActivationDialog.dismiss();
        passActivationDialog = new MaterialDialog.Builder(getLifecycleActivity())
                .title(title)
                .content(content)
                .positiveText(R.string.v3_popup_yes)
                .onPositive((dialog, which) -> activatePasses())
                .negativeText(R.string.v3_popup_no)
                .onNegative((dialog, which) -> getLifecycleActivity().finish())
                .cancelable(false)
                .show();
        announceAccessibilityWithoutDoubleTapHint(passActivationDialog.getContentView());
    }

    /**
     * Method to send activation request for current pass
     */
    private void activatePasses() {
        getPresenter().activatePasses();
    }

    /**
     * Method to hide splash screen
     */
    @Override
    public void hideNativeV3SplashScreen() {
        // The exit animation is attached to the overlay before it is hidden, and the body surface
        // starts its own animation at the same moment.
        Animation exitAnimation = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.exit);
        relativeLayoutOverlay.setAnimation(exitAnimation);
        relativeLayoutOverlay.setVisibility(View.GONE);
        bodySurfaceView.startAnimation();
    }

    /**
     * Method to show IATA Aztec Barcode
     */
    @Override
    public void showIataAztec(List<Pass> passes) {
        // Work is posted to the icon so its measured size is known; each bitmap is 2 dp smaller
        // than the icon in each direction. For each pass, the barcode-validation payload is used
        // when validation is enabled, otherwise the IATA payload.
        if (passes.isEmpty()) return;
        showQrLayout();
        imageButtonQrCode.post(() -> {
            if (passes.size() == 0) return;
            int width = imageButtonQrCode.getWidth() - Utils.dpToPx(2);
            int height = imageButtonQrCode.getHeight() - Utils.dpToPx(2);

            List<QrModel> models = new ArrayList<>();
            for (Pass p : passes) {
                // Each pass gives one pager page labelled with its parent label name and serial;
                // the icon itself shows the first pass's code.
                models.add(new QrModel(QrBitmapFactory.createIataAztec(p.hasBarcodeValidationEnabled() ? p.getBarcodeValidation().getPayloadData() : p.getIataPayload(), width, height), p.getParentLabelName(), p.getSerial()));
            }
            imageButtonQrCode.setImageBitmap(QrBitmapFactory.createIataAztec(passes.get(0).hasBarcodeValidationEnabled() ? passes.get(0).getBarcodeValidation().getPayloadData() : passes.get(0).getIataPayload(), width, height));

            qrAdapter.setQrModels(models);
            // Attaches the dot indicator once the models are set, only if there is more than one.
            showPaginationIndicator();
        });
    }


    /**
     * Method to show IATA QR Code Barcode
     */
    @Override
    public void showIataQr(List<Pass> passes) {
        // Same flow as showIataAztec, but renders QR codes; the pager caption appears when both
        // name and serial are non-empty.
        if (passes.isEmpty()) return;
        showQrLayout();
        imageButtonQrCode.post(() -> {
            int width = imageButtonQrCode.getWidth() - Utils.dpToPx(2);
            int height = imageButtonQrCode.getHeight() - Utils.dpToPx(2);

            List<QrModel> models = new ArrayList<>();
            for (Pass p : passes) {
                String payload = p.hasBarcodeValidationEnabled() ? p.getBarcodeValidation().getPayloadData() : p.getIataPayload();
                models.add(new QrModel(QrBitmapFactory.createIataQr(payload, width, height), p.getParentLabelName(), p.getSerial()));
            }
            imageButtonQrCode.setImageBitmap(QrBitmapFactory.createIataQr(passes.get(0).hasBarcodeValidationEnabled() ? passes.get(0).getBarcodeValidation().getPayloadData() : passes.get(0).getIataPayload(), width, height));

            qrAdapter.setQrModels(models);
            showPaginationIndicator();
        });
    }

    /**
     * Method to show Aztec Barcode
     *
     * @param payload aztec barcode
     */
    @Override
    public void showAztec(String payload) {
        if (TextUtils.isEmpty(payload)) return;
        showQrLayout();
        imageButtonQrCode.post(() -> {
            // The current time, formatted by ApiUtility.getSFromCalendar, is passed as the fourth
            // argument to createAztec, so each call builds its bitmap with the time at which the
            // posted block runs.
            String date = ApiUtility.getSFromCalendar(new GregorianCalendar());
            setQrBitmaps(QrBitmapFactory.createAztec(payload,
                    imageButtonQrCode.getWidth() - Utils.dpToPx(2),
                    imageButtonQrCode.getHeight() - Utils.dpToPx(2), date));

        });
    }

    /**
     * Method to show QR code passed
     *
     * @param payload barcode generated
     */
    @Override
    public void showQr(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        showQrLayout();
        // A single QR built with Boolean.TRUE. setQrBitmaps puts it on the icon and also as the
        // only pager page.
        imageButtonQrCode.post(() -> setQrBitmaps(QrBitmapFactory.createQr(payload,
                imageButtonQrCode.getWidth() - Utils.dpToPx(2),
                imageButtonQrCode.getHeight() - Utils.dpToPx(2), Boolean.TRUE)));
    }

    @Override
    public void showUicQr(List<String> payloads) {
        // One QR per payload, built with Boolean.FALSE. The models carry a null name and an empty
        // serial, so pager captions stay hidden, and no dot indicator is attached here.
        if (payloads.isEmpty()) return;
        showQrLayout();
        imageButtonQrCode.post(() -> {
            int width = imageButtonQrCode.getWidth() - Utils.dpToPx(2);
            int height = imageButtonQrCode.getHeight() - Utils.dpToPx(2);
            List<QrModel> models = new ArrayList<>();
            for (String s : payloads) {
                models.add(new QrModel(QrBitmapFactory.createQr(s, width, height, Boolean.FALSE), null, ""));
            }
            imageButtonQrCode.setImageBitmap(QrBitmapFactory.createQr(payloads.get(0),
                    width, height, Boolean.FALSE));
            qrAdapter.setQrModels(models);
        });
    }

    @Override
    public void showUicNlAztec(List<String> payloads) {
        if (payloads.isEmpty()) return;
        showQrLayout();
        imageButtonQrCode.post(() -> {
            int width = imageButtonQrCode.getWidth() - Utils.dpToPx(2);
            int height = imageButtonQrCode.getHeight() - Utils.dpToPx(2);

            List<QrModel> qrModels = new ArrayList<>();
            for (String payload : payloads) {
                // Pager bitmaps use the three-argument createAztec, while the icon image uses the
                // four-argument form with null as the last argument.
                Bitmap aztec = QrBitmapFactory.createAztec(payload, width, height);
                qrModels.add(new QrModel(aztec, null, ""));
            }

            imageButtonQrCode.setImageBitmap(QrBitmapFactory.createAztec(payloads.get(0), width, height, null));

            qrAdapter.setQrModels(qrModels);
        });
    }

    @Override
    public void showUicNlQr(List<String> payloads) {
        if (payloads.isEmpty()) return;
        showQrLayout();
        imageButtonQrCode.post(() -> {
            int width = imageButtonQrCode.getWidth() - Utils.dpToPx(2);
            int height = imageButtonQrCode.getHeight() - Utils.dpToPx(2);

            List<QrModel> qrModels = new ArrayList<>();
            for (String payload : payloads) {
                Bitmap bitmap = QrBitmapFactory.createQr(payload, width, height, Boolean.TRUE);
                qrModels.add(new QrModel(bitmap, null, ""));
            }

            // Uses the same true flag as the pager pages, so the icon matches the first page.
            imageButtonQrCode.setImageBitmap(QrBitmapFactory.createQr(payloads.get(0), width, height, true));

            qrAdapter.setQrModels(qrModels);
        });
    }

    /**
     * Method to set QR code to image
     *
     * @param barcodes barcode generated
     */
    private void setQrBitmaps(Bitmap... barcodes) {
        // Only the first bitmap is used. The single pager model has an empty name and serial, so
        // its caption is hidden.
        imageButtonQrCode.setImageBitmap(barcodes[0]);
        qrAdapter.setQrModels(Collections.singletonList(new QrModel(barcodes[0], "", "")));
    }


    /**
     * Method to set background and on touch surface body view
     *
     * @param arrowBitmap directional arrow for current page
     * @param activeV3    current pass configuration
     */
    @Override
    public void setupBodySurfaceView(Bitmap arrowBitmap, V3 activeV3, Boolean IndicatorOnOffFlag) {
        // The arrow direction comes from the first entry of the animation directions, and the
        // colours from positions 3 (background) and 0 (touch).
        Integer direction = activeV3.getAnimationDirections().get(0);
        String bckcolor = activeV3.getColors().get(COLOR_POS_MIDDLE_INITIAL);
        String onTouchcolor = activeV3.getColors().get(COLOR_POS_MIDDLE_TAP);

        bodySurfaceView.setBitmap(arrowBitmap);
        bodySurfaceView.setDirection(direction);

        String centerColor = NativeV3Helper.getCenterIndicatorColor(NativeV3Helper.getV3(getConf(), passes));
        // When the indicator flag is on and the helper supplies a centre colour, that one colour
        // is used for both touch and background; otherwise the configured pair is used.
        if (IndicatorOnOffFlag && centerColor != null) {
            bodySurfaceView.setOnTouchColor(centerColor);
            bodySurfaceView.setBackgroundColor(centerColor);
        } else {
            bodySurfaceView.setOnTouchColor(onTouchcolor);
            bodySurfaceView.setBackgroundColor(bckcolor);
        }


        if (activeV3.getV3TextColor() != null && !activeV3.getV3TextColor().equals("")) {
            //set Center Text View
            if (activeV3.getV3TextColor().getCenter() != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the centre text colour must be a valid colour string.
                if (!activeV3.getV3TextColor().getCenter().equals("")) {
                    textViewLabel.setTextColor(Color.parseColor(activeV3.getV3TextColor().getCenter()));
                }
            }
        }
    }

    /**
     * Method to add gradient to surface header
     *
     * @param activeV3 current pass configuration
     */
    @Override
    public void setupHeaderSurfaceView(V3 activeV3, Boolean IndicatorOnOffFlag) {

        String headerColor = NativeV3Helper.getHeaderIndicatorColor(NativeV3Helper.getV3(getConf(), passes));
        // With the flag on and a header colour present, both gradient ends get the same colour and
        // the header shows a flat fill; otherwise the lighter end comes from position 5 and the
        // darker from position 2.
        if (IndicatorOnOffFlag && headerColor != null) {
            headerSurfaceView.setLighterColor(headerColor);
            headerSurfaceView.setDarkerColor(headerColor);
        } else {
            String lighterColor = activeV3.getColors().get(COLOR_POS_TOP_BACKGROUND);
            String darkerColor = activeV3.getColors().get(COLOR_POS_TOP_MOVING_ARROW);
            headerSurfaceView.setLighterColor(lighterColor);
            headerSurfaceView.setDarkerColor(darkerColor);
        }

        //set HeaderText Color
        if (activeV3.getV3TextColor() != null && !activeV3.getV3TextColor().equals("")) {
            if (activeV3.getV3TextColor().getHeader() != null) {
                // Left and right header texts share one parsed colour; the centre header text is
                // not recoloured here.
                if (!activeV3.getV3TextColor().getHeader().equals("")) {
                    textViewHeaderLeft.setTextColor(Color.parseColor(activeV3.getV3TextColor().getHeader()));
                    textViewHeaderRight.setTextColor(Color.parseColor(activeV3.getV3TextColor().getHeader()));
                }
            }
        }

    }

    /**
     * Method to set active state for bottom surface
     *
     * @param activeV3 current pass configuration
     */
    @Override
    public void setupFooterSurfaceView(V3 activeV3, Boolean IndicatorOnOffFlag) {
        // The footer view receives this fragment and the indicator flag before its colours are
        // chosen, using the same rule as the body and header.
        footerSurfaceView.setView(this);
        footerSurfaceView.setIndicatorOnOffFlag(IndicatorOnOffFlag);
        String footerIndicatorColor = NativeV3Helper.getFooterIndicatorColor(NativeV3Helper.getV3(getConf(), passes));
        if (IndicatorOnOffFlag && footerIndicatorColor != null) {
            footerSurfaceView.setOnTouchColor(footerIndicatorColor);
            footerSurfaceView.setBackgroundColor(footerIndicatorColor);
        } else {
            String onTouchColour = activeV3.getColors().get(COLOR_POS_BOTTOM_TAP);
            String bckColour = activeV3.getColors().get(COLOR_POS_BOTTOM_INITIAL);
            footerSurfaceView.setOnTouchColor(onTouchColour);
            footerSurfaceView.setBackgroundColor(bckColour);
        }

        //set FooterText Color
        if (activeV3.getV3TextColor() != null && !activeV3.getV3TextColor().equals("")) {
            if (activeV3.getV3TextColor().getFooter() != null) {
                if (!activeV3.getV3TextColor().getFooter().equals("")) {
                    textViewFooterBottom.setTextColor(Color.parseColor(activeV3.getV3TextColor().getFooter()));
                    textViewFooterTop.setTextColor(Color.parseColor(activeV3.getV3TextColor().getFooter()));
                }
            }
        }

    }

    /**
     * These public methods only forward to the presenter and change no view state themselves.
     */
    public void setupFooterSecondaryText() {
        presenter.setupFooterSecondaryText();
    }

    public void setupFooterSubtitleSecondaryText() {
        presenter.setupFooterSubtitleSecondaryText();
    }

    public void setupFooterCurrentTime() {
        presenter.setupCurrentTime();
    }

    public void setupFooterTopText() {
        presenter.setupFooterTopText();
    }

    public void setupFooterBottomText() {
        presenter.setupFooterBottomText();
    }

    /**
     * Method to show center header text
     */
    @Override
    public void showHeaderCenterText(String headerCenterText) {
        textViewHeaderCenter.setVisibility(View.VISIBLE);
        textViewHeaderCenter.setText(headerCenterText);
        textViewHeaderCenter.setContentDescription(headerCenterText);
    }

    /**
     * Method to show footer indicator text
     */
    @Override
    public void setFooterIndicatorText(String indicatorText) {
        // An empty indicator leaves the footer untouched. Otherwise the top line shows the
        // indicator and the bottom line shows the countdown string resource.
        if (!TextUtils.isEmpty(indicatorText)) {
            textViewFooterTop.setVisibility(View.VISIBLE);
            textViewFooterTop.setText(indicatorText);
            textViewFooterTop.setContentDescription(indicatorText);
            textViewFooterBottom.setVisibility(View.VISIBLE);
            textViewFooterBottom.setText(getString(R.string.V3_indicator_countdown_text));
            textViewFooterBottom.setContentDescription(getString(R.string.V3_indicator_countdown_text));
        }
    }

    @Override
    public void setIndicatorText(String indicator) {
        // The indicator and the pass label share the centre: a non-empty indicator hides the
        // label, and an empty one hides itself and shows the label again.
        if (!TextUtils.isEmpty(indicator)) {
            indicatorText.setVisibility(View.VISIBLE);
            indicatorText.setText(indicator);
            indicatorText.setContentDescription(indicator);
            textViewLabel.setVisibility(View.GONE);
        } else {
            indicatorText.setVisibility(View.GONE);
            textViewLabel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showDeepLinkPassActivationDialog(String deepLink, double currentLatitude, double currentLongitude) {
        if (getLifecycleActivity() == null) return;
        if (passActivationDialog != null) passActivationDialog.dismiss();
        // The dialog cannot be cancelled. Yes dismisses it first, then checks connectivity through
        // ApiUtility; without a connection, error code 128 is shown instead of calling the
        // presenter. No finishes the host activity.
        passActivationDialog = new MaterialDialog.Builder(getLifecycleActivity())
                .title(presenter.getActivationDialogTitle())
                .content(R.string.v3_deeplink_pass_activation_message)
                .positiveText(R.string.v3_popup_yes)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    if (ApiUtility.internetIsAvailable(getLifecycleActivity())) {
                        getPresenter().activateDeepLinkPasses(currentLatitude, currentLongitude, deepLink);
                    } else {
                        showErrorDialog(128);
                    }
                })
                .negativeText(R.string.v3_popup_no)
                .onNegative((dialog, which) -> getLifecycleActivity().finish())
                .cancelable(false)
                .show();
        announceAccessibilityWithoutDoubleTapHint(passActivationDialog.getContentView());
    }

    @Override
    public void launchAppWithDeepLink(String deepLink) {
        // The activity is finished right after the link is launched, so going back does not return
        // to the ticket.
        if (getLifecycleActivity() == null) return;
        launchRedirectIntent(deepLink);
        getLifecycleActivity().finish();
    }

    private void launchRedirectIntent(String deepLink) {
        try {
            // Opens the link in a Custom Tab with its title shown and the primary colour on the
            // toolbar. FLAG_ACTIVITY_NO_HISTORY keeps the launched activity off the back stack.
            // Any exception, such as no handler for the link, is printed and swallowed, and the
            // caller still finishes.
            Uri uri = Uri.parse(deepLink);
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setToolbarColor(ContextCompat.getColor(getLifecycleActivity(), R.color.colorPrimary))
                    .build();
            customTabsIntent.intent.setData(uri);
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.launchUrl(getLifecycleActivity(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method to show header left text
     *
     * @param headerLeftText text to be shown
     */
    @Override
    public void showHeaderLeftText(String headerLeftText) {
        textViewHeaderLeft.setVisibility(View.VISIBLE);
        textViewHeaderLeft.setText(headerLeftText);
        textViewHeaderLeft.setContentDescription(headerLeftText);
    }

    /**
     * Method to show header right text
     *
     * @param headerRightText text to be shown
     */
    @Override
    public void showHeaderRightText(String headerRightText) {
        textViewHeaderRight.setVisibility(View.VISIBLE);
        textViewHeaderRight.setText(headerRightText);
        textViewHeaderRight.setContentDescription(headerRightText);
    }

    @Override
    public void setAutoSize(String leftText, String rightText) {
        // Only non-empty texts are shown, and the two sizes are tied only when both sides have
        // text.
        if (!TextUtils.isEmpty(leftText)) {
            showHeaderLeftText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            showHeaderRightText(rightText);
        }
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            setTheSameSize(leftText, rightText);
        }

    }

    /**
     * The longer text's helper drives the size: whenever its autofit size changes, the other
     * helper is disabled and the other view gets the same size in pixels. For example, a
     * 17-character left text against a 3-character right text makes the right follow the left;
     * when the lengths are equal, the right side drives.
     */
    private void setTheSameSize(String leftText, String rightText) {
        // setting up same size for top left and right label of the pass
        if (leftText.length() > rightText.length()) {
            autofitHelperLeft.addOnTextSizeChangeListener((textSize, oldTextSize) -> {
                autofitHelperright.setEnabled(false);
                textViewHeaderRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            });
        } else {
            autofitHelperright.addOnTextSizeChangeListener((textSize, oldTextSize) -> {
                autofitHelperLeft.setEnabled(false);
                textViewHeaderLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            });
        }
    }

    /**
     * Method to show middle pass label
     *
     * @param passLabel label to be shown
     */
    @Override
    public void setupPassLabel(String passLabel) {
        // The indicator text is hidden even when the label is empty, so the centre can end up
        // blank.
        if (!TextUtils.isEmpty(passLabel)) {
            textViewLabel.setVisibility(View.VISIBLE);
            textViewLabel.setText(passLabel);
            textViewLabel.setContentDescription(passLabel);
        }
        // Hide indicator text when show middle text
        indicatorText.setVisibility(View.GONE);
    }

    /**
     * Method to show bottom header text
     *
     * @param headerFooterText text to be shown
     */
    @Override
    public void showFooterHeaderText(String headerFooterText) {
        textViewFooterTop.setVisibility(View.VISIBLE);
        textViewFooterTop.setText(headerFooterText);
        textViewFooterTop.setContentDescription(headerFooterText);
    }

    /**
     * Method to show footer text at bottom
     *
     * @param footerText text to be shown
     */
    @Override
    public void showFooterBottomText(String footerText) {
        if (!TextUtils.isEmpty(footerText)) {
            textViewFooterBottom.setVisibility(View.VISIBLE);
            textViewFooterBottom.setText(footerText);
            textViewFooterBottom.setContentDescription(footerText);
        }
    }

    /**
     * Method to set user photo and handle photo state
     */
    @Override
    public void setUserPhoto(UserPhoto photoData) {
        String data = photoData.getData();
        if (!TextUtils.isEmpty(data)) {
            // Base64.decode throws IllegalArgumentException on malformed input. An empty result
            // leaves the photo unavailable, and its views stay as they were.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (bytes.length > 0) {
                isUserPhotoAvailable = true;
                // Glide loads the raw bytes with both the disk cache and the memory cache turned
                // off, so the photo is not kept in either cache.
                Glide.with(getLifecycleActivity())
                        .load(bytes)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageButtonPhoto);

                photoStatus = photoData.getStatus();

                textViewPhotoStatus.setText(photoStatus);
                // The photo icon and caption are shown only while the barcode panel is closed, so
                // they do not appear over an open pager.
                if (!expandedQr) {
                    textViewShowPhoto.setVisibility(View.VISIBLE);
                    imageButtonPhoto.setVisibility(View.VISIBLE);
                }

                // The name is set only when the SDK has user info; otherwise the name view keeps
                // its earlier text.
                if (TallatoSDK.SDKUtility.getUserInfo() != null)
                    textViewUserName.setText(TallatoSDK.SDKUtility.getUserInfo().getFullName());
            }

        }
        // Both texts are reset to white on every call. Only ACCEPTED switches them to black on a
        // white photo background. This status styling runs even when there was no photo data.
        textViewPhotoStatus.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_white_text));
        textViewUserName.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_white_text));

        switch (photoData.getStatus()) {
            case "REJECTED":
                imageButtonPhoto.setBackgroundColor(getResources().getColor(R.color.v3_photo_red));
                break;
            case "PENDING":
                imageButtonPhoto.setBackgroundColor(getResources().getColor(R.color.v3_photo_yellow));
                break;
            case "ACCEPTED":
                textViewPhotoStatus.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_black_text));
                textViewUserName.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.v3_black_text));
                imageButtonPhoto.setBackgroundColor(getResources().getColor(R.color.v3_white_text));
                break;
            default:
                // no-op
        }
    }

    /**
     * Method to set whether barcode should be large or small
     *
     * @param isBarcodeSizeLarge barcode size check
     */
    @Override
    public void setBarcodeSizeLarge(boolean isBarcodeSizeLarge) {
        this.isBarcodeSizeLarge = isBarcodeSizeLarge;
    }



    public NativeV3Configuration getV3Conf() {
        // The first call resolves the configuration from the Conf and the passes, and later calls
        // return the same object.
        if (nativeV3Configuration == null) {
            nativeV3Configuration = NativeV3Helper.getV3(getConf(), passes);
        }
        return nativeV3Configuration;
    }

    @Override
    public NativeV3.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(NativeV3.Presenter presenter) {
        this.presenter = presenter;
    }

    private void showPaginationIndicator() {
        // The indicator is attached only when the pager has more than one barcode; a single code
        // shows no dots.
        if (qrAdapter.getItemCount() > 1) {
            indefinitePagerIndicator.attachToRecyclerView(qrRecyclerView);
        }
    }

    @Override
    public void setMvpView(NativeV3.View view) {
    }

    private void showBarcodeValidationErrorDialog() {
        if (getLifecycleActivity() == null) return;
        if (passActivationDialog != null) passActivationDialog.dismiss();
        // Uses the message for result code 126 with a single OK button that finishes the host
        // activity; the dialog cannot be cancelled otherwise.
        passActivationDialog = new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.v3_popup_error)
                .content(TallatoSDK.ResponseCode.getResultMessage(126))
                .positiveText(R.string.v3_popup_ok)
                .onPositive((dialog, which) -> getLifecycleActivity().finish())
                .cancelable(false)
                .show();
        announceAccessibilityWithoutDoubleTapHint(passActivationDialog.getContentView());
    }

    @Override
    public void passActivationCompleted() {
        // Reports success on the same local broadcast action used for failures, with an empty
        // message.
        sendPassActivationBroadCast("success","");
    }

    private void announceAccessibilityWithoutDoubleTapHint(View contentView){
        // Each time an accessibility event is populated for the dialog content, the view is marked
        // neither clickable nor long-clickable, so accessibility services do not present it as an
        // actionable item.
        ViewCompat.setAccessibilityDelegate(contentView, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                host.setClickable(false);
                host.setLongClickable(false);
            }
        });
    }

    /**
     * Immutable data for one pager page: the bitmap plus an optional name and serial that are
     * shown together as the caption.
     */
    private static class QrModel {
        private final Bitmap bitmap;
        private final String name;
        private final String serialNumber;

        private QrModel(Bitmap bitmap, String name, String serialNumber) {
            this.bitmap = bitmap;
            this.name = name;
            this.serialNumber = serialNumber;
        }
    }


    private class QrAdapter extends RecyclerView.Adapter<QRImageHolder> {
        private final List<QrModel> qrModels;

        private QrAdapter() {
            this.qrModels = new ArrayList<>();
        }

        @NonNull
        @Override
        public QRImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new QRImageHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.qr_code_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QRImageHolder viewHolder, int i) {

            ViewGroup.LayoutParams params = viewHolder.imageButtonQrCode.getLayoutParams();
            // Each page's barcode is a square whose side is the physical size run through
            // Utils.mmToPx; with no configured size that is 42.
            params.height = Utils.mmToPx(getBarcodePhysicalSize(),getLifecycleActivity());
            params.width = Utils.mmToPx(getBarcodePhysicalSize(),getLifecycleActivity());
            viewHolder.imageButtonQrCode.setImageBitmap(qrModels.get(i).bitmap);

            if (!TextUtils.isEmpty(qrModels.get(i).name) && !TextUtils.isEmpty(qrModels.get(i).serialNumber)) {
                viewHolder.serialNumberText.setVisibility(View.VISIBLE);
                // The caption is the upper-cased name, a space and the serial; for example,
                // "Adult" and "A123" give "ADULT A123".
                viewHolder.serialNumberText.setText(qrModels.get(i).name.toUpperCase() + " " + qrModels.get(i).serialNumber);
            } else {
                viewHolder.serialNumberText.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return qrModels.size();
        }

        /**
         * Replaces the list in place and calls notifyDataSetChanged, which fires the arrow
         * observer registered in setupQrList.
         */
        void setQrModels(List<QrModel> barcodes) {
            this.qrModels.clear();
            this.qrModels.addAll(barcodes);
            notifyDataSetChanged();
        }
    }

    private class QRImageHolder extends RecyclerView.ViewHolder {
        ImageButton imageButtonQrCode;
        TextView serialNumberText;

        private QRImageHolder(View view) {
            super(view);
            imageButtonQrCode = view.findViewById(R.id.imageButtonQrCode);
            serialNumberText = view.findViewById(R.id.serialNumber);
        }
    }


    /**
     * One data-screen page; each attribute becomes one label and value row in that page's inner
     * list.
     */
    public static class DataModel {
        public ArrayList<KeyValue> attributes;

        public DataModel(ArrayList<KeyValue> attributes) {
            this.attributes = attributes;
        }
    }

    private class DataAdapter extends RecyclerView.Adapter<DataHolder> {
        private final List<DataModel> dataModels;

        private DataAdapter() {
            this.dataModels = new ArrayList<>();
        }

        @NonNull
        @Override
        public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DataHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.data_screen_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DataHolder holder, int position) {
            // Each bind creates a new vertical adapter and layout manager for the page's inner
            // list and fills it with that page's rows.
            ArrayList<KeyValue> keyValues = dataModels.get(position).attributes;
            DataItemAdapter dataItemAdapter = new DataItemAdapter();
            holder.dataItemRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
            holder.dataItemRecyclerView.setAdapter(dataItemAdapter);
            dataItemAdapter.setKeyValues(keyValues);
            dataItemAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataModels.size();
        }

        /**
         * Replaces the pages in place; notifyDataSetChanged fires the arrow observer registered in
         * setupDataScreen.
         */
        void setDataModels(List<DataModel> dataModels) {
            this.dataModels.clear();
            this.dataModels.addAll(dataModels);
            notifyDataSetChanged();
        }

    }

    /**
     * Mutable label and value pair; the key fills the label view and the value fills the value
     * view of a row.
     */
    public static class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private class DataHolder extends RecyclerView.ViewHolder {
        RecyclerView dataItemRecyclerView;

        private DataHolder(View view) {
            super(view);
            dataItemRecyclerView = view.findViewById(R.id.dataItemRecyclerView);
        }
    }

    private class DataItemAdapter extends RecyclerView.Adapter<DataItemHolder> {

        private final List<KeyValue> keyValues;

        private DataItemAdapter() {
            this.keyValues = new ArrayList<>();
        }

        @NonNull
        @Override
        public DataItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DataItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.data_screen_value_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DataItemHolder viewHolder, int position) {
            // Text and content description are set to the same strings, so screen readers announce
            // exactly the label and value shown.
            KeyValue keyValue = keyValues.get(position);
            viewHolder.labelTextView.setText(keyValue.getKey());
            viewHolder.labelTextView.setContentDescription(keyValue.getKey());
            viewHolder.valueTextView.setText(keyValue.getValue());
            viewHolder.valueTextView.setContentDescription(keyValue.getValue());

        }

        @Override
        public int getItemCount() {
            return keyValues.size();
        }

        void setKeyValues(List<KeyValue> keyValues) {
            this.keyValues.clear();
            this.keyValues.addAll(keyValues);
            notifyDataSetChanged();
        }
    }

    private class DataItemHolder extends RecyclerView.ViewHolder {
        TextView labelTextView;
        TextView valueTextView;

        private DataItemHolder(View view) {
            super(view);
            labelTextView = view.findViewById(R.id.label);
            valueTextView = view.findViewById(R.id.value);
        }
    }

}
