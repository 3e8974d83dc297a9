/*
 * Rx use case that reads a fare medium's autoload from the repository and maps each response to
 * its data.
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
 * The fare medium's autoload, under data.autoload (GET /orders/autoloads).
 */
public class GetAutoloadUseCase extends UseCase<AutoloadRequestValues, Data, ManageRepository> {

  @Inject
  public GetAutoloadUseCase(ManageRepository repository,
                          @Named("Thread") Scheduler threadScheduler,
                          @Named("PostExecution") Scheduler postExecutionScheduler,
                          Application application) {
    super(repository, threadScheduler, postExecutionScheduler, application);
  }

  @Override
  protected Observable<Data> buildObservable(AutoloadRequestValues requestValues) {
    // fareMediaId is read from the package-private request field and passed on unchanged. Each
    // response is reduced to what getData returns.
    return repository.getAutoload(requestValues.fareMediaId).map(BMResponse::getData);
  }
}
