/*
 * Rx use case that sends a changed autoload to the repository and maps each response to its data.
 */
package co.tallato.domain.interactor.autoload;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.common.BMResponse;
import co.tallato.domain.model.common.Data;
import co.tallato.domain.repository.ManageRepository;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

/**
 * Changes the fare medium's autoload (PUT /orders/autoloads).
 */
public class UpdateAutoloadUseCase extends UseCase<PostAutoloadRequestValues, Data, ManageRepository> {

  @Inject
  public UpdateAutoloadUseCase(ManageRepository repository,
                          @Named("Thread") Scheduler threadScheduler,
                          @Named("PostExecution") Scheduler postExecutionScheduler,
                          Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(PostAutoloadRequestValues requestValues) {
    // The PostAutoload object is sent unchanged through updateAutoload. Each response is reduced
    // to what getData returns.
    return repository.updateAutoload(requestValues.postAutoload).map(BMResponse::getData);
  }
}
