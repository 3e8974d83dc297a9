package com.dorrono.ecsdk.api.model.event;

/**
 * A message or chat entry; a reply names the event it answers (replyId, 0 for none).
 */
public class ECMessageEventData extends ECEventData {
    public boolean anonymous;
    public int replyId;

    public ECMessageEventData() {
    }
}
