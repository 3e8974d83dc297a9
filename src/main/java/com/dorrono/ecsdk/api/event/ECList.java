/*
 * Requests the event list from the /event.list endpoint and turns the reply into typed event
 * objects. The constructor builds the request body and sends it at once through ECAPI with an
 * internal listener. The body holds the after date, serialized through a UTC Gson adapter, and an
 * optional type filter. That listener forwards progress and errors to the caller's listener and
 * hands completed replies to processResult. processResult checks for a server error, picks a model
 * class from each event's type string, drops media whose URL is on a fixed ignore list and reports
 * a list of ECEventBaseData. Callers get results only through the listener, since no instance
 * method returns them.
 */
package com.dorrono.ecsdk.api.event;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.UTCDateGSONAdapter;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class ECList {

    /**
     * Request body, filled in by the constructor before sending; it holds "after" and, when
     * requested, "type".
     */
    private JsonObject mParams = null;

    /**
     * Caller's listener; when null, parsed results are dropped and progress and errors are not
     * forwarded.
     */
    private ECAPIListener mListener;

    /**
     * Starts the request as a side effect of construction, so each instance issues one /event.list
     * call.
     */
    public ECList(Context context, ECAPIListener apiListener, ECClientData clientData, Date afterDate, Boolean withTypes) {
        mListener = apiListener;

        mParams = new JsonObject();

        // Only @Expose fields are serialized and Dates go through UTCDateGSONAdapter, so "after"
        // uses the format that adapter writes.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UTCDateGSONAdapter())
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        final JsonElement afterDateList = gson.toJsonTree(afterDate);
        mParams.add("after", afterDateList);

        // When true, adds a "type" array of three category names; when false no "type" key is sent
        // at all.
        if (withTypes) {
            JsonArray eventTypesArray = new JsonArray();
            eventTypesArray.add("alerts");
            eventTypesArray.add("reports");
            eventTypesArray.add("triggers");

            mParams.add("type", eventTypesArray);
        }

        // Wraps the caller's listener so the raw reply is parsed before the caller sees it.
        final ECAPIListener parsingListener = new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                // The cast assumes ECAPI completes with a JsonObject.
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

        // The request is sent after mListener and mParams are set, so callbacks that arrive later
        // find them ready.
        ECAPI api = new ECAPI();
        api.sendRequest("/event.list", clientData, mParams, context, parsingListener);
    }

    /**
     * Reports once per reply: a server ECError, the list from the first event entry with a data
     * array, null when there is none, or an error wrapping a JsonSyntaxException.
     */
    protected void processResult(JsonObject resultsObj) {
        if (mListener == null) return;
        ECError error = ECAPI.checkForError(resultsObj);
        if (error != null) {
            mListener.onAPIError(error);
        } else {

            try {
                // A reply without an "events" array completes with null rather than an error.
                JsonArray eventsArray = resultsObj.getAsJsonArray("events");
                if (eventsArray == null) {
                    mListener.onAPICompleted(null);
                    return;
                }
                for (JsonElement element : eventsArray) {
                    JsonObject eventObj = element.getAsJsonObject();
                    if (eventObj == null) {
                        continue;
                    }
                    String resultV = eventObj.get("type").getAsString();

                    // Unknown type strings fall back to ECAlertEventData; "escanner" and "report"
                    // both map to ECReportEventData, and "chat" and "message" both map to
                    // ECMessageEventData.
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

                    JsonArray eventsDataArray = eventObj.getAsJsonArray("data");

                    // Completes with the first entry that carries a data array and returns, so
                    // later entries in "events" are not parsed; entries without data are passed
                    // over.
                    if (eventsDataArray != null) {
                        List<ECEventBaseData> events = new ArrayList<>();
                        for (JsonElement dataElement : eventsDataArray) {

                            // Each data item's media array is filtered before mapping, so the
                            // model objects never receive ignored URLs.
                            final JsonArray mediaList = dataElement.getAsJsonObject().getAsJsonArray("media");

                            if (mediaList != null) {
                                final JsonArray validImagesList = new JsonArray();

                                for (JsonElement singleMedia : mediaList) {
                                    String url = singleMedia.getAsJsonObject().get("url").getAsString();

                                    // Media with an ignored URL are dropped; for example three
                                    // items where one URL is on the list leave a two-item array.
                                    boolean isValidImage = url != null && !isIgnoreListImage(url);

                                    if (isValidImage) {
                                        validImagesList.add(singleMedia);
                                    }
                                }

                                // The filtered array replaces the original under the same key,
                                // even when every item was dropped and it is empty.
                                dataElement.getAsJsonObject().remove("media");
                                dataElement.getAsJsonObject().add("media", validImagesList);
                            }
                            // Maps the item to the class chosen above; the cast relies on each
                            // chosen class being an ECEventBaseData.
                            events.add((ECEventBaseData) ECUtils.getFromJSON(dataElement, eventClass));
                        }
                        mListener.onAPICompleted(events);
                        return;
                    }
                }
                // Reached when no entry had a data array, including when the events array is
                // empty.
                mListener.onAPICompleted(null);

            } catch (JsonSyntaxException e) {
                // Malformed JSON met during mapping is logged and reported as an error instead of
                // a result.
                Timber.e(e);
                mListener.onAPIError(new ECError(e));
            }
        }
    }

    /**
     * Matches by exact string equality against a fixed list of twelve URLs, so the http and https
     * forms each need their own entry and any other difference lets the URL through; the list is
     * rebuilt on every call.
     */
    private boolean isIgnoreListImage(final String url) {

        String[] ignoreList = {"http://s3.amazonaws.com/img_dorrono/report_images/logos/report-chat-thumb.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/report-chat-thumb.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/no-image-large.jpg",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/no-image-large.jpg",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/ic-lockdown-reason.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/ic-lockdown-reason.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-image.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-image.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-media.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/waiting-for-media.png",
                "http://s3.amazonaws.com/img_dorrono/report_images/logos/image_place_holder.png",
                "https://s3.amazonaws.com/img_dorrono/report_images/logos/image_place_holder.png"};

        List<String> ignoredList = Arrays.asList(ignoreList);


        return ignoredList.contains(url);
    }
}
