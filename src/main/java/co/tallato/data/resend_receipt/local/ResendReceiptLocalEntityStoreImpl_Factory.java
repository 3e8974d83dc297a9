/*
 * Dagger factory for the stateless ResendReceiptLocalEntityStoreImpl. create() and get() can be
 * called in any order, since the factory has no fields to set up.
 */
package co.tallato.data.resend_receipt.local;

import dagger.internal.Factory;

/**
 * ResendReceiptLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class ResendReceiptLocalEntityStoreImpl_Factory implements Factory<ResendReceiptLocalEntityStoreImpl> {
  private static final ResendReceiptLocalEntityStoreImpl_Factory INSTANCE = new ResendReceiptLocalEntityStoreImpl_Factory();

  @Override
  public ResendReceiptLocalEntityStoreImpl get() {
    // Builds a new store on each call; the shared factory caches none.
    return new ResendReceiptLocalEntityStoreImpl();
  }

  public static ResendReceiptLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  public static ResendReceiptLocalEntityStoreImpl newResendReceiptLocalEntityStoreImpl() {
    return new ResendReceiptLocalEntityStoreImpl();
  }
}
