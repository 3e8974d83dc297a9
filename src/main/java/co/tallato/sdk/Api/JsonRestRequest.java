/*
 * Sends one JSON POST on OkHttp's worker thread and hands the outcome back on the main thread
 * through deliver. post may show a progress dialog and then enqueues the call. onFailure turns a
 * call that got no reply into a NO_NETWORK error reply. onResponse parses the body and adds
 * API_ERROR when a failed status brought no errors of its own. deliver dismisses the dialog,
 * optionally shows the first error, and then calls exactly one listener method.
 */
package co.tallato.sdk.Api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.tallato.sdk.RestClientImpl;
import co.tallato.sdk.TallatoSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON request to the transit API with the session's token. While it runs, an activity shows
 * loadingMessage; the reply reaches the listener on the main thread: a 2xx reply without errors
 * as a success, anything else as an error. With alertOnErrors, an error is also shown in a dialog.
 */
public class JsonRestRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;
    private final String loadingMessage;
    private final JsonRestRequestListener listener;
    private final boolean alertOnErrors;
    /**
     * OkHttp runs its callbacks on its own threads; posting through this main-looper handler moves
     * dialog work and listener calls onto the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in post only for an Activity with a loading message, and cleared in deliver once
     * dismissed.
     */
    private ProgressDialog progressDialog;

    public JsonRestRequest(Context context, String loadingMessage, JsonRestRequestListener listener,
                           boolean alertOnErrors) {
        this.context = context;
        this.loadingMessage = loadingMessage;
        this.listener = listener;
        this.alertOnErrors = alertOnErrors;
    }

    /**
     * POSTs body to url.
     */
    public void post(String url, JSONObject body) {
        // A ProgressDialog needs an Activity window; it is indeterminate and not cancelable, so it
        // stays up until deliver dismisses it.
        if (context instanceof Activity && loadingMessage != null) {
            progressDialog = ProgressDialog.show(context, null, loadingMessage, true, false);
        }
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        OkHttpClient client = RestClientImpl.getHttpClient(true);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No reply arrived at all, so an empty reply carries the NO_NETWORK error and is
                // delivered as a failure.
                JsonResponse response = new JsonResponse();
                response.addError(TallatoSDK.ResponseCode.NO_NETWORK,
                        TallatoSDK.ResponseCode.getResultMessage(TallatoSDK.ResponseCode.NO_NETWORK));
                deliver(response, false);
            }

            @Override
            public void onResponse(Call call, Response reply) {
                JsonResponse response;
                boolean successful = reply.isSuccessful();
                try {
                    // An empty body gives an empty reply; an unreadable or non-JSON body falls
                    // back to an empty reply and forces failure.
                    response = new JsonResponse(reply.body() == null ? null : reply.body().string());
                } catch (IOException | JSONException e) {
                    response = new JsonResponse();
                    successful = false;
                } finally {
                    // Closing in finally releases the reply whether or not the body parsed.
                    reply.close();
                }
                JSONArray errors = response.getErrors();
                // A 2xx reply whose errors list is non-empty still counts as an error.
                boolean hasErrors = errors != null && errors.length() > 0;
                // Guarantees that every failure delivery carries at least one error. For example,
                // a 500 with {"data":{}} gets API_ERROR, while a 404 with its own errors keeps
                // them; deliver relies on this when it reads entry 0.
                if (!successful && !hasErrors) {
                    response.addError(TallatoSDK.ResponseCode.API_ERROR,
                            TallatoSDK.ResponseCode.getResultMessage(TallatoSDK.ResponseCode.API_ERROR));
                }
                // Success only when the status was 2xx and the reply listed no errors.
                deliver(response, successful && !hasErrors);
            }
        });
    }

    private void deliver(JsonResponse response, boolean success) {
        mainHandler.post(() -> {
            // The dialog is dismissed before any listener call, so the listener may show its own
            // UI.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (success) {
                listener.onSuccessfulResponse(response);
                return;
            }
            // The alert needs a live Activity; it is skipped for other contexts and for an
            // activity that is finishing.
            if (alertOnErrors && context instanceof Activity && !((Activity) context).isFinishing()) {
                // Never null on this path, because every failure reply has an errors list; an
                // entry that is not an object shows an empty message.
                JSONObject error = response.getErrors().optJSONObject(0);
                ApiUtility.popDialog(context, "Error",
                        error == null ? "" : error.optString("message"), "OK");
            }
            // Called on every error path, whether or not an alert was shown.
            listener.onErroneousResponse(response);
        });
    }
}
