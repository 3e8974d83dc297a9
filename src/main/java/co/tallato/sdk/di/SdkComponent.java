package co.tallato.sdk.di;

import co.tallato.sdk.NativeV3;
import co.tallato.sdk.PassUseDatabase;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.UsePassesActivity;
import co.tallato.sdk.remote_config.RemoteConfigUpdater;

/**
 * The SDK's object graph (see DaggerSdkComponent): the identifiers and user account repositories
 * and the remote configuration service, injected into the SDK's classes and its pass screens.
 */
public interface SdkComponent {

  void inject(RemoteConfigUpdater remoteConfigUpdater);

  void inject(TallatoSDK tallatoSDK);

  void inject(NativeV3.Presenter presenter);

  void inject(PassUseDatabase passUseDatabase);

  void inject(UsePassesActivity usePassesActivity);
}
