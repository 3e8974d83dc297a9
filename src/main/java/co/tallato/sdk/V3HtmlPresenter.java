package co.tallato.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.Api.JsonRestRequest;
import co.tallato.sdk.Api.JsonRestRequestListener;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.mvp.MvpBasePresenter;

/**
 * The HTML template pass screen's work: the clock-tamper check, activating the passes (on the
 * phone when they are usable offline or there is no network, else by the server's pass uses),
 * storing the activated passes, the template file and the display-time timer.
 */
public class V3HtmlPresenter extends MvpBasePresenter<V3HtmlView> {

    static final String TEMPLATE_FILE = "template.html";

    private Timer expireTimer;

    public V3HtmlPresenter() {
    }

    /**
     * Whether the passes show at once (all in use already); otherwise the splash shows until they
     * are activated. Either way the template starts loading.
     */
    public boolean checkIfPassCanBeDisplayed(Passes passes, ArrayList<Pass> passList, Activity activity, Calendar now,
                                             Activity host) {
        if (passes.getPasses().isEmpty()) {
            if (isViewAttached()) {
                getView().handleResponseCode(TallatoSDK.ResponseCode.NO_PASS_SPECIFIED);
            }
            return false;
        }
        boolean allInUse = true;
        for (Pass pass : passes.getPasses()) {
            allInUse &= Pass.STATUS_USING.equals(pass.getStatus(now));
        }
        if (isViewAttached()) {
            getView().initializeWebView();
        }
        return allInUse;
    }

    /**
     * Activates the passes: on the phone (use records kept and sent later) when they are usable
     * offline or there is no network, else through the server (POST passes/{uuid}/uses or
     * passes/multi/uses). The outcome goes to listener while the view is attached. Passes that are
     * all in use already are shown as they are: nothing is activated and listener is not called.
     */
    public void activatePasses(Activity activity, Calendar now, Passes passes, Object location, JsonRestRequestListener listener) {
        if (!isViewAttached() || !PassesActivationCalculator.isActivationDialogRequired(now, passes.getPasses())) {
            return;
        }
        listener = whileAttached(listener);
        if (!passes.hasRequiredEnablers()) {
            fail(listener, TallatoSDK.ResponseCode.PASS_REQUIRED_ENABLER_MISSING);
            return;
        }
        if (!passes.passedActivationRestrictions(now)) {
            fail(listener, TallatoSDK.ResponseCode.PASS_ACTIVATION_RESTRICTION);
            return;
        }
        boolean online = ApiUtility.internetIsAvailable(activity);
        if (passes.isUsableOffline(now) || !online) {
            if (!passes.isUsableOffline(now)) {
                fail(listener, TallatoSDK.ResponseCode.NO_NETWORK);
                return;
            }
            activateOnDevice(activity, now, passes, online, listener);
            return;
        }
        try {
            JSONObject body = new JSONObject().put("lat", "0.0").put("lon", "0.0");
            String endpoint;
            if (passes.getPasses().size() == 1) {
                endpoint = TallatoSDK.SDKUtility.getBaseApiUrl() + "passes/" + passes.getPasses().get(0).getUuid() + "/uses";
            } else {
                JSONArray uuids = new JSONArray();
                for (Pass pass : passes.getPasses()) {
                    uuids.put(pass.getUuid());
                }
                body.put("pass_uuids", uuids);
                endpoint = TallatoSDK.SDKUtility.getBaseApiUrl() + "passes/multi/uses";
            }
            new JsonRestRequest(activity, activity.getString(R.string.v3_activating), listener,
                    TallatoSDK.SDKUtility.getAlertOnErrors()).post(endpoint, body);
        } catch (JSONException e) {
            fail(listener, TallatoSDK.ResponseCode.UNEXPECTED_ERROR);
        }
    }

    private void activateOnDevice(Activity activity, Calendar now, Passes passes, boolean online, JsonRestRequestListener listener) {
        PassEvent passEvent = passes.getWeightedPassEvent();
        if (passEvent == null || passEvent.getEvent() == null) {
            fail(listener, TallatoSDK.ResponseCode.PASS_EVENTS_DO_NOT_MATCH);
            return;
        }
        Event event = passEvent.getEvent();
        String time = ApiUtility.getSFromCalendar(now);
        PassCacheDatabaseManager cache = PassCacheDatabaseManager.getInstance(activity);
        JSONArray activated = new JSONArray();
        try {
            for (Pass pass : passes.getPasses()) {
                if (pass.activate(now, event)) {
                    PassUseDatabase.getInstance(activity).insert(pass.getUuid(), event.getUuid(), time, "0.0", "0.0",
                            pass.getAllowedUses() >= 1 ? pass.getUsesCount() : 0);
                }
                cache.save(pass);
                activated.put(new JSONObject(TallatoSDK.getGson().toJson(pass)));
            }
            if (online) {
                new SendBatchPassUsesRequest(activity).execute();
            }
            JsonResponse response = new JsonResponse(new JSONObject()
                    .put("errors", new JSONArray())
                    .put("data", new JSONObject().put("passes", activated)).toString());
            listener.onSuccessfulResponse(response);
        } catch (JSONException e) {
            fail(listener, TallatoSDK.ResponseCode.UNEXPECTED_ERROR);
        }
    }

    /** A reply that comes after the user left the screen is dropped. */
    private JsonRestRequestListener whileAttached(JsonRestRequestListener listener) {
        return new JsonRestRequestListener() {
            @Override
            public void onSuccessfulResponse(JsonResponse response) {
                if (isViewAttached()) {
                    listener.onSuccessfulResponse(response);
                }
            }

            @Override
            public void onErroneousResponse(JsonResponse response) {
                if (isViewAttached()) {
                    listener.onErroneousResponse(response);
                }
            }
        };
    }

    private static void fail(JsonRestRequestListener listener, int code) {
        JsonResponse response = new JsonResponse();
        response.addError(code, TallatoSDK.ResponseCode.getResultMessage(code));
        listener.onErroneousResponse(response);
    }

    /** Stores the passes of a pass-use reply and shows them. */
    public void updateDatabaseWithResponseFromJson(Activity activity, Passes passes, JsonResponse response) {
        JSONObject data = response == null ? null : response.getData();
        JSONArray array = data == null ? null : data.optJSONArray("passes");
        if (array == null) {
            return;
        }
        ArrayList<Pass> updated = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            updated.add(TallatoSDK.getGson().fromJson(array.optJSONObject(i).toString(), Pass.class));
        }
        Passes result = new Passes(updated, null);
        PassCacheDatabaseManager.getInstance(activity).save(result);
        if (isViewAttached()) {
            getView().updatePasses(result);
        }
    }

    /** Closes the screen (display time over) when the soonest of the passes' uses ends. */
    public void setUpDisplayDurationTimer(Passes passes, Calendar now) {
        cancleExpireTask();
        Calendar end = PassesActivationCalculator.getSoonestExpirationTimeFromPasses(passes.getPasses());
        if (end == null) {
            return;
        }
        expireTimer = new Timer();
        expireTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getView().setExpiryTask();
                }
            }
        }, end.getTime());
    }

    public void cancleExpireTask() {
        if (expireTimer != null) {
            expireTimer.cancel();
            expireTimer = null;
        }
    }

    /** The template (with its scripts inlined) goes to the app's files, where the web view loads it. */
    public void saveHtml(String html, Activity activity) {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), TEMPLATE_FILE))) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (isViewAttached()) {
                getView().handleResponseCode(TallatoSDK.ResponseCode.UNEXPECTED_ERROR);
            }
        }
    }

    /** The clock was set back (the last access lies in the future): the user is signed out (122). */
    public void checkForFraud(Activity activity) {
        UserAccountRepository repository = TallatoSDK.userAccount();
        Calendar lastAccess = repository != null ? repository.getLastAccessTime() : null;
        if (lastAccess != null && lastAccess.after(Calendar.getInstance())) {
            TallatoSDK.logout(activity);
            if (isViewAttached()) {
                getView().handleResponseCode(TallatoSDK.ResponseCode.TIME_INCONSISTENCY_DETECTED);
            }
        }
    }

    public void insertOrUpdateLastAccessTime(Activity activity) {
        UserAccountRepository repository = TallatoSDK.userAccount();
        if (repository != null) {
            repository.insertOrUpdateLastAccessTime(Calendar.getInstance());
        }
    }

    /** The template confirmed the passes: with passes to show they are activated, else 104. */
    public void checkNumberOfPasses(Passes passes, ArrayList<Pass> passList, Activity activity, Calendar now, Activity host,
                                    V3HtmlView view) {
        if (passes.getPasses().isEmpty()) {
            view.handleResponseCode(TallatoSDK.ResponseCode.NO_PASS_SPECIFIED);
        } else {
            view.passesAreReadyToActivate();
        }
    }

    /** The ticket look of the passes' common event. */
    public V3 getV3FromPasses(Passes passes) {
        PassEvent passEvent = passes.getWeightedPassEvent();
        if (passEvent == null || passEvent.getEvent() == null || passEvent.getEvent().getV3().isEmpty()) {
            return null;
        }
        return passEvent.getEvent().getV3().get(0);
    }

    /** The first frame of the ticket animation, null when the pass cache holds none. */
    public Bitmap getBitmapFromV3(V3 v3, Activity activity) {
        String base64 = PassCacheDatabaseManager.getInstance(activity).getBase64AnimationImage(v3, 0);
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void clear() {
        cancleExpireTask();
    }
}
