// Stand-in for Adjust's AdjustEvent (attribution service; nothing is sent).
package com.adjust.sdk;

public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }
}
