// Stand-in for k4l-video-trimmer's life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener (not
// served): what the trimmer view reports to its host.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);

    void onProgress(float progress);
}
