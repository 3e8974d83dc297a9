package co.tallato.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the pass uses recorded on the device ({@link PassUseDatabase}) to the transit API in one
 * request, POST pass_uses with {"pass_uses": [{"pass_uuid", "event_uuid", "time", "lat",
 * "lon", "uses_count"}]}, and forgets them once the server took them (a 2xx reply without errors).
 * Uses that fail to send stay for the next run.
 */
public class SendBatchPassUsesRequest extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = SendBatchPassUsesRequest.class.getSimpleName();

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private final Context context;

	public SendBatchPassUsesRequest(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		PassUseDatabase database = PassUseDatabase.getInstance(context);
		List<PassUseDatabase.PassUse> passUses = database.getPassUses();
		if (passUses.isEmpty()) {
			return true;
		}
		try {
			JSONArray uses = new JSONArray();
			for (PassUseDatabase.PassUse passUse : passUses) {
				uses.put(new JSONObject()
						.put("pass_uuid", passUse.passUuid)
						.put("event_uuid", passUse.eventUuid)
						.put("time", passUse.time)
						.put("lat", passUse.lat)
						.put("lon", passUse.lon)
						.put("uses_count", passUse.usesCount));
			}
			Request request = new Request.Builder()
					.url(TallatoSDK.SDKUtility.getBaseApiUrl() + "pass_uses")
					.post(RequestBody.create(JSON, new JSONObject().put("pass_uses", uses).toString()))
					.build();
			try (Response response = RestClientImpl.getHttpClient(true).newCall(request).execute()) {
				String body = response.body() == null ? "" : response.body().string();
				JSONArray errors = body.trim().isEmpty() ? null : new JSONObject(body).optJSONArray("errors");
				if (!response.isSuccessful() || (errors != null && errors.length() > 0)) {
					Log.w(TAG, "Pass uses not taken: " + response.code() + " " + errors);
					return false;
				}
			}
			database.delete(passUses);
			return true;
		} catch (Exception e) {
			Log.w(TAG, "Pass uses could not be sent", e);
			return false;
		}
	}
}
