/*
 * Fills a CustomerMobileApp's two injected fields, confHelper and networkManager, from two
 * providers. create builds the injector. injectMembers asks each provider once per call and passes
 * the value to a static setter, and each setter can also be called alone to set just that field.
 */
package co.tallato;

import co.tallato.data.net.manager.NetworkManager;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerMobileApp_MembersInjector implements MembersInjector<CustomerMobileApp> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public CustomerMobileApp_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.confHelperProvider = confHelperProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<CustomerMobileApp> create(Provider<ConfHelper> confHelperProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new CustomerMobileApp_MembersInjector(confHelperProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(CustomerMobileApp instance) {
    // ConfHelper is set before NetworkManager. Each call asks the providers again, so whether a
    // repeat call hands over the same objects depends on how they are bound.
    injectConfHelper(instance, confHelperProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectConfHelper(CustomerMobileApp instance, ConfHelper confHelper) {
    // Plain field assignment, so the field must be visible from this package and not private.
    instance.confHelper = confHelper;
  }

  public static void injectNetworkManager(CustomerMobileApp instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
