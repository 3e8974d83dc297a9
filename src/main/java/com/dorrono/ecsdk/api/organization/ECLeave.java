/*
 * Asks the server to end this client's membership in the given organizations and reports the
 * outcome to a listener. The constructor builds the request body, an "organizations" array holding
 * only each organization's id, and sends it at once through ECAPI. Progress and transport errors
 * go straight to the listener, while a completed reply passes through processResult. That method
 * checks the reply for an error payload before it forwards the array.
 */
package com.dorrono.ecsdk.api.organization;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * API Request - leaves organizations (/organization.leave). The listener receives the reply's "organizations" array, one entry per organization left.
 */
public class ECLeave {
    /**
     * May be null; every callback then returns without doing anything.
     */
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECLeave(Context context, ECAPIListener listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        // A null list, or null entries in it, still send a request, with an empty or shorter
        // array.
        JsonArray list = new JsonArray();
        if (organizations != null) {
            for (ECOrganizationData organization : organizations) {
                if (organization == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("id", organization.id);
                list.add(entry);
            }
        }
        mParams.add("organizations", list);

        // The request leaves from inside the constructor, so the listener field is assigned before
        // it. Creating the object is the whole call a caller makes.
        new ECAPI().sendRequest("/organization.leave", clientData, mParams, context, new ECAPIListener() {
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
     * A reply with no "organizations" array, or with another JSON type under that key, completes
     * with an empty JsonArray rather than null.
     */
    protected void processResult(JsonObject json) {
        if (mListener == null) {
            return;
        }
        ECError error = ECAPI.checkForError(json);
        if (error != null) {
            mListener.onAPIError(error);
            return;
        }
        JsonElement organizations = json.get("organizations");
        mListener.onAPICompleted(organizations != null && organizations.isJsonArray() ? organizations.getAsJsonArray() : new JsonArray());
    }
}
