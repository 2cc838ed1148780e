/*
 * Callback set for an OAuth migration. Success passes user info as a string. Failure has two
 * overloads, one of which adds a message.
 */
package com.brarilia.oauth2.model.listener;

import com.android.volley.VolleyError;

public interface OAuthMigrationListener {
    public void oauthMigrationListenerSuccess(String userInfo);
    public void oauthMigrationListenerError(VolleyError error);
    public void oauthMigrationListenerError(VolleyError error, String msg);
}
