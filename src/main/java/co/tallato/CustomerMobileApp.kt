/*
 * Sets up the app process at launch. It loads the SQLCipher libraries, starts the Tallato SDK
 * facade and environment, builds the Dagger graph and injects its own fields, then starts
 * networking and the optional modules that are loaded by reflection. The companion object holds
 * state shared across the process: a weak reference to this Application, the Dagger component, the
 * rating pop-up flag and a lazily loaded Conf whose setter copies it into the SDK. The order of
 * steps in onCreate matters, because later steps read conf and the injected fields.
 */
package co.tallato

import android.app.Application
import android.content.Context

import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.custom_tabs.CustomTabsActivityLifecycleCallbacks
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.sdk.Tallato
import co.tallato.di.Injector
import co.tallato.di.components.AppComponent
import co.tallato.di.components.DaggerAppComponent
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.AppModule
import co.tallato.di.modules.ConfigModule
import co.tallato.di.modules.NetworkModule
import co.tallato.di.modules.UiModule
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RatingAndFeedBackHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.TallatoSDK.SDKUtility
import co.tallato.sdk.TallatoSDK.fixUrl
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.model.config.Conf
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.util.actionBarHeight
import co.tallato.widgets.util.navigationDrawerWidth
import co.tallato.widgets.util.Util

import com.facebook.FacebookSdk
import com.google.firebase.iid.FirebaseInstanceId

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import javax.inject.Inject

import net.sqlcipher.database.SQLiteDatabase

import timber.log.Timber

/**
 * Application class
 *
 */
class CustomerMobileApp : Application() {

  @Inject
  lateinit var confHelper: ConfHelper
  @Inject
  lateinit var networkManager: NetworkManager

  override fun onCreate() {
    super.onCreate()

    SQLiteDatabase.loadLibs(this)

    //init sdk facade object
    Tallato.sharedInstance().init(this)
    Tallato.sharedInstance().setFeaturesConfig("conf.json")
    // This must be set before iniRestClientImpl reads conf, because the conf getter loads from
    // assets through this reference.
    appReference = WeakReference(this)
    registerActivityLifecycleCallbacks(CustomTabsActivityLifecycleCallbacks())
    // Facebook sign-in needs its SDK started; it reads the app id from the manifest.
    FacebookSdk.sdkInitialize(this)

    initDebugTools()

    initTallatoEnvironment()
    // Reading conf here goes through the lazy getter, so at this point conf comes from the asset
    // file, not from ConfHelper.
    iniRestClientImpl()
    initTallatoSDK()

    // Build and inject the app component
    appComponent = createAppComponent()
    // This fills confHelper and networkManager, and every use of them below depends on this call
    // coming first.
    appComponent.inject(this)

    networkManager.start()
    // This replaces the asset-loaded conf with ConfHelper's, and the setter pushes the new value
    // to the SDK as well.
    initConfFile()
    initHacon()
    updateSession()
    SDKUtility.checkAndLogFirstOpen()

    // The whole ECUI block is skipped when the flag is false. Inside it, the user is registered
    // only when logged in, and notifications are fetched only once the device token has been sent.
    if(confHelper.isElertSdkEnabled) {
      // Initialize the ECUI SDK
      initECUISdk()

      if (TallatoSDK.isLoggedIn()) {
        // Register the logged in user and organization with ECUI
        Util.regUserAndOrgForECUI(this)
      }

      // Fetch ECUI notifications once the device token has been sent to dorroNo
      if (TallatoSDK.SDKUtility.isDeviceTokenSentToDorrono()) {
        Util.invokeECUIUtilMethod("fetchECUINotifications", this, null)
      }

      // Fetch the eLert organizations
      Util.getOrgs(this, null,false)
    }
  }

  private fun initECUISdk() {
    // The ECUI SDK is found by name at runtime, so a build without it prints the
    // ClassNotFoundException and carries on. The constructor receives this Application, and the
    // static getBaseContext is then passed it as a Context.
    try {
      val ecuiSdkClass = Class.forName("com.dorrono.ecsdk.ui.ECUISDK")
      var con = ecuiSdkClass.getConstructor(Application::class.java)
      con.newInstance(this)

      val methodbase:Method = ecuiSdkClass.getMethod("getBaseContext",Context::class.java)
      methodbase.invoke(null,this)
    } catch (classNotFound: ClassNotFoundException) {
      classNotFound.printStackTrace()
    } catch (noSuchMethod: NoSuchMethodException) {
      noSuchMethod.printStackTrace()
    } catch (illegalAccess: IllegalAccessException) {
      illegalAccess.printStackTrace()
    } catch (invocationTarget: InvocationTargetException) {
      invocationTarget.printStackTrace()
    }
  }

  private fun initConfFile() {
    conf = confHelper.conf
  }

  override fun onTerminate() {
    super.onTerminate()
    // This stops the network manager that onCreate started.
    networkManager.stop()
  }

  private fun initDebugTools() {

  }

  private fun initStrictMode() {
  }

  private fun createAppComponent(): AppComponent {
    return DaggerAppComponent.builder()
        .appModule(AppModule(this))
        .apiModule(ApiModule())
        .networkModule(NetworkModule(getOvertureURL(), fixUrl("https://accountapi.transit.example")))
        .uiModule(UiModule())
        .configModule(ConfigModule(SDKUtility.getRemoteConfigHelper()))
        .build()
  }

  private fun initTallatoEnvironment(){
    //Setup the tallato environment info
    TallatoSDK.setupEnvironment("Sample Transit", "YOUR_APP_INSTANCE_GUID",
        fixUrl("https://overture.transit.example/"),
        fixUrl("https://accountapi.transit.example"),
        fixUrl("https://accountapi.transit.example") + "oauth/client/callback")
  }

  private fun iniRestClientImpl(){
    //Initialize the RestClientImpl for network calls
    RestClientImpl.setApplication(this, conf, false)
  }

  private fun initTallatoSDK(){
    // If fetching the Firebase token or the first init throws, init is retried with an empty token
    // so the SDK still starts. Only UnsupportedEncodingException from the retry is caught, and the
    // first failure is logged afterwards.
    try {
      val firebaseToken = FirebaseInstanceId.getInstance().token
      //Init TallatoSDK
      TallatoSDK.initInBackground(this.applicationContext,
          firebaseToken,
          "https://accountapi.transit.example")
      // This line runs only when the first init succeeds, so the fallback path leaves this setting
      // unchanged.
      TallatoSDK.setAlertOnErrors(false)
    } catch (ex: Exception) {
      try {
        //Init TallatoSDK
        TallatoSDK.initInBackground(this.applicationContext,
            "",
            "https://accountapi.transit.example")
      } catch (ex1: UnsupportedEncodingException) {
        ex1.printStackTrace()
      }

      Timber.e(ex.toString())
    }
  }


companion object {

  private var appReference: WeakReference<Application>? = null
  /**
   * Only onCreate assigns this, and reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var appComponent: AppComponent
    private set
  /**
   * This stays false unless updateSession finds a rating configuration.
   */
  var isRatingPopUpRequired: Boolean? = false

  fun getIsRatingPopUPRequired(): Boolean? {
    return isRatingPopUpRequired
  }

  var conf: Conf? = null
    get() {
      // When nothing has been set yet, the Conf is parsed from assets. Assigning through conf runs
      // the setter below, so the SDK receives it too. On failure the error is logged and null is
      // returned, and the next read tries again.
      if (field == null) {
        try {
          conf = AssetParser(appReference?.get()).loadConf()
        } catch (e: Exception) {
          Timber.e(e.toString())
        }
      }
      return field
    }
    set(value) {
      field = value
      // Keep the SDK's Conf in sync with the app's Conf
      SDKUtility.setConf(field)
    }

  val component
    get() : Injector {
      // Each read wraps the current component in an Injector, so it needs onCreate to have
      // assigned appComponent first.
      return Injector.getInjector(appComponent)
    }

  private fun getOvertureURL(): String {
    return fixUrl("https://overture.transit.example/")
  }
}

  private fun initHacon() {
    // The Hacon module is reached only by reflection, so a missing class prints its stack trace
    // and startup continues. getInstance receives the drawer width computed from the action bar
    // height, confHelper, and nulls for the click manager and analytics adapter. Its result is
    // cast to MenuProvider and passed to the static initialize along with this context.
    try {
      val utilities_class = Class.forName("de.talnolor.app.TalnolorApplication")
      val menuProvider_class = Class.forName("co.tallato.hacon.MenuProvider")
      val navigationMenuProvider_class = Class.forName("de.talnolor.app.menu.NavigationMenuProvider")

      val initializeMethod: Method = utilities_class.getMethod("initialize", Context::class.java, navigationMenuProvider_class)
      val menuProviderMethod: Method = menuProvider_class.getMethod("getInstance", Integer::class.java, ConfHelper::class.java, MenuClickManager::class.java, AnalyticsPlatformAdapter::class.java)

      //OK, finally we need to call our initializeMethod
      initializeMethod.invoke(null,
          this,
          menuProvider_class.cast(
              menuProviderMethod.invoke(null,
                  this.navigationDrawerWidth(this.actionBarHeight),
                  confHelper,
                  null,
                  null)))
    } catch (classNotFound: ClassNotFoundException) {
      classNotFound.printStackTrace()
    } catch (noSuchMethod: NoSuchMethodException) {
      noSuchMethod.printStackTrace()
    } catch (illegalAccess: IllegalAccessException) {
      illegalAccess.printStackTrace()
    } catch (invocationTarget: InvocationTargetException) {
      invocationTarget.printStackTrace()
    }
  }

  private fun updateSession() {
    val organization = confHelper.organization
    // A null organization or a missing rating configuration skips this block. The count is updated
    // before the display check, so the check sees the current launch.
    if (organization?.appRatingConfiguration != null) {
      RatingAndFeedBackHelper(applicationContext).checkAndUpdateTheCount()

      isRatingPopUpRequired = RatingAndFeedBackHelper(applicationContext).checkDisplayRequired()
    }
  }
}
