// Stand-in for k4l-video-trimmer's life.knowledge4.videotrimmer.K4LVideoTrimmer (not served; no video
// renderer or codec here): a view with Cancel and Save. Save cannot trim: it copies the source video
// unchanged to the destination path and reports that file, or "File too large" when the source is
// over the maximum size.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {

    private OnTrimVideoListener listener;
    private Uri source;
    private String destinationPath;
    private long maxFileSizeBytes = Long.MAX_VALUE;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelAction();
            }
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(save, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Maximum size of the result, in megabytes. */
    public void setMaxFileSize(int megabytes) {
        maxFileSizeBytes = megabytes * 1024L * 1024L;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri videoURI) {
        source = videoURI;
    }

    /** The file the result is written to. */
    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * The copy runs on the UI thread inside the Save click, unlike the library, which trims on a
     * background executor; every listener call therefore arrives before the click returns.
     */
    private void save() {
        OnTrimVideoListener l = listener;
        if (l == null || source == null || destinationPath == null) {
            return;
        }
        l.onTrimStarted();
        File destination = new File(destinationPath);
        try (InputStream in = open(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            long copied = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                copied += n;
                if (copied > maxFileSizeBytes) {
                    throw new IOException("File too large");
                }
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            destination.delete();
            l.onError(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        l.onProgress(1f);
        l.getResult(Uri.fromFile(destination));
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContext().getContentResolver().openInputStream(uri);
    }
}
