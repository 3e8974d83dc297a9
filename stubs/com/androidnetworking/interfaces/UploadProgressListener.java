// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.UploadProgressListener (not
// served): bytes of the request body written so far, on the main thread.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}
