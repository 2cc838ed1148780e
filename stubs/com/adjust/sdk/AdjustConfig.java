// Stand-in for Adjust's AdjustConfig (attribution service; nothing is sent).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
