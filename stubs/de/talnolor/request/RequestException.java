package de.talnolor.request;

import app.data.request.ErrorInfo;

/**
 * Part of the trip-planner library stand-in: a failed request to the journey planner.
 */
public class RequestException extends Exception {
    public final ErrorInfo info;

    public RequestException(ErrorInfo info) {
        super(info.toString());
        this.info = info;
    }
}
