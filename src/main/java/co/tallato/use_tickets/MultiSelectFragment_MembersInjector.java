/*
 * Fills a MultiSelectFragment's injected fields from providers. The base fragment's RxUtils and
 * ConfHelper are set through the base injector's static methods, then the fragment's own presenter
 * is set. Each injectMembers call asks every provider for a value again, so whether instances are
 * shared depends on how those providers are scoped.
 */
package co.tallato.use_tickets;

import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiSelectFragment_MembersInjector implements MembersInjector<MultiSelectFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> baseConfHelperProvider;

  private final Provider<MultiSelect.Presenter> presenterProvider;

  public MultiSelectFragment_MembersInjector(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> baseConfHelperProvider,
      Provider<MultiSelect.Presenter> presenterProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.baseConfHelperProvider = baseConfHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MultiSelectFragment> create(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> baseConfHelperProvider,
      Provider<MultiSelect.Presenter> presenterProvider) {
    return new MultiSelectFragment_MembersInjector(rxUtilsProvider, baseConfHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MultiSelectFragment instance) {
    // The base-class fields are set before the presenter, in the same order as the constructor's
    // providers.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, baseConfHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MultiSelectFragment instance, MultiSelect.Presenter presenter) {
    // Writes the field directly, so presenter must stay visible within the package.
    instance.presenter = presenter;
  }
}
