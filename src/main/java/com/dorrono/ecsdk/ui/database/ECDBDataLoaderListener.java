package com.dorrono.ecsdk.ui.database;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;

import java.util.List;

/**
 * Receives events the database service loaded, on the main thread.
 */
public interface ECDBDataLoaderListener {
    void messagesLoaded(List<ECEventBaseData> messages);
}
