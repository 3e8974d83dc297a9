/*
 * Builds a white vertical column, top to bottom: the organisation header, the pass names, the
 * animated body that fills the spare height, a square barcode, and a footer that starts hidden.
 * The barcode is drawn first in the constructor. After that, checkQrTimer reposts itself through
 * the single refresh Runnable every QR_REFRESH_SECONDS, but it redraws only when that much time
 * has passed since lastQrDrawn. The loop stops when the view is detached from its window.
 */
package co.tallato.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The legacy pass screen: the organisation's name, the passes' names, the moving ticket body in
 * the pass's colours, the barcode of the passes' payloads (redrawn every refresh period, each
 * drawing stamped with its time) and, when enabled, when the passes stop being valid.
 */
public class V3Screen extends LinearLayout {

    /** Seconds between two drawings of the barcode. */
    static final long QR_REFRESH_SECONDS = 30;

    private final Passes passes;
    private final TextView footer;
    private final ImageView barcode;
    private final NativeV3BodySurfaceView body;
    /**
     * This starts at 0, so the first checkQrTimer call (from the constructor) always redraws,
     * because the current time minus 0 is far above 30000 ms.
     */
    private long lastQrDrawn;
    /**
     * One shared instance lets removeCallbacks find and drop the pending post before a new one is
     * queued.
     */
    private final Runnable refresh = this::checkQrTimer;

    public V3Screen(Activity activity, Passes passes) {
        super(activity);
        this.passes = passes;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = Utils.dpToPx(16);

        TextView header = new TextView(activity);
        header.setId(R.id.v3ScreenHeader);
        header.setText(TallatoSDK.SDKUtility.getOrganization());
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setGravity(Gravity.CENTER);
        header.setPadding(padding, padding, padding, padding);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView labels = new TextView(activity);
        labels.setId(R.id.v3ScreenPasses);
        StringBuilder names = new StringBuilder();
        for (Pass pass : passes.getPasses()) {
            // A newline goes only between names, so passes named A and B give "A\nB" with no
            // leading break.
            names.append(names.length() == 0 ? "" : "\n").append(pass.getLabelName(Locale.getDefault().getLanguage()));
        }
        labels.setText(names);
        labels.setGravity(Gravity.CENTER);
        labels.setTextSize(20);
        addView(labels, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        body = new NativeV3BodySurfaceView(activity);
        // With no passes, or a first pass without a theme, the body keeps its default background.
        Pass first = passes.getPasses().isEmpty() ? null : passes.getPasses().get(0);
        if (first != null && first.getTheme() != null) {
            body.setBackgroundColor(first.getTheme().getBackgroundColor());
        }
        // A height of 0 with weight 1 gives the body all the height left after the header, labels,
        // barcode and footer are measured.
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        body.startAnimation();

        barcode = new ImageView(activity);
        barcode.setId(R.id.v3ScreenBarcode);
        barcode.setContentDescription(activity.getString(R.string.v3_screen_barcode));
        // At density 2.0 this is 360 px square; checkQrTimer renders the bitmap at the same size.
        int size = Utils.dpToPx(180);
        LayoutParams barcodeParams = new LayoutParams(size, size);
        barcodeParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(barcode, barcodeParams);

        footer = new TextView(activity);
        footer.setId(R.id.v3ScreenFooter);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        // The footer stays hidden until setEnableFooterExpirationDate(true) finds an end time.
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkQrTimer();
    }

    /** Shows (or hides) when the passes stop being valid. */
    public void setEnableFooterExpirationDate(boolean enabled) {
        // This is the soonest end across all the passes. If it is null, the footer is hidden even
        // when enabled is true.
        Calendar end = PassesActivationCalculator.getSoonestExpirationTimeFromPasses(passes.getPasses());
        if (enabled && end != null) {
            footer.setText(getContext().getString(R.string.v3_screen_valid_until,
                    new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(end.getTime())));
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }

    /** Draws the barcode again when its refresh period has passed, and plans the next drawing. */
    public void checkQrTimer() {
        long now = System.currentTimeMillis();
        // Calls made within 30 s of the last drawing leave the image as it is. They only push the
        // next scheduled check to 30 s after the call.
        if (now - lastQrDrawn >= QR_REFRESH_SECONDS * 1000) {
            lastQrDrawn = now;
            String payload = payload();
            // An empty payload leaves the old image (or none) in place, but lastQrDrawn is still
            // moved forward.
            if (!payload.isEmpty()) {
                int size = Utils.dpToPx(180);
                // The QR code encodes the payload, then "|", then the drawing time, so two
                // drawings of the same passes carry different content.
                barcode.setImageBitmap(QrBitmapFactory.createQr(payload + "|" + drawnAt(now), size, size, Boolean.TRUE));
            }
        }
        // Removing the pending refresh first keeps at most one queued, so outside calls do not
        // start parallel loops.
        removeCallbacks(refresh);
        postDelayed(refresh, QR_REFRESH_SECONDS * 1000);
    }

    private static String drawnAt(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return co.tallato.sdk.Api.ApiUtility.getSFromCalendar(calendar);
    }

    /** The first pass's barcode prefix, then each pass's payload, joined by "|". */
    String payload() {
        StringBuilder payload = new StringBuilder();
        for (Pass pass : passes.getPasses()) {
            // Passes with barcode validation give their validation payload; the others give their
            // encrypted payload. Null or empty values are skipped.
            String data = pass.hasBarcodeValidationEnabled() ? pass.getBarcodeValidation().getPayloadData() : pass.getEncryptedPayload();
            if (data != null && !data.isEmpty()) {
                payload.append(payload.length() == 0 ? "" : "|").append(data);
            }
        }
        Pass first = passes.getPasses().isEmpty() ? null : passes.getPasses().get(0);
        String prefix = first != null && first.getBarcodePayloadPrefix() != null ? first.getBarcodePayloadPrefix() : "";
        // With prefix "P" and pass payloads "a" and "b", the result is "Pa|b". The prefix goes
        // only before the first payload, and an empty payload list gives "" even when a prefix is
        // set.
        return payload.length() == 0 ? "" : prefix + payload;
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach no further drawings are queued. Reattaching does not restart the loop
        // unless checkQrTimer is called again.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }
}
