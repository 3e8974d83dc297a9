package com.dorrono.ecsdk.api.model.organization;

import java.io.Serializable;

/**
 * One registration field of an organization and the member's value for it (for example the
 * "group_code" an employee enters). A field is identified by id and name, whatever its value.
 */
public class ECRegistrationFieldData implements Serializable {
    public int id;
    public String name;
    public String value;

    public ECRegistrationFieldData() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ECRegistrationFieldData)) {
            return false;
        }
        ECRegistrationFieldData other = (ECRegistrationFieldData) o;
        return id == other.id && (name == null ? other.name == null : name.equalsIgnoreCase(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * id + (name != null ? name.toLowerCase().hashCode() : 0);
    }
}
