/*
 * Callback set for initialization. The error callback is overloaded so it can also carry an error
 * code string.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

public interface OauthInitListener {
    public void onInitSuccess();
    public void onInitError(VolleyError error);
    public void onInitError(VolleyError error, String errorCode);
}
