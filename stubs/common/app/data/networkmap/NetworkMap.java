package common.app.data.networkmap;

import android.content.Context;

import java.io.File;

import common.app.data.download.MapDownloader;

/**
 * Stand-in for the trip-planner library's network map (outside code, not served): a map of lines
 * the journey planner offers for download, with its file name, size and address. Cancelling it
 * makes it no longer downloadable.
 */
public class NetworkMap {
    private final String id;
    private final String title;
    private final int size;
    private final String fileName;
    private final String zipUri;
    private volatile boolean cancelled;

    public NetworkMap(String id, String title, int size, String fileName, String zipUri) {
        this.id = id;
        this.title = title;
        this.size = size;
        this.fileName = fileName;
        this.zipUri = zipUri;
    }

    public String getId() {
        return id;
    }

    public String getTitle(Context context) {
        return title;
    }

    /** Size of the zip in bytes. */
    public int getSize() {
        return size;
    }

    public boolean isDownloadable() {
        return !cancelled && zipUri != null;
    }

    public String getFileName() {
        return fileName;
    }

    public String getZipUri() {
        return zipUri;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Whether the map's zip is on the device. */
    public boolean isDownloaded(Context context) {
        return fileName != null && new File(MapDownloader.folder(context), fileName + ".zip").isFile();
    }
}
