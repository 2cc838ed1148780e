// Stand-in for AdMob's MobileAds (an ad service; nothing may be sent): records the application id it
// is initialized with, readable as MobileAds.initializedAppId.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static volatile String initializedAppId;

    public static void initialize(Context context, String applicationCode) {
        initializedAppId = applicationCode;
    }
}
