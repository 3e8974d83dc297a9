package com.dorrono.ecsdk.api.model.organization;

import com.dorrono.ecsdk.api.model.ECGenericData;

import java.io.Serializable;
import java.util.List;

/**
 * One option row of a report: type is "reportType", "reportLocation", "select", "text" or
 * "toggle"; list holds the choices of the list types. Rows are the same row when type and name
 * match.
 */
public class ECReportItemData implements Serializable {
    public String type;
    public String name;
    public boolean defaultValue;
    public boolean required;
    public List<ECGenericData> list;

    public ECReportItemData() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ECReportItemData)) {
            return false;
        }
        ECReportItemData other = (ECReportItemData) o;
        return (type == null ? other.type == null : type.equals(other.type))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return (type != null ? type.hashCode() : 0) * 31 + (name != null ? name.hashCode() : 0);
    }
}
