/*
 * Builds InitFareCappingViewModel instances with their use case. get asks the provider for a
 * GetInitFareCappingUseCase on every call and returns a new view model each time.
 * newInitFareCappingViewModel does the same with a use case passed in directly.
 */
package co.tallato.init_fare_capping;

import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitFareCappingViewModel_Factory implements Factory<InitFareCappingViewModel> {
  private final Provider<GetInitFareCappingUseCase> getInitFareCappingUseCaseProvider;

  public InitFareCappingViewModel_Factory(Provider<GetInitFareCappingUseCase> getInitFareCappingUseCaseProvider) {
    this.getInitFareCappingUseCaseProvider = getInitFareCappingUseCaseProvider;
  }

  @Override
  public InitFareCappingViewModel get() {
    // Nothing is cached: two calls return two view models, each holding whatever the provider
    // returns on that call.
    return new InitFareCappingViewModel(getInitFareCappingUseCaseProvider.get());
  }

  public static InitFareCappingViewModel_Factory create(Provider<GetInitFareCappingUseCase> getInitFareCappingUseCaseProvider) {
    return new InitFareCappingViewModel_Factory(getInitFareCappingUseCaseProvider);
  }

  public static InitFareCappingViewModel newInitFareCappingViewModel(GetInitFareCappingUseCase getInitFareCappingUseCase) {
    return new InitFareCappingViewModel(getInitFareCappingUseCase);
  }
}
