package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.ECError;

/**
 * Sending the unsent events ended; error is null when the server took them.
 */
public class ECAPIEventSendEvent {
    public ECError error;

    public ECAPIEventSendEvent(ECError error) {
        this.error = error;
    }
}
