package co.tallato.sdk;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import co.tallato.sdk.model.config.BarcodeValidation;
import co.tallato.sdk.model.config.Conf;
import co.tallato.sdk.model.config.NativeV3Configuration;
import co.tallato.sdk.model.config.PassConfiguration;
import rx.Observable;

/**
 * Reads the organisation's native ticket settings (conf.json, pass_configuration) for the native
 * ticket screen: barcode kind and size, photo id, date and time formats, header and footer texts,
 * the activation indicator, and the payloads of deep-link and UIC passes.
 */
public final class NativeV3Helper {

    /** A barcode printed at least this many millimetres wide is drawn large. */
    private static final int LARGE_BARCODE_MM = 50;
    private static final String DEFAULT_DATE_FORMAT = "MMM d, yyyy";
    private static final String DEFAULT_TIME_FORMAT = "h:mm a";
    private static final String DEEP_LINK_ATTRIBUTE = "bcycle_deep_link";

    private NativeV3Helper() {
    }

    private static PassConfiguration passConfiguration(Conf conf) {
        return conf != null && conf.getOrganization() != null ? conf.getOrganization().getPassConfiguration() : null;
    }

    private static BarcodeValidation barcodeValidation(Conf conf) {
        PassConfiguration configuration = passConfiguration(conf);
        return configuration != null ? configuration.getBarcodeValidation() : null;
    }

    public static boolean isBarcodeSizeLarge(Conf conf) {
        BarcodeValidation validation = barcodeValidation(conf);
        return validation != null && validation.getPhysicalSize() != null && validation.getPhysicalSize() >= LARGE_BARCODE_MM;
    }

    public static boolean isPhotoValidationEnabled(Conf conf) {
        PassConfiguration configuration = passConfiguration(conf);
        return configuration != null && configuration.getPhotoValidation() != null && configuration.getPhotoValidation().getEnabled();
    }

    /** The organisation's date format (e.g. "MM/dd/yyyy"), else the default one. */
    public static String getDateFormat(Conf conf, List<Pass> passes) {
        String format = conf != null && conf.getOrganization() != null ? conf.getOrganization().getDateDisplayFormat() : null;
        return format != null && !format.isEmpty() ? format : DEFAULT_DATE_FORMAT;
    }

    public static String getDefaultDateFormat(Conf conf, List<Pass> passes) {
        return DEFAULT_DATE_FORMAT;
    }

    /** The organisation's time format (e.g. "HH:mm"), else the default one. */
    public static String getTimeFormat(Conf conf, List<Pass> passes) {
        String format = conf != null && conf.getOrganization() != null ? conf.getOrganization().getTimeDisplayFormat() : null;
        return format != null && !format.isEmpty() ? format : DEFAULT_TIME_FORMAT;
    }

    public static String getDefaultTimeFormat(Conf conf, List<Pass> passes) {
        return DEFAULT_TIME_FORMAT;
    }

    /** A 2D barcode (QR or Aztec) is shown, as opposed to no barcode. */
    public static boolean isUsingQrCode(Conf conf) {
        String type = getBarcodeType(conf);
        return type.equals("QR") || type.equals("AZTEC") || type.equals("2D");
    }

    public static boolean is2dBarcodeTypeAztec(Conf conf) {
        return getBarcodeType(conf).equals("AZTEC");
    }

    /** The payload kind, upper case: "ENCRYPTED PAYLOAD", "KAPSCH PAYLOAD", "UIC-NL PAYLOAD", "IATA", ... */
    public static String getPayloadType(Conf conf) {
        BarcodeValidation validation = barcodeValidation(conf);
        return validation != null && validation.getPayloadType() != null ? validation.getPayloadType().toUpperCase(Locale.US) : "";
    }

    /** The barcode kind, upper case: "QR" or "AZTEC". */
    public static String getBarcodeType(Conf conf) {
        BarcodeValidation validation = barcodeValidation(conf);
        return validation != null && validation.getBarcodeType() != null ? validation.getBarcodeType().toUpperCase(Locale.US) : "QR";
    }

    /** Some pass opens a partner app (it carries a deep link). */
    public static boolean hasDeepLinkPasses(List<Pass> passes) {
        if (passes == null) {
            return false;
        }
        for (Pass pass : passes) {
            if (pass.getAttribute(DEEP_LINK_ATTRIBUTE) != null) {
                return true;
            }
        }
        return false;
    }

    /** The organisation's native ticket settings. */
    public static NativeV3Configuration getV3(Conf conf, List<Pass> passes) {
        PassConfiguration configuration = passConfiguration(conf);
        return configuration != null ? configuration.getNativeV3Configuration() : null;
    }

    /** The configured centre title, else the organisation's name. */
    public static String getHeaderCenterTitle(Conf conf, List<Pass> passes, NativeV3Configuration v3) {
        if (v3 != null && v3.getHeaderCenterTitle() != null && !v3.getHeaderCenterTitle().isEmpty()) {
            return v3.getHeaderCenterTitle();
        }
        return conf != null && conf.getOrganization() != null && conf.getOrganization().getName() != null
                ? conf.getOrganization().getName() : "";
    }

    public static String getHeaderLeftTitle(List<Pass> passes, NativeV3Configuration v3) {
        return v3 != null && v3.getHeaderLeftTitle() != null ? v3.getHeaderLeftTitle() : "";
    }

    public static String getHeaderRightTitle(List<Pass> passes, NativeV3Configuration v3) {
        return v3 != null && v3.getHeaderRightTitle() != null ? v3.getHeaderRightTitle() : "";
    }

    /** The activation warning names the passes' earliest expiry as a date (not as time left). */
    public static Boolean isAlertHasEarliestExpiration(Conf conf, List<Pass> passes) {
        PassConfiguration configuration = passConfiguration(conf);
        return configuration != null && PassConfiguration.EARLIEST_EXPIRATION_TIME.equals(configuration.getActivationAlert());
    }

    /** The time as "<date> at <time>" in the given formats. */
    public static String getPrettyTime(Calendar calendar, String dateFormat, String timeFormat, Activity activity) {
        if (calendar == null) {
            return "";
        }
        Locale locale = Locale.getDefault();
        String date = new SimpleDateFormat(dateFormat != null ? dateFormat : DEFAULT_DATE_FORMAT, locale).format(calendar.getTime());
        String time = new SimpleDateFormat(timeFormat != null ? timeFormat : DEFAULT_TIME_FORMAT, locale).format(calendar.getTime());
        String at = activity != null ? activity.getString(R.string.date_time_format_at) : "at";
        return date + " " + at + " " + time;
    }

    public static boolean isIndicatorEnabled(NativeV3Configuration v3) {
        return v3 != null && v3.getIndicatorEnabled();
    }

    /** The "just activated" indicator shows while the newest activation is younger than its duration. */
    public static boolean isIndicatorOn(NativeV3Configuration v3, List<Pass> passes) {
        return isIndicatorEnabled(v3) && getIndicatorCountDownDuration(v3, passes) > 0;
    }

    /** Seconds the indicator still shows: its duration less the time since the newest activation. */
    public static long getIndicatorCountDownDuration(NativeV3Configuration v3, List<Pass> passes) {
        if (v3 == null) {
            return 0;
        }
        long newestUse = 0;
        Calendar now = Calendar.getInstance();
        for (Pass pass : passes) {
            Calendar useEnd = pass.getEarliestPassUseEnd(now);
            PassEvent event = pass.getHighestWeightedEvent();
            WindowRule rule = event != null ? event.getDurationRule() : null;
            Calendar windowEnd = rule != null ? rule.getWindowEnd(now) : null;
            if (useEnd != null && windowEnd != null) {
                // the running use started one window length before it ends
                long useStart = useEnd.getTimeInMillis() - (windowEnd.getTimeInMillis() - now.getTimeInMillis());
                newestUse = Math.max(newestUse, useStart);
            }
        }
        if (newestUse == 0) {
            return 0;
        }
        long left = v3.getIndicatorDuration() - (now.getTimeInMillis() - newestUse) / 1000;
        return Math.max(0, left);
    }

    public static String getIndicatorText(NativeV3Configuration v3) {
        return v3 != null ? v3.getIndicatorText() : null;
    }

    public static String getFooterSubtitle(NativeV3Configuration v3) {
        return v3 != null && v3.getFooterSubtitle() != null ? v3.getFooterSubtitle() : "";
    }

    /** The text for the language tag ("en-US"), else for its language ("en"), else the first one. */
    public static String getTranslatedString(Map<String, String> texts, String languageTag) {
        if (texts == null || texts.isEmpty()) {
            return "";
        }
        if (texts.containsKey(languageTag)) {
            return texts.get(languageTag);
        }
        String language = languageTag.split("-")[0];
        if (texts.containsKey(language)) {
            return texts.get(language);
        }
        return texts.values().iterator().next();
    }

    public static String getCenterIndicatorColor(NativeV3Configuration v3) {
        return v3 != null ? v3.getCenterIndicatorColor() : null;
    }

    public static String getHeaderIndicatorColor(NativeV3Configuration v3) {
        return v3 != null ? v3.getHeaderIndicatorColor() : null;
    }

    public static String getFooterIndicatorColor(NativeV3Configuration v3) {
        return v3 != null ? v3.getFooterIndicatorColor() : null;
    }

    /**
     * The partner app's link of a deep-link pass: the attribute is the base64 of an AES-CBC
     * ciphertext (16-byte IV first) under the SHA-256 of this installation's id.
     */
    public static String getDecryptedDeepLinkUrl(String encrypted, String installationId) {
        if (encrypted == null || installationId == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(installationId.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The UIC barcodes of the passes: each pass's payload with this installation's id and the
     * time, signed (HMAC-SHA256) with the newest private key the server handed out.
     */
    public static Observable<List<String>> getUICPayloadObservable(List<Pass> passes, List<PrivateKey> keys,
                                                                   String installationId, Activity activity) {
        return Observable.fromCallable(() -> {
            if (keys == null || keys.isEmpty()) {
                throw new IllegalStateException("No private key to sign the barcode with");
            }
            PrivateKey key = keys.get(keys.size() - 1);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            long now = System.currentTimeMillis() / 1000;
            List<String> payloads = new ArrayList<>();
            for (Pass pass : passes) {
                String body = (pass.hasBarcodeValidationEnabled() ? pass.getBarcodeValidation().getPayloadData() : pass.getEncryptedPayload())
                        + "|" + installationId + "|" + now;
                String signature = Base64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
                payloads.add(key.getKeyId() + "|" + body + "|" + signature);
            }
            return payloads;
        });
    }
}
