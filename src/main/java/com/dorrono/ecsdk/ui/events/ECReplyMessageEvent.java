package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

/**
 * The user asked to reply to an event (for example from its row in the message list).
 */
public class ECReplyMessageEvent {
    public ECEventBaseData message;

    public ECReplyMessageEvent(ECEventBaseData message) {
        this.message = message;
    }
}
