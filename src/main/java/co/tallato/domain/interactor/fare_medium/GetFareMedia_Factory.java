/*
 * Dagger factory that builds GetFareMedia from four providers. It asks each provider once per
 * get() call and keeps no built instance between calls. create wraps the providers in a new
 * factory, and newGetFareMedia builds straight from values.
 */
package co.tallato.domain.interactor.fare_medium;

import android.app.Application;

import co.tallato.domain.repository.FareMediumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory for GetFareMedia. Each get() builds a new instance from whatever the providers
 * currently return.
 */
public final class GetFareMedia_Factory implements Factory<GetFareMedia> {
  /**
   * The four provider fields are set once in the constructor and read on every get().
   */
  private final Provider<FareMediumRepository> repositoryProvider;

  /**
   * Both Scheduler providers have the same type, so only their position keeps the thread and
   * post-execution schedulers apart. Swapping them would still compile.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  private final Provider<Application> applicationProvider;

  public GetFareMedia_Factory(
      Provider<FareMediumRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postExecutionSchedulerProvider = postExecutionSchedulerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GetFareMedia get() {
    // Arguments follow the order of the GetFareMedia constructor: repository, thread scheduler,
    // post-execution scheduler, application.
    return new GetFareMedia(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postExecutionSchedulerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Returns a new factory each time it is called, holding the given providers.
   */
  public static GetFareMedia_Factory create(
      Provider<FareMediumRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider,
      Provider<Application> applicationProvider) {
    return new GetFareMedia_Factory(
        repositoryProvider, threadSchedulerProvider, postExecutionSchedulerProvider, applicationProvider);
  }

  /**
   * Builds without providers, for callers that already hold the four values.
   */
  public static GetFareMedia newGetFareMedia(
      FareMediumRepository repository,
      Scheduler threadScheduler,
      Scheduler postExecutionScheduler,
      Application application) {
    return new GetFareMedia(repository, threadScheduler, postExecutionScheduler, application);
  }
}
