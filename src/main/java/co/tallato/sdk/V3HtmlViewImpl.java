/*
 * Shows a set of passes inside a WebView, using an HTML template and JavaScript libraries from the
 * local pass cache, and drives their activation through the presenter. onCreate reads the passes
 * from the arguments. onViewCreated picks the first visual template and, when it requires
 * preactivation, starts activation. onResume inlines the scripts into the template and hands the
 * page to the presenter. initializeWebView later loads the saved template file, and onPageFinished
 * injects the passes JSON through the page's initialize function. Activation results arrive
 * through the JsonRestRequestListener callbacks, which refresh state and call indicateActivation.
 * Response codes end in a blocking error dialog that closes the screen.
 */
package co.tallato.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.Api.JsonRestRequestListener;
import co.tallato.sdk.model.common.JavascriptLibrary;
import co.tallato.sdk.model.common.VisualPassTemplate;
import co.tallato.sdk.mvp.MvpFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.subscriptions.CompositeSubscription;

/**
 * This class is the meat of V3 passes
 */
public class V3HtmlViewImpl extends MvpFragment<V3HtmlView, V3HtmlPresenter>
        implements V3HtmlView, JsonRestRequestListener {

    private String TAG = getClass().getSimpleName();

    private WebView webView;
    private RelativeLayout splashScreen;

    /**
     * Raw libraries from the visual template. formatedJsLibs holds copies of them wrapped in
     * script tags, and formatedJsAsString is their concatenation. All three are rebuilt on each
     * onResume.
     */
    private List<JavascriptLibrary> jsLibs = new ArrayList<>();
    private ArrayList<JavascriptLibrary> formatedJsLibs = new ArrayList<>();
    private String formatedJsAsString = "";

    /**
     * Captured once when the fragment is constructed. Every status, activation and duration check
     * uses this same instant rather than the time of the call.
     */
    private Calendar currentTime = new GregorianCalendar();

    /**
     * The three JavaScript arguments for initialize and indicateActivation. They are rebuilt in
     * onPageFinished and showAnimationForActivatedPass.
     */
    private String userObjectJs = null;
    private String passesObjectJs = null;
    private String eventUuidJs = null;
    private Bitmap bitmap;

    private ArrayList<String> animationImages = new ArrayList<>();
    private ArrayList<Pass> passesList;
    private Passes passes;

    /**
     * Keeps a fragment instance from requesting activation more than once. It is set after each
     * activatePasses call and reset in onViewCreated.
     */
    private boolean passesActivationAlreadyCalled = false;

    private VisualPassTemplate vpt;
    /**
     * commonWeight collects each pass's highest event weight. listOfEvents maps each event weight
     * to its event uuid. Both are filled by getHighestCommonEvent.
     */
    private ArrayList<Integer> commonWeight;
    private HashMap<Integer, String> listOfEvents;

    private V3 v3;

    private CompositeSubscription subs = new CompositeSubscription();

    private Handler loadHandler;


    /**
     * Incremented on every initializeWebView call.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pass list is mandatory. Without arguments the fragment fails fast instead of running
        // with a null passesList.
        if (getArguments() == null) {
            throw new RuntimeException("No passes specified for activation.");
        }

        passesList = getArguments().getParcelableArrayList("passes");
        passes = new Passes(passesList, null);
        listOfEvents = new HashMap<>();
        commonWeight = new ArrayList<>();

        // Forces the hosting window to full screen brightness while this fragment exists.
        WindowManager.LayoutParams lp = getLifecycleActivity().getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getLifecycleActivity().getWindow().setAttributes(lp);



    }

    public static V3HtmlViewImpl newInstance(ArrayList<Pass> passes) {
        Bundle args = new Bundle();
        V3HtmlViewImpl fragment = new V3HtmlViewImpl();
        // Stored under the "passes" key that onCreate reads back.
        args.putParcelableArrayList("passes", passes);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v3_html_viewimpl, container, false);

        webView = view.findViewById(R.id.webView);
        splashScreen = view.findViewById(R.id.preactivationscreen);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The splash stays visible until the presenter reports that the passes can be displayed,
        // or until the page or animation hides it.
        if (presenter.checkIfPassCanBeDisplayed(passes, passesList,
                getLifecycleActivity(), currentTime, getLifecycleActivity())) {
            hideLoadingSplash();
        } else {
            showLoadingSplash();
        }


        passesActivationAlreadyCalled = false;

        try {
            // Uses only the first template gathered from all passes' events. An empty list throws
            // IndexOutOfBoundsException, which shows the missing-dependencies dialog and leaves
            // vpt null, so onResume returns early.
            vpt = getVisualPassTemplate().get(0);


            if (vpt.getPreactivationRequired()) {
                // Resolves the uuid of the lowest of the passes' highest event weights. For
                // example, with highest weights 5 and 3 the uuid mapped to weight 3 is used.
                eventUuidJs = listOfEvents.get(getHighestCommonEvent());

                // The subscription is kept in subs so onDestroy can clear it. Activation proceeds
                // once the request emits, whatever the value of granted.
                subs.add(new RxPermissions(getLifecycleActivity())
                        .request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {

                            // Stays true only if every pass is usable offline, and it is also true
                            // for an empty pass list. In that case activation is attempted without
                            // checking connectivity. Otherwise a connection is required, and code
                            // 107 is shown when none is available.
                            boolean useHasNetwork = true;
                            for (Pass p : passes.getPasses()) {
                                if (useHasNetwork && p.isUsableOffline()) {
                                    useHasNetwork = true;
                                } else {
                                    useHasNetwork = false;
                                    break;
                                }
                            }

                            if (useHasNetwork) {
                                presenter.activatePasses(getLifecycleActivity(), currentTime, passes, null, this);
                            } else {
                                if (ApiUtility.internetIsAvailable(getContext())) {
                                    presenter.activatePasses(getLifecycleActivity(), currentTime, passes, null, this);
                                } else {
                                    handleResponseCode(107);
                                }
                            }

                            passesActivationAlreadyCalled = true;
                        }));

            }
        } catch (IndexOutOfBoundsException e) {
            showErrorDialog(R.string.v3_popup_missing_dependencies);
        }

    }

    @Override
    public V3HtmlPresenter createPresenter() {
        return new V3HtmlPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the last access time and cancels the display-duration expiry task while the
        // screen is not visible.
        presenter.insertOrUpdateLastAccessTime(getLifecycleActivity());
        presenter.cancleExpireTask();
    }

    @Override
    public void onResume() {
        super.onResume();

        // no template was found; the error dialog is already shown
        if (vpt == null) {
            return;
        }

        // get HTML template from DB
        String html = vpt.getHtmlSource();

        // If DB not has HTML template, show dialog
        if (html == null) {
            showErrorDialog(R.string.v3_popup_missing_dependencies);
            return;
        }

        // get JS from DB
        jsLibs = vpt.getJsLibraries();

        // show error if JS document is empty
        for (JavascriptLibrary js : jsLibs) {
            // A source counts as missing when it is null, the literal text "null", or empty. Any
            // missing source stops the page from being built.
            if (js.getSource() == null || js.getSource().equals("null") || js.getSource().equals("")) {
                showErrorDialog(R.string.v3_popup_missing_dependencies);
                return;
            }
        }

        // Clearing first keeps repeated resumes from appending the same scripts twice.
        formatedJsLibs.clear();
        formatedJsAsString = "";
        if (jsLibs.size() > 0) {

            for (JavascriptLibrary sourceString : jsLibs) {

                JavascriptLibrary jsLib = new JavascriptLibrary();

                jsLib.setUuid(sourceString.getUuid());
                jsLib.setFilename(sourceString.getFilename());
                jsLib.setUrl(sourceString.getUrl());

                // Wraps each source in its own script element. For two libraries with sources
                // "a()" and "b()" the result is "<script>a()</script><script>b()</script>", in
                // list order.
                jsLib.setSource("<script>%%</script>".replace("%%", sourceString.getSource()));

                formatedJsLibs.add(jsLib);
            }

            for (JavascriptLibrary str : formatedJsLibs) {
                formatedJsAsString = formatedJsAsString.concat(str.getSource());
            }
        }

        // The template must contain the %%JS_Libraries%% marker, and the inlined scripts replace
        // it. With no libraries the marker is replaced by an empty string.
        String finalHtml = html.replace("%%JS_Libraries%%", formatedJsAsString);

        // saving HTML to cache
        presenter.saveHtml(finalHtml, getLifecycleActivity());

        presenter.checkForFraud(getLifecycleActivity());

        presenter.insertOrUpdateLastAccessTime(getLifecycleActivity());
    }

    @Override
    public void setExpiryTask() {
        // Posts to the UI thread because the dialog for code 120 must be built there.
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleResponseCode(120);
            }
        });
    }

    /**
     * Collects visual templates in pass order, then event order, then V3-template order, by
     * looking up each event's V3 templates and each template's visual templates in the cache
     * database. Templates whose JSON fails to parse are skipped after printing the stack trace.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<VisualPassTemplate> getVisualPassTemplate() {
        ArrayList<VisualPassTemplate> filteredVpt = new ArrayList<>();
        for (Pass pass : passesList) {
            for (PassEvent passEvent : pass.getPassEvents()) {
                Event event = passEvent.getEvent();
                for (V3Template v3Template : PassCacheDatabaseManager.getInstance(getContext()).getV3template(event.getUuid())) {
                    String uuid = v3Template.getUuid();
                    Log.d(TAG, "getVisualPassTemplate: " + filteredVpt);
                    try {
                        ArrayList<VisualPassTemplate> vtemps = PassCacheDatabaseManager.getInstance(getContext()).getVisualPassTemplate(uuid);
                        if (vtemps != null && !vtemps.isEmpty()) {
                            filteredVpt.addAll(vtemps);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        Log.d("TAG", "GOT VISUAL TEMPLATE");
        Log.d(TAG, "getVisualPassTemplate: " + filteredVpt);
        return filteredVpt;
    }

    /**
     * Returns the end of the duration window, measured from currentTime, for the first event whose
     * uuid equals eventUuidJs. Returns null when none matches.
     */
    private Calendar getDurationEnd(ArrayList<PassEvent> passEvents) {
        for (PassEvent passEvent : passEvents) {
            if (passEvent.getEvent().getUuid().equals(eventUuidJs)) {
                return passEvent.getDurationRule().getWindowEnd(currentTime);
            }
        }
        return null;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initializeWebView() {

        // JavaScript, automatic window opening and DOM storage are enabled for the template's
        // scripts. Text zoom is fixed at 100 so the system font size does not rescale the pass
        // layout.
        count++;

        // enable javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);

        // web contents debugging only for debuggable builds
        if (getLifecycleActivity() != null
                && (getLifecycleActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {

            // Lives on this client instance, so once a usable pass has been seen it stays true for
            // later page loads.
            boolean showActivationWarning = false;

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // State is rebuilt here, after load, because passes may have been replaced by
                // updatePasses since passesList was last read.
                eventUuidJs = listOfEvents.get(getHighestCommonEvent());
                passesList = passes.getPasses();
                Log.d(TAG, "onPagefinished");

                passesObjectJs = TallatoSDK.getGson().toJson(passesList, new TypeToken<ArrayList<Pass>>() {
                }.getType());

                userObjectJs = "{" +
                        "\"email\" : \"" + "test.user@mail.example" + "\"," +
                        "\"full_name\" : \"" + "Alex Doe" + "\"," +
                        "\"timezone\" : \"" + "America/New_York" + "\"," +
                        "\"username\" : \"" + "".trim().toLowerCase() + "\"," +
                        "\"uuid\" : \"" + "00000000-0000-0000-0000-000000000000" + "\"," +
                        "\"photo\" : \"" + "" + "\"," +
                        "\"photo_status\" : \"" + "missing" + "\"}";


                // Doubles every backslash and wraps the JSON in single quotes so it can be passed
                // as a JavaScript string literal. For example, an escaped quote \" becomes \\"
                // before quoting.
                passesObjectJs = passesObjectJs.replace("\\", "\\\\");
                passesObjectJs = "'" + passesObjectJs + "'";

                // Only the template file loaded by initializeWebView triggers initialization.
                // Other URLs finishing, including the pass_action navigations, are only logged.
                if (getLifecycleActivity() != null && url.equals("file://" + getLifecycleActivity().getFilesDir() + "/template.html")) {
                    webView.stopLoading();
                    webView.loadUrl("javascript:initialize(" + userObjectJs + "," + passesObjectJs + ",\"" + eventUuidJs + "\")  ");

                    for (Pass pass : passes.getPasses()) {

                        // A single usable pass that either has a non-negative allowed-use count or
                        // no expiration is enough to hide the splash. In that case
                        // checkNumberOfPasses is skipped.
                        if (pass.getStatus(currentTime).equals("USABLE") && (pass.getAllowedUses() >= 0 || pass.getExpiration() == null)) {
                            hideLoadingSplash();
                            showActivationWarning = true;
                            break;
                        }
                    }

                    if (showActivationWarning == false)
                        presenter.checkNumberOfPasses(passes, passesList, getLifecycleActivity(), currentTime, getLifecycleActivity(), V3HtmlViewImpl.this);
                }

                Log.d("TAG", "FINISHED LOADING URL: " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abandon the request. The dialog is shown only while
                // the fragment is attached to an activity.
                handler.cancel();
                if (getLifecycleActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                builder.setMessage(R.string.login_popup_notification_error_ssl_cert_invalid);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }


            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d("TAG", "RECEIVED HTTP ERROR");
                // An HTTP error on any request, including subresources, stops the whole page load.
                webView.stopLoading();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

            }

            // The page reports user actions by navigating to pass_action paths in the files
            // directory. Both the percent-encoded and the literal pipe forms are matched.
            // "activated" re-checks the passes and "dismissed" closes the activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.stopLoading();

                Log.d("TAG", "URL: " + url);
                if (getLifecycleActivity() != null) {
                    if (url.equals("file://" + getLifecycleActivity().getFilesDir() + "/pass_action%7Cactivated")
                            || url.equals("file://" + getLifecycleActivity().getFilesDir() + "/pass_action|activated")) {

                        presenter.checkNumberOfPasses(passes, passesList, getLifecycleActivity(), currentTime, getLifecycleActivity(), V3HtmlViewImpl.this);
                    } else if (url.equals("file://" + getLifecycleActivity().getFilesDir() + "/pass_action%7Cdismissed") || url.equals("file://" + getLifecycleActivity().getFilesDir() + "/pass_action|dismissed")) {

                        getLifecycleActivity().finish();
                    }
                }

                return false;
            }
        });

        // load the saved template after a short delay
        if (getLifecycleActivity() != null) {
            // The handler is created lazily and reused. The 700 ms delayed load is removed in
            // onDestroy so it cannot touch a destroyed WebView.
            if (loadHandler == null) {
                loadHandler = new Handler();
            }
            loadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file://" + getLifecycleActivity().getFilesDir() + "/template.html");
                }
            }, 700);
        }
    }

    @Override
    public void hideLoadingSplash() {

        Log.d("TAG", "HIDE LOADING SPLASH CALLED");
        splashScreen.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingSplash() {

        Log.d("TAG", "SHOW LOADING SPLASH CALLED");
        splashScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUpViews() {
        try {
            // Exceptions are printed and swallowed. v3 may then stay null, or stay set without its
            // images and bitmap, and later steps check v3 for null.
            v3 = presenter.getV3FromPasses(passes);

            if (v3 != null) {
                animationImages = v3.getAnimationImageUuids();

                bitmap = presenter.getBitmapFromV3(v3, getLifecycleActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void passesAreReadyToActivate() {

        if (v3 != null) {
            reloadAfterPostActivation();
        } else {
            reloadAfterPostActivation();
        }
    }

    public boolean getIfPassEventIsActive() {
        // True when a pass in USING status has an event with no duration expiration whose weight
        // equals the common weight from getHighestCommonEvent.
        for (Pass pass : passes.getPasses()) {
            for (PassEvent passEvent : pass.getPassEvents()) {

                if (passEvent.getDurationExpirationCalendarObj() == null && pass.getStatus().equals("USING")) {
                    if (passEvent.getWeight() == getHighestCommonEvent())
                        return true;
                }
            }
        }

        return false;
    }

    private void reloadAfterPostActivation() {

        // passesObjectJs must already be built, by onPageFinished or an earlier animation, unless
        // activation was already called, because the "USABLE" test is a substring search on the
        // serialized JSON. Activation is requested at most once per flag reset, while an active
        // event or an empty device lock on the first pass also qualifies.
        if ((!passesActivationAlreadyCalled && passesObjectJs.contains("USABLE")) || getIfPassEventIsActive()) {
            presenter.activatePasses(getLifecycleActivity(), currentTime, passes, null, this);
            passesActivationAlreadyCalled = true;
        } else {
            if (!passesActivationAlreadyCalled && passesList.get(0).getLockedToDeviceAppInstallationId().equals("")){
                presenter.activatePasses(getLifecycleActivity(), currentTime, passes, null, this);
                passesActivationAlreadyCalled = true;
            }
        }

        // The animation is shown whether or not activation was requested here.
        showAnimationForActivatedPass();
    }

    @Override
    public void showAnimationForActivatedPass() {

        Log.d(TAG, "showAnimationForActivatedPass");

        // When v3 is null both values stay empty, so version "2" receives an empty image string
        // and other versions receive the literal ''.
        String animationAsBase64 = "";
        String passAsJsonString = "";

        if (v3 != null) {
            passAsJsonString = TallatoSDK.getGson().toJson(v3, V3.class);
            animationAsBase64 = PassCacheDatabaseManager.getInstance(getLifecycleActivity()).getBase64AnimationImage(v3, 0);
        }

        // Escapes double quotes and wraps in single quotes so the V3 JSON reaches
        // indicateActivation as a JavaScript string literal.
        passAsJsonString = passAsJsonString.replace("\"", "\\\"");
        passAsJsonString = "'" + passAsJsonString + "'";

        eventUuidJs = listOfEvents.get(getHighestCommonEvent());
        passesList = passes.getPasses();

        passesObjectJs = TallatoSDK.getGson().toJson(passesList, new TypeToken<ArrayList<Pass>>() {
        }.getType());

        passesObjectJs = passesObjectJs.replace("\\", "\\\\");
        passesObjectJs = "'" + passesObjectJs + "'";

        // The page is stopped only for templates without preactivation.
        if (vpt.getPreactivationRequired() == false) {
            webView.stopLoading();
        }

        // Template version "2" receives the passes array, the first animation image as Base64 and
        // an empty animation object. Any other version receives the V3 object and an empty object.
        if (vpt.getVersion().equals("2")) {

            String animationData = "{}";

            webView.loadUrl("javascript:indicateActivation(" + passesObjectJs + ",'" + animationAsBase64 + "'," + animationData + ")  ");

        } else {
            webView.loadUrl("javascript:indicateActivation(" + passAsJsonString + ",{})  ");
        }
        hideLoadingSplash();
    }

    @Override
    public void updatePasses(Passes pd) {
        // Null entries are removed in place from the collection that pd returns.
        Collection<Pass> passesToParse = pd.getPasses();
        final Collection<Pass> removeNulls = Collections.singleton(null);
        passesToParse.removeAll(removeNulls);

        // If no pass is left after removing nulls, the activity is closed instead of keeping the
        // old passes. passesList is refreshed from passes later, in onPageFinished and
        // showAnimationForActivatedPass.
        if (passesToParse.size() > 0) {
            this.passes = pd;
        } else {
            getLifecycleActivity().finish();
        }
    }

    @Override
    public void onErroneousResponse(JsonResponse response) {
        BMErrors bmErrors = new BMErrors(response);
        // Only the first error in the response is considered.
        String resultMessage = TallatoSDK.ResponseCode.getResultMessage(bmErrors.getErrors().get(0).getCode());

        Log.d(TAG, resultMessage);
        // A code with a known result message goes through handleResponseCode. Otherwise the
        // server's own message is shown. Any exception along the way falls back to code 101.
        if (!TextUtils.isEmpty(resultMessage)) {
            try {
                handleResponseCode(bmErrors.getErrors().get(0).getCode());
            } catch (Exception e) {
                handleResponseCode(101);
            }

        } else {
            try {
                showErrorDialog(bmErrors.getErrors().get(0).getMessage());
            } catch (Exception e) {
                handleResponseCode(101);
            }
        }
    }

    @Override
    public void onSuccessfulResponse(JsonResponse response) {
        // The order matters. The database is updated before setUpViews reads v3 from it, and v3
        // must be set before passesAreReadyToActivate shows the animation.
        presenter.updateDatabaseWithResponseFromJson(getLifecycleActivity(), passes, response);
        setUpViews();
        presenter.setUpDisplayDurationTimer(passes, currentTime);
        passesAreReadyToActivate();
    }

    @Override
    public void handleResponseCode(int responseCode) {


        switch (responseCode) {
            case -1:
                Log.d(TAG, "handleResponseCode() SUCCESS");
                // -1 is the success code. The presenter re-checks the passes and reports back to
                // this view.
                presenter.checkNumberOfPasses(passes, passesList, getLifecycleActivity(), currentTime, getLifecycleActivity(), V3HtmlViewImpl.this);
                break;
            case 113:
                Log.d(TAG, "handleResponseCode() PASS_EXPIRED");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                showErrorDialog(R.string.v3_popup_pass_expired);
                break;
            case 101:
                Log.d(TAG, "handleResponseCode() API_ERROR");
                String message = TallatoSDK.ResponseCode.getResultMessage(responseCode);
                Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_LONG).show();
                showErrorDialog(R.string.v3_popup_api_error);
                break;
            case 104:
                Log.d(TAG, "handleResponseCode() NO_PASS_SPECIFIED");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                showErrorDialog(R.string.v3_popup_no_pass_specified);
                break;
            case 102:
                Log.d(TAG, "handleResponseCode() UNEXPECTED_ERROR");
                String resultMessage = TallatoSDK.ResponseCode.getResultMessage(responseCode);
                Toast.makeText(getLifecycleActivity(), resultMessage, Toast.LENGTH_LONG).show();
                showErrorDialog(R.string.v3_unexpected_error);
                break;
            case 107:
                Log.d(TAG, "handleResponseCode() PASS_EVENTS_DO_NOT_MATCH");
                // Code 107 uses the library's message through the String overload, whose OK button
                // calls onBackPressed instead of finish.
                showErrorDialog(TallatoSDK.ResponseCode.getResultMessage(responseCode));
                break;
            case 126:
                Log.d(TAG, "handleResponseCode() PASS_EVENTS_DO_NOT_MATCH");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                showErrorDialog(R.string.v3_pass_events_dont_match);
                break;
            case 122:
                Log.d(TAG, "handleResponseCode() TIME_INCONSISTENCY_DETECTED");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                // A time inconsistency logs the user out before the dialog is shown.
                TallatoSDK.logout(getLifecycleActivity());
                showErrorDialog(R.string.v3_popup_time_inconsistancy);
                break;
            case 130:
                Log.d(TAG, "handleResponseCode() PASS_ACTIVATION_RESTRICTION");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                showErrorDialog(R.string.v3_pass_activation_restriction);
                break;
            case 121:
                Log.d(TAG, "handleResponseCode() PASS_REQUIRED_ENABLER_MISSING");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                showErrorDialog(R.string.v3_popup_pass_required_enabler_missing);
                break;
            case 120:
                Log.d(TAG, "handleResponseCode() V3_DISPLAY_DURATION_EXPIRED");
                TallatoSDK.ResponseCode.getResultMessage(responseCode);
                showErrorDialog(R.string.v3_display_duration_expired);
                break;
            // Unlisted codes are only logged, and the screen stays open.
            default:
                Log.d(TAG, "handleResponseCode() default");
        }
    }

    /**
     * Non-cancelable, so the only way out is OK, which finishes the hosting activity.
     */
    protected void showErrorDialog(int messageId) {
        MaterialDialog dialog = new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.v3_popup_error)
                .content(messageId)
                .negativeText(R.string.v3_popup_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                        dialog.dismiss();
                        getLifecycleActivity().finish();
                    }
                }).show();
        dialog.setCancelable(false);
    }

    protected void showErrorDialog(String message) {
        MaterialDialog dialog = new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.v3_popup_error)
                .content(message)
                .negativeText(R.string.v3_popup_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                        dialog.dismiss();
                        getLifecycleActivity().onBackPressed();
                    }
                }).show();
        dialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is cleared, the permission subscription is unsubscribed and any pending
        // template load is removed before the WebView is stopped and destroyed.
        presenter.clear();
        subs.clear();

        if (loadHandler != null) {
            loadHandler.removeCallbacksAndMessages(null);
        }

        if (webView != null) {
            Log.d(TAG, "Destroyed webview");
            webView.stopLoading();
            webView.destroy();
        }
    }

    // Lowest of the passes' highest event weights; also maps every event weight to its event uuid.
    private Integer getHighestCommonEvent() {

        // Fills listOfEvents with every event's weight and uuid, a later event overwriting an
        // equal weight, and appends each pass's highest weight to commonWeight. It then returns
        // the smallest value in commonWeight. With no passes and an empty list it returns
        // Integer.MAX_VALUE, which maps to no uuid.
        int min = Integer.MAX_VALUE;

        for (Pass pass : passesList) {
            PassEvent currentPass = pass.getHighestWeightedEvent();
            commonWeight.add(currentPass.getWeight());

            for (PassEvent passEvent : pass.getPassEvents()) {
                listOfEvents.put(passEvent.getWeight(), passEvent.getEvent().getUuid());
            }
        }

        // Scans everything commonWeight holds, including values appended by earlier calls, since
        // the list is never cleared.
        for (int i : commonWeight) {
            if (i < min) {
                min = i;
            }
        }

        return min;
    }

    @Override
    public void setMvpView(V3HtmlView mvpView) {

    }

    @Override
    public V3HtmlPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(V3HtmlPresenter presenter) {
        this.presenter = presenter;
    }
}
