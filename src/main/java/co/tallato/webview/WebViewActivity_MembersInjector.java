/*
 * Fills the injected fields of a WebViewActivity along its class chain. injectMembers writes the
 * BaseActivity analytics field, then the MasterActivity confHelper field, then WebViewActivity's
 * own analytics field. Each value comes from its own Provider and is set through that class's
 * static injector.
 */
package co.tallato.webview;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<ConfHelper> confHelperProvider;

  /**
   * A second provider of the same type, feeding WebViewActivity's own analyticsPlatformAdapter
   * field rather than the BaseActivity one.
   */
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2;

  public WebViewActivity_MembersInjector(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.confHelperProvider = confHelperProvider;
    this.analyticsPlatformAdapterProvider2 = analyticsPlatformAdapterProvider2;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2) {
    return new WebViewActivity_MembersInjector(analyticsPlatformAdapterProvider, confHelperProvider, analyticsPlatformAdapterProvider2);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Superclass fields are set before the subclass's, so WebViewActivity's own field is written
    // last.
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider2.get());
  }

  public static void injectAnalyticsPlatformAdapter(WebViewActivity instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
