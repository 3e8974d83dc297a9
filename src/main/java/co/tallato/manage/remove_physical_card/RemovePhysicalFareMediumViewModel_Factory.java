/*
 * Supplies RemovePhysicalFareMediumViewModel instances to Dagger, each built around the removal
 * use case read from its provider at get() time. create() and the static builder offer the same
 * construction, from a provider or from a ready use case.
 */
package co.tallato.manage.remove_physical_card;

import co.tallato.domain.interactor.fare_medium.RemoveFareMediumUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemovePhysicalFareMediumViewModel_Factory implements Factory<RemovePhysicalFareMediumViewModel> {
  private final Provider<RemoveFareMediumUseCase> removeFareMediumUseCaseProvider;

  public RemovePhysicalFareMediumViewModel_Factory(
      Provider<RemoveFareMediumUseCase> removeFareMediumUseCaseProvider) {
    this.removeFareMediumUseCaseProvider = removeFareMediumUseCaseProvider;
  }

  @Override
  public RemovePhysicalFareMediumViewModel get() {
    // Each call builds a new view model and asks the provider for the use case again.
    return new RemovePhysicalFareMediumViewModel(removeFareMediumUseCaseProvider.get());
  }

  public static RemovePhysicalFareMediumViewModel_Factory create(
      Provider<RemoveFareMediumUseCase> removeFareMediumUseCaseProvider) {
    return new RemovePhysicalFareMediumViewModel_Factory(removeFareMediumUseCaseProvider);
  }

  public static RemovePhysicalFareMediumViewModel newRemovePhysicalFareMediumViewModel(
      RemoveFareMediumUseCase removeFareMediumUseCase) {
    return new RemovePhysicalFareMediumViewModel(removeFareMediumUseCase);
  }
}
