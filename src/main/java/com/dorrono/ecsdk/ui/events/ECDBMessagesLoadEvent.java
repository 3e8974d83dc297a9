package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * The stored events, newest first, loaded from the database.
 */
public class ECDBMessagesLoadEvent {
    public List<ECEventBaseData> messages;

    public ECDBMessagesLoadEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
