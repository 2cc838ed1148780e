package com.brarilia.common.id;

import android.content.Context;

/**
 * Moves a device from the id stored under "pref_hardware_id" by older versions to the hashed
 * hardware id. Nothing else refers to the old id, so once it has been handed out it is dropped and
 * later calls get the hashed id.
 */
public class DeviceIdUpdater {

    /** Called under the HardwareIdentifiers lock on the main thread; a preference removal only. */
    public static void update(Context context) {
        // Only a preference is removed, so repeat calls just repeat the removal.
        HardwareIdentifiers.clearHardwareId(context);
    }
}
