package app.push;

/**
 * Part of the trip-planner library stand-in: the answer of a push-server request, on the main
 * thread.
 */
public interface PushCallback {
    void onSuccess(String id);

    void onError(CharSequence message);
}
