/*
 * Registers a device with "/client.register" as soon as the object is built, sending the device id
 * and an optional client id with no ECClientData, so setDefaultParams adds no token. The ECAPI
 * result is checked for an error and otherwise mapped to ECClientData. Its token is saved under
 * ECAPI.PREF_API_TOKEN before the caller's listener receives it. ECAPI skips its token-refresh
 * retry for this endpoint, so an invalid-token reply reaches processResult as an ordinary error.
 */
package com.dorrono.ecsdk.api.client;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * API Request - Register a user
 */
public class ECRegister {
    /**
     * When this is null, processResult does nothing, so not even the new token gets stored.
     */
    private ECAPIListener mListener;

    private JsonObject mParams;

    /**
     * @param ctx Context
     * @param listener Listener of Completion and Error Events
     * @param userData Client User Data
     * @param id Client id. Can be null.
     */
    public ECRegister(final Context ctx, ECAPIListener listener, ECUserData userData, String id) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        mParams.addProperty("deviceId", userData.deviceId);

        if (id != null) {
            mParams.addProperty("id", id);
        }

        // The request starts inside the constructor; no further call is needed.
        new ECAPI().sendRequest("/client.register", null, mParams, ctx, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                // A null result from an unparsable body passes through the cast and is turned into
                // an error by checkForError.
                processResult(ctx, (JsonObject) result);
            }

            @Override
            public void onAPIProgress(long progress, long max) {
                if (mListener != null) {
                    mListener.onAPIProgress(progress, max);
                }
            }

            @Override
            public void onAPIError(ECError error) {
                if (mListener != null) {
                    mListener.onAPIError(error);
                }
            }
        });
    }

    /**
     * All work is guarded by the listener check, including saving the token.
     */
    protected void processResult(Context context, JsonObject json) {
        if (mListener != null) {
            ECError error = ECAPI.checkForError(json);
            if (error != null) {
                mListener.onAPIError(error);

            } else {
                try {
                    // A JsonSyntaxException from the mapping is caught below and reported as an
                    // ECError instead of a result.
                    ECClientData clientData = (ECClientData) ECUtils.getFromJSON(json, ECClientData.class);
                    // Set the new token
                    ECPreferenceManager.putString(context, ECAPI.PREF_API_TOKEN, clientData.token);
                    mListener.onAPICompleted(clientData);

                } catch (JsonSyntaxException ex) {
                    Timber.e(ex);
                    mListener.onAPIError(new ECError(ex));
                }
            }
        }
    }
}
