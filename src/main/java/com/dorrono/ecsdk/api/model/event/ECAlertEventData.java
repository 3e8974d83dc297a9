package com.dorrono.ecsdk.api.model.event;

import java.util.Date;

/**
 * An alert an organization sends to its members; it may expire.
 */
public class ECAlertEventData extends ECEventData {
    public String title;
    public Date expiresTimestamp;

    public ECAlertEventData() {
    }
}
