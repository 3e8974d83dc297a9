/*
 * Shows a set of passes after activating them, either by recording the uses locally or by asking
 * the server to record them. onCreate checks that the SDK is ready and that the clock has not
 * moved back. It then reads the passes from the intent extras, validates cached data when offline,
 * and either asks the user to confirm or calls activatePasses straight away. activatePasses either
 * records uses in the local caches and shows the ticket screen, or posts to the server, whose
 * reply comes back through the JsonRestRequestListener callbacks. A Timer finishes the activity
 * with result 120 at the earliest pass-use end, and every exit goes through finishWithResult.
 */
package co.tallato.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.Api.JsonRestRequest;
import co.tallato.sdk.Api.JsonRestRequestListener;
import co.tallato.sdk.data.userAccount.UserAccountRepository;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Ticket View
 * Display an e-ticket. Requires a successful list of passes as input.
 */
public final class UsePassesActivity extends Activity implements JsonRestRequestListener {

	/**
	 * Joined in activationWarningDialog around a quoted, localized "at" word, giving an
	 * abbreviated month, day and year, then hour:minute:second with an AM/PM marker.
	 */
	private static final String DATE_FORMAT = "LLL d, yyyy";
	private static final String TIME_FORMAT = "h:mm:ssa";

    /**
     * Resource ids are looked up by name in onCreate, so the strings come from the host app's
     * resources; getIdentifier returns 0 when a name is not found, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private int mDateTimeFormatAtId;
    private int mActivationWarningMessageSinglePassId;
    private int mActivationWarningMessageMultiplePassesId;

	private NfcAdapter mNfcAdapter;
	private Handler mHandler;
	/**
	 * Message code matched in the Handler built by setup_nfc.
	 */
	private final int NFC_MESSAGE_SENT = 1;

	/**
	 * Set in onPause and returned to the caller in every result intent by finishWithResult.
	 */
	private boolean backgrounded;

	private String loadingMessage;
	private Passes passes;
	private V3Screen mV3Screen;
	@Inject UserAccountRepository userAccountRepository;

	/**
	 * Reset at the start of activatePasses, but activationWarningDialog reads the value set in
	 * onCreate; pass status and window ends are computed against it.
	 */
	Calendar currentTime;
	/**
	 * The timer runs expireTask at expirationTime; onResume schedules a new one only when this
	 * field is still null.
	 */
	private Timer timer;
	private Calendar expirationTime;
	private boolean showBottomText;

	private static final String TAG = UsePassesActivity.class.getSimpleName();

	/**
	 * The US-ASCII bytes of text become the record's MIME type, the empty array becomes the record
	 * id, and uuid becomes the payload.
	 */
	private static NdefRecord createRecord(String text, byte[] uuid) {
		byte[] startCode;
		final byte[] LANGUAGE_CODE_VALUE = {};
		startCode = text.getBytes(StandardCharsets.US_ASCII);
		NdefRecord rec = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, startCode,
				LANGUAGE_CODE_VALUE, uuid);
		return rec;
	}

	/*
	 * onCreate() for UsePassesActivity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
		TallatoSDK.SDKUtility.getSdkComponent().inject(this);
		backgrounded = false;
		currentTime = new GregorianCalendar();
		// requestWindowFeature must run before any setContentView; the content view is set later
		// in V3CreateLayoutAndAnimate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Overrides the screen brightness to full for this window only while the activity is
		// shown.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp);

		// Returns result 100 before the repository is touched.
		if (TallatoSDK.isInitialized() == false) {
			finishWithResult(100);
			return;
		}

		// If the stored last access time is later than now, the clock reads earlier than a moment
		// already recorded. In that case the user is logged out and result 122 is returned; for
		// example, a stored 10:00 against a current 9:30 gives 122.
		Calendar lastAccess = userAccountRepository.getLastAccessTime();
		Calendar now = new GregorianCalendar();
		if (lastAccess.getTime().after(now.getTime())) {
			TallatoSDK.logout(this);
			BMErrors errors = new BMErrors();
			errors.add(new BMError(
					122,
					TallatoSDK.ResponseCode
							.getResultMessage(122)));

			Intent intent = new Intent();
			intent.putExtra("errors", errors);
			finishWithResult(122,
					intent);
			return;
		}

        mDateTimeFormatAtId = getResources().getIdentifier("date_time_format_at", "string", getPackageName());
        mActivationWarningMessageSinglePassId = getResources().getIdentifier("activation_warning_message_single_pass", "string", getPackageName());
        mActivationWarningMessageMultiplePassesId = getResources().getIdentifier("activation_warning_message_multiple_passes", "string", getPackageName());

		// Stamped only after the check passes, so the next check in onResume compares against this
		// moment.
		userAccountRepository.insertOrUpdateLastAccessTime(new GregorianCalendar());

		// Set passes and accompanying data
		Bundle extras = getIntent().getExtras();
		// Assumes the launching intent carries extras; a missing "showBottomText" reads as false.
		showBottomText = extras.getBoolean("showBottomText");

		Log.e(TAG, "onCreate showBottomText" +showBottomText);

		ArrayList passesArray = extras
				.getParcelableArrayList("passes");
		passes = new Passes(passesArray, null);
		// An empty "passes" list ends the activity with result 104.
		if (passes == null || passesArray.size() < 1) {
			finishWithResult(104);
			return;
		}


		loadingMessage = extras.getString("loadingMessage");

		// Determine if the usable network pass was offline
		if (!ApiUtility.internetIsAvailable(this)) {
			Log.d(TAG, "Offline Pass Usage");
			// Make sure the useable pass has required restrictions (eg current
			// entitlements)
			passes = PassCacheDatabaseManager.getInstance(this)
					.updatePassesFromCache(passes);
			if (passes.hasRequiredEnablers() == false) {

				BMErrors errors = new BMErrors();
				errors.add(new BMError(
						121,
						TallatoSDK.ResponseCode
								.getResultMessage(121)));
				Intent intent = new Intent();
				intent.putExtra("errors", errors);
				finishWithResult(
						121,
						intent);
				return;
			}

			// Verify that the pass is usable within activation restrictions
			if (!passes.passedActivationRestrictions(now)) {
				BMErrors errors = new BMErrors();
				errors.add(new BMError(
						130,
						TallatoSDK.ResponseCode
								.getResultMessage(130)));
				Intent intent = new Intent();
				intent.putExtra("errors", errors);
				finishWithResult(
						130,
						intent);
				return;
			}

			// Make sure the passes are usable offline
			if (!passes.isUsableOffline(now)) {
				BMErrors errors = new BMErrors();
				errors.add(new BMError(
						113,
						TallatoSDK.ResponseCode
								.getResultMessage(113)));
				Intent intent = new Intent();
				intent.putExtra("errors", errors);
				finishWithResult(
						113,
						intent);
				return;
			}
		}

		// Confirmation is asked if any pass is USABLE and has allowed uses above zero or no
		// expiration yet. A USABLE pass with 3 allowed uses opens the dialog; passes that all have
		// an expiration and 0 allowed uses go straight to activation.
		boolean needsConfirmationDialog = false;
		for (Pass pass : passes.getPasses()) {
			if (pass.getStatus(now).equals("USABLE")
					&& (pass.getAllowedUses() > 0 || pass.getExpiration() == null)) {
				needsConfirmationDialog = true;
				break;
			}
		}

		if (needsConfirmationDialog) {
			// Ask the user to confirm before activating a usable pass.
			activationWarningDialog();
		} else {
			Log.d("GETPASSES","calling activate passes");
			activatePasses();
		}
	}

	/**
	 * Reads the time again because the dialog may have been open for a while before this runs.
	 */
	private void activatePasses() {

		currentTime = new GregorianCalendar();
		try {

			// Passes usable offline, or no connection: activate locally.
			if (passes.isUsableOffline(currentTime)
					|| !ApiUtility.internetIsAvailable(this)) {
				Log.d("GETPASSES", "pass offline usage");
				// Make sure the useable pass has required restrictions (eg
				// current entitlements)
				passes = PassCacheDatabaseManager.getInstance(this)
						.updatePassesFromCache(passes);
				if (passes.hasRequiredEnablers() == false) {

					BMErrors errors = new BMErrors();
					errors.add(new BMError(
							121,
							TallatoSDK.ResponseCode
									.getResultMessage(121)));
					Intent intent = new Intent();
					intent.putExtra("errors", errors);
					finishWithResult(
							121,
							intent);
					return;
				}

				// Verify that the pass is usable within activation restrictions
				if (!passes.passedActivationRestrictions(currentTime)) {
					BMErrors errors = new BMErrors();
					errors.add(new BMError(
							130,
							TallatoSDK.ResponseCode
									.getResultMessage(130)));
					Intent intent = new Intent();
					intent.putExtra("errors", errors);
					finishWithResult(
							130,
							intent);
					return;
				}

				// Make sure the passes are usable offline
				if (!passes.isUsableOffline(currentTime)) {
					BMErrors errors = new BMErrors();
					errors.add(new BMError(
							113,
							TallatoSDK.ResponseCode
									.getResultMessage(113)));
					Intent intent = new Intent();
					intent.putExtra("errors", errors);
					finishWithResult(
							113,
							intent);
					return;
				}

				// The weighted pass event supplies the event passed to every activate call and the
				// event uuid written in every use row.
				Event event = passes.getWeightedPassEvent().getEvent();

				// One timestamp is shared by all use rows written in this loop.
				String timestamp = ApiUtility.getSFromCalendar(currentTime);
				String eventUuid = event.getUuid();
				for (Pass pass : passes.getPasses()) {
					String passUuid = pass.getUuid();

					Log.d("GETPASSES", "updating pass in database");

					// A pass already in use keeps its running use; no use is recorded for it.
					if (!pass.activate(currentTime, event)) {
						continue;
					}

					PassCacheDatabaseManager.getInstance(this).save(pass);

					// Only passes with a use limit record their uses count; passes without one
					// record 0.
					int usesCount = 0;
					if (pass.getAllowedUses() >= 1) {
						usesCount = pass.getUsesCount();
					}
					// Latitude and longitude are written as "0.0", which is what
					// Double.toString(0) returns.
					PassUseDatabase.getInstance(this).insert(passUuid,
							eventUuid, timestamp, Double.toString(0),
							Double.toString(0), usesCount);

				}

				// Saves the whole set after the per-pass saves inside the loop.
				PassCacheDatabaseManager.getInstance(this).save(passes);

				if (ApiUtility.internetIsAvailable(this)) {
					// Uploads the locally recorded uses in a batch when a connection is present.
					new SendBatchPassUsesRequest(this).execute();
				}

				V3CreateLayoutAndAnimate();
			} else {
				Log.d("GETPASSES", "pass is not usable offline and internet is available");
				// Otherwise request the pass use from the server
				JSONObject data = new JSONObject();
				String endpoint;

				data.put("lat", Double.toString(0));
				data.put("lon", Double.toString(0));

				// If there is only one usable pass, construct the singular
				// pass use endpoint, otherwise assume the intent is to use
				// multiple passes.

				if (passes.getPasses().size() == 1) {
					String uuid = passes.getPasses().get(0).getUuid();
					endpoint = TallatoSDK.SDKUtility.getBaseApiUrl()
							+ "passes/" + uuid + "/uses";
				} else {
					endpoint = TallatoSDK.SDKUtility.getBaseApiUrl()
							+ "passes/multi/uses";
					JSONArray uuids = new JSONArray();
					for (Pass pass : passes.getPasses()) {
						uuids.put(pass.getUuid());
					}
					data.put("pass_uuids", uuids);
				}

				JsonRestRequest usePassJsonRequest = new JsonRestRequest(this,
						loadingMessage, this,
						TallatoSDK.SDKUtility.getAlertOnErrors());
				usePassJsonRequest.post(endpoint, data);
			}

		} catch (JSONException ex) {
			// A JSONException from building the request body ends the activity with result 102.
			ex.printStackTrace();
			finishWithResult(102);
		}
	}


	@Override
	public void onBackPressed() {
		// Cancels the timer so that expireTask cannot call finishWithResult again after this exit,
		// which returns RESULT_OK (-1).
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		finishWithResult(Activity.RESULT_OK);
	}


	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Records the moment the screen is left, so the clock check in onResume compares against
		// it.
		backgrounded = true;
		userAccountRepository.insertOrUpdateLastAccessTime(new GregorianCalendar());
		super.onPause();
	}

	@Override
	public void onResume() {

		// Repeats the clock check from onCreate; if it passes, the stored time is refreshed.
		Calendar lastAccess = userAccountRepository.getLastAccessTime();
		Calendar currentTime = new GregorianCalendar();
		if (lastAccess.getTime().after(currentTime.getTime())) {
			TallatoSDK.logout(this);
			BMErrors errors = new BMErrors();
			errors.add(new BMError(
					122,
					TallatoSDK.ResponseCode
							.getResultMessage(122)));

			Intent intent = new Intent();
			intent.putExtra("errors", errors);
			finishWithResult(122,
					intent);
		} else {
			userAccountRepository.insertOrUpdateLastAccessTime(new GregorianCalendar());
			if (expirationTime != null) {
				Calendar now = new GregorianCalendar();
				// If the expiration passed while the activity was in the background, it ends with
				// result 120. super.onResume still runs before the return, as Activity requires.
				if (now.getTime().after(expirationTime.getTime())) {
					finishWithResult(120);
					super.onResume();
					return;
				} else {
					if (timer == null) {
						timer = new Timer();
						timer.schedule(new expireTask(), expirationTime.getTime());
					}
				}
			}
			if (mV3Screen != null) {
				// Lets the ticket screen update its QR timer after a return to the foreground.
				mV3Screen.checkQrTimer();
			}

		}
		super.onResume();
	}

	/**
	 * Despite its name, latestPotentialExpiration ends up holding the earliest window end found;
	 * for example, ends at 18:00 and 20:00 keep 18:00. Passes with allowed uses all share the
	 * weighted pass event's duration window, which is fetched once. If there is no such event, the
	 * activity ends with result 126 and no dialog is shown.
	 */
	private void activationWarningDialog() {

		Calendar latestPotentialExpiration = null;
		PassEvent defaultPassEvent = null;

		for (Pass pass : passes.getPasses()) {
			String status = pass.getStatus(currentTime);
			// First consider min expiration as a reference for active passes
			if (status.equals("USABLE")
					&& pass.getExpiration() == null
					&& pass.getExpirationRule() != null) {

				Calendar windowEnd = pass.getExpirationRule().getWindowEnd(
						currentTime);
				if (latestPotentialExpiration == null
						|| latestPotentialExpiration.getTime().after(
								windowEnd.getTime())) {
					latestPotentialExpiration = windowEnd;
				}

			} else if (status.equals("USABLE")
					&& pass.getAllowedUses() > 0) {
				if (defaultPassEvent == null) {
					defaultPassEvent = passes.getWeightedPassEvent();

					if (defaultPassEvent != null) {
						Calendar windowEnd = defaultPassEvent
								.getDurationRule().getWindowEnd(currentTime);

						if (latestPotentialExpiration == null
								|| latestPotentialExpiration.getTime().after(
										windowEnd.getTime())) {
							latestPotentialExpiration = windowEnd;
						}
					} else {
						// No weighted pass event to take the window from
						BMErrors errors = new BMErrors();
						errors.add(new BMError(
								126,
								TallatoSDK.ResponseCode
										.getResultMessage(126)));
						Intent intent = new Intent();
						intent.putExtra("errors",
								errors);
						finishWithResult(
								126,
								intent);
						return;
					}
				}
			}
		}

		// If no window was found this stays null, and String.format writes it as "null" in the
		// message.
		String expirationDateString = null;

		// The localized word is quoted so that its letters are taken as literal text, not as
		// pattern letters.
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT
				+ " '" + getResources().getString(mDateTimeFormatAtId) + "' " + TIME_FORMAT);
		if (latestPotentialExpiration != null) {
			expirationDateString = dateFormat
					.format(latestPotentialExpiration.getTime());
		}

		// The singular or plural message is chosen by the number of passes, not by how many of
		// them are usable.
		String message = passes.getPasses().size() == 1 ?
				String.format(getResources().getString(mActivationWarningMessageSinglePassId), expirationDateString)
				: String.format(getResources().getString(mActivationWarningMessageMultiplePassesId), expirationDateString);
		String title = TallatoSDK.SDKUtility.getOrganization() + " Ticket";
		// The dialog cannot be dismissed; Yes starts activation and No ends the activity with
		// result 105.
		new AlertDialog.Builder(UsePassesActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								activatePasses();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								BMErrors errors = new BMErrors();
								errors.add(new BMError(
										105,
										TallatoSDK.ResponseCode
												.getResultMessage(105)));
								Intent intent = new Intent();
								intent.putExtra(
										"errors",
										errors);
								finishWithResult(
										105,
										intent);
							}
						}).setCancelable(false).show();
	}

	/**
	 * Runs on the Timer's background thread when the scheduled time arrives.
	 */
	class expireTask extends TimerTask {
		public void run() {
			finishWithResult(120);
		}
	}

	/**
	 * Only the first pass's earliest use end sets the timer. When it is null, the current time is
	 * used, so the timer fires at once and the activity ends with result 120. Every path returns
	 * true.
	 */
	private boolean V3CreateLayoutAndAnimate() {

		mV3Screen = new V3Screen(this,passes);
		mV3Screen.setEnableFooterExpirationDate(showBottomText);
		setContentView(mV3Screen);
		Calendar earliestExpiration = passes.getPasses().get(0).getEarliestPassUseEnd(currentTime);
		if (earliestExpiration == null) {
			earliestExpiration = new GregorianCalendar();
		}

		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = new Timer();
		timer.schedule(new expireTask(), earliestExpiration.getTime());

		expirationTime = earliestExpiration;

		return true;
	}

	/*
	 * onSuccessfulResponse
	 * Receives the pass use response and saves the returned passes to the cache.
	 */
	public void onSuccessfulResponse(JsonResponse recievedResponse) {

		Log.d(TAG, "onSuccessfulResponse() called with: response = [recievedResponse]");

		try {
			// Parses the server reply into the pass set through the cache manager, replacing the
			// passes that were sent.
			passes = PassCacheDatabaseManager.getInstance(this).parseJsonResponseAndSaveWithDBClear(recievedResponse);

			Calendar expiration = passes.getEarliestExpiration();
			if (expiration != null) {
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(expiration.getTime());
				calendar.setTimeZone(TimeZone.getDefault());
				new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
						.format(calendar.getTime());
			}

			PassCacheDatabaseManager.getInstance(this).save(passes);

			if (!V3CreateLayoutAndAnimate()) {
				new AlertDialog.Builder(UsePassesActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Example Transit Mobile Ticket")
						.setMessage(
								"Sorry, we were unable to display your pass.  Please contact technical support.")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Catch if Ok button is pressed
										finishWithResult(103);
									}
								}).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ApiUtility
					.popDialog(
							this,
							"Activation Error",
							"There was an error activating your pass. Please try again.",
							"Ok");
			// JSON and I/O failures both show the same dialog and end the activity with result
			// 103.
			finishWithResult(103);
		} catch (IOException e) {
			e.printStackTrace();
			ApiUtility
					.popDialog(
							this,
							"Activation Error",
							"There was an error activating your pass. Please try again.",
							"Ok");
			finishWithResult(103);
		}

	}

	/*
	 * onErroneousResponse Receives an unsuccessful pass use response.
	 */
	public void onErroneousResponse(JsonResponse recievedResponse) {
		// Create list of error objects
		BMErrors errors = new BMErrors(recievedResponse);

		// When the SDK handles the errors itself, the activity is left open; otherwise it ends
		// with result 101 and the parsed errors.
		if (TallatoSDK.SDKUtility.handleSpecialErrors(this, errors) == true) {
			// Do nothing
		} else {
			Intent intent = new Intent();

			// Return List of error objects
			intent.putExtra("errors", errors);
			finishWithResult(101, intent);

		}

	}

	private void finishWithResult(int resultCode, Intent intent) {
		// Every result intent carries the backgrounded flag alongside any errors already put in
		// it.
		intent.putExtra("backgrounded", backgrounded);
		setResult(resultCode, intent);
		finish();
	}

	private void finishWithResult(int resultCode) {
		finishWithResult(resultCode, new Intent());
	}

	/*
	 * Initialize NFC - Useful in the event we revisit NFC-passes. Not called.
	 */
	private void setup_nfc() {
		// Check for available NFC Adapter
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

		// Register callback

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NFC_MESSAGE_SENT:
					Toast.makeText(getApplicationContext(), "Message sent!",
							Toast.LENGTH_LONG).show();
					break;
				}
			}

		};

	}
}
