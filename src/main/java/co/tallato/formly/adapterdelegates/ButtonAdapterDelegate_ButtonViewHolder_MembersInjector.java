/*
 * Sets a ButtonViewHolder's analyticsPlatformAdapter through Dagger's MembersInjector contract. It
 * takes one value from the provider for each holder injected.
 */
package co.tallato.formly.adapterdelegates;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ButtonAdapterDelegate_ButtonViewHolder_MembersInjector implements MembersInjector<ButtonAdapterDelegate.ButtonViewHolder> {
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public ButtonAdapterDelegate_ButtonViewHolder_MembersInjector(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  public static MembersInjector<ButtonAdapterDelegate.ButtonViewHolder> create(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new ButtonAdapterDelegate_ButtonViewHolder_MembersInjector(analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(ButtonAdapterDelegate.ButtonViewHolder instance) {
    // Each injection asks the provider again, so the provider's own scope decides whether holders
    // share one adapter.
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  public static void injectAnalyticsPlatformAdapter(ButtonAdapterDelegate.ButtonViewHolder instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    // Until this runs, reading the lateinit field throws UninitializedPropertyAccessException.
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
