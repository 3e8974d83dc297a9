/*
 * Uploads one media file to /client.media.upload and reports back through the caller's listener.
 * The constructor builds the uuid and type fields, starts the request at once and passes on
 * progress and errors. A completed reply goes through processResult, which checks it for an error
 * and reads its media member. It then writes the server's id and url into the caller's own media
 * object before handing that object on.
 */
package com.dorrono.ecsdk.api.client.media;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * API Request - uploads one media file of the user, such as a profile photo (/client.media.upload, multipart like the event upload). On success the listener receives the same media object with the server's
 * id and url and sendingStatus 2 (sent).
 */
public class ECSend {
    private ECAPIListener mListener;

    private JsonObject mParams;

    private ECMediaData mMedia;

    public ECSend(Context context, ECAPIListener listener, ECClientData clientData, ECMediaData media) {
        this.mListener = listener;
        this.mMedia = media;

        this.mParams = new JsonObject();
        mParams.addProperty("uuid", media.uuid);
        mParams.addProperty("type", media.type);

        new ECAPI().sendMedia("/client.media.upload", clientData, mParams, context, media, new ECAPIListener() {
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
        // Without a listener nothing would see the outcome, so the reply is not parsed.
        if (mListener == null) {
            return;
        }
        ECError error = ECAPI.checkForError(json);
        if (error != null) {
            mListener.onAPIError(error);
            return;
        }
        try {
            JsonElement media = json.get("media");
            // A missing or non-object media member, such as media: null or a string, is reported
            // as an error instead of completing.
            if (media == null || !media.isJsonObject()) {
                mListener.onAPIError(new ECError("No Media Returned"));
                return;
            }
            ECMediaData uploaded = (ECMediaData) ECUtils.getFromJSON(media, ECMediaData.class);
            mMedia.id = uploaded.id;
            mMedia.url = uploaded.url;
            // A zero eventId in the reply leaves the local one unchanged.
            if (uploaded.eventId != 0) {
                mMedia.eventId = uploaded.eventId;
            }
            // The status becomes 2 only after the id and url have been copied from the reply.
            mMedia.sendingStatus = 2;
            mListener.onAPICompleted(mMedia);
        } catch (JsonSyntaxException ex) {
            // A JsonSyntaxException while converting the media member is logged and ends as an
            // error carrying the exception's message.
            Timber.e(ex);
            mListener.onAPIError(new ECError(ex));
        }
    }
}
