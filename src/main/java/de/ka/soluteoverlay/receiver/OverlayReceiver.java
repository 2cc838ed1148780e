/*
 * Forwards each broadcast it receives to the OverlayService it was built with, after OverlayEvent
 * turns the intent into an event name, offer ids and source key. The intent filter it is
 * registered with decides which broadcasts arrive.
 */
package de.ka.soluteoverlay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.ka.soluteoverlay.ui.OverlayEvent;
import de.ka.soluteoverlay.ui.OverlayService;

/**
 * Hands the engine's overlay broadcasts to the running service as events.
 */
public class OverlayReceiver extends BroadcastReceiver {
    private final OverlayService service;

    public OverlayReceiver(OverlayService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new OverlayEvent is built for every broadcast, so the service gets no state carried
        // over from earlier broadcasts.
        service.onOverlayEvent(OverlayEvent.fromIntent(intent));
    }
}
