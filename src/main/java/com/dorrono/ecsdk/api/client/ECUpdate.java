/*
 * Sends the user's profile to "/client.update" as soon as the object is built. The body is
 * ECUserData serialized to JSON, plus a fixed platform value and a nested deviceInfo object built
 * from ECPhoneData. clientData supplies the token through ECAPI's default params, so an
 * invalid-token reply triggers ECAPI's one-time re-registration and resend. The reply is checked
 * with checkForError and mapped back to ECUserData for the listener.
 */
package com.dorrono.ecsdk.api.client;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECPhoneData;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * Api Update Request
 */
public class ECUpdate {
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECUpdate(final Context context, ECAPIListener listener, ECUserData userData, ECClientData clientData) {
        this.mListener = listener;

        // A fresh object is built from userData; platform and deviceInfo then replace any fields
        // of the same names.
        this.mParams = ECUtils.getAsJSONObject(userData);
        mParams.addProperty("platform", "android");
        mParams.add("deviceInfo", ECUtils.getAsJSONObject(new ECPhoneData(context)));

        new ECAPI().sendRequest("/client.update", clientData, mParams, context, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                // A null result from an unparsable body is cast through as null and becomes an
                // error in processResult.
                processResult((JsonObject) result);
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
     * With a null listener the response is dropped.
     */
    protected void processResult(JsonObject json) {
        if (mListener != null) {
            ECError error = ECAPI.checkForError(json);
            if (error != null) {
                mListener.onAPIError(error);

            } else {
                try {
                    // The server reply is mapped onto ECUserData; a malformed match throws
                    // JsonSyntaxException, which is reported through onAPIError.
                    ECUserData userData = (ECUserData) ECUtils.getFromJSON(json, ECUserData.class);
                    mListener.onAPICompleted(userData);

                } catch (JsonSyntaxException ex) {
                    Timber.e(ex);
                    mListener.onAPIError(new ECError(ex));
                }
            }
        }
    }
}
