/*
 * Dagger Factory that builds a PurchaseOrderUseCase from five providers, passed in the same order
 * as the use case constructor. get() pulls a value from each provider on every call, so each call
 * constructs a new use case. create only wraps providers, and newPurchaseOrderUseCase constructs a
 * use case directly from ready values.
 */
package co.tallato.domain.interactor.product;

import android.app.Application;

import co.tallato.domain.repository.ProductRepository;
import co.tallato.sdk.network_impl.BMNetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class PurchaseOrderUseCase_Factory implements Factory<PurchaseOrderUseCase> {
  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Scheduler> postExecutionSchedulerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<BMNetwork> bmNetworkProvider;

  public PurchaseOrderUseCase_Factory(
      Provider<ProductRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider,
      Provider<Application> applicationProvider,
      Provider<BMNetwork> bmNetworkProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.postExecutionSchedulerProvider = postExecutionSchedulerProvider;
    this.applicationProvider = applicationProvider;
    this.bmNetworkProvider = bmNetworkProvider;
  }

  /**
   * The argument order must match the constructor. Swapping the two Scheduler providers would
   * still compile but would exchange the thread and post-execution schedulers.
   */
  @Override
  public PurchaseOrderUseCase get() {
    return new PurchaseOrderUseCase(
        repositoryProvider.get(),
        schedulerProvider.get(),
        postExecutionSchedulerProvider.get(),
        applicationProvider.get(),
        bmNetworkProvider.get());
  }

  public static PurchaseOrderUseCase_Factory create(
      Provider<ProductRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> postExecutionSchedulerProvider,
      Provider<Application> applicationProvider,
      Provider<BMNetwork> bmNetworkProvider) {
    return new PurchaseOrderUseCase_Factory(
        repositoryProvider,
        schedulerProvider,
        postExecutionSchedulerProvider,
        applicationProvider,
        bmNetworkProvider);
  }

  /**
   * Skips providers: the caller supplies every dependency directly, in constructor order.
   */
  public static PurchaseOrderUseCase newPurchaseOrderUseCase(
      ProductRepository _repo,
      Scheduler _threadScheduler,
      Scheduler _postExecutionThread,
      Application application,
      BMNetwork bmNetwork) {
    return new PurchaseOrderUseCase(
        _repo, _threadScheduler, _postExecutionThread, application, bmNetwork);
  }
}
