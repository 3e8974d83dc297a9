/*
 * Captures the device and app details once, at construction: build constants, the default locale
 * and time zone and, when a context is given, the app's package name and version from the package
 * manager.
 */
package com.dorrono.ecsdk.api.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device a client runs on, sent as "deviceInfo" with /client.update.
 */
public class ECPhoneData {
    public String manufacturer;
    public String model;
    public String osVersion;
    public int sdkInt;
    public String appPackage;
    public String appVersion;
    public String locale;
    public String timeZone;

    public ECPhoneData(Context context) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
        locale = Locale.getDefault().toString();
        timeZone = TimeZone.getDefault().getID();
        // Without a context only the build, locale and time-zone fields are filled; appPackage and
        // appVersion stay null.
        if (context != null) {
            appPackage = context.getPackageName();
            try {
                appVersion = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = null;
            }
        }
    }
}
