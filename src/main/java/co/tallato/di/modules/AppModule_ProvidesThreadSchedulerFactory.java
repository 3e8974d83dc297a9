/*
 * Supplies the background scheduler: get calls AppModule.providesThreadScheduler, which returns
 * Schedulers.io(), and rejects null. Both this factory and the main-thread one are typed
 * Scheduler, so the @Named("Thread") qualifier on the module method is what separates them.
 */
package co.tallato.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

/**
 * Supplies Scheduler through AppModule.providesThreadScheduler.
 */
public final class AppModule_ProvidesThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Runs on every get, because the module method carries no scope.
    return Preconditions.checkNotNull(module.providesThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesThreadSchedulerFactory create(AppModule module) {
    return new AppModule_ProvidesThreadSchedulerFactory(module);
  }

  public static Scheduler proxyProvidesThreadScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
