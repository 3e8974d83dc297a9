package de.talnolor.maps;

/**
 * Stand-in for a helper of the trip-planner library's network-map service (outside code, not
 * served): when a download starts, its map is reported at 0 %.
 */
public class DownloadStartedRunnable implements Runnable {
    private final NetworkMapService.DownloadCallback callback;

    public DownloadStartedRunnable(NetworkMapService.DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onProgress(0L);
    }
}
