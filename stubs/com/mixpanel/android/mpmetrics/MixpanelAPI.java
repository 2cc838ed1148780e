// Stand-in for Mixpanel's MixpanelAPI (an analytics service; nothing is sent): one instance per
// project token that keeps every tracked event, readable as trackedEvents (name, properties or null).
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    public final List<Pair<String, JSONObject>> trackedEvents = Collections.synchronizedList(new ArrayList<Pair<String, JSONObject>>());

    private MixpanelAPI() {
    }

    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (instances) {
            MixpanelAPI instance = instances.get(token);
            if (instance == null) {
                instance = new MixpanelAPI();
                instances.put(token, instance);
            }
            return instance;
        }
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        trackedEvents.add(new Pair<>(eventName, properties));
    }
}
