package co.tallato.helpers;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * In-app event bus between presenters, fragments and view holders. Events are delivered only to
 * the subscribers present when they are posted; nothing is kept for later subscribers.
 */
@Singleton
public class RxEventBus {

  private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

  @Inject
  public RxEventBus() {
  }

  /**
   * Posts from any thread; subscribers receive the event on the posting thread unless they
   * observe it elsewhere.
   */
  public void postEvent(Object event) {
    bus.onNext(event);
  }

  /**
   * Emits the posted events that are instances of eventClass.
   */
  public <T> Observable<T> observeEvents(Class<T> eventClass) {
    return bus.ofType(eventClass);
  }
}
