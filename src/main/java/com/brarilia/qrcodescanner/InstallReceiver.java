/*
 * Broadcast receiver that passes each received intent to the Adjust referrer receiver and then
 * tracks one Adjust event. Both steps run on every broadcast with a non-null intent.
 */
package com.brarilia.qrcodescanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {

    private static final String logTag = InstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, so neither the referrer handling nor the event tracking runs.
        if (intent == null)
            return;

        // A new referrer receiver is created for each broadcast and given the same context and
        // intent.
        AdjustReferrerReceiver adjustReferrerReceiver = new AdjustReferrerReceiver();
        adjustReferrerReceiver.onReceive(context, intent);
        // The event is tracked on every received broadcast, with no check for repeats.
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
    }
}
