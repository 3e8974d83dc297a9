package co.tallato.domain.interactor;

import android.app.Application;

import co.tallato.domain.repository.Repository;

import rx.Observable;
import rx.Scheduler;
import rx.SingleSubscriber;
import rx.Subscription;

/**
 * Base of the Rx use cases. A subclass builds the Observable of one request in buildObservable;
 * singleExecute runs it on the thread scheduler and delivers its single result on the
 * post-execution scheduler.
 *
 * @param <Q> the request values
 * @param <P> the result
 * @param <R> the repository the use case reads
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P, R extends Repository> {

  protected final R repository;
  protected final Scheduler threadScheduler;
  protected final Scheduler postExecutionScheduler;
  protected final Application application;

  public UseCase(R repository, Scheduler threadScheduler, Scheduler postExecutionScheduler,
                 Application application) {
    this.repository = repository;
    this.threadScheduler = threadScheduler;
    this.postExecutionScheduler = postExecutionScheduler;
    this.application = application;
  }

  protected abstract Observable<P> buildObservable(Q requestValues);

  /**
   * Subscribes to the request's Observable and hands its only value (or its error) to the
   * subscriber. The returned Subscription cancels the request.
   */
  public Subscription singleExecute(Q requestValues, SingleSubscriber<P> subscriber) {
    return buildObservable(requestValues)
        .subscribeOn(threadScheduler)
        .observeOn(postExecutionScheduler)
        .toSingle()
        .subscribe(subscriber);
  }

  /** Marker for the values a request carries. */
  public interface RequestValues {
  }
}
