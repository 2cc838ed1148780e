// Stand-in for Adjust's AdjustEvent (attribution service; nothing is sent).
package com.adjust.sdk;

public class AdjustEvent {

    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
