package com.dorrono.ecsdk.ui.events;

/**
 * The number of unread events; readStatus repeats what the count was asked for.
 */
public class ECDBMessagesCountEvent {
    public int count;
    public boolean readStatus;

    public ECDBMessagesCountEvent(int count, boolean readStatus) {
        this.count = count;
        this.readStatus = readStatus;
    }
}
