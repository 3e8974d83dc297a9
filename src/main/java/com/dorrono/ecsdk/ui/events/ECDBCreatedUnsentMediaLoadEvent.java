package com.dorrono.ecsdk.ui.events;

import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.List;

/**
 * The media files that still wait for upload, loaded from the database.
 */
public class ECDBCreatedUnsentMediaLoadEvent {
    public List<ECMediaData> media;

    public ECDBCreatedUnsentMediaLoadEvent(List<ECMediaData> media) {
        this.media = media;
    }
}
