package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;

/**
 * One event loaded from the database by id, or null when there is none.
 */
public class ECDBMessageLoadEvent {
    public ECEventData message;

    public ECDBMessageLoadEvent(ECEventBaseData message) {
        this.message = message instanceof ECEventData ? (ECEventData) message : null;
    }
}
