package co.tallato.sdk;

import android.app.Application;

import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.network_impl.BMNetwork;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A request for the user's passes. First the passes stored on this device (locked to this
 * installation) come from the pass cache; then the server's page of passes with the given status
 * (GET v4.0/passes, data.passes), which the cache then keeps; when some pass is shown with the
 * user's photo, the photo is fetched too.
 */
public class GetAvailablePasses {

	/** Receives the passes on the main thread. */
	public interface GetPassesCallback {

		void onCloudPasses(Passes cloudPasses);

		void onLocalPasses(ArrayList<Pass> localPasses);

		void onError(BMErrors errors);
	}

	public GetAvailablePasses(Application application, GetPassesCallback callback, String status, String perPage,
							  String page) {
		PassCacheDatabaseManager cache = PassCacheDatabaseManager.getInstance(application);
		ArrayList<Pass> localPasses = new ArrayList<>();
		String installationId = TallatoSDK.getAppInstallationId();
		for (Pass pass : cache.getPasses()) {
			if (installationId.equals(pass.getLockedToDeviceAppInstallationId())) {
				localPasses.add(pass);
			}
		}
		callback.onLocalPasses(localPasses);

		RestClientImpl.getRestClient(true).getPasses(status, perPage, page)
				.map(BMNetwork::readEnvelope)
				.map(response -> {
					JSONArray errors = response.getErrors();
					if (errors != null && errors.length() > 0) {
						return (Object) new BMErrors(response);
					}
					Passes cloudPasses = new Passes(readPasses(response), null);
					cache.save(cloudPasses);
					if (showUserPhoto(cloudPasses)) {
						TallatoSDK.SDKUtility.refreshUserPhoto();
					}
					return (Object) cloudPasses;
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					if (result instanceof Passes) {
						callback.onCloudPasses((Passes) result);
					} else {
						callback.onError((BMErrors) result);
					}
				}, throwable -> callback.onError(errorsOf(throwable)));
	}

	/** Some pass is shown with the user's photo: the pass screen then finds it already fetched. */
	private static boolean showUserPhoto(Passes passes) {
		for (Pass pass : passes.getPasses()) {
			if (!pass.getAllowedPhotoStatuses().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static ArrayList<Pass> readPasses(JsonResponse response) {
		JSONObject data = response.getData();
		JSONArray array = data == null ? null : data.optJSONArray("passes");
		ArrayList<Pass> passes = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			passes.add(TallatoSDK.getGson().fromJson(array.optJSONObject(i).toString(), Pass.class));
		}
		return passes;
	}

	/** The errors of a failed request: the reply's own, or else the SDK's API error. */
	private static BMErrors errorsOf(Throwable throwable) {
		BMErrors errors = BMNetwork.errorsOf(throwable);
		if (errors == null) {
			errors = new BMErrors();
			errors.add(new BMError(TallatoSDK.ResponseCode.API_ERROR,
					TallatoSDK.ResponseCode.getResultMessage(TallatoSDK.ResponseCode.API_ERROR)));
		}
		return errors;
	}
}
