/*
 * Sets the injected confHelper field of a SingleItemViewHolder. The constructor or create keeps a
 * Provider, and each injectMembers call asks it for a ConfHelper and passes that to the static
 * injectConfHelper. That method writes the field directly and is the same call the holder's
 * component injection leads to.
 */
package co.tallato.use_tickets.viewholder;

import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleItemViewHolder_MembersInjector implements MembersInjector<SingleItemViewHolder> {
  private final Provider<ConfHelper> confHelperProvider;

  public SingleItemViewHolder_MembersInjector(Provider<ConfHelper> confHelperProvider) {
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<SingleItemViewHolder> create(Provider<ConfHelper> confHelperProvider) {
    return new SingleItemViewHolder_MembersInjector(confHelperProvider);
  }

  @Override
  public void injectMembers(SingleItemViewHolder instance) {
    injectConfHelper(instance, confHelperProvider.get());
  }

  public static void injectConfHelper(SingleItemViewHolder instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}
