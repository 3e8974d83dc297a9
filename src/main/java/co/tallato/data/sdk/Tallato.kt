package co.tallato.data.sdk

import android.app.Application

/**
 * The app's facade over its SDK set-up: it keeps the Application and the name of the asset file
 * (conf.json) that configures the app's features.
 */
class Tallato private constructor() {

    private var application: Application? = null

    private var featuresConfig: String? = null

    fun init(application: Application) {
        this.application = application
    }

    fun setFeaturesConfig(assetFileName: String) {
        featuresConfig = assetFileName
    }

    companion object {
        private val INSTANCE = Tallato()

        @JvmStatic
        fun sharedInstance(): Tallato = INSTANCE
    }
}
