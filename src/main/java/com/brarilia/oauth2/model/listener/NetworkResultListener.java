/*
 * Callback pair for a network call: the JSONObject on success, the Volley error on failure.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface NetworkResultListener {
    public void executeOnSuccess(JSONObject response);
    public void executeOnError(VolleyError error);
}
