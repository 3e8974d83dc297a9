package com.dorrono.ecsdk.events;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;

/**
 * The list of organizations waiting for activation changed; organization is the one added, or
 * null when the whole list was replaced.
 */
public class ECOrganizationNotActiveEvent {
    public ECOrganizationData organization;

    public ECOrganizationNotActiveEvent(ECOrganizationData organization) {
        this.organization = organization;
    }
}
