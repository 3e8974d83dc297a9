package co.tallato.sdk.mvp;

/**
 * Marker for the views that an {@link MvpBasePresenter} drives.
 */
public interface MvpView {
}
