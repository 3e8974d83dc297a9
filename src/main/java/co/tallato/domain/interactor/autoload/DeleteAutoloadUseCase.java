/*
 * Rx use case that asks the repository to delete a fare medium's autoload and maps each response
 * to its data.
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
 * Turns off the fare medium's autoload (DELETE /orders/autoloads).
 */
public class DeleteAutoloadUseCase extends UseCase<AutoloadRequestValues, Data, ManageRepository> {

  @Inject
  public DeleteAutoloadUseCase(ManageRepository repository,
                          @Named("Thread") Scheduler threadScheduler,
                          @Named("PostExecution") Scheduler postExecutionScheduler,
                          Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(AutoloadRequestValues requestValues) {
    // fareMediaId goes to deleteAutoload as is. The emitted item is whatever getData returns, and
    // null is allowed in RxJava 1.
    return repository.deleteAutoload(requestValues.fareMediaId).map(BMResponse::getData);
  }
}
