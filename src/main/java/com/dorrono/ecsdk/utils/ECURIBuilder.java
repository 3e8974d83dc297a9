package com.dorrono.ecsdk.utils;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ECSDKConfig;

/**
 * Full request URLs: the dev API host when it is switched on (ECSDKConfig, set from the
 * USE_DEV_API and DEV_API_URL settings), the production host otherwise, followed by the call's
 * path ("/client.register").
 */
public class ECURIBuilder {

    private ECURIBuilder() {
    }

    public static String getHost() {
        return ECSDKConfig.getUseDevApi() ? ECSDKConfig.getDevApiURL() : ECSDK.apiHost;
    }

    public static String buildURL(String path) {
        String host = getHost();
        if (path == null || path.isEmpty()) {
            return host;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }
}
