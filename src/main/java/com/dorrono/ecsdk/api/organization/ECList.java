/*
 * Fetches the organizations open to this client and sorts the reply into named lists. The
 * constructor sends a single flag, isAdmin, to /organization.list right away. Progress and
 * transport errors reach the listener unchanged. A reply goes through processResult, which checks
 * for a server error and then turns each known array into an ECOrganizationData list with the
 * shared Gson.
 */
package com.dorrono.ecsdk.api.organization;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * API Request - the organizations of this app (/organization.list). The listener receives a map
 * with the lists the reply holds: "orgs" (every organization the client may join), "joined" (the
 * ones it is a member of) and "notActivated" (private ones waiting for activation).
 */
public class ECList {
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECList(Context context, ECAPIListener listener, ECClientData clientData, Boolean isAdmin) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        // A null isAdmin is sent as false.
        mParams.addProperty("isAdmin", isAdmin != null && isAdmin);

        new ECAPI().sendRequest("/organization.list", clientData, mParams, context, new ECAPIListener() {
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
        try {
            Map<String, List<ECOrganizationData>> lists = new HashMap<>();
            // A key missing from the reply, or not holding an array, is left out of the map, so a
            // lookup such as get("joined") can return null. A reply with none of the three keys
            // gives an empty map.
            for (String key : new String[]{"orgs", "joined", "notActivated"}) {
                JsonElement list = json.get(key);
                if (list != null && list.isJsonArray()) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ECOrganizationData objects rather than generic maps.
                    lists.put(key, ECUtils.getGson().fromJson(list, new TypeToken<List<ECOrganizationData>>() { }.getType()));
                }
            }
            mListener.onAPICompleted(lists);
        } catch (JsonSyntaxException ex) {
            Timber.e(ex);
            mListener.onAPIError(new ECError(ex));
        }
    }
}
