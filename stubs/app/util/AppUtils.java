package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Calendar;

import de.talnolor.app.TalnolorApplication;

/**
 * Stand-in for the trip-planner library's app utilities (outside code, not served).
 */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Whether the trip planner runs in its tablet layout (map beside the details). */
    public static boolean largeScreen = false;

    private AppUtils() {
    }

    public static boolean isRightToLeft(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else MAIN.post(task);
    }

    /** Watches are reached through Google Play services, which must be present. */
    public static boolean isWearSupported() {
        Context c = TalnolorApplication.getContext();
        return c != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(c) == ConnectionResult.SUCCESS;
    }

    public static boolean canSendSms(Context context) {
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && sms.resolveActivity(context.getPackageManager()) != null;
    }

    public static String getCopyrightYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The host app's version name ("0" when it has none). */
    public static String getVersionName() {
        Context c = TalnolorApplication.getContext();
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "0";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "0";
        }
    }
}
