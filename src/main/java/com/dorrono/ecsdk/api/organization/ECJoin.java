package com.dorrono.ecsdk.api.organization;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * API Request - joins organizations (/organization.join). Each organization goes out with its id and its registration fields (group code included). The listener receives the reply's "organizations" array: per organization its id, whether the membership is active (a private organization waits for activation) and the registration fields the server keeps. A wrong group code fails the whole call with "invalid-group-code".
 */
public class ECJoin {
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECJoin(Context context, ECAPIListener listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        JsonArray list = new JsonArray();
        if (organizations != null) {
            for (ECOrganizationData organization : organizations) {
                if (organization == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("id", organization.id);
                if (organization.registrationFields != null) {
                    entry.add("registrationFields", ECUtils.getGson().toJsonTree(organization.registrationFields));
                }
                list.add(entry);
            }
        }
        mParams.add("organizations", list);

        new ECAPI().sendRequest("/organization.join", clientData, mParams, context, new ECAPIListener() {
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
