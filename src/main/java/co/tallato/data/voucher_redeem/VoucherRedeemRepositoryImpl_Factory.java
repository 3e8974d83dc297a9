/*
 * Assembles VoucherRedeemRepositoryImpl objects from three providers: a NetworkManager, a remote
 * voucher-redeem store and a local voucher-redeem store. The constructor or the static create()
 * captures the providers. get() then resolves all three and hands them, in that order, to a new
 * repository. Nothing is cached, so every get() yields a separate repository.
 */
package co.tallato.data.voucher_redeem;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherRedeemRepositoryImpl_Factory implements Factory<VoucherRedeemRepositoryImpl> {
  /**
   * These are kept as providers rather than values, so resolution is put off until get().
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<VoucherRedeemRemoteEntityStore> voucherRedeemRemoteEntityStoreProvider;

  private final Provider<VoucherRedeemLocalEntityStore> voucherRedeemLocalEntityStoreProvider;

  public VoucherRedeemRepositoryImpl_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<VoucherRedeemRemoteEntityStore> voucherRedeemRemoteEntityStoreProvider,
      Provider<VoucherRedeemLocalEntityStore> voucherRedeemLocalEntityStoreProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.voucherRedeemRemoteEntityStoreProvider = voucherRedeemRemoteEntityStoreProvider;
    this.voucherRedeemLocalEntityStoreProvider = voucherRedeemLocalEntityStoreProvider;
  }

  @Override
  public VoucherRedeemRepositoryImpl get() {
    // Resolution happens here, at request time; if any provider throws, no repository is built and
    // the exception reaches the caller.
    return new VoucherRedeemRepositoryImpl(networkManagerProvider.get(), voucherRedeemRemoteEntityStoreProvider.get(), voucherRedeemLocalEntityStoreProvider.get());
  }

  public static VoucherRedeemRepositoryImpl_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<VoucherRedeemRemoteEntityStore> voucherRedeemRemoteEntityStoreProvider,
      Provider<VoucherRedeemLocalEntityStore> voucherRedeemLocalEntityStoreProvider) {
    return new VoucherRedeemRepositoryImpl_Factory(networkManagerProvider, voucherRedeemRemoteEntityStoreProvider, voucherRedeemLocalEntityStoreProvider);
  }
}
