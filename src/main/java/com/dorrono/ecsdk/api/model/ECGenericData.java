package com.dorrono.ecsdk.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a report option (a report type, a location, a select entry), possibly with its
 * own sub-choices. Sorted by name.
 */
public class ECGenericData implements Serializable, Comparable<ECGenericData> {
    public int id;
    public String name;
    public List<ECGenericData> list;

    public ECGenericData() {
    }

    public ECGenericData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A copy of this entry; the sub-choices are copied too, so renaming the copy leaves the
     * configuration as it is.
     */
    public ECGenericData copy() {
        ECGenericData copy = new ECGenericData(id, name);
        if (list != null) {
            copy.list = new ArrayList<>();
            for (ECGenericData item : list) {
                copy.list.add(item.copy());
            }
        }
        return copy;
    }

    @Override
    public int compareTo(ECGenericData other) {
        String a = name != null ? name : "";
        String b = other.name != null ? other.name : "";
        return a.compareToIgnoreCase(b);
    }

    @Override
    public String toString() {
        return name;
    }
}
