/*
 * Supplies a LinkExistingCardFragment with the ConfHelper and RxUtils fields it inherits from its
 * base fragment, on an already-created instance.
 */
package co.tallato.manage.createOrLinkVirtualCard.linkExistingCard;

import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkExistingCardFragment_MembersInjector implements MembersInjector<LinkExistingCardFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public LinkExistingCardFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  public static MembersInjector<LinkExistingCardFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider) {
    return new LinkExistingCardFragment_MembersInjector(confHelperProvider, rxUtilsProvider);
  }

  /**
   * Each call asks both providers again and passes the results to the base fragment's static
   * injectors, ConfHelper first. If rxUtilsProvider fails, the ConfHelper is already set.
   */
  @Override
  public void injectMembers(LinkExistingCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
  }
}
