package co.tallato.data.sdk

import android.app.Application

import timber.log.Timber

/**
 * The app's facade over its SDK set-up: it keeps the Application and the features configuration
 * (a JSON file in the app's assets) that the app was started with.
 */
class Tallato private constructor() {

    var application: Application? = null
        private set

    /** Text of the features configuration file, or null until one is set (or if it cannot be read). */
    var featuresConfig: String? = null
        private set

    fun init(application: Application) {
        this.application = application
    }

    /**
     * Reads the named file from the assets of the Application given to init().
     */
    fun setFeaturesConfig(assetFileName: String) {
        val app = application ?: throw IllegalStateException("Tallato.init(Application) must run first")
        featuresConfig = try {
            app.assets.open(assetFileName).bufferedReader().use { it.readText() }
        } catch (e: java.io.IOException) {
            Timber.e(e, "Features configuration %s not readable", assetFileName)
            null
        }
    }

    companion object {
        private val INSTANCE = Tallato()

        @JvmStatic
        fun sharedInstance(): Tallato = INSTANCE
    }
}
