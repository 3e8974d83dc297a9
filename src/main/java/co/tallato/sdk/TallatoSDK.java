package co.tallato.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import co.tallato.cmta.R;
import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.di.DaggerSdkComponent;
import co.tallato.sdk.di.SdkComponent;
import co.tallato.sdk.di.modules.RemoteConfigModule;
import co.tallato.sdk.di.modules.RepositoryModule;
import co.tallato.sdk.model.common.User;
import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.sdk.passcache.PassCacheManager;
import co.tallato.sdk.remote_config.RemoteConfigHelper;
import co.tallato.sdk.remote_config.RemoteConfigUpdater;
import co.tallato.sdk.serializers.CalendarSerializer;
import co.tallato.sdk.serializers.TimezoneSerializer;
import co.tallato.widgets.util.Util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * The ticketing SDK's facade: where its servers are, the signed-in session (the OAuth token is
 * kept encrypted in UserDaiuDatabase), the signed-in user, and the SDK's object graph.
 *
 * Hosts: every URL the app names goes through {@link #fixUrl(String)}. When the system property
 * {@value #HOST_PROPERTY} is set (for example "http://127.0.0.1:8080"), fixUrl puts that scheme,
 * host and port in place of the URL's own and keeps the path; without it the URL keeps its host.
 */
public class TallatoSDK {

	private static final String TAG = TallatoSDK.class.getSimpleName();

	/**
	 * The system property naming the host (scheme://host[:port]) that stands in for every host
	 * the app names.
	 */
	public static final String HOST_PROPERTY = "tallato.host";

	private static final int DB_VERSION = 1;

	private static final String PREFERENCES = "tallato_sdk";
	private static final String PREF_DEVICE_TOKEN = "device_token";
	private static final String PREF_USER_INFO = "user_info";
	private static final String PREF_USER_PHOTO = "user_photo";
	private static final String PREF_USER_UPDATED_SECURITY_QUESTIONS = "user_updated_security_questions";
	private static final String PREF_DEVICE_TOKEN_SENT_TO_DORRONO = "device_token_sent_to_dorrono";
	private static final String PREF_ORG_REGISTERED_FOR_DORRONO = "org_registered_for_dorrono";
	private static final String PREF_FIRST_OPEN_TIME = "first_open_time";

	private static Context appContext;
	private static String organization;
	private static String appInstanceGuid;
	private static String baseApiUrl;
	private static String accountApiUrl;
	private static boolean alertOnErrors = true;
	private static SdkComponent sdkComponent;
	private static TallatoSDK instance;
	private static Conf conf;
	private static Gson gson;

	@Inject
	IdentifiersRepository repository;

	@Inject
	UserAccountRepository userAccountRepository;

	TallatoSDK() {
	}

	/**
	 * Puts the host of {@value #HOST_PROPERTY}, when set, in place of the URL's scheme, host and
	 * port, keeping its path; the result always ends with '/'.
	 * "https://overture.transit.example/" becomes "http://127.0.0.1:8080/".
	 */
	public static String fixUrl(String url) {
		String fixed = url;
		String host = System.getProperty(HOST_PROPERTY);
		if (host != null && !host.isEmpty()) {
			String path = URI.create(url).getRawPath();
			fixed = (host.endsWith("/") ? host.substring(0, host.length() - 1) : host)
					+ (path == null ? "" : path);
		}
		return fixed.endsWith("/") ? fixed : fixed + "/";
	}

	/**
	 * Names the organization, this app's client id and the servers. The URLs are used as given;
	 * the OAuth callback belongs to the web sign-in, which the SDK does not run.
	 */
	public static void setupEnvironment(String orgName, String appInstanceGuid, String overtureUrl,
										String accountApiUrl, String oauthCallbackUrl) {
		TallatoSDK.organization = orgName;
		TallatoSDK.appInstanceGuid = appInstanceGuid;
		TallatoSDK.baseApiUrl = overtureUrl;
		TallatoSDK.accountApiUrl = accountApiUrl;
	}

	/**
	 * Builds the SDK graph, keeps the push token (registering it while signed in) and refreshes the
	 * remote configuration from the account API (through {@link #fixUrl(String)}) in the background.
	 */
	public static void initInBackground(Context context, String firebaseToken, String accountApiUrl) {
		appContext = context.getApplicationContext();
		sdkComponent = DaggerSdkComponent.builder()
				.remoteConfigModule(new RemoteConfigModule(appContext, fixUrl(accountApiUrl)))
				.repositoryModule(new RepositoryModule())
				.build();
		TallatoSDK sdk = new TallatoSDK();
		sdkComponent.inject(sdk);
		instance = sdk;
		sendRegistrationToServer(firebaseToken);
		new RemoteConfigUpdater(sdkComponent, appInstanceGuid).updateConfig();
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static void setAlertOnErrors(boolean alertOnErrors) {
		TallatoSDK.alertOnErrors = alertOnErrors;
	}

	/**
	 * Signed in means an OAuth token is stored.
	 */
	public static boolean isLoggedIn() {
		String token = SDKUtility.getAuthToken();
		return token != null && !token.isEmpty();
	}

	/**
	 * Starts the session of oauthToken: stores the token, fetches the user's profile from the
	 * account API (users/self) and the payload keys (private_keys), and registers the push token
	 * for the user. Emits true on the main thread once the token is stored; a failure of the
	 * other steps is only logged.
	 */
	public static Observable<Boolean> doLogin(String oauthToken) {
		return Observable.fromCallable(() -> {
			instance.daiuDatabase().insertOrUpdateDAIUToken(oauthToken);
			try {
				fetchUserInfo();
			} catch (Exception e) {
				Log.w(TAG, "The user's profile could not be fetched", e);
			}
			try {
				fetchPrivateKeys();
			} catch (Exception e) {
				Log.w(TAG, "The payload keys could not be fetched", e);
			}
			String deviceToken = SDKUtility.getDeviceToken();
			if (deviceToken != null && !deviceToken.isEmpty()) {
				try {
					RestClientImpl.getRestClient(true).postDeviceToken(deviceRegistration(deviceToken))
							.toBlocking().first().close();
				} catch (Exception e) {
					Log.w(TAG, "The push token could not be registered", e);
				}
			}
			return true;
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Ends the session: forgets the token, the user, and the passes and keys kept for them.
	 */
	public static void logout(Context context) {
		if (instance == null) {
			return;
		}
		instance.daiuDatabase().deleteAuthToken();
		preferences().edit()
				.remove(PREF_USER_INFO)
				.remove(PREF_USER_PHOTO)
				.remove(PREF_USER_UPDATED_SECURITY_QUESTIONS)
				.remove(PREF_ORG_REGISTERED_FOR_DORRONO)
				.remove(PREF_DEVICE_TOKEN_SENT_TO_DORRONO)
				.apply();
		Util.invokeECUIUtilMethod("clearAlerts", appContext, null);
		PassCacheDatabaseManager.getInstance(appContext).clear();
		PrivateKeyDatabaseManager.getInstance(appContext).clear();
		PassCacheManager.get().evictAll();
	}

	/**
	 * Keeps the push token and, while signed in, registers it with the transit API (in the
	 * background).
	 */
	public static void sendRegistrationToServer(String fcmToken) {
		if (fcmToken == null || fcmToken.isEmpty() || appContext == null) {
			return;
		}
		preferences().edit().putString(PREF_DEVICE_TOKEN, fcmToken).apply();
		if (isLoggedIn()) {
			RestClientImpl.getRestClient(true).postDeviceToken(deviceRegistration(fcmToken))
					.subscribeOn(Schedulers.io())
					.subscribe(responseBody -> responseBody.close(),
							throwable -> Log.w(TAG, "The push token could not be registered", throwable));
		}
	}

	/**
	 * The Gson of the SDK's models: snake_case names, API time stamps for calendars, zone ids for
	 * time zones.
	 */
	public static synchronized Gson getGson() {
		if (gson == null) {
			gson = new GsonBuilder()
					.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.registerTypeAdapter(TimeZone.class, new TimezoneSerializer())
					.registerTypeHierarchyAdapter(Calendar.class, new CalendarSerializer())
					.create();
		}
		return gson;
	}

	/**
	 * The schema version of the SDK's encrypted databases.
	 */
	public static int getDbVersion() {
		return DB_VERSION;
	}

	/**
	 * This installation's id, the one device-locked passes name.
	 */
	public static String getAppInstallationId() {
		return instance.repository.getAttribute("aii");
	}

	private UserDaiuDatabase daiuDatabase() {
		return UserDaiuDatabase.getInstance(appContext, repository);
	}

	private static SharedPreferences preferences() {
		return appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static Map<String, String> deviceRegistration(String deviceToken) {
		Map<String, String> body = new HashMap<>();
		body.put("device_token", deviceToken);
		body.put("app_installation_id", getAppInstallationId());
		body.put("platform", "android");
		return body;
	}

	/**
	 * GET users/self of the account API with the session's token; keeps the reply's data.user as
	 * the signed-in user.
	 */
	private static void fetchUserInfo() throws Exception {
		Request request = new Request.Builder().url(accountApiUrl + "users/self").get().build();
		try (Response response = RestClientImpl.getHttpClient(true).newCall(request).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				throw new IllegalStateException("users/self answered " + response.code());
			}
			JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
			JSONObject user = data == null ? null : data.optJSONObject("user");
			if (user != null) {
				preferences().edit().putString(PREF_USER_INFO, user.toString()).apply();
			}
		}
	}

	/**
	 * GET private_keys of the transit API; keeps data.private_keys.
	 */
	private static void fetchPrivateKeys() throws JSONException {
		JsonResponse response = BMNetwork.readEnvelope(RestClientImpl.getRestClient(true).getPrivateKeys()
				.toBlocking().first());
		JSONArray keys = response.getData() == null ? null : response.getData().optJSONArray("private_keys");
		if (keys != null) {
			List<String> keyJsons = new ArrayList<>();
			for (int i = 0; i < keys.length(); i++) {
				keyJsons.add(keys.getJSONObject(i).toString());
			}
			PrivateKeyDatabaseManager.getInstance(appContext).save(keyJsons);
		}
	}

	static IdentifiersRepository identifiers() {
		return instance.repository;
	}

	/** The signed-in user's stored data (last access time); null before the SDK starts. */
	static UserAccountRepository userAccount() {
		return instance == null ? null : instance.userAccountRepository;
	}

	/**
	 * What a thrown request reports when the server answers with an error the app treats on its
	 * own (10000: this app version is no longer supported).
	 */
	public static class SpecialException extends Exception {

		private final int errorCode;

		public SpecialException(int errorCode, String message) {
			super(message);
			this.errorCode = errorCode;
		}

		public int getErrorCode() {
			return errorCode;
		}
	}

	/**
	 * The SDK's result codes, the way the ticket screens report them, and their messages.
	 */
	public static class ResponseCode {

		public static final int SUCCESS = -1;
		public static final int SDK_NOT_INITIALIZED = 100;
		public static final int API_ERROR = 101;
		public static final int UNEXPECTED_ERROR = 102;
		public static final int UNABLE_TO_DISPLAY_PASS = 103;
		public static final int NO_PASS_SPECIFIED = 104;
		public static final int ACTIVATION_DECLINED = 105;
		public static final int NO_NETWORK = 107;
		public static final int PASS_EXPIRED = 113;
		public static final int PASS_USES_GONE = 114;
		public static final int PASS_EVENT_MISSING = 119;
		public static final int V3_DISPLAY_DURATION_EXPIRED = 120;
		public static final int PASS_REQUIRED_ENABLER_MISSING = 121;
		public static final int TIME_INCONSISTENCY_DETECTED = 122;
		public static final int PASS_EVENTS_DO_NOT_MATCH = 126;
		public static final int ACTIVATION_NEEDS_NETWORK = 128;
		public static final int BARCODE_PAYLOAD_ERROR = 129;
		public static final int PASS_ACTIVATION_RESTRICTION = 130;
		public static final int APP_UPDATE_REQUIRED = 10000;

		/**
		 * The message of a result code; an unknown code gets the unexpected-error message.
		 */
		public static String getResultMessage(int code) {
			switch (code) {
				case SUCCESS:
					return "Success.";
				case SDK_NOT_INITIALIZED:
					return "The ticketing service has not been started.";
				case API_ERROR:
					return "The server could not complete the request. Please try again.";
				case UNABLE_TO_DISPLAY_PASS:
					return "Your pass could not be displayed.";
				case NO_PASS_SPECIFIED:
					return "No pass was selected.";
				case ACTIVATION_DECLINED:
					return "The pass was not activated.";
				case NO_NETWORK:
					return "No internet connection. Please connect and try again.";
				case PASS_EXPIRED:
					return "This pass has expired.";
				case PASS_USES_GONE:
					return "This pass has no uses left.";
				case PASS_EVENT_MISSING:
					return "This pass cannot be activated: it has no event.";
				case V3_DISPLAY_DURATION_EXPIRED:
					return "The ticket display time is over.";
				case PASS_REQUIRED_ENABLER_MISSING:
					return "This pass can only be used together with a pass you do not have.";
				case TIME_INCONSISTENCY_DETECTED:
					return "Your device's clock has changed. Please set the correct date and time and sign in again.";
				case PASS_EVENTS_DO_NOT_MATCH:
					return "These passes cannot be activated together.";
				case ACTIVATION_NEEDS_NETWORK:
					return "An internet connection is needed to activate this pass.";
				case BARCODE_PAYLOAD_ERROR:
					return "The ticket's barcode could not be made.";
				case PASS_ACTIVATION_RESTRICTION:
					return "This pass cannot be activated at this time.";
				case APP_UPDATE_REQUIRED:
					return "This version of the app is no longer supported. Please update the app.";
				case UNEXPECTED_ERROR:
				default:
					return "Something went wrong. Please try again.";
			}
		}
	}

	/**
	 * The SDK's state and settings, for the app and the SDK's screens.
	 */
	public static class SDKUtility {

		public static SdkComponent getSdkComponent() {
			return sdkComponent;
		}

		/**
		 * The transit (Overture) API base URL, ending with '/'.
		 */
		public static String getBaseApiUrl() {
			return baseApiUrl;
		}

		public static boolean getAlertOnErrors() {
			return alertOnErrors;
		}

		/**
		 * The organization's name.
		 */
		public static String getOrganization() {
			return organization;
		}

		/**
		 * The session's OAuth token, or null when signed out (or before the SDK started).
		 */
		public static String getAuthToken() {
			if (instance == null) {
				return null;
			}
			return instance.daiuDatabase().getDAIUToken();
		}

		/**
		 * The push (FCM) token, or null when none is known.
		 */
		public static String getDeviceToken() {
			return appContext == null ? null : preferences().getString(PREF_DEVICE_TOKEN, null);
		}

		/**
		 * The signed-in user's profile, or null when signed out or not yet fetched.
		 */
		public static User getUserInfo() {
			String json = appContext == null ? null : preferences().getString(PREF_USER_INFO, null);
			return json == null ? null : getGson().fromJson(json, User.class);
		}

		public static Conf getConf() {
			return conf;
		}

		public static void setConf(Conf conf) {
			TallatoSDK.conf = conf;
		}

		/**
		 * Reads the remote configuration kept by the last refresh.
		 */
		public static RemoteConfigHelper getRemoteConfigHelper() {
			return new RemoteConfigHelper(appContext);
		}

		public static boolean isDeviceTokenSentToDorrono() {
			return appContext != null && preferences().getBoolean(PREF_DEVICE_TOKEN_SENT_TO_DORRONO, false);
		}

		public static void setDeviceTokenSentToDorrono(boolean sent) {
			preferences().edit().putBoolean(PREF_DEVICE_TOKEN_SENT_TO_DORRONO, sent).apply();
		}

		/**
		 * True once the signed-in user joined the organization in the incident-reporting service.
		 */
		public static boolean isClientAndOrgRegisteredForDorrono() {
			return appContext != null && preferences().getBoolean(PREF_ORG_REGISTERED_FOR_DORRONO, false);
		}

		public static void setOrgRegisteredForDorrono(boolean registered) {
			preferences().edit().putBoolean(PREF_ORG_REGISTERED_FOR_DORRONO, registered).apply();
		}

		public static void setIsUserUpdatedSecurityQuestions(boolean updated) {
			preferences().edit().putBoolean(PREF_USER_UPDATED_SECURITY_QUESTIONS, updated).apply();
		}

		/**
		 * Notes the time the app was first opened on this installation, once.
		 */
		public static void checkAndLogFirstOpen() {
			SharedPreferences preferences = preferences();
			if (!preferences.contains(PREF_FIRST_OPEN_TIME)) {
				String now = ApiUtility.getSFromCalendar(Calendar.getInstance());
				preferences.edit().putString(PREF_FIRST_OPEN_TIME, now).apply();
				Log.i(TAG, "First open of this installation at " + now);
			}
		}

		/**
		 * A duration (negative counts as zero). Essential: a countdown clock, "1:05:09", with
		 * whole days in front ("2d 1:05:09"). Otherwise whole hours and minutes in words,
		 * "1 hour 5 minutes" (hours left out when there are none).
		 */
		public static String getElapsedTime(long millis, boolean essential) {
			long seconds = Math.max(0, millis) / 1000;
			long days = seconds / 86400;
			long hours = seconds / 3600 % 24;
			long minutes = seconds / 60 % 60;
			if (essential) {
				String clock = String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
				return days > 0 ? days + "d " + clock : clock;
			}
			long allHours = seconds / 3600;
			String minutesText = appContext.getResources().getQuantityString(R.plurals.sdkcore_minutes,
					(int) minutes, (int) minutes);
			if (allHours == 0) {
				return minutesText;
			}
			return appContext.getResources().getQuantityString(R.plurals.sdkcore_hours, (int) allHours,
					(int) allHours) + " " + minutesText;
		}

		/**
		 * Handles the errors the SDK deals with itself and tells whether there was one:
		 * 10000 (this app version is no longer supported: offers the store page) and 50020 (the
		 * session expired: signs out). The dialogs need an activity.
		 */
		public static boolean handleSpecialErrors(Context context, BMErrors errors) {
			if (errors == null || errors.getErrors() == null) {
				return false;
			}
			for (BMError error : errors.getErrors()) {
				int code = error.getCode();
				if (code == ResponseCode.APP_UPDATE_REQUIRED) {
					if (context instanceof Activity) {
						new AlertDialog.Builder(context)
								.setTitle(R.string.sdkcore_update_title)
								.setMessage(ResponseCode.getResultMessage(code))
								.setPositiveButton(R.string.sdkcore_update, (dialog, which) ->
										context.startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=" + context.getPackageName()))))
								.setNegativeButton(R.string.sdkcore_later, null)
								.show();
					}
					return true;
				}
				if (code == 50020) {
					logout(context);
					if (context instanceof Activity) {
						new AlertDialog.Builder(context)
								.setTitle(R.string.sdkcore_session_expired_title)
								.setMessage(error.getMessage() == null || error.getMessage().isEmpty()
										? context.getString(R.string.sdkcore_session_expired) : error.getMessage())
								.setPositiveButton(android.R.string.ok, null)
								.show();
					}
					return true;
				}
			}
			return false;
		}

		/**
		 * The signed-in user's photo as last fetched (user_photos of the transit API, data.user_photo),
		 * refreshed in the background on each call. Without a fetched photo it has no data and the
		 * status NONE.
		 */
		public static UserPhoto getUserPhoto() {
			String json = preferences().getString(PREF_USER_PHOTO, null);
			refreshUserPhoto();
			UserPhoto userPhoto = json == null ? null : getGson().fromJson(json, UserPhoto.class);
			return userPhoto == null ? new UserPhoto(null, "NONE") : userPhoto;
		}

		/**
		 * Fetches the signed-in user's photo in the background and keeps it for getUserPhoto.
		 */
		public static void refreshUserPhoto() {
			if (isLoggedIn()) {
				RestClientImpl.getRestClient(true).getUserPhoto()
						.subscribeOn(Schedulers.io())
						.map(responseBody -> {
							try {
								JSONObject data = new JSONObject(responseBody.string()).optJSONObject("data");
								return data == null ? null : data.optJSONObject("user_photo");
							} catch (IOException | JSONException e) {
								throw Exceptions.propagate(e);
							} finally {
								responseBody.close();
							}
						})
						.subscribe(data -> {
							if (data != null) {
								preferences().edit().putString(PREF_USER_PHOTO, data.toString()).apply();
							}
						}, throwable -> Log.w(TAG, "The user's photo could not be fetched", throwable));
			}
		}

		/**
		 * Whether the incident-reporting (eLert) SDK is on in the app's configuration.
		 */
		public static boolean isElertEnabled() {
			return conf != null && conf.isElertSdkEnabled();
		}
	}
}
