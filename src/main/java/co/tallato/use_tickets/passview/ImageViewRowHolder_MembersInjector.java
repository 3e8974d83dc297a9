/*
 * Fills the three injected fields of ImageViewRowHolder: ConfHelper, the event bus and the
 * identifiers repository. ConfHelper is declared on BaseItemRowHolder, so it is set through that
 * class's injector. The other two fields are set through this class's own static setters, each
 * reading its provider once per holder.
 */
package co.tallato.use_tickets.passview;

import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageViewRowHolder_MembersInjector implements MembersInjector<ImageViewRowHolder> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<IdentifiersRepository> identifiersRepositoryProvider;

  public ImageViewRowHolder_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider) {
    this.confHelperProvider = confHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.identifiersRepositoryProvider = identifiersRepositoryProvider;
  }

  public static MembersInjector<ImageViewRowHolder> create(Provider<ConfHelper> confHelperProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<IdentifiersRepository> identifiersRepositoryProvider) {
    return new ImageViewRowHolder_MembersInjector(confHelperProvider, eventBusProvider, identifiersRepositoryProvider);
  }

  @Override
  public void injectMembers(ImageViewRowHolder instance) {
    // The inherited field is set first, by reusing the base holder's setter instead of writing the
    // field here.
    BaseItemRowHolder_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectIdentifiersRepository(instance, identifiersRepositoryProvider.get());
  }

  /**
   * These setters assign the fields directly, so eventBus and identifiersRepository must not be
   * private in ImageViewRowHolder.
   */
  public static void injectEventBus(ImageViewRowHolder instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectIdentifiersRepository(ImageViewRowHolder instance, IdentifiersRepository identifiersRepository) {
    instance.identifiersRepository = identifiersRepository;
  }
}
