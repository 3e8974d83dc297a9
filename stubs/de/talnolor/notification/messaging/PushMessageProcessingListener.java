package de.talnolor.notification.messaging;

/**
 * Stand-in for the trip-planner library's push message listener (outside code, not served).
 */
public interface PushMessageProcessingListener {
    void onError();

    void onSuccess();
}
