/*
 * Sets the two base fragment dependencies, ConfHelper and RxUtils, on a BlockUnblockCardFragment,
 * taking each from its provider on every injectMembers call. No field of the fragment's own is set
 * here, so all the work goes through the base fragment's injector.
 */
package co.tallato.manage.block_unblock_card;

import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockUnblockCardFragment_MembersInjector implements MembersInjector<BlockUnblockCardFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public BlockUnblockCardFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  public static MembersInjector<BlockUnblockCardFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider) {
    return new BlockUnblockCardFragment_MembersInjector(confHelperProvider, rxUtilsProvider);
  }

  @Override
  public void injectMembers(BlockUnblockCardFragment instance) {
    // ConfHelper goes in before RxUtils, the same order the available passes fragment injector
    // uses.
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
  }
}
