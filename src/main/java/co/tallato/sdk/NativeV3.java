/*
 * Presenter for the active-ticket screen: it checks whether the passes it was given may be
 * activated, activates them on the device or through the REST client, and then drives the View
 * that shows the header, footer, pass labels, data screen and barcode. Activation flows from
 * checkIfPassesRequireActivationDialog or activatePasses into devicePassActivation or
 * cloudPassActivation, which save the activated passes, reload them from the cache and then build
 * the surface views, barcode, header and data screen. The presenter holds shared mutable state,
 * chiefly the passes list (replaced after every cache reload), the parsed asset configuration and
 * the chosen product barcode validation. Several java.util.Timer and CountDownTimer instances
 * refresh the barcode, run countdowns and close the screen at the soonest expiry. getDateFormat
 * and getTimeFormat must run before any time text is formatted.
 */
package co.tallato.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.data.userAccount.UserAccountRepository;
import co.tallato.sdk.model.common.BarcodeValidation;
import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.model.config.DataScreenItem;
import co.tallato.sdk.model.config.NativeV3Configuration;
import co.tallato.sdk.model.config.SupportedLocale;
import co.tallato.sdk.mvp.MvpBasePresenter;
import co.tallato.sdk.mvp.MvpView;
import co.tallato.sdk.passcache.PassCacheManager;
import co.tallato.sdk.post_body.PostPassActivation;
import co.tallato.sdk.serializers.NativeV3ConfigSerializer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public interface NativeV3 {

    /**
     * Keeps no reference to the View beyond what MvpBasePresenter holds, so nearly every View call
     * is guarded by isViewAttached and silently skipped while detached.
     */
    class Presenter extends MvpBasePresenter<NativeV3.View> {

        private static final String CONF = "conf.json";
        /**
         * Data-screen key for the serial number; also used as the string against which attribute
         * keys are matched by substring.
         */
        public static final String TICKET_SERIAL_NUMBER = "$ticket_serial_number";
        /**
         * Remote-config key whose value selects an extra expiration field appended to the combined
         * QR payload.
         */
        public static final String PAYLOAD_EXPIRATION = "payload_expiration";
        public static final String EXPIRATION_TIME = "$expiration_time";
        public static final String V3_EXPIRATION_TIME = "$v3_expiration_time";
        public static final String COST = "$cost";
        public static final String PURCHASED_TIME = "$purchased_time";
        /**
         * Millisecond durations; DAY is 86,400,000, which still fits in an int.
         */
        private static final int MINUTE = 60 * 1000;
        private static final int DAY = 3600 * 24 * 1000;
        private static final int SECOND = 1000;
        private static final int HOUR = 3600 * 1000;
        /**
         * Selects which footer line setupFooterText writes: 0 for the footer header line, 1 for
         * the footer bottom line.
         */
        private static final int FOOTER_TOP_TYPE = 0;
        private static final int FOOTER_BOTTOM_TYPE = 1;

        /**
         * Used as the Context for resources, location, database managers and connectivity checks;
         * set to null by cleanUp.
         */
        private Activity activity;
        private Application application;

        /**
         * One Timer per schedule call; each new schedule cancels and purges the previous Timer
         * before replacing it.
         */
        private Timer passesExpiryTimer;
        private Timer refreshEncryptedQrTimer;
        private final Conf conf;

        private NativeV3Configuration v3Config;
        /**
         * Shared by both footer slots, so starting a countdown for one slot cancels the one
         * running for the other.
         */
        private CountDownTimer currentAndRemainingTimeTimerTask = null;
        /**
         * Read on every countdown tick to choose between showing the clock and showing the
         * remaining time.
         */
        private boolean isCurrentTimeSelected;
        /**
         * dateFormat and timeFormat feed the activation dialog text; the default pair feeds the
         * purchase time and the footer date.
         */
        private String dateFormat;
        private String timeFormat;
        private String defaultDateFormat;
        private String defaultTimeFormat;
        /**
         * Countdown for the indicator footer; cancelled before each restart by
         * cancelIndicatorTask.
         */
        private CountDownTimer showTheIndicatorTask;
        @Inject
        UserAccountRepository userAccountRepository;
        @Inject
        IdentifiersRepository repository;
        /**
         * Replaced, not mutated, whenever passes are reloaded from the cache, so collections taken
         * earlier can go stale.
         */
        private List<Pass> passes;
        private final CompositeSubscription subs = new CompositeSubscription();
        /**
         * Becomes true once an activation dialog is found to be required and then stays true for
         * this presenter.
         */
        private Boolean isContainsUsable = false;
        /**
         * Chosen by isProductBarcodeValidationEnabled as the validation with the lowest refresh
         * rate, possibly lowered by updateRefreshRate; read when scheduling the next QR refresh.
         */
        private BarcodeValidation productBarcodeValidation = null;

        /**
         * Constructor for Presenter
         */
        public Presenter(Application application, Activity activity, List<Pass> deepLink, NativeV3Configuration nativeV3Configuration) {
            // activity must be assigned before loadConf, because readAssetFile reads the asset
            // through activity's resources.
            this.activity = activity;
            this.application = application;
            this.passes = deepLink;
            this.conf = loadConf();
            this.v3Config = nativeV3Configuration;
            // The injected repositories stay null until this call, so nothing above may use
            // userAccountRepository or repository.
            TallatoSDK.SDKUtility.getSdkComponent().inject(this);
        }

        /**
         * show large bar size
         */
        void getBarcodeSize() {
            if (NativeV3Helper.isBarcodeSizeLarge(conf)) {
                if (isViewAttached()) {
                    getView().setBarcodeSizeLarge(true);
                }
            } else {
                if (isViewAttached()) {
                    getView().setBarcodeSizeLarge(false);
                }
            }
        }

        /**
         * show photo on screen
         */
        void getUserPhotoData() {
            // Builds the union of allowed photo statuses over all passes; only its emptiness
            // matters here.
            Set<String> ticketCodes = new HashSet<>();
            for (Pass pass : passes) {
                ArrayList<String> allowedPhotoStatuses = pass.getAllowedPhotoStatuses();
                if (!allowedPhotoStatuses.isEmpty())
                    ticketCodes.addAll(allowedPhotoStatuses);
            }
            // The photo is sent to the View only when at least one pass lists a status and the
            // configuration enables photo validation.
            if (!ticketCodes.isEmpty() && NativeV3Helper.isPhotoValidationEnabled(conf)) {
                UserPhoto userPhoto = TallatoSDK.SDKUtility.getUserPhoto();
                if (isViewAttached())
                    getView().setUserPhoto(userPhoto);
            }
        }

        /**
         * clear all data
         */
        void cleanUp() {
            // Only the activity and the subscriptions are released here; the timers are stopped
            // through their own cancel methods.
            this.activity = null;
            subs.clear();

        }

        /**
         * sets Date format
         */
        void getDateFormat() {
            // Both the configured and the default formats are derived from conf and the current
            // passes, so these must be refreshed after passes change.
            dateFormat = NativeV3Helper.getDateFormat(conf, passes);
            defaultDateFormat = NativeV3Helper.getDefaultDateFormat(conf, passes);
        }

        /**
         * sets time format
         */
        void getTimeFormat() {
            timeFormat = NativeV3Helper.getTimeFormat(conf, passes);
            defaultTimeFormat = NativeV3Helper.getDefaultTimeFormat(conf, passes);

        }

        /**
         * checks for fraudulent time
         */
        boolean checkForFraud() {
            // Compares the stored last access time with the device clock; a stored time later than
            // now means the clock now reads earlier than at the last recorded access.
            Calendar date = userAccountRepository.getLastAccessTime();
            Calendar currentDate = Calendar.getInstance();
            if (date.getTime().after(currentDate.getTime())) {
                // Logs out before showing error 122, and false tells the caller not to continue.
                TallatoSDK.logout(activity);
                if (isViewAttached())
                    getView().showErrorDialog(122);
                return false;
            }

            return true;
        }

        /**
         * updates the last access time
         */
        void updateLastAccessTime() {
            // Paired with checkForFraud: the time stored here becomes the reference for the next
            // check.
            Calendar currentDate = Calendar.getInstance();
            userAccountRepository.insertOrUpdateLastAccessTime(currentDate);
        }

        /**
         * if the payload type is 2d barcode now, so this method would replace the boolean check to use either Azetc or QR code
         */
        boolean isUsingQrCode() {
            return NativeV3Helper.isUsingQrCode(conf);
        }

        /**
         * if the barcode type is 2d barcode so payload would be AZTEC type or QR
         */
        boolean is2dBarcodeTypeAztec() {
            return NativeV3Helper.is2dBarcodeTypeAztec(conf);
        }

        /**
         * Get the payload type from conf
         *
         * @return String representation the payload type
         */
        private String getPayloadType() {
            return NativeV3Helper.getPayloadType(conf);
        }

        /**
         * Get the barcode type from conf
         *
         * @return String representation the barcode type
         */
        private String getBarcodeType() {
            return NativeV3Helper.getBarcodeType(conf);
        }

        /**
         * Iterates through an array of passes and combines their encryptedPayloads (QR Codes) for use by the barcode library
         *
         * @return String representation an encrypted combined payload
         */
        String combineQrCode(String payload) {
            String prependAttribute = "";
            String combinedPayload = "";

            // Expects at least one pass; an empty list makes get(0) throw.
            Pass firstPass = passes.get(0);
            String originZone = firstPass.getAttribute("origin_zone");
            // A first pass carrying an origin_zone or grouping_id attribute yields an empty
            // payload, with no prefix or expiration field added.
            if (originZone != null || firstPass.getAttribute("grouping_id") != null) {
                return combinedPayload;
            }

            // Add prepended values
            if (firstPass.getBarcodePayloadPrefix() != null && !firstPass.getBarcodePayloadPrefix().equals("null")) {
                String prepend = firstPass.getBarcodePayloadPrefix();
                prependAttribute += prepend;
            }

            //combine barcode payload
            for (Pass pass : this.passes) {
                if (pass.hasBarcodeValidationEnabled()) {
                    combinedPayload += (combinedPayload.length() == 0 ? "" : "|") + pass.getBarcodeValidation().getPayloadData();
                } else if (pass.getEncryptedPayload() != null && pass.getEncryptedPayload().length() > 0) {
                    combinedPayload += (combinedPayload.length() == 0 ? "" : "|") + pass.getEncryptedPayload();
                    // Each pass that contributes an encrypted payload may lower the refresh rate
                    // of the chosen product validation to the organization rate.
                    updateRefreshRate();
                }
            }

            // The remote-config value picks which expiration is appended; for example
            // EXPIRATION_TIME turns "ABx|y" into "ABx|y|" plus the formatted expiration. Any other
            // value adds nothing.
            if (payload != null && !payload.equals("")) {
                switch (payload) {
                    case EXPIRATION_TIME:
                        combinedPayload += "|" + ApiUtility.getSFromCalendar(PassesActivationCalculator.getExpirationTimeForPasses(passes));
                        break;
                    case V3_EXPIRATION_TIME:
                        combinedPayload += "|" + ApiUtility.getSFromCalendar(PassesActivationCalculator.getV3ExpirationTimeForPasses(passes));
                        break;
                }
            }

            return prependAttribute + combinedPayload;
        }

        /**
         * Iterates through passes and combines payload data for any passes with Barcode Validation
         *
         * @return List<String> of payload data
         */
        List<String> combinePayloadData() {
            // Same selection rule as combineQrCode but for UIC-NL data: validation payload data
            // first, else a non-empty UIC-NL payload, each becoming one list entry.
            List<String> payloadData = new ArrayList<>();
            for (Pass pass : this.passes) {
                if (pass.hasBarcodeValidationEnabled()) {
                    payloadData.add(pass.getBarcodeValidation().getPayloadData());
                } else if (!TextUtils.isEmpty(pass.getUicNlPayload())) {
                    payloadData.add(pass.getUicNlPayload());
                    updateRefreshRate();
                }
            }
            return payloadData;
        }

        /**
         * Iterates through passes to find which ones have Barcode Validation or IataPayload
         *
         * @return List<Pass> containing IATA payloads
         */
        List<Pass> combineIATAPayloads() {
            // The local list shadows the passes field; it collects passes with barcode validation
            // or a non-empty IATA payload, in the original order.
            List<Pass> passes = new ArrayList<>();
            for (Pass pass : this.passes) {
                if (pass.hasBarcodeValidationEnabled()) {
                    passes.add(pass);
                } else if (!TextUtils.isEmpty(pass.getIataPayload())) {
                    passes.add(pass);
                    updateRefreshRate();
                }
            }
            return passes;
        }

        /**
         * Lowers the chosen product validation's refresh rate to the organization's barcode
         * refresh rate when that is smaller; for example a product rate "30" and an organization
         * rate 10 become "10". Does nothing until isProductBarcodeValidationEnabled has chosen a
         * validation.
         */
        private void updateRefreshRate() {
            if (productBarcodeValidation != null) {
                try {
                    int currentRefreshRate = conf.getOrganization().getPassConfiguration().getBarcodeValidation().getRefreshRate();
                    // The change is written into the BarcodeValidation object obtained from a
                    // pass, so the pass sees the new rate too. A non-numeric product rate is
                    // logged and left unchanged.
                    if (currentRefreshRate < Integer.parseInt(productBarcodeValidation.getRefreshRate())) {
                        productBarcodeValidation.setRefreshRate(String.valueOf(currentRefreshRate));
                    }
                } catch (NumberFormatException nfe) {
                    Log.e("Get Refresh rate", "Could not parse " + nfe);
                }
            }
        }

        /**
         * Convenience method for returning an ArrayList of provided passes
         *
         * @return collection of passes that exist within a Passes object
         */
        List<Pass> getPassesArrayList(Passes passes) {
            // Shallow copy of the Passes container's contents; the Pass objects themselves are
            // shared.
            List<Pass> passList = new ArrayList<>();
            for (Pass p : passes.getPasses())
                passList.add(p);
            return passList;
        }

        /**
         * Copies the given passes into a new ArrayList.
         *
         * @return the Passes list
         */
        ArrayList<Pass> getDumbPassesArrayList(List<Pass> passes) {
            // Shallow copy into an ArrayList, the type the Passes constructor is given elsewhere
            // in this class.
            ArrayList<Pass> _passesArray = new ArrayList<>();
            for (Pass p : passes)
                _passesArray.add(p);
            return _passesArray;
        }

        /**
         * checks if passes exists in the database or not
         *
         * @return true or false
         */
        boolean hasPassesForActivation() {
            // Replaces the passes field with the cached versions, so later calls see the refreshed
            // pass data.
            List<Pass> deserializedPasses =
                    PassCacheDatabaseManager.getInstance(application.getApplicationContext()).updatePassesFromCache(passes);
            this.passes = deserializedPasses;
            // && binds tighter than ||, so this returns true for a non-empty list and also
            // whenever the View is detached, whatever the list holds.
            if (deserializedPasses != null && !deserializedPasses.isEmpty() || !isViewAttached())
                return true;

            // if there are no passes, show an error and return false
            getView().showErrorDialog(113);
            return false;
        }

        /**
         * checks if the passes are valid or not
         */
        boolean checkPassStatus(Calendar currentDate) {
            // Checks every pass without stopping early, so several failing passes can each raise
            // their own dialog (114 for no uses left, 113 for expired); any other status leaves
            // the result true.
            boolean haveUsesOrDate = true;
            for (Pass pass : this.passes) {
                String passStatus = PassesActivationCalculator.getCurrentPassStatus(currentDate, pass);
                switch (passStatus) {
                    case "USES_GONE":
                        haveUsesOrDate = false;
                        if (isViewAttached()) {
                            getView().showErrorDialog(114);
                        }
                        break;
                    case "EXPIRED":
                        haveUsesOrDate = false;
                        if (isViewAttached()) {
                            getView().showErrorDialog(113);
                        }
                        break;
                }
            }
            return haveUsesOrDate;
        }

        /**
         * checks if the passes have some required enablers or not
         */
        boolean checkIfPassesHaveRequiredEnablers() {
            // False is returned only together with dialog 121, so with a detached View this
            // returns true even when enablers are missing.
            boolean hasReqEnablers = PassesActivationCalculator.haveRequiredEnablers(this.passes);
            if (!hasReqEnablers && isViewAttached()) {
                getView().showErrorDialog(121);
                return false;
            }
            return true;
        }

        /**
         * checks if the passes have activation restrictions or not
         */
        boolean checkIfPassesHaveActivationRestrictions() {
            // As with the enabler check, false is tied to showing dialog 130; a detached View
            // yields true.
            boolean hasActivationRestriction = PassesActivationCalculator.isActivationRestricted(this.passes);
            if (hasActivationRestriction && isViewAttached()) {
                getView().showErrorDialog(130);
                return false;
            }
            return true;
        }

        /**
         * checks if the passes required activation dialog
         */
        void checkIfPassesRequireActivationDialog() {
            // Deep-link passes skip the confirmation dialog and go straight to activatePasses,
            // which handles them separately.
            if (PassesActivationCalculator.isActivationDialogRequired(Calendar.getInstance(), this.passes) && !NativeV3Helper.hasDeepLinkPasses(this.passes)) {
                if (isViewAttached()) {
                    getView().showActivationDialog();
                }
            } else {
                activatePasses();
            }
        }

        /**
         * checks if the passes have a weighted pass
         */
        boolean checkIfPassesHaveWeightedPassEvent() {
            // A null event with a detached View falls through and returns true; false always comes
            // with dialog 126 or 119.
            PassEvent weightedPassEvent = PassesActivationCalculator.getHighestCommonPassEvent(this.passes);
            if (weightedPassEvent == null) {
                if (isViewAttached()) {
                    getView().showErrorDialog(126);
                    return false;
                }
            }
            // if the pass event carries no event
            else if (weightedPassEvent.getEvent() == null && isViewAttached()) {
                getView().showErrorDialog(119);
                return false;
            }
            return true;
        }

        /**
         * get the title of AlertDialog
         */
        String getActivationDialogTitle() {
            return NativeV3Helper.getHeaderCenterTitle(conf, passes, v3Config);
        }

        /**
         * Get the content of the AlertDialog
         *
         * @return String containing the dialog content
         */
        String getContent() {
            // display the warning with an expiration time (if applicable)
            Calendar calendar = PassesActivationCalculator.getExpirationTimeForPasses(this.passes);

            // Returns null when the passes have no expiration time, so callers must handle a
            // dialog with no body text.
            String dialogContent = null;
            if (calendar != null) {
                Boolean alertHasEarliestExpiration = NativeV3Helper.isAlertHasEarliestExpiration(conf, passes);
                String timeText = getElapsedTimeOrTime(calendar, alertHasEarliestExpiration);
                String warningMessage = getUnsubstitutedWarningMessage(this.passes, calendar, alertHasEarliestExpiration);
                // The chosen resource string is used as a format pattern with the time text as its
                // only argument.
                dialogContent = String.format(warningMessage, timeText);
            }
            return dialogContent;
        }

        /**
         * Adds one minute to the end time before measuring, so 59 minutes 30 seconds left is
         * passed on as 60 minutes 30 seconds.
         */
        private String getElapsedTimeInHoursAndMinutes(long endTime, boolean essential) {
            endTime += MINUTE;
            return TallatoSDK.SDKUtility.getElapsedTime(endTime - System.currentTimeMillis(), essential);
        }

        /**
         * With the earliest-expiration alert the absolute time is always shown; otherwise an
         * expiry up to DAY away (for example 5 hours) gives an elapsed-time text and a later one
         * (for example 2 days) gives a formatted date and time.
         */
        private String getElapsedTimeOrTime(Calendar calendar, Boolean alertHasEarliestExpiration) {
            String timeText = "";
            //choose between message for earliest expiration time or the time the pass expires
            if (alertHasEarliestExpiration) {
                timeText = NativeV3Helper.getPrettyTime(calendar, dateFormat, timeFormat, activity);
            } else {
                //show elapsed time for passes expiring under 24 hours
                if (calendar.getTimeInMillis() - System.currentTimeMillis() <= DAY) {
                    timeText = getElapsedTimeInHoursAndMinutes(calendar.getTimeInMillis(), false);
                } else {
                    timeText = NativeV3Helper.getPrettyTime(calendar, dateFormat, timeFormat, activity);
                }
            }
            return timeText;
        }

        /**
         * When the indicator is enabled the indicator duration is added back; the countdown timer
         * subtracts it first, so with a 30 second indicator the shown time still runs to the real
         * earliest expiry.
         */
        private String getRemainingTime(long timeInMilli) {
            String remainingTime = TallatoSDK.SDKUtility.getElapsedTime(timeInMilli - System.currentTimeMillis(), true);
            long duration = 0;
            if (NativeV3Helper.isIndicatorEnabled(v3Config)) {
                duration = duration + (v3Config.getIndicatorDuration() * SECOND);
                timeInMilli = timeInMilli + duration;
                remainingTime = TallatoSDK.SDKUtility.getElapsedTime(timeInMilli - System.currentTimeMillis(), true);
            }
            return remainingTime;
        }

        /**
         * Get the content of the dialog without specific text substitution done
         *
         * @param passes   passes with activation dialog that needs to be accepted
         * @param calendar earliest expiration time in a Calendar
         * @return String without any text substitution
         */
        private String getUnsubstitutedWarningMessage(List<Pass> passes, Calendar calendar, Boolean alertHasEarliestExpiration) {
            // Picks singular or plural text by pass count, the "_new" variants when the
            // earliest-expiration alert applies, and otherwise the standard text.
            int warningMessageID;
            String warningMessage = "";
            if (passes.size() == 1) {
                if (alertHasEarliestExpiration) {
                    warningMessageID = R.string.v3_popup_activation_warning_single_pass_new;
                    warningMessage = activity.getResources().getString(warningMessageID);
                    return warningMessage;
                } else {
                    if (calendar.getTimeInMillis() - System.currentTimeMillis() <= DAY) {
                        // For expiries within DAY the first " on" in the resource text becomes "
                        // in", matching the relative time inserted later; text without " on" is
                        // left unchanged.
                        warningMessage = activity.getResources().getString(R.string.v3_popup_activation_warning_single_pass).replaceFirst(" on", " in");
                        return warningMessage;
                    }
                }
                warningMessage = activity.getResources().getString(R.string.v3_popup_activation_warning_single_pass);
                return warningMessage;
            } else {
                if (alertHasEarliestExpiration) {
                    warningMessageID = R.string.v3_popup_activation_warning_multiple_passes_new;
                    warningMessage = activity.getResources().getString(warningMessageID);
                    return warningMessage;
                } else {
                    if (calendar.getTimeInMillis() - System.currentTimeMillis() <= DAY) {
                        warningMessage = activity.getResources().getString(R.string.v3_popup_activation_warning_multiple_passes).replaceFirst(" on", " in");
                        return warningMessage;
                    }
                }
                warningMessage = activity.getResources().getString(R.string.v3_popup_activation_warning_multiple_passes);
                return warningMessage;
            }
        }

        /**
         * activates the passes
         */
        void activatePasses() {
            // Without a location fix, latitude and longitude stay 0 and are still sent with the
            // activation.
            Location location = GPSTracker.getLocation(activity);
            double latitude = 0;
            double longitude = 0;

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            // Deep-link handling applies only to a single pass; it needs the bcycle_deep_link
            // attribute, decrypted with the stored "aii" attribute, and a network connection.
            if (this.passes.size() == 1 && NativeV3Helper.hasDeepLinkPasses(this.passes)) {
                if (!TextUtils.isEmpty(this.passes.get(0).getAttribute("bcycle_deep_link"))) {
                    String decryptedDeepLink = NativeV3Helper.getDecryptedDeepLinkUrl(passes.get(0).getAttribute("bcycle_deep_link"), repository.getAttribute("aii"));
                    // A link that fails to decrypt ends here with no dialog.
                    if (decryptedDeepLink != null) {
                        if (isViewAttached()) {
                            if (ApiUtility.internetIsAvailable(activity)) {
                                // schedule the pass expiry task to gracefully back out.
                                if (!this.passes.get(0).getStatus().equalsIgnoreCase("USABLE")) {
                                    schedulePassesExpiryTimerTask(this.passes);
                                }
                                getView().showDeepLinkPassActivationDialog(decryptedDeepLink, latitude, longitude);
                            } else {
                                getView().showErrorDialog(128);
                            }

                        }
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showErrorDialog(101);
                    }
                }
            } else if (this.passes.size() > 1 && NativeV3Helper.hasDeepLinkPasses(this.passes) && isViewAttached()) {
                getView().showErrorDialog(126);
            } else {
                if (!isContainsUsable)
                    isContainsUsable = PassesActivationCalculator.isActivationDialogRequired(Calendar.getInstance(), this.passes);
                // General path: status check first, then offline-usable passes run the enabler,
                // restriction and pass-event checks in that order, stopping at the first failure
                // so only one dialog appears.
                if (checkPassStatus(Calendar.getInstance())) {
                    if (PassesActivationCalculator.isUsableOffline(Calendar.getInstance(), this.passes)) {
                        if (checkIfPassesHaveRequiredEnablers() && checkIfPassesHaveActivationRestrictions() && checkIfPassesHaveWeightedPassEvent()) {
                            devicePassActivation(latitude, longitude, false, "");
                        }
                    } else {
                        // Passes that are not usable offline need a network connection for cloud
                        // activation; otherwise error 128 is shown.
                        if (ApiUtility.internetIsAvailable(activity)) {
                            cloudPassActivation(latitude, longitude, false, "");
                        } else {
                            if (isViewAttached()) {
                                getView().showErrorDialog(128);
                            }
                        }
                    }
                }
            }
        }

        /**
         * activates the passes from deep links
         */
        public void activateDeepLinkPasses(double latitude, double longitude, String DeepLinkUrl) {
            // Picks device or cloud activation by offline usability only; unlike activatePasses it
            // runs no status or connectivity checks first.
            if (PassesActivationCalculator.isUsableOffline(Calendar.getInstance(), this.passes)) {
                devicePassActivation(latitude, longitude, true, DeepLinkUrl);
            } else {
                cloudPassActivation(latitude, longitude, true, DeepLinkUrl);
            }
        }

        /**
         * handles device activation
         */
        private void devicePassActivation(final double latitude, final double longitude, boolean isDeepLink, String DeepLinkUrl) {
            // All passes are activated against the single highest common pass event; without one,
            // error 126 is shown and no pass changes.
            PassEvent weightedPassEvent = PassesActivationCalculator.getHighestCommonPassEvent(this.passes);

            // if we get a PassEvent here
            if (weightedPassEvent != null) {
                Event event = weightedPassEvent.getEvent();

                // if we get an event here
                if (event != null) {
                    // One activation timestamp string is taken before the loop so that every
                    // recorded use in this batch carries the same time.
                    String passActivationTimeString = ApiUtility.getSFromCalendar(Calendar.getInstance());
                    String passEventId = event.getUuid();

                    for (Pass pass : this.passes) {
                        // store this as we'll need it later for use when creating passUses
                        String passId = pass.getUuid();
                        // activate the pass and save it to the database
                        // (a pass already in use keeps its running use; no use is recorded for it)
                        if (!pass.activate(Calendar.getInstance(), event)) {
                            continue;
                        }
                        Log.d("GETPASSES", "calling save pass from native v3");
                        PassCacheDatabaseManager.getInstance(activity).save(pass);
                        // record the pass use
                        int usesRemaining = (pass.getAllowedUses() < 1) ? 0 : pass.getUsesCount();
                        PassUseDatabase.getInstance(activity).insert(passId, passEventId, passActivationTimeString, Double.toString(latitude), Double.toString(longitude), usesRemaining);
                    }

                    // After each pass is saved individually, the whole set is also saved as one
                    // Passes object.
                    Passes passesObj = new Passes(getDumbPassesArrayList(this.passes), null);
                    // save the activated passes to the database
                    PassCacheDatabaseManager.getInstance(activity).save(passesObj);
                    //device activation passUse requests
                    if (ApiUtility.internetIsAvailable(activity)) {
                        // Recorded pass uses are sent in a batch only when a network connection is
                        // available at this moment.
                        new co.tallato.sdk.SendBatchPassUsesRequest(activity).execute();
                    }
                    // update the passes array with activated passes;
                    Passes savedPassObjs = new Passes(getDumbPassesArrayList(this.passes), null);
                    // Reloads the passes from the cache so the screen is built from the stored,
                    // activated state, then clears the in-memory pass cache.
                    this.passes = getPassesArrayList(PassCacheDatabaseManager.getInstance(activity).updatePassesFromCache(savedPassObjs));
                    PassCacheManager.get().evictAll();
                    // An empty reload means nothing is left to show, which raises error 113
                    // instead of building the screen.
                    if (!this.passes.isEmpty()) {
                        schedulePassesExpiryTimerTask(this.passes);
                        if (isDeepLink) {
                            if (isViewAttached() && !TextUtils.isEmpty(DeepLinkUrl)) {
                                getView().launchAppWithDeepLink(DeepLinkUrl);
                            }
                        } else {
                            // The order matters: surface views and footer first, then the barcode,
                            // header and data screen, and the View is told activation is complete
                            // only after all of them exist.
                            if (NativeV3Helper.isIndicatorOn(v3Config, this.passes))
                                setupSurfaceViews(true);
                            else
                                setupSurfaceViews(false);
                            setupQrCode();
                            setupHeaderText();
                            setupDataScreen(this.passes);
                            if (isViewAttached()) {
                                getView().passActivationCompleted();
                                getDefaultActiveTicketScreen(passes);
                            }
                        }
                    } else {
                        // if there are no passes for activation
                        if (isViewAttached()) {
                            getView().showErrorDialog(113);
                        }
                    }
                    // if there is no event for activation
                } else {
                    if (isViewAttached()) {
                        getView().showErrorDialog(119);
                    }
                }
                // if we do not have a pass event
            } else {
                if (isViewAttached()) {
                    getView().showErrorDialog(126);
                }
            }
        }

        /**
         * Does nothing when the pass event has no V3 entry. With the indicator on, the indicator
         * text and its countdown replace the pass label and footer texts.
         */
        void setupSurfaceViews(Boolean isIndicatorOn) {
            V3 v3 = getNativeV3();
            if (v3 == null)
                return;
            Bitmap bitmap = getBitmapFromV3(v3);
            if (isViewAttached()) {
                getView().setupBodySurfaceView(bitmap, v3, isIndicatorOn);
                getView().setupHeaderSurfaceView(v3, isIndicatorOn);
                getView().setupFooterSurfaceView(v3, isIndicatorOn);
                if (isIndicatorOn) {
                    setUpIndicatorText();
                    setUpFooterIndicatorText();
                } else {
                    setupPassesText();
                    setupFooterTopText();
                    setupFooterBottomText();
                }
            }
        }

        /**
         * Uses the first V3 entry of the highest common pass event's event.
         */
        private V3 getNativeV3() {
            PassEvent weightedPassEvent = PassesActivationCalculator.getHighestCommonPassEvent(this.passes);
            // if we get a PassEvent here
            if (weightedPassEvent != null) {
                Event event = weightedPassEvent.getEvent();
                ArrayList<V3> v3s = event.getV3();
                if (v3s != null && !v3s.isEmpty()) {
                    V3 v3 = v3s.get(0);
                    return v3;
                }
            }
            return null;
        }

        /**
         * A missing cached image becomes an empty byte array, which BitmapFactory cannot decode,
         * so the bitmap given to the View can be null.
         */
        private Bitmap getBitmapFromV3(V3 v3) {
            String encodedBase64AnimationImage = PassCacheDatabaseManager.getInstance(activity).getBase64AnimationImage(v3, 0);
            byte[] bArr = new byte[0];
            if (encodedBase64AnimationImage != null) {
                bArr = Base64.decode(encodedBase64AnimationImage, Base64.DEFAULT);
            }
            return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        }

        private void setupDataScreen(List<Pass> passes) {
            List<NativeV3Fragment.DataModel> dataModels = new ArrayList<>();
            List<DataScreenItem> dataScreenItems = null;
            // An empty or absent item list leaves dataModels empty, and the View still receives
            // that empty list.
            if (v3Config != null && v3Config.getDataScreenItems() != null && v3Config.getDataScreenItems().size() > 0) {
                dataScreenItems = v3Config.getDataScreenItems();
            }
            if (dataScreenItems != null) {
                // Sort the dataScreenItems by it's order
                Collections.sort(dataScreenItems);

                // Builds one DataModel per pass with one key/value per recognised item in sorted
                // order; items with any other key are skipped.
                for (Pass pass : passes) {
                    ArrayList<Attribute> attributes = pass.getAttributes();
                    List<NativeV3Fragment.KeyValue> keyValues = new ArrayList<>();
                    for (DataScreenItem screenItem : dataScreenItems) {
                        switch (screenItem.getKey()) {
                            case TICKET_SERIAL_NUMBER:
                                keyValues.add(getTicketSerialNumberDeatils(attributes, screenItem.getLabel()));
                                break;
                            case PURCHASED_TIME:
                                keyValues.add(getPurchasedTime(pass, screenItem.getLabel()));
                                break;
                            case COST:
                                keyValues.add(getTicketCostWithCurrencyCode(pass, screenItem.getLabel()));
                                break;
                        }
                    }
                    dataModels.add(new NativeV3Fragment.DataModel((ArrayList<NativeV3Fragment.KeyValue>) keyValues));
                }
            }
            getView().showDataScreen(dataModels);
        }

        private NativeV3Fragment.KeyValue getPurchasedTime(Pass pass, String label) {
            NativeV3Fragment.KeyValue data = new NativeV3Fragment.KeyValue();
            // The label is always set; the value stays unset when the pass has no creation time.
            data.setKey(label);
            if (pass.getTimeCreated() != null)
                data.setValue(NativeV3Helper.getPrettyTime(pass.getTimeCreated(), defaultDateFormat, defaultTimeFormat, activity));
            return data;
        }

        private NativeV3Fragment.KeyValue getTicketCostWithCurrencyCode(Pass pass, String label) {
            String costWithCurrency = null;
            NativeV3Fragment.KeyValue data = new NativeV3Fragment.KeyValue();
            data.setKey(label);
            // A missing order item or a price of 0 leaves the value unset, so free passes show no
            // cost.
            if (pass.getOrderItem() != null && pass.getOrderItem().getPrice() != 0) {
                costWithCurrency = getConfigurationPurchaseOptionsCurrencySymbol(pass.getOrderItem().getPrice());
                data.setValue(costWithCurrency);
            }
            return data;
        }

        private NativeV3Fragment.KeyValue getTicketSerialNumberDeatils(List<Attribute> attributes, String label) {
            NativeV3Fragment.KeyValue data = new NativeV3Fragment.KeyValue();
            data.setKey(label);
            for (Attribute attribute : attributes) {
                // Matches when the attribute key occurs anywhere inside "$ticket_serial_number",
                // so "ticket_serial_number" matches; the first matching attribute wins.
                if (TICKET_SERIAL_NUMBER.contains(attribute.getKey())) {
                    data.setValue(attribute.getValue());
                    break;
                }
            }
            return data;
        }

        /**
         * shows the qr code on the screen
         */
        private void setupQrCode() {
            // isProductBarcodeValidationEnabled recomputes the chosen validation on every call, so
            // each refresh picks it again. Any barcode type other than AZTEC is drawn as QR.
            if (isProductBarcodeValidationEnabled()) {
                setQrCode(productBarcodeValidation.getPayloadType().toUpperCase(), !productBarcodeValidation.getBarcodeType().equalsIgnoreCase("AZTEC"));
            } else {
                // Without pass-level validation the configuration decides; if it does not use a 2D
                // barcode, only the splash screen is hidden.
                if (isUsingQrCode()) {
                    setQrCode(getPayloadType().toUpperCase(), !is2dBarcodeTypeAztec());
                } else if (isViewAttached()) {
                    getView().hideNativeV3SplashScreen();
                }
            }
        }

        /**
         * sets header text
         */
        private void setupHeaderText() {
            // Left and right titles always go to setAutoSize; the centre title is shown only when
            // it is non-empty.
            String headerCenterText = NativeV3Helper.getHeaderCenterTitle(conf, passes, v3Config);
            String headerLeftText = NativeV3Helper.getHeaderLeftTitle(passes, v3Config);
            String headerRightText = NativeV3Helper.getHeaderRightTitle(passes, v3Config);
            if (isViewAttached()) {
                getView().setAutoSize(headerLeftText, headerRightText);
                if (!TextUtils.isEmpty(headerCenterText)) {
                    getView().showHeaderCenterText(headerCenterText);
                }
            }
        }

        private void setUpFooterIndicatorText() {
            // The countdown starts in either case; the static footer texts are shown only when the
            // countdown display is turned off.
            setUpCountDownDisplayTimer(NativeV3Helper.getIndicatorCountDownDuration(v3Config, passes));
            if (!v3Config.getDisplayCountDownEnabled()) {
                setupFooterTopText();
                setupFooterBottomText();
            }
        }

        private void setUpIndicatorText() {
            // A null indicator title clears the indicator text and shows the pass label in its
            // place.
            String indicatorTitle = NativeV3Helper.getIndicatorText(v3Config);
            if (!isViewAttached()) {
                return;
            }
            if (indicatorTitle != null) {
                getView().setIndicatorText(indicatorTitle);
            } else {
                getView().setIndicatorText("");
                setupPassesText();
            }
        }

        private void setUpCountDownDisplayTimer(long indicatorDuration) {
            cancelIndicatorTask();
            // One extra second is added so the first tick shows the full duration; for example 90
            // seconds runs 91,000 ms and first shows "00:01:30".
            showTheIndicatorTask = new CountDownTimer(indicatorDuration * 1000 + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits whole seconds into hours, minutes and seconds; for example 3725
                    // seconds shows "01:02:05".
                    int seconds = (int) (millisUntilFinished / 1000);
                    if (isViewAttached() && v3Config.getDisplayCountDownEnabled()) {
                        getView().setFooterIndicatorText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60)));
                    }
                }

                @Override
                public void onFinish() {
                    // At the end of the countdown the indicator footer is cleared and the surfaces
                    // are rebuilt in non-indicator mode.
                    if (isViewAttached()) {
                        getView().setFooterIndicatorText("");
                        setupSurfaceViews(false);
                    }
                }
            }.start();
        }

        private void setupPassesText() {
            String passLabel = "";

            /**
             * map to count passes
             */
            Map<String, Integer> quantities = new HashMap<>();
            List<String> list = new ArrayList<>();
            for (Pass pass : passes) {
                // Labels are upper-cased before counting, so names differing only in case are
                // counted together.
                list.add(pass.getParentLabelName().toUpperCase());
            }

            for (String pass : list) {
                if (quantities.containsKey(pass)) {
                    quantities.put(pass, quantities.get(pass) + 1);
                } else {
                    quantities.put(pass, 1);
                }
            }

            List<String> finalResult = new ArrayList<>();
            // Keys are listed in reverse lexicographic order; for example ADULT, ADULT, CHILD
            // gives "CHILD" then "2 ADULT" when single quantities are hidden.
            Set<String> sortedKeys = new TreeSet<>(Collections.reverseOrder());
            sortedKeys.addAll(quantities.keySet());
            for (String keys : sortedKeys) {
                // A count of 1 drops the number only when the configuration disables numeric
                // quantities for single passes; higher counts always show it.
                if (!v3Config.getShowNumericQuantityForSinglePass() && quantities.get(keys) == 1) {
                    finalResult.add(keys + "\n");
                } else {
                    finalResult.add(quantities.get(keys) + " " + keys + "\n");
                }
            }

            for (String passes : finalResult) {
                passLabel += passes;
            }
            if (isViewAttached()) {
                // Trimming removes the trailing newline after the last label.
                getView().setupPassLabel(passLabel.trim());
            }
        }

        /**
         * set footer secondary text
         */
        void setupFooterSecondaryText() {
            String text = "";
            // The secondary title goes to the footer header line untranslated, while the secondary
            // subtitle below is translated for the default locale.
            if (v3Config != null && v3Config.getFooterTitleSecondary() != null) {
                text = v3Config.getFooterTitleSecondary();
            }
            setFooterDisplayText(text, FOOTER_TOP_TYPE);
        }

        void setupFooterSubtitleSecondaryText() {
            String text = "";
            if (v3Config != null && v3Config.getFooterSubtitleSecondary() != null) {
                // The default locale's BCP 47 tag, for example "en-US", selects the translation.
                String languageCode = Locale.getDefault().toLanguageTag();
                text = NativeV3Helper.getTranslatedString(v3Config.getFooterSubtitleSecondary(), languageCode);
            }
            setFooterDisplayText(text, FOOTER_BOTTOM_TYPE);
        }

        void setupFooterTopText() {
            String text = "";
            if (v3Config != null && v3Config.getFooterTitle() != null) {
                text = v3Config.getFooterTitle();
            }
            setFooterDisplayText(text, FOOTER_TOP_TYPE);
        }

        void setupFooterBottomText() {
            String subTitle = NativeV3Helper.getFooterSubtitle(v3Config);
            setFooterDisplayText(subTitle, FOOTER_BOTTOM_TYPE);
        }

        void setupCurrentTime() {
            // Formats the current time with Date.toLocaleString, the default locale's date-time
            // style, not with the configured formats.
            Date date = new Date(System.currentTimeMillis());
            String time = date.toLocaleString();
            if (isViewAttached()) {
                getView().showFooterHeaderText(time);
            }
        }

        private void setFooterDisplayText(String text, int footerTextType) {
            // Text containing "$" is treated as a token; only an exact match with one of the four
            // tokens gets special handling.
            if (text.contains("$")) {
                Calendar earliestExpiry = null;
                switch (text) {
                    // The clock and remaining-time tokens start a ticking timer and return,
                    // leaving the text to be written on each tick.
                    case "$current_time":
                        isCurrentTimeSelected = true;
                        setUpCurrentAndRemainingCountDownTimer(footerTextType);
                        return;
                    case "$activation_time":
                        // Picks the earliest first-use time among the passes, falling back to now
                        // when there are no passes.
                        for (Pass pass : passes) {
                            if (earliestExpiry == null) {
                                earliestExpiry = pass.getFirstUse();
                            } else if (earliestExpiry.after(pass.getFirstUse())) {
                                earliestExpiry = pass.getFirstUse();
                            }
                        }
                        if (earliestExpiry == null) {
                            earliestExpiry = Calendar.getInstance();
                        }
                        break;
                    case "$earliest_expiration_time":
                        earliestExpiry = PassesActivationCalculator.getSoonestExpirationTimeFromPasses(passes);
                        break;
                    case "$remaining_time":
                        isCurrentTimeSelected = false;
                        setUpCurrentAndRemainingCountDownTimer(footerTextType);
                        return;
                }
                // Static tokens stop any running clock or remaining-time timer so a later tick
                // cannot overwrite the text written here.
                cancelCurrentAndRemainingTimerTask();
                text = formatDateTimeWithSystemTimeFormat(earliestExpiry);
                setupFooterText(text, footerTextType);
            } else {
                setupFooterText(text, footerTextType);
            }
        }

        /**
         * The local timeFormat shadows the field: the device's 12/24-hour setting chooses "HH:mm"
         * or "hh:mm a", combined with the default date format.
         */
        private String formatDateTimeWithSystemTimeFormat(Calendar date) {
            String timeFormat;
            if (DateFormat.is24HourFormat(activity)) {
                timeFormat = "HH:mm";
            } else {
                timeFormat = "hh:mm a";
            }
            return NativeV3Helper.getPrettyTime(date, defaultDateFormat, timeFormat, activity);
        }

        /**
         * handles cloud activation
         */
        private void cloudPassActivation(final double latitude, final double longitude, final boolean isDeepLink, final String DeepLinkUrl) {
            // decide upon single-pass or batch passes request to activate
            Observable<ResponseBody> activationRequest;
            // A single pass uses the single-pass endpoint; several passes send their UUIDs
            // together in one batch request.
            if (this.passes.size() == 1) {
                activationRequest = RestClientImpl.getRestClient(true).postSinglePassActivation(this.passes.get(0).getUuid(), new PostPassActivation(Double.toString(latitude), Double.toString(longitude), null));
            } else {
                List<String> passUuids = new ArrayList<>();
                for (Pass pass : passes)
                    passUuids.add(pass.getUuid());
                activationRequest = RestClientImpl.getRestClient(true).postMultiplePassActivation(new PostPassActivation(Double.toString(latitude), Double.toString(longitude), passUuids));
            }
            // The body is read on the IO scheduler; a body that cannot be read becomes a null
            // response, which goes to the success branch below.
            activationRequest.map((Func1<ResponseBody, JsonResponse>) responseBody -> {
                        try {
                            return new JsonResponse(responseBody.string());
                        } catch (Exception e) {
                            return null;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        JsonResponse jsonResponse = new JsonResponse();
                        jsonResponse.addError(0, "There was an error processing your request: " + throwable.getMessage());
                        handlePassActivationError(jsonResponse);
                    })
                    .subscribe(jsonResponse -> {
                        // A response listing errors is reported; anything else is treated as
                        // success.
                        if (jsonResponse != null && jsonResponse.getErrors() != null && jsonResponse.getErrors().length() > 0) {
                            handlePassActivationError(jsonResponse);
                        } else {
                            // invalidate all passes
                            PassCacheManager.get().evictAll();
                            updateDatabaseWithResponseFromJson(jsonResponse);
                            // hasPassesForActivation reloads the passes field from the cache, and
                            // the screen is built only while the View is attached.
                            if (hasPassesForActivation() && isViewAttached()) {
                                // schedule the pass expiry task to gracefully back out.
                                schedulePassesExpiryTimerTask(this.passes);
                                if (isDeepLink) {
                                    if (isViewAttached() && !TextUtils.isEmpty(DeepLinkUrl)) {
                                        getView().launchAppWithDeepLink(DeepLinkUrl);
                                    }
                                } else {
                                    if (NativeV3Helper.isIndicatorOn(v3Config, this.passes))
                                        setupSurfaceViews(true);
                                    else
                                        setupSurfaceViews(false);
                                    setupQrCode();
                                    setupHeaderText();
                                    // Unlike device activation, the cloud path also hides the
                                    // splash screen after a fixed 2 second delay.
                                    scheduleToHideSplashScreen();
                                    setupDataScreen(this.passes);
                                    if (isViewAttached()) {
                                        getView().passActivationCompleted();
                                        getDefaultActiveTicketScreen(passes);
                                    }
                                }
                            }
                        }
                    }, throwable -> {
                    });
        }

        /**
         * Special errors are handled by the SDK first; otherwise the first error decides: code 121
         * or 50202 shows dialog 121, any other code shows 101.
         */
        private void handlePassActivationError(JsonResponse jsonResponse) {
            BMErrors errors = new BMErrors(jsonResponse);
            if (!TallatoSDK.SDKUtility.handleSpecialErrors(activity, errors)) {
                if (isViewAttached()) {
                    if (((BMError) errors.getErrors().get(0)).getCode() == 121 || ((BMError) errors.getErrors().get(0)).getCode() == 50202) {
                        getView().showErrorDialog(121);
                    } else {
                        getView().showErrorDialog(101);
                    }
                }
            }
        }

        /**
         * Construct a timer task to schedule when the passes should be considered "expired"
         * Task throws up an error dialog and backs out of the activity
         *
         * @param passes passes that will be activated and the activity dismissed
         */
        void schedulePassesExpiryTimerTask(List<Pass> passes) {
            // if we have already declared a timer, cancel, purge and reinitialize
            if (this.passesExpiryTimer != null) {
                this.passesExpiryTimer.cancel();
                this.passesExpiryTimer.purge();
            }
            // A new Timer, and so a new background thread, is created on each call even when there
            // is no expiry to schedule.
            this.passesExpiryTimer = new Timer();
            Calendar cal = PassesActivationCalculator.getSoonestExpirationTimeFromPasses(passes);

            if (cal != null) {
                TimerTask passExpiryTask = new PassExpiryTask();
                // java.util.Timer runs a task scheduled for a past date at once, so passes already
                // past their soonest expiry close the screen immediately.
                this.passesExpiryTimer.schedule(passExpiryTask, cal.getTime());
            }
        }

        /**
         * Timer task that gracefully backs out of the Activity
         * This task is scheduled to run at the time of the soonest expiry of the passes.
         */
        private class PassExpiryTask extends TimerTask {
            /**
             * invalidate all passes when timer hits zero minutes
             */
            @Override
            public void run() {
                // Runs on the Timer thread; the cache is cleared here, and again on the main
                // thread before error 113 is shown.
                PassCacheManager.get().evictAll();

                if (isViewAttached()) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        PassCacheManager.get().evictAll();
                        getView().showErrorDialog(113);
                    });
                }
            }
        }

        /**
         * Loads and parses the global configuration file. <br>
         * The file's name is set via a global variable CONF inside the class and MUST be located in the assets directory.
         *
         * @return parsed Json conf object
         */
        Conf loadConf() {
            // Field names in the asset JSON are snake_case; dates use the given ISO-like pattern
            // with a literal Z.
            final GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // custom object serialization
            gsonBuilder.registerTypeHierarchyAdapter(NativeV3Configuration.class, new NativeV3ConfigSerializer());
            // If the asset cannot be read, readAssetFile returns null and Gson returns null for
            // null input, so conf would be null.
            return gsonBuilder.create().fromJson(readAssetFile(CONF), Conf.class);
        }

        /**
         * Converts an InputStream from the reading bytes from an asset file to a String to parse
         *
         * @param asset file name located in the assets directory
         * @return contents of the file
         */
        private String readAssetFile(String asset) {

            // Reads the whole asset with a single read of available() bytes and decodes it as
            // UTF-8; any IOException is printed and null is returned.
            AssetManager am = activity.getResources().getAssets();
            InputStream fis;
            String processedFile = null;
            try {
                fis = am.open(asset);

                int length = fis.available();
                byte[] bytes = new byte[length];

                fis.read(bytes);
                fis.close();

                processedFile = new String(bytes, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            return processedFile;
        }

        /**
         * method to cancel pass expiry task
         */
        void cancelPassExpiryTask() {
            if (this.passesExpiryTimer != null) {
                this.passesExpiryTimer.cancel();
                this.passesExpiryTimer.purge();
            }
        }

        /**
         * method to schedule refresh task for qr code
         */
        void scheduleRefreshQrTimerTask() {
            // if we have already declared a timer, cancel, purge and reinitialize
            if (this.refreshEncryptedQrTimer != null) {
                this.refreshEncryptedQrTimer.cancel();
                this.refreshEncryptedQrTimer.purge();
            }
            this.refreshEncryptedQrTimer = new Timer();
            // A product refresh rate is in seconds; for example "15" schedules the refresh 15,000
            // ms ahead. An unparseable rate is logged and no refresh is scheduled.
            if (productBarcodeValidation != null && !TextUtils.isEmpty(productBarcodeValidation.getRefreshRate())) {
                try {
                    this.refreshEncryptedQrTimer.schedule(new RefreshQrTask(), Integer.parseInt(productBarcodeValidation.getRefreshRate()) * 1000);
                } catch (NumberFormatException nfe) {
                    Log.e("Get Refresh rate", "Could not parse " + nfe);
                }
            } else {
                // Without a chosen product validation, the organization's configured refresh rate
                // is used instead.
                this.refreshEncryptedQrTimer.schedule(new RefreshQrTask(), conf.getOrganization().getPassConfiguration().getBarcodeValidation().getRefreshRate() * 1000);
            }
        }

        /**
         * task to refresh QR code
         */
        class RefreshQrTask extends TimerTask {
            /**
             * One-shot task: it redraws the barcode on the main thread, and setQrCode schedules
             * the next refresh, forming the refresh loop for the Kapsch and default payload types.
             */
            @Override
            public void run() {
                if (isViewAttached()) {
                    new Handler(Looper.getMainLooper()).post(() -> setupQrCode());
                }
            }
        }


        /**
         * method to cancel refresh qr task
         */
        void cancelRefreshQrTask() {
            if (this.refreshEncryptedQrTimer != null) {
                this.refreshEncryptedQrTimer.cancel();
                this.refreshEncryptedQrTimer.purge();
            }
        }

        /**
         * method to cancel indicator task
         */
        void cancelIndicatorTask() {
            if (showTheIndicatorTask != null) {
                showTheIndicatorTask.cancel();
            }
        }

        /**
         * method to hide splashscreen
         */
        private void scheduleToHideSplashScreen() {
            // new Handler() binds to the calling thread's looper; this is called from the
            // main-thread subscriber.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (isViewAttached()) {
                    getView().hideNativeV3SplashScreen();
                }
            }, 2000);
        }

        /**
         * Attempts to parse the ResponseBody's JSON into a passes request and saves the result to the database
         *
         * @param jsonResponse server response body to parse and write to the database
         */
        void updateDatabaseWithResponseFromJson(JsonResponse jsonResponse) {
            try {
                // transform this back into a Passes
                Passes serializedPasses = PassCacheDatabaseManager.getInstance(application.getApplicationContext()).parseJsonResponseAndSaveWithDBClear(jsonResponse);
                // save updated passes to database
                PassCacheDatabaseManager.getInstance(application.getApplicationContext()).save(serializedPasses);
            } catch (JSONException | IOException e) {
                // Parse and read failures show error 101; the cache may already have been cleared
                // at that point.
                if (isViewAttached()) {
                    getView().showErrorDialog(101);
                }
            }

        }

        /**
         * return currency symbol based on currency code
         */
        public String getConfigurationPurchaseOptionsCurrencySymbol(int price) {
            // The price is in minor units: for example 250 with a currency of 2 fraction digits
            // becomes 2.50, formatted with the symbol for the chosen locale.
            Currency currency = Currency.getInstance(conf.getConfiguration().getPurchaseOptions().getCurrencyCode());
            Locale locale = supportedTransactionLocale();
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);
            format.setCurrency(currency);
            double convertedPrice = convertToFractionPriceForCurrency(price, currency);
            return format.format(convertedPrice);
        }

        /**
         * @return Locale supported to display applicable currency
         */
        private Locale supportedTransactionLocale() {
            List<SupportedLocale> supportedLocales = conf.getOrganization().getSupportedLocales();
            String defaultLocale = Locale.getDefault().toLanguageTag();

            Locale localeToUse = null;
            // The first supported locale marked default wins, built as "language-country", for
            // example "en-GB"; otherwise the device locale is used.
            for (SupportedLocale locale : supportedLocales) {
                String language = locale.getLanguageCode();
                String country = locale.getCountryCode();
                String localeId = language.concat("-" + country);

                if (locale.isDefault()) {
                    localeToUse = Locale.forLanguageTag(localeId);
                    break;
                }
            }
            if (localeToUse == null) localeToUse = Locale.forLanguageTag(defaultLocale);
            return localeToUse;
        }

        /**
         * Converts a price in minor units to the currency's major units.
         */
        private double convertToFractionPriceForCurrency(int price, Currency currency) {
            BigDecimal bd = new BigDecimal(price);
            // Shifts the decimal point by the currency's default fraction digits, so a currency
            // with 0 digits keeps 250 as 250.
            bd = bd.movePointLeft(currency.getDefaultFractionDigits());

            return bd.doubleValue();
        }

        /**
         * setup default active ticket screen
         */
        public void getDefaultActiveTicketScreen(List<Pass> passes) {
            // The pass-event check may show an error dialog itself. The event's own screen setting
            // wins unless it is null or the text "null", in which case the configuration's setting
            // is used.
            if (checkIfPassesHaveWeightedPassEvent()) {
                PassEvent weightedPassEvent = PassesActivationCalculator.getHighestCommonPassEvent(passes);
                if (weightedPassEvent.getEvent() != null && weightedPassEvent.getEvent().getDefaultActiveTicketScreen() != null && !weightedPassEvent.getEvent().getDefaultActiveTicketScreen().equals("null")) {
                    if (isViewAttached()) {
                        getView().setDefaultActiveTicketScreen(weightedPassEvent.getEvent().getDefaultActiveTicketScreen());
                    }
                } else {
                    NativeV3Configuration v3 = NativeV3Helper.getV3(conf, passes);
                    if (v3 != null && v3.getDefaultActiveTicketScreen() != null) {
                        getView().setDefaultActiveTicketScreen(v3.getDefaultActiveTicketScreen());
                    }
                }
            }
        }

        private void setupFooterText(String time, int footerTextType) {
            if (isViewAttached()) {
                // Unknown slot types are ignored.
                switch (footerTextType) {
                    case FOOTER_TOP_TYPE:
                        getView().showFooterHeaderText(time);
                        break;
                    case FOOTER_BOTTOM_TYPE:
                        getView().showFooterBottomText(time);
                        break;
                }
            }
        }

        private void setUpCurrentAndRemainingCountDownTimer(int footerTextType) {
            cancelCurrentAndRemainingTimerTask();
            Calendar calendar = Calendar.getInstance();
            Calendar earliestTime = null;
            // Without any expiry time no timer starts, and the footer keeps whatever text it had.
            earliestTime = PassesActivationCalculator.getSoonestExpirationTimeFromPasses(this.passes);
            if (earliestTime == null)
                return;
            calendar.setTime(earliestTime.getTime());
            // With the indicator enabled the target is moved earlier by the indicator duration;
            // getRemainingTime adds that duration back when it formats the text.
            if (NativeV3Helper.isIndicatorEnabled(v3Config))
                calendar.add(Calendar.SECOND, -v3Config.getIndicatorDuration());
            final Calendar timeRemaining = calendar;
            // Ticks every second, rebuilding either the current clock or the remaining time from
            // scratch on each tick; onFinish does nothing.
            currentAndRemainingTimeTimerTask = new CountDownTimer(timeRemaining.getTimeInMillis() / 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (isCurrentTimeSelected) {
                        setupFooterText(formatDateTimeWithSystemTimeFormat(Calendar.getInstance()), footerTextType);
                    } else {
                        setupFooterText(getRemainingTime(timeRemaining.getTimeInMillis()), footerTextType);
                    }
                }

                public void onFinish() {
                }

            }.start();
        }

        void cancelCurrentAndRemainingTimerTask() {
            if (currentAndRemainingTimeTimerTask != null) {
                currentAndRemainingTimeTimerTask.cancel();
            }
        }

        /**
         * Method to check if the passes contains the same products or not
         */
        public boolean checkIfProductHasSameBarcodeValidation() {
            Set<String> payloadTypes = new HashSet<>();
            Set<String> barcodeTypes = new HashSet<>();
            for (Pass pass : passes) {
                if (pass.hasBarcodeValidationEnabled()) {
                    // Normalises spelling variants so that, for example, "IATA_PAYLOAD" and "iata"
                    // both count as "IATA"; other payload types are kept exactly as given.
                    if (pass.getBarcodeValidation().getPayloadType().equalsIgnoreCase("IATA_PAYLOAD") || pass.getBarcodeValidation().getPayloadType().equalsIgnoreCase("IATA")) {
                        payloadTypes.add("IATA");
                    } else if (pass.getBarcodeValidation().getPayloadType().equalsIgnoreCase("ENCRYPTED PAYLOAD") || pass.getBarcodeValidation().getPayloadType().equalsIgnoreCase("encrypted_payload")) {
                        payloadTypes.add("ENCRYPTED PAYLOAD");
                    } else if (pass.getBarcodeValidation().getPayloadType().equalsIgnoreCase("UIC-NL PAYLOAD") || pass.getBarcodeValidation().getPayloadType().equalsIgnoreCase("UIC_NL_PAYLOAD")) {
                        payloadTypes.add("UIC-NL PAYLOAD");
                    } else {
                        payloadTypes.add(pass.getBarcodeValidation().getPayloadType());
                    }
                    barcodeTypes.add(pass.getBarcodeValidation().getBarcodeType().toUpperCase());
                } else if (isUsingQrCode()) {
                    payloadTypes.add(getPayloadType().toUpperCase());
                    barcodeTypes.add(getBarcodeType().toUpperCase());
                }
            }
            // True when all contributing passes agree on exactly one payload type and one barcode
            // type, or when no pass contributes any.
            return (payloadTypes.size() == 1 && barcodeTypes.size() == 1) || (payloadTypes.isEmpty() && barcodeTypes.isEmpty());
        }

        /**
         * Method to find if the payload can be created or not
         */
        public boolean isProductBarcodeValidationEnabled() {
            // Resets and recomputes on every call, choosing the validation with the lowest parsed
            // refresh rate; for example rates "30", "10", "20" choose the one with 10. Unparseable
            // rates are skipped.
            productBarcodeValidation = null;
            int refreshRate = 0;
            int currentRefreshRate = 0;
            for (Pass pass : passes) {
                if (pass.hasBarcodeValidationEnabled()) {
                    try {
                        currentRefreshRate = Integer.parseInt(pass.getBarcodeValidation().getRefreshRate());
                        // A refresh rate of 0 acts as "not chosen yet", so a validation with rate
                        // 0 is replaced by the next parsable one.
                        if (refreshRate == 0 || currentRefreshRate < refreshRate) {
                            refreshRate = currentRefreshRate;
                            productBarcodeValidation = pass.getBarcodeValidation();
                        }
                    } catch (NumberFormatException nfe) {
                        Log.e("Get Refresh rate", "Could not parse " + nfe);
                    }
                }
            }
            if (productBarcodeValidation != null)
                return true;
            else
                return false;
        }

        /**
         * Method to setup QR code image
         */
        @SuppressWarnings("unchecked")
        private void setQrCode(String payloadType, boolean isQr) {
            // Callers pass the payload type upper-cased, so the case labels are upper-case.
            switch (payloadType) {
                case "KAPSCH PAYLOAD":
                    // The Kapsch payload is built only for QR output, on the computation
                    // scheduler, from the stored private keys and the "aii" attribute; failures
                    // show error 129.
                    if (isQr) {
                        if (isViewAttached()) {
                            List<PrivateKey> keys = PrivateKeyDatabaseManager.getInstance(activity).getPrivateKeys();
                            String payload = repository.getAttribute("aii");
                            NativeV3Helper.getUICPayloadObservable(passes, keys, payload, activity).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<List<String>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (isViewAttached()) {
                                                getView().showErrorDialog(129);
                                            }
                                        }

                                        @Override
                                        public void onNext(List<String> base64String) {
                                            if (isViewAttached()) {
                                                getView().hideNativeV3SplashScreen();
                                                getView().showUicQr(base64String);
                                            }
                                        }
                                    });
                        }
                    }

                    // The refresh is scheduled for Kapsch payloads even when no QR was built.
                    scheduleRefreshQrTimerTask();
                    break;

                case "UIC-NL PAYLOAD":
                case "UIC_NL_PAYLOAD":
                    // UIC-NL and IATA payloads are shown once with no refresh scheduled, unlike
                    // the Kapsch and default types.
                    List<String> uicNlData = combinePayloadData();
                    if (!isQr) {
                        if (isViewAttached()) {
                            getView().hideNativeV3SplashScreen();
                            getView().showUicNlAztec(uicNlData);
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().hideNativeV3SplashScreen();
                            getView().showUicNlQr(uicNlData);
                        }
                    }
                    break;

                case "IATA_PAYLOAD":
                case "IATA":
                    List<Pass> iataPassList = combineIATAPayloads();
                    if (!isQr) {
                        if (isViewAttached()) {
                            getView().hideNativeV3SplashScreen();
                            getView().showIataAztec(iataPassList);
                        }
                    } else {
                        if (isViewAttached()) {
                            getView().hideNativeV3SplashScreen();
                            getView().showIataQr(iataPassList);
                        }
                    }
                    break;

                // The remote payload-expiration setting is read on the IO scheduler; on failure
                // the barcode is still shown with an empty setting, so no expiration field is
                // appended.
                default:
                    // query the payload expiration setting before building the combined payload
                    Observable.fromCallable(() -> TallatoSDK.SDKUtility.getRemoteConfigHelper().query(PAYLOAD_EXPIRATION))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> showQRCode(isQr, ""))
                            .subscribe(payload -> showQRCode(isQr, payload), throwable -> {
                            });
            }
        }

        private void showQRCode(Boolean isQr, String payload) {
            // Builds the combined payload, shows it as Aztec or QR, then schedules the next
            // refresh, which calls setupQrCode again.
            String data = combineQrCode(payload);

            if (!isQr) {
                if (isViewAttached()) {
                    getView().hideNativeV3SplashScreen();
                    getView().showAztec(data);
                }
            } else {
                // show QR code layout
                if (isViewAttached()) {
                    getView().hideNativeV3SplashScreen();
                    getView().showQr(data);
                }
            }

            scheduleRefreshQrTimerTask();
        }
    }

    /**
     * Screen contract the presenter drives; every call is made on the main thread by the
     * presenter's scheduling.
     */
    interface View extends MvpView {
        void setBarcodeSizeLarge(boolean visible);

        void setUserPhoto(UserPhoto photo);

        void showDataScreen(List<NativeV3Fragment.DataModel> dataModels);

        void showFooterHeaderText(String time);

        void showFooterBottomText(String bottomText);

        void showHeaderCenterText(String headerTitle);

        void setIndicatorText(String title);

        void setFooterIndicatorText(String indicatorTitle);

        void showQr(String qrString);

        /**
         * Receives numeric codes such as 101, 113, 114, 119, 121, 122, 126, 128, 129 and 130 from
         * this presenter.
         */
        void showErrorDialog(int errorMessage);

        void hideNativeV3SplashScreen();

        void showActivationDialog();

        void showUicQr(List<String> data);

        void showAztec(String qrString);

        void showDeepLinkPassActivationDialog(String deepDeepLinkUrl, double latitude, double longitude);

        void setupPassLabel(String passLabel);

        void passActivationCompleted();

        void setupHeaderSurfaceView(V3 v3, Boolean indicatorOn);

        /**
         * The bitmap argument may be null when no animation image is cached.
         */
        void setupBodySurfaceView(Bitmap v3, V3 v31, Boolean indicatorOn);

        void setupFooterSurfaceView(V3 v3, Boolean indicatorOn);

        void setAutoSize(String headerLeftText, String headerRightText);

        void setDefaultActiveTicketScreen(String defaultActiveTicketScreen);

        void showIataQr(List<Pass> data);

        void showIataAztec(List<Pass> data);

        void showUicNlQr(List<String> data);

        void showUicNlAztec(List<String> data);

        void showHeaderLeftText(String headerLeftText);

        void showHeaderRightText(String headerRightText);

        void launchAppWithDeepLink(String url);
    }
}
