package com.dorrono.ecsdk.api.model.event;

/**
 * An incident report: the chosen report type (-1 while none is chosen) and its name.
 */
public class ECReportEventData extends ECMessageEventData {
    public int type = -1;
    public String typeName;

    public ECReportEventData() {
    }
}
