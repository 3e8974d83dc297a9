/*
 * Injects a VoucherRedeemFragment's dependencies. injectMembers first sets the inherited config
 * helper and Rx utilities fields through BaseMvvmFragment_MembersInjector. It then writes the
 * fragment's own shared preferences and analytics adapter fields. Each call pulls one value from
 * each of the four providers. The static inject methods let a component assign a single field on
 * its own.
 */
package co.tallato.voucher_redeem;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherRedeemFragment_MembersInjector
    implements MembersInjector<VoucherRedeemFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<SharedPreferences> preferenceProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public VoucherRedeemFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<SharedPreferences> preferenceProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.preferenceProvider = preferenceProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  public static MembersInjector<VoucherRedeemFragment> create(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<SharedPreferences> preferenceProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new VoucherRedeemFragment_MembersInjector(confHelperProvider, rxUtilsProvider, preferenceProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(VoucherRedeemFragment instance) {
    // Base class fields are set first, following the class hierarchy. None of these four writes
    // reads another field, so the order does not change the stored values.
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectPreference(instance, preferenceProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * This is a direct field assignment, so the fragment's preference field must be visible to this
   * package.
   */
  public static void injectPreference(VoucherRedeemFragment instance,
      SharedPreferences preference) {
    instance.preference = preference;
  }

  public static void injectAnalyticsPlatformAdapter(VoucherRedeemFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
