/*
 * Builds a SchedulesViewModel each time get() is called. Every provider is asked for a value on
 * that call, the four use cases go to the constructor, and then the application and the two
 * coroutine scopes are set through BaseViewModel's members injector. Construction always comes
 * before member injection, so those base members are not yet set while the constructor runs.
 * create only wraps the seven providers, and newSchedulesViewModel builds the view model from the
 * use cases alone.
 */
package co.tallato.schedules;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase;
import co.tallato.domain.interactor.schedules.GetDestinationStops;
import co.tallato.domain.interactor.schedules.GetOriginStops;
import co.tallato.domain.interactor.schedules.GetSchedules;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SchedulesViewModel_Factory implements Factory<SchedulesViewModel> {
  /**
   * Providers are stored, not queried here; nothing is resolved until get(), so each call gets
   * whatever value its provider returns at that moment.
   */
  private final Provider<GetOriginStops> getOriginStopsProvider;

  private final Provider<GetDestinationStops> getDestinationStopsProvider;

  private final Provider<GetSchedules> getSchedulesProvider;

  private final Provider<GetAgenciesUseCase> getAgenciesUseCaseProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  public SchedulesViewModel_Factory(Provider<GetOriginStops> getOriginStopsProvider,
      Provider<GetDestinationStops> getDestinationStopsProvider,
      Provider<GetSchedules> getSchedulesProvider,
      Provider<GetAgenciesUseCase> getAgenciesUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.getOriginStopsProvider = getOriginStopsProvider;
    this.getDestinationStopsProvider = getDestinationStopsProvider;
    this.getSchedulesProvider = getSchedulesProvider;
    this.getAgenciesUseCaseProvider = getAgenciesUseCaseProvider;
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  @Override
  public SchedulesViewModel get() {
    // Only the four use cases pass through the constructor; the base members follow below.
    SchedulesViewModel instance = new SchedulesViewModel(getOriginStopsProvider.get(), getDestinationStopsProvider.get(), getSchedulesProvider.get(), getAgenciesUseCaseProvider.get());
    // Base members are set after construction, so code that runs inside the constructor cannot
    // rely on the application or either scope yet.
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    // The UI scope is the third of three member injections; the order among these injections is
    // not significant in the shown code.
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor, taking the same seven providers in the same order.
   */
  public static SchedulesViewModel_Factory create(Provider<GetOriginStops> getOriginStopsProvider,
      Provider<GetDestinationStops> getDestinationStopsProvider,
      Provider<GetSchedules> getSchedulesProvider,
      Provider<GetAgenciesUseCase> getAgenciesUseCaseProvider,
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new SchedulesViewModel_Factory(getOriginStopsProvider, getDestinationStopsProvider, getSchedulesProvider, getAgenciesUseCaseProvider, applicationProvider, ioScopeProvider, uiScopeProvider);
  }

  /**
   * Unlike get(), injects none of BaseViewModel's members; no application or scopes are set on the
   * returned instance here.
   */
  public static SchedulesViewModel newSchedulesViewModel(GetOriginStops getOriginStops,
      GetDestinationStops getDestinationStops, GetSchedules getSchedules,
      GetAgenciesUseCase getAgenciesUseCase) {
    return new SchedulesViewModel(getOriginStops, getDestinationStops, getSchedules, getAgenciesUseCase);
  }
}
