package com.dorrono.ecsdk.ui.events;

/**
 * How many media files still wait for upload.
 */
public class ECDBCreatedUnSentMediaCountEvent {
    public int count;

    public ECDBCreatedUnSentMediaCountEvent(int count) {
        this.count = count;
    }
}
