// Stand-in for Adjust's install-referrer receiver (attribution service; nothing is sent): keeps
// each intent it is handed, readable as AdjustReferrerReceiver.receivedIntents.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdjustReferrerReceiver extends BroadcastReceiver {

    public static final List<Intent> receivedIntents = Collections.synchronizedList(new ArrayList<Intent>());

    @Override
    public void onReceive(Context context, Intent intent) {
        receivedIntents.add(intent);
    }
}
