/*
 * Callback for a trial request: the response JSONObject on success, the Volley error on failure.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface TrialListener {
    public void onTrialSuccess(JSONObject responseJsonObject);

    public void onTrialError(VolleyError volleyError);
}
