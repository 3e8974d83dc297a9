package com.dorrono.ecsdk.ui.events;

/**
 * A media list changed through its adapter (an item was removed).
 */
public class ECAdapterUpdateEvent {
    public ECAdapterUpdateEvent() {
    }
}
