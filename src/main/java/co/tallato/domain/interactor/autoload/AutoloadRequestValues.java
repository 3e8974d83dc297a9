package co.tallato.domain.interactor.autoload;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetAutoloadUseCase and DeleteAutoloadUseCase: the fare medium.
 */
public final class AutoloadRequestValues implements UseCase.RequestValues {

  final String fareMediaId;

  public AutoloadRequestValues(String fareMediaId) {
    this.fareMediaId = fareMediaId;
  }
}
