package com.dorrono.ecsdk.ui.events;

/**
 * The database service is up (loaded true) and takes requests.
 */
public class ECDBLoaderServiceEvent {
    public boolean loaded;

    public ECDBLoaderServiceEvent(boolean loaded) {
        this.loaded = loaded;
    }
}
