package com.dorrono.ecsdk.events;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;

/**
 * The organizations changed: organization is the active organization now, previousOrganization
 * the one active before; removed tells that an organization was left.
 */
public class ECOrganizationChangedEvent {
    public boolean removed;
    public ECOrganizationData organization;
    public ECOrganizationData previousOrganization;

    public ECOrganizationChangedEvent(boolean removed, ECOrganizationData organization, ECOrganizationData previousOrganization) {
        this.removed = removed;
        this.organization = organization;
        this.previousOrganization = previousOrganization;
    }
}
