package com.dorrono.ecsdk.utils;

import android.util.Log;

import com.dorrono.ecsdk.ECSDKConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Debug log appended to dorrono_sdk.log in the temporary directory (the app's cache directory on
 * Android), one line per entry: time, level, tag, message.
 */
public class ECFileLoggingTree extends Timber.Tree {
    public static final String FILE_NAME = "dorrono_sdk.log";

    private final File file;

    public ECFileLoggingTree() {
        file = new File(System.getProperty("java.io.tmpdir", "."), FILE_NAME);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (this) {
            try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                out.println(time + " " + level(priority) + "/" + (tag != null ? tag : ECSDKConfig.getTag()) + ": " + message);
            } catch (IOException e) {
                // no log file: the entry is dropped
            }
        }
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.INFO: return "I";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            default: return "A";
        }
    }

}
