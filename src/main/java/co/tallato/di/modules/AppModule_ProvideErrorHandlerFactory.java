/*
 * Supplies an ErrorHandler by calling AppModule.provideErrorHandler and refusing a null result. It
 * works either through get() on a held module or through a static call that is given the module.
 */
package co.tallato.di.modules;

import co.tallato.domain.model.common.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final AppModule module;

  public AppModule_ProvideErrorHandlerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call runs provideErrorHandler again. A null result makes
   * checkNotNull throw a NullPointerException with the message below.
   */
  @Override
  public ErrorHandler get() {
    return Preconditions.checkNotNull(
        module.provideErrorHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideErrorHandlerFactory create(AppModule module) {
    return new AppModule_ProvideErrorHandlerFactory(module);
  }

  public static ErrorHandler proxyProvideErrorHandler(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideErrorHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
