/*
 * Withdraws a pending activation for one private organization. The constructor puts the
 * organization's id under "organizationId" and sends the request immediately. Progress and
 * transport errors pass straight to the listener. The reply goes through processResult, which
 * reports a server error found in it or otherwise forwards the whole reply object unchanged.
 */
package com.dorrono.ecsdk.api.organization.activation;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.google.gson.JsonObject;

/**
 * API Request - withdraws a pending activation of a private organization (/organization.activation.remove). The listener receives the reply object.
 */
public class ECRemove {
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECRemove(Context context, ECAPIListener listener, ECClientData clientData, ECOrganizationData organization) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        // organization must not be null, because its id is read before anything is sent.
        mParams.addProperty("organizationId", organization.id);

        new ECAPI().sendRequest("/organization.activation.remove", clientData, mParams, context, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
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
     * With no listener the reply is dropped; this class keeps no other state that the reply could
     * update.
     */
    protected void processResult(JsonObject json) {
        if (mListener == null) {
            return;
        }
        ECError error = ECAPI.checkForError(json);
        if (error != null) {
            mListener.onAPIError(error);
        } else {
            mListener.onAPICompleted(json);
        }
    }
}
