// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking (not served): request
// builders over OkHttp (served), which does the real HTTP.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private static final okhttp3.logging.HttpLoggingInterceptor LOGGING = new okhttp3.logging.HttpLoggingInterceptor();
    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(LOGGING).build();
        }
    }

    /** The client every request goes through (made on first use if initialize was not called). */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            initialize(null);
        }
        return client;
    }

    /** Logging is global: it applies to every later request. */
    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        LOGGING.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
