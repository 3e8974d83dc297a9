package co.tallato.sdk.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a presenter outliving its screen never keeps it alive.
 * Callers check {@link #isViewAttached()} before each {@link #getView()} call.
 */
public class MvpBasePresenter<V extends MvpView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * The attached view, or null when none is attached or it was collected.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
