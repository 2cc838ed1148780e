// Stand-in for Adjust's AdjustConfig (attribution service; nothing is sent).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;
    public LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
