// Stand-in for Fast Android Networking's com.androidnetworking.interceptors.HttpLoggingInterceptor (not
// served): its log levels, which AndroidNetworking.enableLogging hands on to OkHttp's logging interceptor.
package com.androidnetworking.interceptors;

public final class HttpLoggingInterceptor {

    private HttpLoggingInterceptor() {
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }
}
