/*
 * Dagger factory that builds GetFareMediumContents from four providers. It calls each provider
 * once per get() and stores no instance, so every call yields a new use case. create wraps the
 * providers in a new factory, and newGetFareMediumContents builds from plain values.
 */
package co.tallato.domain.interactor.fare_medium;

import android.app.Application;

import co.tallato.domain.repository.FareMediumRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory for GetFareMediumContents. Each get() builds a new instance from whatever the providers
 * currently return.
 */
public final class GetFareMediumContents_Factory implements Factory<GetFareMediumContents> {
  /**
   * The four provider fields are final and set only by the constructor.
   */
  private final Provider<FareMediumRepository> repositoryProvider;

  /**
   * The two Scheduler providers have the same type, so their position alone separates the thread
   * scheduler from the post-execution scheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  private final Provider<Application> applicationProvider;

  public GetFareMediumContents_Factory(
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
  public GetFareMediumContents get() {
    // Arguments follow the order of the GetFareMediumContents constructor: repository, thread
    // scheduler, post-execution scheduler, application.
    return new GetFareMediumContents(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postExecutionSchedulerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Each call returns a new factory over the given providers.
   */
  public static GetFareMediumContents_Factory create(
      Provider<FareMediumRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider,
      Provider<Application> applicationProvider) {
    return new GetFareMediumContents_Factory(
        repositoryProvider, threadSchedulerProvider, postExecutionSchedulerProvider, applicationProvider);
  }

  /**
   * Builds directly from values that are already resolved, without any providers.
   */
  public static GetFareMediumContents newGetFareMediumContents(
      FareMediumRepository repository,
      Scheduler threadScheduler,
      Scheduler postExecutionScheduler,
      Application application) {
    return new GetFareMediumContents(repository, threadScheduler, postExecutionScheduler, application);
  }
}
