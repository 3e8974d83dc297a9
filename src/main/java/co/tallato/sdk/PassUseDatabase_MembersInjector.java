/*
 * Fills a PassUseDatabase's repository field with an IdentifiersRepository taken from a provider,
 * through injectMembers or the static injectRepository.
 */
package co.tallato.sdk;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the field directly, so repository in PassUseDatabase must stay non-private.
 */
public final class PassUseDatabase_MembersInjector implements MembersInjector<PassUseDatabase> {
  private final Provider<IdentifiersRepository> repositoryProvider;

  public PassUseDatabase_MembersInjector(Provider<IdentifiersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PassUseDatabase> create(
      Provider<IdentifiersRepository> repositoryProvider) {
    return new PassUseDatabase_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PassUseDatabase instance) {
    // The provider is asked anew on each injection, not once at construction.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(PassUseDatabase instance, IdentifiersRepository repository) {
    // Must run before the database is opened, since its password() reads this field and a null
    // here fails there.
    instance.repository = repository;
  }
}
