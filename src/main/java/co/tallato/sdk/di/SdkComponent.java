package co.tallato.sdk.di;

import co.tallato.sdk.PassUseDatabase;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.remote_config.RemoteConfigUpdater;

/**
 * The SDK's object graph (see DaggerSdkComponent): the identifiers and user account repositories
 * and the remote configuration service, injected into the SDK's classes.
 *
 * DaggerSdkComponent also injects NativeV3.Presenter and UsePassesActivity; those two inject
 * methods join this interface when the ticket screens are in the build.
 */
public interface SdkComponent {

  void inject(RemoteConfigUpdater remoteConfigUpdater);

  void inject(TallatoSDK tallatoSDK);

  void inject(PassUseDatabase passUseDatabase);
}
