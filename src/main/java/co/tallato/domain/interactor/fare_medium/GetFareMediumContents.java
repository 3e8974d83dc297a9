/*
 * Rx use case that hands a fare medium's uuid to the repository and returns the repository's
 * contents Observable with no further mapping.
 */
package co.tallato.domain.interactor.fare_medium;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents;
import co.tallato.domain.repository.FareMediumRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * A fare medium's stored value and fares: from the server when online (and cached), from the
 * cache offline.
 */
public class GetFareMediumContents extends
        UseCase<GetFareMediumContentsRequestValues, FareMediumContents, FareMediumRepository> {

  @Inject
  public GetFareMediumContents(FareMediumRepository repository,
                               @Named("Thread") Scheduler threadScheduler,
                               @Named("PostExecution") Scheduler postExecutionScheduler,
                               Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<FareMediumContents> buildObservable(GetFareMediumContentsRequestValues requestValues) {
    // fareMediumUuid is read from the package-private request field and passed on as is. Any error
    // comes from the repository's stream.
    return repository.getFareMediumContents(requestValues.fareMediumUuid);
  }
}
