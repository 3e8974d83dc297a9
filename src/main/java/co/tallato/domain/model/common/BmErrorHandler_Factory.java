package co.tallato.domain.model.common;

import dagger.internal.Factory;

/**
 * Dagger factory for BmErrorHandler. It has no dependencies, so one factory instance serves every
 * caller and each get() builds a new handler.
 */
public final class BmErrorHandler_Factory implements Factory<BmErrorHandler> {
  private static final BmErrorHandler_Factory INSTANCE = new BmErrorHandler_Factory();

  @Override
  public BmErrorHandler get() {
    return new BmErrorHandler();
  }

  public static BmErrorHandler_Factory create() {
    return INSTANCE;
  }

  public static BmErrorHandler newBmErrorHandler() {
    return new BmErrorHandler();
  }
}
