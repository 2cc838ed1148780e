/*
 * Callback pair for authentication results; the error callback receives the Volley error.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

public interface AuthenticationListener {
    public void onAuthSuccess();

    public void onAuthError(VolleyError error);
}
