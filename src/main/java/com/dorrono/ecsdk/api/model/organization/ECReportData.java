package com.dorrono.ecsdk.api.model.organization;

import java.io.Serializable;
import java.util.List;

/**
 * How a report to an organization is built: whether video may be attached and the option rows.
 */
public class ECReportData implements Serializable {
    public boolean video;
    public List<ECReportItemData> items;

    public ECReportData() {
    }
}
