package app.ui.push;

/**
 * Part of the trip-planner library stand-in: told when an alert screen saved its alert.
 */
public interface SubscriptionCallback<S> {
    void onSaved(S screen);
}
