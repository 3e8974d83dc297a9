package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * An event list request ended: the events it brought (null when none or on error), the media
 * among them, and the error if it failed.
 */
public class ECAPIEventListEvent {
    public List<ECEventBaseData> messages;
    public List<Object> media;
    public ECError error;

    public ECAPIEventListEvent(List<ECEventBaseData> messages, List<Object> media, ECError error) {
        this.messages = messages;
        this.media = media;
        this.error = error;
    }
}
