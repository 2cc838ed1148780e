/*
 * Base activity that finishes itself when the app's termination action is broadcast, at any point
 * between its creation and destruction. On resume it also sets touch filtering for obscured
 * windows and records its class name in ScreenTracker, replacing that name on pause. When attached
 * to a window it requests an RGBA_8888 window format.
 */
package com.brarilia.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brarilia.common.utils.DeviceUtils;
import com.brarilia.common.utils.ScreenTracker;

/**
 * Activity that finishes itself when an application termination broadcast is received.
 */
public abstract class TerminationAwareActivity extends FragmentActivity {

    private TerminationReceiver terminationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is kept in a field so onDestroy can unregister the same instance.
        this.terminationReceiver = new TerminationReceiver();

        IntentFilter intentFilter = new IntentFilter("com.brarilia.android.action.APPLICATION_TERMINATION");
        // Registered for the whole created lifetime, so the termination broadcast finishes this
        // activity even while it is paused or stopped.
        // Not exported: only this app sends the termination broadcast (required from API 33 on).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(terminationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(terminationReceiver, intentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View decor = getWindow().getDecorView();

        // With filtering on, touches are discarded while another visible window covers this one.
        // Filtering is on unless DeviceUtils.allowObscuredTouches returns true.
        if (DeviceUtils.allowObscuredTouches(this)) {
            decor.setFilterTouchesWhenObscured(false);
        } else {
            decor.setFilterTouchesWhenObscured(true);
        }

        // Each resumed subclass records its own class name, and onPause overwrites it.
        ScreenTracker.setCurrentScreen(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenTracker.setCurrentScreen("");
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered and leak the activity.
        unregisterReceiverSafely(terminationReceiver);
        super.onDestroy();
    }

    protected void unregisterReceiverSafely(BroadcastReceiver receiver) {
        try {
            // Any exception is swallowed, for example the IllegalArgumentException thrown for a
            // receiver that is not registered.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAttachedToWindow () {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    private class TerminationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This finishes the activity that registered the receiver, whatever lifecycle state it
            // is in.
            finish();
        }

    }
}
