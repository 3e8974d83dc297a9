/*
 * Dagger factory for the stateless SecurityQuestionLocalEntityStoreImpl. create() always returns
 * the same factory, which has no fields to prepare.
 */
package co.tallato.data.securityquestions.local;

import dagger.internal.Factory;

/**
 * SecurityQuestionLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class SecurityQuestionLocalEntityStoreImpl_Factory implements Factory<SecurityQuestionLocalEntityStoreImpl> {
  private static final SecurityQuestionLocalEntityStoreImpl_Factory INSTANCE = new SecurityQuestionLocalEntityStoreImpl_Factory();

  @Override
  public SecurityQuestionLocalEntityStoreImpl get() {
    // Builds a new store on each call; the shared factory caches none, and the static builder does
    // the same without it.
    return new SecurityQuestionLocalEntityStoreImpl();
  }

  public static SecurityQuestionLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  public static SecurityQuestionLocalEntityStoreImpl newSecurityQuestionLocalEntityStoreImpl() {
    return new SecurityQuestionLocalEntityStoreImpl();
  }
}
