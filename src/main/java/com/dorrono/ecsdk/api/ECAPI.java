/*
 * Sends JSON POST requests and multipart uploads through the AndroidNetworking library, adds
 * shared default fields to each request, and passes the parsed results to an ECAPIListener. Both
 * request paths give the raw response text to processResponse. It parses the text into a Gson
 * JsonObject and sends local broadcasts for the prompt, test_mode and states keys, using the
 * context stored in mContext by the most recent send call. On the POST path, an invalid-token
 * error makes the SDK register again through ECSDK.register, store the new token and resend the
 * request once with the retried flag set. Callers use checkForError to turn a null or
 * error-bearing result into an ECError.
 */
package com.dorrono.ecsdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECURIBuilder;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * API Requests
 */
public class ECAPI {
    /**
     * Preference key under which the current API token is stored; this class writes it after
     * re-registering, and ECRegister writes it after a successful registration.
     */
    public static final String PREF_API_TOKEN = "token";

    /**
     * Context from the latest sendRequest or sendMedia call; the broadcast helpers and the
     * token-retry path read it, so a later call on the same instance changes the context used by
     * an earlier request's callbacks.
     */
    private Context mContext;

    /**
     * Mutates the caller's params in place and returns the same object. versionName stays empty if
     * the package lookup fails.
     */
    private JsonObject setDefaultParams(Context context, ECClientData clientData, JsonObject params) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            context.getPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            // skip
        }

        if (clientData != null) {
            // A token the caller already put in params is replaced only when clientData is
            // non-null; otherwise it is left as is.
            params.addProperty("token", clientData.token);
        }
        Locale defaultLocale = Locale.getDefault();
        // Locale.toString gives the language and country joined by an underscore, for example
        // "en_US".
        params.addProperty("locale", defaultLocale.toString());
        params.addProperty("sdkVersion", "1.0.0");
        params.addProperty("apiKey", ECSDKConfig.getApiKey());
        params.addProperty("productVersion", versionName);
        params.addProperty("gmtOffset", ECUtils.getGMTOffset());

        return params;
    }

    /**
     * Always starts with retried set to false, so each public call allows at most one
     * token-refresh resend.
     */
    public void sendRequest(String url, final ECClientData clientData, final JsonObject object, final Context ctx, final ECAPIListener listener) {
        sendRequest(url, clientData, object, ctx, listener, false);
    }

    /**
     * retried is true only on the resend after re-registration; this keeps a second invalid-token
     * reply from starting another registration round.
     */
    private void sendRequest(final String url, final ECClientData clientData, final JsonObject object, final Context ctx, final ECAPIListener listener, final boolean retried) {
        mContext = ctx;

        // finalParams is the caller's own object after mutation; a resend passes it back in, so
        // the defaults are written again over the same keys.
        final JsonObject finalParams = setDefaultParams(ctx, clientData, object);
        Timber.log(Log.DEBUG, "DORRONO API Request: " + url);

        JSONObject apiKeyJson = new JSONObject();
        try {
            apiKeyJson.put("apiKey", ECSDKConfig.getApiKey());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL path doubles as the request tag; the body is finalParams as JSON, and response
        // caching is turned off.
        final ANRequest request = AndroidNetworking.post(ECURIBuilder.buildURL(url))
                .doNotCacheResponse()
                .addApplicationJsonBody(finalParams)
                .setTag(url)
                .setPriority(Priority.HIGH)
                .build();

        request.setUploadProgressListener(new UploadProgressListener() {
            @Override
            public void onProgress(long bytesUploaded, long totalBytes) {
                if (listener != null) {
                    listener.onAPIProgress(bytesUploaded, totalBytes);
                }
            }
        });

        // The response is read as a raw string so processResponse can parse it and broadcast
        // before the listener sees it.
        request.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                Timber.log(Log.DEBUG, "DORRONO API Success RESPONSE: " + response);

                final JsonObject jsonResult = processResponse(response);

                // Only a primitive "error" value is inspected; an error object or array, or a null
                // result from an unparsable body, goes straight to the listener.
                if (jsonResult != null && jsonResult.has("error") && jsonResult.get("error").isJsonPrimitive()) {
                    String errorVal = jsonResult.getAsJsonPrimitive("error").getAsString();
                    // A resend happens only on the first attempt, never for the register endpoint
                    // itself (which would otherwise register again from inside a registration),
                    // and only for "invalid-token" or "invalid_token" in any case; for example, a
                    // first "/client.update" reply of {"error":"INVALID_TOKEN"} triggers one
                    // re-registration, and the same reply on the resend is passed to the listener.
                    if (!retried && !"/client.register".equals(url) && errorVal != null && (errorVal.equalsIgnoreCase("invalid-token") || errorVal.equalsIgnoreCase("invalid_token"))) {
                        final ECAPIListener finalListener = listener;
                        final JsonObject finalFailedParams = finalParams;
                        final String finalFailedUrl = url;
                        final ECClientData finalFailedClientData = clientData;
                        // The new registration carries only this device's id.
                        ECUserData newUserData = new ECUserData();
                        newUserData.deviceId = ECUtils.getDeviceId(mContext);
                        ECSDK.register(mContext, new ECAPIListener() {
                            @Override
                            public void onAPICompleted(Object result) {
                                // Only an ECClientData result updates the token; with any other
                                // result the request is still resent, carrying the old token.
                                if (result.getClass().equals(ECClientData.class)) {
                                    ECClientData clientData = (ECClientData) result;

                                    if (clientData != null) {
                                        ECPreferenceManager.putString(mContext, ECAPI.PREF_API_TOKEN, clientData.token);
                                        // With clientData present, the new token goes into it,
                                        // because setDefaultParams copies clientData.token into
                                        // params on the resend; without it, the token is written
                                        // into params directly.
                                        if (finalFailedClientData != null) {
                                            finalFailedClientData.token = clientData.token;
                                        } else {
                                            finalFailedParams.addProperty("token", clientData.token);
                                        }
                                    }
                                }
                                sendRequest(finalFailedUrl, finalFailedClientData, finalFailedParams, ctx, listener, true);
                            }

                            @Override
                            public void onAPIProgress(long progress, long max) {

                            }

                            @Override
                            public void onAPIError(ECError error) {
                                // If re-registration fails, the listener gets the original
                                // invalid-token reply as a completed result, not as an error, so
                                // callers detect it through checkForError.
                                if (listener != null) {
                                    listener.onAPICompleted(jsonResult);
                                }
                            }
                        }, newUserData);

                    } else if (listener != null) {
                        listener.onAPICompleted(jsonResult);
                    }
                } else  if (listener != null) {
                    listener.onAPICompleted(jsonResult);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (listener != null) {
                    // Network or HTTP failures become an ECError built from the library's error
                    // detail and code.
                    ECError error = new ECError(anError.getErrorDetail(), anError.getErrorCode());

                    // A nonzero code is logged together with the error body; otherwise only the
                    // detail is logged.
                    if (anError.getErrorCode() != 0) {
                        Timber.log(Log.ERROR,"API Error: " + anError.getErrorDetail() + " Code: " + anError.getErrorCode() + " Body: " + anError.getErrorBody());

                    } else {
                        Timber.log(Log.ERROR,"API Error: " + anError.getErrorDetail());
                    }

                    listener.onAPIError(error);
                }
            }
        });
    }

    /**
     * Multipart upload path; it has no invalid-token retry, so every parsed reply, including error
     * replies, goes straight to onAPICompleted.
     */
    public void sendMedia(String url, ECClientData clientData, JsonObject object, Context context, ECMediaData media, final ECAPIListener listener) {
        mContext = context;

        final JsonObject params = setDefaultParams(context, clientData, object);
        Timber.log(Log.DEBUG, "DORRONO API Media Request: " + url);

        // Sets header-level logging on the library's shared client, so it stays on for later
        // requests too.
        AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.HEADERS);

        ANRequest.MultiPartBuilder request = AndroidNetworking.upload(ECURIBuilder.buildURL(url))
                .doNotCacheResponse()
                .setTag(url)
                .setPriority(Priority.HIGH);

        // media.type picks the form field for the file: "audio" gives "audio", "video" gives
        // "videofile", and any other value gives "photo".
        switch (media.type) {
            case "audio":
                request.addMultipartFile("audio", new File(media.localUrl));
                break;

            case "video":
                request.addMultipartFile("videofile", new File(media.localUrl));
                break;

            default:
                request.addMultipartFile("photo", new File(media.localUrl));
                break;
        }
        // The default and caller fields go as multipart form parameters next to the file, not as a
        // JSON body.
        request.addMultipartParameter(params);

        request.build()
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                       if (listener != null) {
                            listener.onAPIProgress(bytesUploaded, totalBytes);
                        }
                    }
                })
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Timber.log(Log.DEBUG, "DORRONO API Media RESPONSE: " + response);

                        // Broadcasts still fire here; an unparsable body reaches the listener as
                        // null.
                        final JsonObject jsonResult = processResponse(response);
                        if (listener != null) {
                            listener.onAPICompleted(jsonResult);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (listener != null) {
                            if (anError.getErrorCode() != 0) {
                                Timber.log(Log.ERROR,"Media API Error: " + anError.getErrorDetail() + " Code: " + anError.getErrorCode() + " Body: " + anError.getErrorBody());

                            } else {
                                Timber.log(Log.ERROR,"Media API Error: " + anError.getErrorDetail());
                            }

                            ECError error = new ECError(anError.getErrorDetail(), anError.getErrorCode());
                            listener.onAPIError(error);
                        }
                    }
                });
    }

    /**
     * Returns null for a null body or for any exception during parsing or broadcasting, including
     * a top-level JSON array or value that fails the cast to JsonObject. Broadcasts go out in the
     * order prompt, test_mode, states, before the result is returned.
     */
    private JsonObject processResponse(String response) {
        if (response != null) {
            try {
                JsonObject jsonResult = (JsonObject) new JsonParser().parse(response);

                if (jsonResult.has("prompt")) {
                    broadcastPrompt(jsonResult);
                }

                if (jsonResult.has("test_mode")) {
                    broadcastTestMode(jsonResult);
                }

                if (jsonResult.has("states")) {
                    broadcastState(jsonResult);
                }

                return jsonResult;

            } catch (Exception ex) {
                ex.printStackTrace();
                Timber.log(Log.ERROR,"HTTP REQUEST: " + ex.getMessage());

                // The full stack trace goes to the log only in debug configuration.
                if (ECSDKConfig.getIsDebug()) {
                    Timber.e(ex);
                }
            }
        }

        return null;
    }

    /**
     * Only the size of the states array is broadcast; for example, "states":[a,b,c] puts 3 in the
     * extra. A non-array value throws inside processResponse's try, so that whole response becomes
     * null.
     */
    private void broadcastState(JsonObject jsonResult) {
        if (mContext != null) {
            Intent broadcastIntent = new Intent("api-state");
            int stateCount = jsonResult.get("states").getAsJsonArray().size();
            broadcastIntent.putExtra("states", stateCount);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
        }
    }

    private void broadcastTestMode(JsonObject jsonResult) {
        if (mContext != null) {
            Intent broadcastIntent = new Intent("api-test-mode");
            // A test_mode value that cannot be read as a boolean throws, and processResponse then
            // returns null.
            boolean testMode = jsonResult.get("test_mode").getAsBoolean();
            broadcastIntent.putExtra("test_mode", testMode);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Broadcasts only when "prompt" is an object with a title or a message; a missing key is sent
     * as a null extra.
     */
    private void broadcastPrompt(JsonObject jsonResult) {
        if (mContext != null) {
            JsonObject prompt = jsonResult.getAsJsonObject("prompt");
            if (prompt.has("title") || prompt.has("message")) {
                Intent broadcastIntent = new Intent("api-prompt");
                // JsonElement.toString yields JSON text, so a string keeps its quotes: a message
                // of Hi arrives as "Hi" with the quote characters included.
                broadcastIntent.putExtra("message", prompt.has("message") ? prompt.get("message").toString() : null);
                broadcastIntent.putExtra("title", prompt.has("title") ? prompt.get("title").toString() : null);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
            }
        }
    }

    /**
     * A null json, as from an unparsable response, still yields an ECError. Any object that has an
     * "error" key counts as an error whatever the key's value, and a null return means success.
     */
    public static ECError checkForError(JsonObject json) {
        if (json == null || json.has("error")) {
            return new ECError(json);
        }

        return null;
    }
}
