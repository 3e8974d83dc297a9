/*
 * Loads the alert topics of several organizations in one request and regroups them by
 * organization. The constructor sends the organizations' ids as a plain number array, for example
 * [101, 205]. processResult then turns the reply's "topics" object into a map keyed by its
 * property names and decodes each value with the shared Gson into an ECTopicData list. Progress
 * and transport errors skip processResult and reach the listener unchanged.
 */
package com.dorrono.ecsdk.api.organization.topic;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * API Request - the alert topics of organizations (/organization.topic.list). The listener
 * receives a map from organization id (as text, "101") to that organization's topics, each marked
 * with whether this client is subscribed.
 */
public class ECList {
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECList(Context context, ECAPIListener listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        // The entries are bare ids, not objects as in the join and leave requests. Each list entry
        // must be non-null, because its id is read directly.
        JsonArray ids = new JsonArray();
        if (organizations != null) {
            for (ECOrganizationData organization : organizations) {
                ids.add(organization.id);
            }
        }
        mParams.add("organizations", ids);

        new ECAPI().sendRequest("/organization.topic.list", clientData, mParams, context, new ECAPIListener() {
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
            Map<String, List<ECTopicData>> topics = new HashMap<>();
            JsonElement byOrganization = json.get("topics");
            // A missing or non-object "topics" leaves the map empty, and the call still completes
            // normally.
            if (byOrganization != null && byOrganization.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : byOrganization.getAsJsonObject().entrySet()) {
                    // Keys stay text exactly as the server wrote them, so callers look up a value
                    // with String.valueOf(organizationId).
                    List<ECTopicData> list = ECUtils.getGson().fromJson(entry.getValue(), new TypeToken<List<ECTopicData>>() { }.getType());
                    topics.put(entry.getKey(), list);
                }
            }
            mListener.onAPICompleted(topics);
        } catch (JsonSyntaxException ex) {
            Timber.e(ex);
            mListener.onAPIError(new ECError(ex));
        }
    }
}
