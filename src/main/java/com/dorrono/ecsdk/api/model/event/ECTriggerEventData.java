package com.dorrono.ecsdk.api.model.event;

/**
 * An event a trigger raised (for example a panic button); typeId names the trigger when typeName
 * is missing.
 */
public class ECTriggerEventData extends ECEventData {
    public String typeName;
    public int typeId;

    public ECTriggerEventData() {
    }
}
