/*
 * Fills the ConfHelper and RxUtils fields that a CreateVirtualCardFragment inherits from its base
 * fragment, on an instance that already exists. The providers are stored at construction and read
 * only inside injectMembers, so each injection asks them again.
 */
package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard;

import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateVirtualCardFragment_MembersInjector implements MembersInjector<CreateVirtualCardFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public CreateVirtualCardFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  public static MembersInjector<CreateVirtualCardFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider) {
    return new CreateVirtualCardFragment_MembersInjector(confHelperProvider, rxUtilsProvider);
  }

  /**
   * Both values go through the base fragment's static injectors, ConfHelper first. If
   * rxUtilsProvider throws, the ConfHelper field is already set and RxUtils is not.
   */
  @Override
  public void injectMembers(CreateVirtualCardFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
  }
}
