/*
 * Callback pair for device creation; on failure the Volley error is passed through.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

public interface DeviceCreationListener {
    void onDeviceCreationSuccess();

    void onDeviceCreationError(VolleyError error);
}
