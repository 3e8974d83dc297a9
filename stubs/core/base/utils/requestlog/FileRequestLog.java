package core.base.utils.requestlog;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the trip-planner library's file request log (outside code, not served). Each entry
 * is three files in the app's files/requestlog folder, named by the entry's timestamp id:
 * {@code <id>_REQ_INFO.txt} (method, address, status, duration), {@code <id>_REQ.txt} (request body)
 * and {@code <id>_RES.txt} (answer). The newest 200 entries are kept.
 */
public class FileRequestLog extends RequestLog {
    public static final String INFO = "_REQ_INFO.txt";
    public static final String REQUEST = "_REQ.txt";
    public static final String RESPONSE = "_RES.txt";
    private static final int KEEP = 200;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final File dir;

    public FileRequestLog(Context context) {
        dir = new File(context.getFilesDir(), "requestlog");
    }

    public File getLogFile(Context context, String id, String suffix) {
        return new File(dir, id + suffix);
    }

    @Override
    public synchronized void log(String method, String url, String request, int status, String response, long millis) {
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        String id = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date())
                + String.format(Locale.US, "-%04d", SEQUENCE.incrementAndGet() % 10000);
        String info = method + " " + url + "\nstatus: " + (status < 0 ? "no answer" : String.valueOf(status))
                + "\nduration: " + millis + " ms\n";
        write(new File(dir, id + INFO), info);
        write(new File(dir, id + REQUEST), request == null ? "" : request);
        write(new File(dir, id + RESPONSE), response == null ? "" : response);
        List<String> ids = ids();
        for (int i = KEEP; i < ids.size(); i++) {
            for (String suffix : new String[]{INFO, REQUEST, RESPONSE}) new File(dir, ids.get(i) + suffix).delete();
        }
    }

    /** The ids of the logged entries, newest first. */
    public synchronized List<String> ids() {
        List<String> out = new ArrayList<>();
        String[] names = dir.list();
        if (names == null) return out;
        Arrays.sort(names, Collections.reverseOrder());
        for (String n : names) if (n.endsWith(INFO)) out.add(n.substring(0, n.length() - INFO.length()));
        return out;
    }

    /** The first line of an entry's info file ("METHOD address"). */
    public String title(String id) {
        String info = read(new File(dir, id + INFO));
        int nl = info.indexOf('\n');
        return nl < 0 ? info : info.substring(0, nl);
    }

    static String read(File f) {
        try {
            return new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(File f, String text) {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // a log entry that cannot be written is dropped
        }
    }
}
