package com.dorrono.ecsdk.ui.events;

/**
 * How many events created on this device still wait to be sent.
 */
public class ECDBCreatedUnsentMessagesCountEvent {
    public int count;

    public ECDBCreatedUnsentMessagesCountEvent(int count) {
        this.count = count;
    }
}
