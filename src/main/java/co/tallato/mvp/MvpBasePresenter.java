package co.tallato.mvp;

import co.tallato.sdk.mvp.MvpView;

/**
 * Base of the app's presenters: the SDK's view-holding presenter (so the app's MVP fragments,
 * BaseMvpFragment, take them), plus the end of the presenter's life.
 */
public class MvpBasePresenter<V extends MvpView> extends co.tallato.sdk.mvp.MvpBasePresenter<V> {

  /** The screen is gone for good: the view is let go; subclasses also end their running work. */
  public void destroy() {
    detachView();
  }
}
