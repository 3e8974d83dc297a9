/*
 * Injects four dependencies into an AddPaymentCardFragment. The config helper and the Rx utilities
 * are fields declared by the BaseMvvmFragment parent, so they are written through that class's
 * static injector methods. The analytics adapter and the asset parser are written by this class's
 * own static methods. The providers are stored at construction and queried once per field on each
 * injectMembers call.
 */
package co.tallato.add_payment_card;

import co.tallato.AssetParser;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPaymentCardFragment_MembersInjector implements MembersInjector<AddPaymentCardFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<AssetParser> assetParserProvider;

  public AddPaymentCardFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<AssetParser> assetParserProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.assetParserProvider = assetParserProvider;
  }

  public static MembersInjector<AddPaymentCardFragment> create(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<AssetParser> assetParserProvider) {
    return new AddPaymentCardFragment_MembersInjector(confHelperProvider, rxUtilsProvider, analyticsPlatformAdapterProvider, assetParserProvider);
  }

  @Override
  public void injectMembers(AddPaymentCardFragment instance) {
    // Parent fields are filled first, then the subclass's own fields. Each get runs just before
    // its write, so if a provider throws, the fields after it stay unset.
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    injectAssetParser(instance, assetParserProvider.get());
  }

  public static void injectAnalyticsPlatformAdapter(AddPaymentCardFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  /**
   * Static, so it can be called without an injector instance. It writes the field directly and
   * does not check for null.
   */
  public static void injectAssetParser(AddPaymentCardFragment instance, AssetParser assetParser) {
    instance.assetParser = assetParser;
  }
}
