// Stand-in for Adjust (attribution service; nothing is sent): records the config it was started
// with (Adjust.config), the tracked events (Adjust.trackedEvents) and whether an activity is
// resumed (Adjust.resumed, from onResume/onPause).
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {

    public static volatile AdjustConfig config;
    public static volatile boolean resumed;
    public static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdjustEvent>());

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
