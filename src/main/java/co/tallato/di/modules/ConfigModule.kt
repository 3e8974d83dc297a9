package co.tallato.di.modules

import android.content.Context

import co.tallato.AssetParser
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.remote_config.RemoteConfigHelper

import dagger.Module
import dagger.Provides

/**
 * The app's configuration (conf.json in the assets). The app hands it the SDK's remote
 * configuration too; no binding here reads that.
 */
@Module
class ConfigModule(private val remoteConfigHelper: RemoteConfigHelper) {

    /**
     * A new ConfHelper on every call, so each reader sees conf.json as it is now.
     */
    @Provides
    fun provideConfHelper(context: Context, assetParser: AssetParser): ConfHelper {
        return ConfHelper(context, assetParser)
    }
}
