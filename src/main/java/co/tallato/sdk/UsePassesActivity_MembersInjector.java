/*
 * Dependency-injection members injector that fills UsePassesActivity's userAccountRepository
 * field. injectMembers takes one instance from the provider on each call and assigns it directly;
 * this works because the field is package-private in the same package.
 */
package co.tallato.sdk;

import co.tallato.sdk.data.userAccount.UserAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsePassesActivity_MembersInjector implements MembersInjector<UsePassesActivity> {
  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  public UsePassesActivity_MembersInjector(
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  public static MembersInjector<UsePassesActivity> create(
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    return new UsePassesActivity_MembersInjector(userAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(UsePassesActivity instance) {
    // Called by the SDK component's inject(this) at the start of UsePassesActivity.onCreate.
    injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
  }

  public static void injectUserAccountRepository(UsePassesActivity instance,
      UserAccountRepository userAccountRepository) {
    instance.userAccountRepository = userAccountRepository;
  }
}
