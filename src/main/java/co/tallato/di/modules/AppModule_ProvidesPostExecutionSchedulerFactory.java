/*
 * Supplies the main-thread scheduler: get calls AppModule.providesPostExecutionScheduler, which
 * returns AndroidSchedulers.mainThread(), and rejects null. The factory's type is plain Scheduler;
 * the @Named("PostExecution") qualifier on the module method keeps it apart from the thread
 * scheduler.
 */
package co.tallato.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

/**
 * Supplies Scheduler through AppModule.providesPostExecutionScheduler.
 */
public final class AppModule_ProvidesPostExecutionSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvidesPostExecutionSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // This repeats on every get, since the module method has no scope.
    return Preconditions.checkNotNull(module.providesPostExecutionScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesPostExecutionSchedulerFactory create(AppModule module) {
    return new AppModule_ProvidesPostExecutionSchedulerFactory(module);
  }

  public static Scheduler proxyProvidesPostExecutionScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesPostExecutionScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
