package co.tallato.domain.interactor.autoload;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.model.autoload.PostAutoload;

/**
 * Request of SaveAutoloadUseCase and UpdateAutoloadUseCase: the fare medium's autoload.
 */
public final class PostAutoloadRequestValues implements UseCase.RequestValues {

  final PostAutoload postAutoload;

  public PostAutoloadRequestValues(PostAutoload postAutoload) {
    this.postAutoload = postAutoload;
  }
}
