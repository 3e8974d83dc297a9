/*
 * Dagger factory for the stateless SendPassLocalEntityStoreImpl. create() returns the single
 * shared factory, and get() builds a new store per call.
 */
package co.tallato.data.send_ticket.local;

import dagger.internal.Factory;

/**
 * SendPassLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class SendPassLocalEntityStoreImpl_Factory implements Factory<SendPassLocalEntityStoreImpl> {
  private static final SendPassLocalEntityStoreImpl_Factory INSTANCE = new SendPassLocalEntityStoreImpl_Factory();

  @Override
  public SendPassLocalEntityStoreImpl get() {
    return new SendPassLocalEntityStoreImpl();
  }

  public static SendPassLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  public static SendPassLocalEntityStoreImpl newSendPassLocalEntityStoreImpl() {
    // Gives the same result as get() without going through a factory.
    return new SendPassLocalEntityStoreImpl();
  }
}
