package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * The events of one thread, oldest first, loaded from the database.
 */
public class ECDBThreadMessagesLoadEvent {
    public List<ECEventBaseData> messages;

    public ECDBThreadMessagesLoadEvent(List<ECEventBaseData> messages) {
        this.messages = messages;
    }
}
