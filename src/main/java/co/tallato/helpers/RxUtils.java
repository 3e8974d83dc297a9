package co.tallato.helpers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared Rx plumbing for screens and presenters.
 */
public class RxUtils {

  /**
   * Runs the upstream work on the IO scheduler and delivers its results on the main thread.
   */
  public <T> Observable.Transformer<T, T> applySchedulers() {
    return observable -> observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
