package com.dorrono.ecsdk.utils;

import com.dorrono.ecsdk.ECSDKConfig;

import timber.log.Timber;

/**
 * Debug log to logcat under the SDK's tag, with the calling class and line.
 */
public class ECDebugTree extends Timber.DebugTree {
    public ECDebugTree() {
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return ECSDKConfig.getTag() + ":" + super.createStackElementTag(element) + ":" + element.getLineNumber();
    }
}
