/*
 * Dagger members injector for NativeV3.Presenter. It keeps two providers, and injectMembers takes
 * one value from each and assigns it to the presenter's userAccountRepository and repository
 * fields. The static inject methods set a single field directly with a value the caller already
 * has.
 */
package co.tallato.sdk;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NativeV3_Presenter_MembersInjector implements MembersInjector<NativeV3.Presenter> {
  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  private final Provider<IdentifiersRepository> repositoryProvider;

  public NativeV3_Presenter_MembersInjector(Provider<UserAccountRepository> userAccountRepositoryProvider,
      Provider<IdentifiersRepository> repositoryProvider) {
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NativeV3.Presenter> create(
      Provider<UserAccountRepository> userAccountRepositoryProvider,
      Provider<IdentifiersRepository> repositoryProvider) {
    return new NativeV3_Presenter_MembersInjector(userAccountRepositoryProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(NativeV3.Presenter instance) {
    // Each injection calls get on both providers. Whether the presenter shares instances with
    // other objects depends on how those providers are scoped.
    injectUserAccountRepository(instance, userAccountRepositoryProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectUserAccountRepository(NativeV3.Presenter instance,
      UserAccountRepository userAccountRepository) {
    // This is a direct field write, so these presenter fields must stay visible to this
    // package-level class.
    instance.userAccountRepository = userAccountRepository;
  }

  public static void injectRepository(NativeV3.Presenter instance, IdentifiersRepository repository) {
    instance.repository = repository;
  }
}
