/*
 * Builds the subscribe call's body from an organization id and the ids of the chosen topics, sends
 * it through ECAPI straight from the constructor, and turns the reply into a list of topic data
 * for the caller's listener. Progress and transport errors pass unchanged to the listener. A reply
 * that ECAPI.checkForError marks as failed, or a topics array that Gson cannot read, also ends in
 * onAPIError. The listener is read only inside the callbacks, so with a null listener the request
 * still goes out but no result is reported.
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

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * API Request - subscribes the client to alert topics of an organization (/organization.topic.subscribe). The listener receives the organization's topics as the server has them
 * afterwards.
 */
public class ECSubscribe {
    private ECAPIListener mListener;

    private JsonObject mParams;

    public ECSubscribe(Context context, ECAPIListener listener, ECClientData clientData, ECOrganizationData organization, List<ECTopicData> topics) {
        this.mListener = listener;

        this.mParams = new JsonObject();
        // A null organization sends id 0 rather than failing here.
        mParams.addProperty("organizationId", organization != null ? organization.id : 0);
        JsonArray ids = new JsonArray();
        // A null topics list sends an empty array. Each entry contributes only its id, so two
        // topics with ids 4 and 9 send [4, 9].
        if (topics != null) {
            for (ECTopicData topic : topics) {
                ids.add(topic.id);
            }
        }
        mParams.add("topics", ids);

        new ECAPI().sendRequest("/organization.topic.subscribe", clientData, mParams, context, new ECAPIListener() {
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
     * Server errors are checked before any parsing. A missing or non-array "topics" value then
     * yields an empty list rather than an error.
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
        try {
            JsonElement topics = json.get("topics");
            List<ECTopicData> list = topics != null && topics.isJsonArray()
                    ? ECUtils.getGson().fromJson(topics, new TypeToken<List<ECTopicData>>() { }.getType())
                    : new ArrayList<>();
            mListener.onAPICompleted(list);
        } catch (JsonSyntaxException ex) {
            // A malformed topic entry is logged and reported as an ECError wrapping the parse
            // exception, so the listener hears of it exactly once.
            Timber.e(ex);
            mListener.onAPIError(new ECError(ex));
        }
    }
}
