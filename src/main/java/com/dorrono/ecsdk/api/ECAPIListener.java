package com.dorrono.ecsdk.api;

import com.dorrono.ecsdk.api.model.ECError;

/**
 * Receives the outcome of one API request: the parsed result, upload progress, or an error.
 * Callbacks arrive on the main thread.
 *
 * @param <T> the type of the parsed result
 */
public interface ECAPIListener<T> {
    void onAPICompleted(T result);

    void onAPIProgress(long progress, long max);

    void onAPIError(ECError error);
}
