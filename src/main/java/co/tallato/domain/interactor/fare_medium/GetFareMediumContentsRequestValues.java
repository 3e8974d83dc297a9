package co.tallato.domain.interactor.fare_medium;

import co.tallato.domain.interactor.UseCase;

/**
 * Request of GetFareMediumContents: the fare medium whose contents are read.
 */
public final class GetFareMediumContentsRequestValues implements UseCase.RequestValues {

  final String fareMediumUuid;

  public GetFareMediumContentsRequestValues(String fareMediumUuid) {
    this.fareMediumUuid = fareMediumUuid;
  }
}
