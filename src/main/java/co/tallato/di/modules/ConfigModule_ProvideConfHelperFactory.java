/*
 * Builds a ConfHelper by pulling a Context and an AssetParser from two providers and passing them
 * to ConfigModule.provideConfHelper, whose result must not be null. The static proxy does the same
 * with values the caller already holds, so it skips the providers.
 */
package co.tallato.di.modules;

import android.content.Context;

import co.tallato.AssetParser;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfHelperFactory implements Factory<ConfHelper> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AssetParser> assetParserProvider;

  public ConfigModule_ProvideConfHelperFactory(
      ConfigModule module,
      Provider<Context> contextProvider,
      Provider<AssetParser> assetParserProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.assetParserProvider = assetParserProvider;
  }

  /**
   * Java evaluates arguments left to right, so contextProvider is queried before
   * assetParserProvider, and both before provideConfHelper runs. Nothing is cached, so each call
   * repeats all three. A null result throws a NullPointerException with the message below.
   */
  @Override
  public ConfHelper get() {
    return Preconditions.checkNotNull(
        module.provideConfHelper(contextProvider.get(), assetParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigModule_ProvideConfHelperFactory create(
      ConfigModule module,
      Provider<Context> contextProvider,
      Provider<AssetParser> assetParserProvider) {
    return new ConfigModule_ProvideConfHelperFactory(module, contextProvider, assetParserProvider);
  }

  /** Proxies {@link ConfigModule#provideConfHelper(Context, AssetParser)}. */
  public static ConfHelper proxyProvideConfHelper(
      ConfigModule instance, Context context, AssetParser assetParser) {
    return Preconditions.checkNotNull(
        instance.provideConfHelper(context, assetParser),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
