/*
 * Uploads a batch of event objects to /event.send and writes the server's results back into those
 * same objects. The constructor turns each event into a type and data pair, normalizing the
 * replyId, type, media and message fields, and sends the request at once through ECAPI. An
 * internal listener forwards progress and errors and passes the reply to processResult.
 * processResult matches each returned event to the sent list with equals, then copies the server
 * id and sets sendingStatus and retryCount. The caller's listener then receives the same list that
 * was passed in, now updated, so that list stays shared with the request until the reply arrives.
 */
package com.dorrono.ecsdk.api.event;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import timber.log.Timber;

public class ECSend {

    /**
     * Request body; only the "events" array is set.
     */
    private JsonObject mParams = null;

    private ECAPIListener mListener;

    /**
     * The caller's list, kept by reference; processResult updates its items and hands it back on
     * completion.
     */
    private List<ECEventBaseData> mEvents;

    public ECSend(Context context, ECAPIListener apiListener, ECClientData clientData, List<ECEventBaseData> events) {
        mListener = apiListener;
        mEvents = events;

        mParams = new JsonObject();
        JsonArray eventsList = new JsonArray();


        // Events whose JSON conversion gives null are left out of the request but stay in mEvents.
        for (ECEventBaseData event : events) {
            JsonObject eventData = new JsonObject();
            // The outer category comes from eventType and is separate from any "type" field inside
            // data.
            eventData.addProperty("type", event.eventType);

            JsonObject data = ECUtils.getAsJSONObject(event);
            if (data != null) {

                // A replyId of zero or less is omitted from the request.
                if (data.has("replyId") && data.get("replyId").getAsInt() <= 0) {
                    data.remove("replyId");
                }
                // A negative type inside data is sent as 0; for example -1 becomes 0, while 3 is
                // left as it is.
                if (data.has("type") && data.get("type").getAsInt() < 0) {
                    data.remove("type");
                    data.addProperty("type", 0);
                }
                String mediaType;

                // Only the first media item's type decides the outcome, and the serialized media
                // list is never sent. A photo or video sets media to 1 and adds a caption when
                // there is no message, while any other type leaves no media key.
                if (event.media != null && !event.media.isEmpty()) {
                    data.remove("media");
                    mediaType = event.media.get(0).type;

                    switch (mediaType) {
                        case "photo":
                            data.addProperty("media", 1);
                            if (!data.has("message")) {
                                data.addProperty("message", "Photo Only");
                            }
                            break;
                        case "video":
                            data.addProperty("media", 1);
                            if (!data.has("message")) {
                                data.addProperty("message", "Video Only");
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Every sent event carries a message, at least a single space.
                if (!data.has("message")) {
                    data.addProperty("message", " ");
                }

                eventData.add("data", data);
                eventsList.add(eventData);
            }
        }

        mParams.add("events", eventsList);

        // Wraps the caller's listener so the reply updates mEvents before the caller is told.
        final ECAPIListener apiListener2 = new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                processResult((JsonObject) result);
            }

            @Override
            public void onAPIProgress(long total, long completed) {
                if (mListener != null) {
                    mListener.onAPIProgress(total, completed);
                }
            }

            @Override
            public void onAPIError(ECError error) {
                if (mListener != null) {
                    mListener.onAPIError(error);
                }
            }
        };

        ECAPI api = new ECAPI();
        api.sendRequest("/event.send", clientData, mParams, context, apiListener2);
    }

    /**
     * Applies the server's per-event results to mEvents; a missing events array is reported as an
     * error, and a JsonSyntaxException from mapping is logged and reported instead of completing.
     */
    protected void processResult(JsonObject resultsObj) {
        if (mListener == null) return;
        ECError error = ECAPI.checkForError(resultsObj);
        if (error != null) {
            mListener.onAPIError(error);
        } else {

            try {
                JsonArray eventsArray = resultsObj.getAsJsonArray("events");
                if (eventsArray != null) {
                    for (JsonElement element : eventsArray) {
                        JsonObject eventObj = element.getAsJsonObject();
                        // The type is read before the error check, so an entry must have a "type"
                        // even when it failed.
                        String resultV = eventObj.get("type").getAsString();

                        JsonElement errorItem = element.getAsJsonObject().get("error");
                        String errorText = errorItem != null ? errorItem.getAsString() : null;
                        // Entries the server marked with an error are skipped, which leaves the
                        // matching sent events unchanged.
                        if (errorText != null) {
                            continue;
                        }

                        // Same type-to-class mapping as the list request, defaulting to
                        // ECAlertEventData.
                        Class eventClass = ECAlertEventData.class;
                        switch (resultV) {
                            case "escanner":
                                eventClass = ECReportEventData.class;
                                break;
                            case "report":
                                eventClass = ECReportEventData.class;
                                break;
                            case "message":
                                eventClass = ECMessageEventData.class;
                                break;
                            case "chat":
                                eventClass = ECMessageEventData.class;
                                break;
                            case "alert":
                                eventClass = ECAlertEventData.class;
                                break;
                            case "trigger":
                                eventClass = ECTriggerEventData.class;
                                break;
                        }
                        JsonObject objData = element.getAsJsonObject().getAsJsonObject("data");

                        if (objData != null) {
                            // Only trigger events keep the media returned by the server
                            if (objData.has("media") && !resultV.equalsIgnoreCase("trigger")) {
                                objData.remove("media");
                            }
                            // The returned copy is matched back by the model's equals, and every
                            // sent event equal to it is updated.
                            ECEventBaseData returnedItem = (ECEventBaseData) ECUtils.getFromJSON(objData, eventClass);
                            for (ECEventBaseData item : mEvents) {
                                if (item.equals(returnedItem)) {
                                    item.id = returnedItem.id;
                                    // An id of 0 sets the event back to status 0 and raises its
                                    // retry count, for example from 1 to 2.
                                    if (item.id == 0) {
                                        item.sendingStatus = 0;
                                        item.retryCount++;
                                    } else {
                                        // A nonzero id sets status 2 and is stamped on each of the
                                        // event's media items.
                                        item.sendingStatus = 2;
                                        if (item.media != null && !item.media.isEmpty()) {
                                            for (ECMediaData mediaData : item.media) {
                                                mediaData.eventId = item.id;
                                            }
                                        }
                                        // Only for triggers does the server's media list replace
                                        // the local one, and only when it is non-empty.
                                        if(resultV.equalsIgnoreCase("trigger") && returnedItem.media != null && !returnedItem.media.isEmpty()){
                                            item.media = returnedItem.media;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A reply without an events array is an error here, unlike in the list
                    // request.
                    mListener.onAPIError(new ECError("No Events Returned"));
                    return;
                }
                // Completes with the caller's original list even when some entries were skipped or
                // unmatched.
                mListener.onAPICompleted(mEvents);
            } catch (JsonSyntaxException e) {
                Timber.e(e);
                mListener.onAPIError(new ECError(e));
            }
        }
    }
}
