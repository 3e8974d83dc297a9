/*
 * A Dagger MembersInjector for SingleItemRowHolder that holds four providers. Each injectMembers
 * call takes one fresh get() from each provider. confHelper is written through
 * BaseItemRowHolder_MembersInjector because that field sits on the superclass. The event bus and
 * both repositories are assigned straight to the holder's fields. The static inject methods let a
 * component set single fields without an injector instance, and they need those fields to be at
 * least package-visible.
 */
package co.tallato.use_tickets.passview;

import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleItemRowHolder_MembersInjector implements MembersInjector<SingleItemRowHolder> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<IdentifiersRepository> identifiersRepositoryProvider;

  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  /**
   * Providers are stored, not resolved, so nothing is obtained until injectMembers runs.
   */
  public SingleItemRowHolder_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    this.confHelperProvider = confHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.identifiersRepositoryProvider = identifiersRepositoryProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Callers must pass providers
   * in this order, since two swapped arguments of the same type would not be caught.
   */
  public static MembersInjector<SingleItemRowHolder> create(
      Provider<ConfHelper> confHelperProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    return new SingleItemRowHolder_MembersInjector(confHelperProvider, eventBusProvider, identifiersRepositoryProvider, userAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(SingleItemRowHolder instance) {
    // The superclass field is set first, then this class's own fields.
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectIdentifiersRepository(instance, identifiersRepositoryProvider.get());
    injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
  }

  /**
   * Assigns without a null check, so a null eventBus is stored as given.
   */
  public static void injectEventBus(SingleItemRowHolder instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectIdentifiersRepository(SingleItemRowHolder instance,
      IdentifiersRepository identifiersRepository) {
    instance.identifiersRepository = identifiersRepository;
  }

  public static void injectUserAccountRepository(SingleItemRowHolder instance,
      UserAccountRepository userAccountRepository) {
    instance.userAccountRepository = userAccountRepository;
  }
}
