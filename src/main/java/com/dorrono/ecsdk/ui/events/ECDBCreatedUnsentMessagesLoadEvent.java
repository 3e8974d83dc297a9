package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * The events created on this device that still wait to be sent, loaded from the database.
 */
public class ECDBCreatedUnsentMessagesLoadEvent {
    public List<ECEventBaseData> messages;

    public ECDBCreatedUnsentMessagesLoadEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
