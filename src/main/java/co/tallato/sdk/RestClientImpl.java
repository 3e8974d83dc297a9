package co.tallato.sdk;

import android.app.Application;

import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.network_impl.API;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The SDK's clients of the transit (Overture) API at {@link TallatoSDK.SDKUtility#getBaseApiUrl()}.
 * The authenticated client sends the session's token as "Authorization: Bearer <token>"; both
 * name the installation in "X-App-Installation-Id".
 */
public final class RestClientImpl {

	private static Application application;
	private static Conf conf;
	private static boolean logging;

	private static OkHttpClient authenticatedHttpClient;
	private static OkHttpClient anonymousHttpClient;
	private static API authenticatedClient;
	private static API anonymousClient;
	private static String clientsBaseUrl;

	private RestClientImpl() {
	}

	/**
	 * Called at start-up; logging writes each request and reply to the log.
	 */
	public static synchronized void setApplication(Application application, Conf conf, boolean logging) {
		RestClientImpl.application = application;
		RestClientImpl.conf = conf;
		if (RestClientImpl.logging != logging) {
			RestClientImpl.logging = logging;
			authenticatedHttpClient = null;
			anonymousHttpClient = null;
			authenticatedClient = null;
			anonymousClient = null;
		}
	}

	/**
	 * The API client; authenticated ones carry the session's token.
	 */
	public static synchronized API getRestClient(boolean authenticated) {
		// The clients follow the environment: a new base URL gets new clients.
		if (!TallatoSDK.SDKUtility.getBaseApiUrl().equals(clientsBaseUrl)) {
			clientsBaseUrl = TallatoSDK.SDKUtility.getBaseApiUrl();
			authenticatedClient = null;
			anonymousClient = null;
		}
		if (authenticated) {
			if (authenticatedClient == null) {
				authenticatedClient = create(getHttpClient(true));
			}
			return authenticatedClient;
		}
		if (anonymousClient == null) {
			anonymousClient = create(getHttpClient(false));
		}
		return anonymousClient;
	}

	/**
	 * The HTTP client under {@link #getRestClient(boolean)}, for requests outside the API interface.
	 */
	public static synchronized OkHttpClient getHttpClient(boolean authenticated) {
		if (authenticated) {
			if (authenticatedHttpClient == null) {
				OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(chain -> {
					Request request = chain.request();
					String token = TallatoSDK.SDKUtility.getAuthToken();
					if (token != null) {
						request = request.newBuilder().header("Authorization", "Bearer " + token).build();
					}
					return chain.proceed(request);
				});
				authenticatedHttpClient = withLogging(withInstallationId(builder)).build();
			}
			return authenticatedHttpClient;
		}
		if (anonymousHttpClient == null) {
			anonymousHttpClient = withLogging(withInstallationId(new OkHttpClient.Builder())).build();
		}
		return anonymousHttpClient;
	}

	/**
	 * Names this installation in "X-App-Installation-Id" (the server checks device-locked passes
	 * against it).
	 */
	private static OkHttpClient.Builder withInstallationId(OkHttpClient.Builder builder) {
		return builder.addInterceptor(chain -> TallatoSDK.isInitialized()
				? chain.proceed(chain.request().newBuilder()
						.header("X-App-Installation-Id", TallatoSDK.getAppInstallationId()).build())
				: chain.proceed(chain.request()));
	}

	private static OkHttpClient.Builder withLogging(OkHttpClient.Builder builder) {
		if (logging) {
			builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
		}
		return builder;
	}

	private static API create(OkHttpClient client) {
		return new Retrofit.Builder()
				.baseUrl(TallatoSDK.SDKUtility.getBaseApiUrl())
				.client(client)
				.addConverterFactory(GsonConverterFactory.create(TallatoSDK.getGson()))
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build()
				.create(API.class);
	}
}
