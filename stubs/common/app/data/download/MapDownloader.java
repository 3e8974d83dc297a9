/*
 * Runs the download on a daemon thread. The zip is streamed into a .part file that is renamed to
 * the zip's name only after the whole body was read, and then one .png entry is copied out beside
 * it. Each return path hands the listener one ErrorInfo.
 */
package common.app.data.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import common.app.core.download.DownloadListener;
import common.app.core.error.ErrorInfo;
import core.base.utils.requestlog.RequestLog;

/**
 * Stand-in for the trip-planner library's network-map downloader (outside code, not served):
 * downloads a map's zip in the background into the app's files/networkmaps folder, reporting
 * progress, and takes the map's picture (the zip's PNG) out next to it. A task that stops being
 * downloadable (cancelled) ends the download as CANCELLED.
 */
public class MapDownloader {

    /** What to download. */
    public interface Task {
        boolean isDownloadable();

        int getSize();

        String getZipFileName();

        String getZipUri();

        String getPngFileName();
    }

    private final Context context;
    private final DownloadListener listener;
    private final Task task;

    public MapDownloader(Context context, DownloadListener listener, Task task) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.task = task;
    }

    public static File folder(Context context) {
        return new File(context.getFilesDir(), "networkmaps");
    }

    public void start() {
        Thread t = new Thread(this::download, "networkmap-download");
        t.setDaemon(true);
        t.start();
    }

    private void download() {
        if (!task.isDownloadable()) {
            listener.onResult(new ErrorInfo(ErrorInfo.Kind.CANCELLED, null));
            return;
        }
        File dir = folder(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.onResult(new ErrorInfo(ErrorInfo.Kind.STORAGE, dir.toString()));
            return;
        }
        File part = new File(dir, task.getZipFileName() + ".part");
        File zip = new File(dir, task.getZipFileName());
        long start = System.currentTimeMillis();
        int status = -1;
        long total = 0;
        try {
            listener.onStarted();
            HttpURLConnection c = (HttpURLConnection) new URL(task.getZipUri()).openConnection();
            status = c.getResponseCode();
            if (status >= 400) {
                log(status, "", start);
                listener.onResult(new ErrorInfo(ErrorInfo.Kind.SERVER, "HTTP " + status));
                return;
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (!task.isDownloadable()) {
                        part.delete();
                        listener.onResult(new ErrorInfo(ErrorInfo.Kind.CANCELLED, null));
                        return;
                    }
                    out.write(buf, 0, n);
                    total += n;
                    listener.onProgress(total);
                }
            }
        } catch (IOException e) {
            log(status, String.valueOf(e), start);
            part.delete();
            listener.onResult(new ErrorInfo(ErrorInfo.Kind.NETWORK, e.getMessage()));
            return;
        }
        log(status, total + " bytes", start);
        if (!part.renameTo(zip)) {
            listener.onResult(new ErrorInfo(ErrorInfo.Kind.STORAGE, zip.toString()));
            return;
        }
        try (ZipFile z = new ZipFile(zip)) {
            ZipEntry png = null;
            for (java.util.Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // Later .png entries overwrite earlier ones, so a zip holding several pictures
                // yields the last one in entry order.
                if (entry.getName().endsWith(".png")) png = entry;
            }
            if (png != null) {
                try (InputStream in = z.getInputStream(png); OutputStream out = new FileOutputStream(new File(dir, task.getPngFileName()))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            listener.onResult(new ErrorInfo(ErrorInfo.Kind.STORAGE, e.getMessage()));
            return;
        }
        listener.onResult(new ErrorInfo(ErrorInfo.Kind.NONE, null));
    }

    private void log(int status, String answer, long start) {
        RequestLog log = RequestLog.instance;
        if (log != null) log.log("GET", task.getZipUri(), null, status, answer, System.currentTimeMillis() - start);
    }
}
