package common.app.core.download;

import common.app.core.error.ErrorInfo;

/**
 * Stand-in for the trip-planner library's download listener (outside code, not served); told from
 * the download's thread.
 */
public interface DownloadListener {
    void onResult(ErrorInfo result);

    void onStarted();

    /** @param downloaded bytes downloaded so far */
    void onProgress(long downloaded);
}
