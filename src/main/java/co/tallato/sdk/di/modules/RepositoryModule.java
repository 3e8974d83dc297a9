/*
 * Binds each repository interface to its implementation by returning the injected implementation
 * unchanged.
 */
package co.tallato.sdk.di.modules;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.identifiers.IdentifiersRepositoryImpl;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Binds the SDK's repository interfaces to their implementations.
 */
@Module
public class RepositoryModule {

  @Provides
  @Singleton
  public IdentifiersRepository providesIdentifiersRepository(IdentifiersRepositoryImpl identifiersRepository) {
    return identifiersRepository;
  }

  @Provides
  @Singleton
  public UserAccountRepository providesUserAccountRepository(UserAccountRepositoryImpl userAccountRepository) {
    return userAccountRepository;
  }
}
